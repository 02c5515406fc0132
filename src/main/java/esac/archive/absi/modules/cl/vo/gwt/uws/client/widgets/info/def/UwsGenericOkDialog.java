package esac.archive.absi.modules.cl.vo.gwt.uws.client.widgets.info.def;

import esac.archive.absi.modules.cl.vo.gwt.utils.client.widgets.info.def.GenericOkDialog;
import esac.archive.absi.modules.cl.vo.gwt.uws.client.utils.error.UwsErrorMsgItem;

public class UwsGenericOkDialog extends GenericOkDialog{

    /**
     * Private because dialogs are opened only through the static showMessage methods.
     */
    private UwsGenericOkDialog(String message, String explanation, String explanationWidth, String explanationHeight){
	super(message, explanation, explanationWidth, explanationHeight);
    }

    /**
     * Show the title and explanation of a UWS message item.
     *
     * @param msgItem the UWS message item
     */
    public static void showMessage(UwsErrorMsgItem msgItem){
	// An error item type is used for ok messages too; only its title and explanation are shown.
	showMessage(msgItem.getTitle(), msgItem.getExplanation());
    }

    /**
     * Show the title and explanation of a UWS message item with a specific explanation size.
     *
     * @param msgItem the UWS message item
     * @param explanationWidth width value with units (ex: "100px")
     * @param explanationHeight height value with units (ex: "5em")
     */
    public static void showMessage(UwsErrorMsgItem msgItem, String explanationWidth, String explanationHeight){
	// Width and height are CSS size strings with units, passed unchanged to the inherited dialog.
	showMessage(msgItem.getTitle(), msgItem.getExplanation(), explanationWidth, explanationHeight);
    }



}
