package esac.archive.absi.modules.cl.vo.gwt.utils.client.widgets.info.def;

import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.user.client.ui.Button;
import com.google.gwt.user.client.ui.DialogBox;
import com.google.gwt.user.client.ui.HTML;
import com.google.gwt.user.client.ui.HasHorizontalAlignment;
import com.google.gwt.user.client.ui.ScrollPanel;
import com.google.gwt.user.client.ui.VerticalPanel;

/**
 * Modal dialog for error messages: the title as caption, the explanation as HTML in a scroll
 * area of the given size, and a button that closes it.
 */
public class GenericErrorDialog extends DialogBox {

	/**
	 * CSS sizes of the explanation's scroll area.
	 */
	public static final String DEFAULT_EXPLANATION_WIDTH = "500px";
	public static final String DEFAULT_EXPLANATION_HEIGHT = "200px";

	protected GenericErrorDialog(String title, String explanation, String explanationWidth,
			String explanationHeight) {
		setText(title);
		// Modal with glass, so the page underneath takes no clicks until Close.
		setModal(true);
		setGlassEnabled(true);
		// Above the job dialogs (z-index 100) that messages are shown from.
		getElement().getStyle().setZIndex(200);

		// explanation is read as HTML: markup renders, and a literal '<' or '&' must be passed
		// escaped.
		ScrollPanel explanationPanel = new ScrollPanel(new HTML(explanation));
		explanationPanel.setSize(explanationWidth, explanationHeight);

		Button closeButton = new Button("Close", new ClickHandler() {
			@Override
			public void onClick(ClickEvent event) {
				hide();
			}
		});

		VerticalPanel vp = new VerticalPanel();
		vp.setSpacing(5);
		vp.setHorizontalAlignment(HasHorizontalAlignment.ALIGN_CENTER);
		vp.add(explanationPanel);
		vp.add(closeButton);
		setWidget(vp);
	}

	public static void showMessage(String title, String explanation) {
		showMessage(title, explanation, DEFAULT_EXPLANATION_WIDTH, DEFAULT_EXPLANATION_HEIGHT);
	}

	public static void showMessage(String title, String explanation, String explanationWidth,
			String explanationHeight) {
		// Every call builds a new dialog; center() shows it in the middle of the window.
		new GenericErrorDialog(title, explanation, explanationWidth, explanationHeight).center();
	}
}
