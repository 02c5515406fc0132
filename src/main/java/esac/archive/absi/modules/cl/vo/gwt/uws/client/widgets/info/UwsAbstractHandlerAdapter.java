package esac.archive.absi.modules.cl.vo.gwt.uws.client.widgets.info;

import esac.archive.absi.modules.cl.vo.gwt.utils.client.widgets.info.AbstractHandlerAdapter;
import esac.archive.absi.modules.cl.vo.gwt.uws.client.utils.error.UwsErrorMsgItem;

/**
 * This abstract class can be extended to extend two interfaces at the same time:<br/>
 * <ul>
 * <li><b>MessageDialogHandler</b>, for creating and showing generic message dialogs </li>
 * <li><b>UwsMessageDialogHandler</b>, for creating and showing dialogs showing UWS error messages</li>
 * </ul>
 */
public abstract class UwsAbstractHandlerAdapter extends AbstractHandlerAdapter implements UwsMessageDialogHandler{


    /**
     * Subclasses that can show UWS error items must override this; the adapter default fails at
     * call time with a RuntimeException.
     */
    public void showMessage(UwsErrorMsgItem error) {
	throw new RuntimeException("Not available");
    }

    /**
     * Same rule as the single-argument form: unless overridden, calling this throws.
     */
    public void showMessage(UwsErrorMsgItem error, String width, String height) {
	throw new RuntimeException("Not available");
    }

    /** Does nothing */
    public void initialize(){  
    }
}
