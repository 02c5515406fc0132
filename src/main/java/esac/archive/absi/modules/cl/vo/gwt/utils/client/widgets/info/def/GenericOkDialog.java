/*
 * Information dialog built the same way as GenericErrorDialog. Its static showMessage methods hide
 * the parent's, so calls through this class create this subclass, centered, with a 500px by 200px
 * text area when no size is given.
 */
package esac.archive.absi.modules.cl.vo.gwt.utils.client.widgets.info.def;

/**
 * The same dialog as GenericErrorDialog, for information messages.
 */
public class GenericOkDialog extends GenericErrorDialog {

	protected GenericOkDialog(String title, String explanation, String explanationWidth,
			String explanationHeight) {
		super(title, explanation, explanationWidth, explanationHeight);
	}

	public static void showMessage(String title, String explanation) {
		showMessage(title, explanation, DEFAULT_EXPLANATION_WIDTH, DEFAULT_EXPLANATION_HEIGHT);
	}

	public static void showMessage(String title, String explanation, String explanationWidth,
			String explanationHeight) {
		new GenericOkDialog(title, explanation, explanationWidth, explanationHeight).center();
	}
}
