/*
 * Default UWS ok-message handler, which the factory creates lazily when no custom handler is set
 * for type 5. Each method passes the item to UwsGenericOkDialog, which shows the item's title and
 * explanation.
 */
package esac.archive.absi.modules.cl.vo.gwt.uws.client.widgets.info.def;

import esac.archive.absi.modules.cl.vo.gwt.utils.client.widgets.info.def.DefaultGenericOkMessageHandler;
import esac.archive.absi.modules.cl.vo.gwt.uws.client.utils.error.UwsErrorMsgItem;
import esac.archive.absi.modules.cl.vo.gwt.uws.client.widgets.info.UwsMessageDialogHandler;

public class UwsDefaultGenericOkMessageHandler extends DefaultGenericOkMessageHandler implements UwsMessageDialogHandler{

    public void showMessage(UwsErrorMsgItem error) {
	UwsGenericOkDialog.showMessage(error);
    }

    /**
     * Width and height size only the explanation area and are strings with units, such as "5em".
     */
    public void showMessage(UwsErrorMsgItem error, String explanationWidth, String explanationHeight) {
	UwsGenericOkDialog.showMessage(error, explanationWidth, explanationHeight);
    }


}
