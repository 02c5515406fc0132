package esac.archive.absi.modules.cl.vo.gwt.uws.client.widgets.info;

import esac.archive.absi.modules.cl.vo.gwt.utils.client.widgets.info.MessageDialogHandler;
import esac.archive.absi.modules.cl.vo.gwt.uws.client.utils.error.UwsErrorMsgItem;

/**
 * This interface represents the contract of UwsMessageDialog handlers
 * which are able to show UWS error messages.
 */
public interface UwsMessageDialogHandler extends MessageDialogHandler {

    /**
     * Show the message with the defaults sizes.
     *
     * @param error error message item
     */
    public void showMessage(UwsErrorMsgItem error);

    /**
     * Show the message with specific width and height.
     *
     * @param error error message item
     * @param width width value (ex: "100px")
     * @param height height value (ex: "50em")
     */
    public void showMessage(UwsErrorMsgItem error, String width, String height);


}
