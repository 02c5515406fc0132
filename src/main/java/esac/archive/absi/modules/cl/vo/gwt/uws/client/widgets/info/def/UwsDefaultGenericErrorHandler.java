/*
 * Default UWS error handler, which the factory builds lazily when no custom error handler is set.
 * Both methods hand the error item to the static helpers of UwsGenericErrorDialog, which show its
 * title and explanation.
 */
package esac.archive.absi.modules.cl.vo.gwt.uws.client.widgets.info.def;

import esac.archive.absi.modules.cl.vo.gwt.utils.client.widgets.info.def.DefaultGenericErrorHandler;
import esac.archive.absi.modules.cl.vo.gwt.uws.client.utils.error.UwsErrorMsgItem;
import esac.archive.absi.modules.cl.vo.gwt.uws.client.widgets.info.UwsMessageDialogHandler;

public class UwsDefaultGenericErrorHandler extends DefaultGenericErrorHandler implements UwsMessageDialogHandler{


    public void showMessage(UwsErrorMsgItem error) {
	UwsGenericErrorDialog.showMessage(error);
    }

    /**
     * The sizes apply to the explanation area and are strings with units, such as "100px".
     */
    public void showMessage(UwsErrorMsgItem error, String explanationWidth, String explanationHeight) {
	UwsGenericErrorDialog.showMessage(error, explanationWidth, explanationHeight);
    }

}
