package esac.archive.absi.modules.cl.vo.gwt.uws.client.widgets.info.def;

import esac.archive.absi.modules.cl.vo.gwt.utils.client.widgets.info.def.GenericErrorDialog;
import esac.archive.absi.modules.cl.vo.gwt.uws.client.utils.error.UwsErrorMsgItem;

/**
 * Default dialog for UWS error messages.<br/>
 * The explanation area size can be specified by parameters.
  *
 */
public class UwsGenericErrorDialog extends GenericErrorDialog {

    /**
     * Private because dialogs are opened only through the static showMessage methods.
     */
    private UwsGenericErrorDialog(String title, String explanation, String explanationWidth, String explanationHeight){

	super(title, explanation, explanationWidth, explanationHeight ) ;
    }

    /**
     * Show the title and explanation of a UWS error message.
     *
     * @param errorMsgItem the UWS error message item
     */
    public static void showMessage(UwsErrorMsgItem errorMsgItem){
	// Only the title and explanation of the item are shown; the inherited dialog picks the default
	// explanation size.
	showMessage(errorMsgItem.getTitle(), errorMsgItem.getExplanation());
    }

    /**
     * Show the title and explanation of a UWS error message with a specific explanation size.
     *
     * @param errorMsgItem the UWS error message item
     * @param explanationWidth width value with units (ex: "100px")
     * @param explanationHeight height value with units (ex: "5em")
     */
    public static void showMessage(UwsErrorMsgItem errorMsgItem, String explanationWidth, String explanationHeight){
	// Width and height are CSS size strings with units, passed unchanged to the inherited dialog.
	showMessage(errorMsgItem.getTitle(), errorMsgItem.getExplanation(), explanationWidth, explanationHeight);
    }




}
