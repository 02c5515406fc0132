/*
 * The factory's default handler for type 1 (errors): showMessage opens a new, centered
 * GenericErrorDialog, while showSmallMessage still throws, as in the base adapter.
 */
package esac.archive.absi.modules.cl.vo.gwt.utils.client.widgets.info.def;

import esac.archive.absi.modules.cl.vo.gwt.utils.client.widgets.info.AbstractHandlerAdapter;

/**
 * Shows error messages in a GenericErrorDialog.
 */
public class DefaultGenericErrorHandler extends AbstractHandlerAdapter {

	@Override
	public void showMessage(String title, String explanation) {
		GenericErrorDialog.showMessage(title, explanation);
	}
}
