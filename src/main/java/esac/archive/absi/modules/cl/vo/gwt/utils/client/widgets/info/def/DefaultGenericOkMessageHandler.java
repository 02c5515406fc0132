package esac.archive.absi.modules.cl.vo.gwt.utils.client.widgets.info.def;

import esac.archive.absi.modules.cl.vo.gwt.utils.client.widgets.info.AbstractHandlerAdapter;

/**
 * Shows information messages in a GenericOkDialog; a small message gets a small dialog.
 */
public class DefaultGenericOkMessageHandler extends AbstractHandlerAdapter {

	@Override
	public void showMessage(String title, String explanation) {
		GenericOkDialog.showMessage(title, explanation);
	}

	@Override
	public void showSmallMessage(String title, String message) {
		// A 300 by 60 pixel scroll area instead of the default 500 by 200; longer text scrolls.
		GenericOkDialog.showMessage(title, message, "300px", "60px");
	}
}
