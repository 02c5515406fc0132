package esac.archive.absi.modules.cl.vo.gwt.utils.client.widgets.info;

/**
 * Base of the message handlers: each show method throws unless a subclass overrides it.
 */
public abstract class AbstractHandlerAdapter implements MessageDialogHandler {

	/** Does nothing */
	public void initialize() {
	}

	public void showMessage(String title, String explanation) {
		// A message kind that a subclass does not override fails here instead of showing nothing.
		throw new RuntimeException("Not available");
	}

	public void showSmallMessage(String title, String message) {
		throw new RuntimeException("Not available");
	}
}
