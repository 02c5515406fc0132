package esac.archive.absi.modules.cl.vo.gwt.utils.client.widgets.info;

/**
 * A replaceable way to show a message to the user.
 */
public interface MessageDialogHandler {

	/**
	 * Called each time the factory hands the handler out.
	 */
	void initialize();

	/**
	 * The default dialogs render explanation as HTML.
	 */
	void showMessage(String title, String explanation);

	void showSmallMessage(String title, String message);
}
