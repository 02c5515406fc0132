/*
 * Builds a JobsSearchPanel with the owner field shown, fills its text boxes and phase list through
 * the DOM, and reads the values back through the panel's getters. It then opens the second date
 * picker and passes a date in as if it had been picked. The test checks that only the start-time
 * limit took that date and that clearSearchForm empties the fields.
 */
package esac.archive.absi.modules.cl.vo.gwt.uws.client.widgets.jobdetails;

import com.google.gwt.dom.client.Document;
import com.google.gwt.dom.client.Element;
import com.google.gwt.dom.client.InputElement;
import com.google.gwt.dom.client.NativeEvent;
import com.google.gwt.dom.client.NodeList;
import com.google.gwt.dom.client.SelectElement;
import com.google.gwt.junit.client.GWTTestCase;
import com.google.gwt.user.client.ui.RootPanel;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The jobs search panel's fields and date pickers.
 */
public class JobsSearchPanelTest extends GWTTestCase {

	@Override
	public String getModuleName() {
		return "esac.archive.absi.modules.cl.vo.gwt.uws.UwsTest";
	}

	/** A left click with the mouse, as the panel's picker buttons take it. */
	private static void click(Element button) {
		// The three events are dispatched in the order a real left click produces them, on the
		// element itself.
		Document doc = Document.get();
		button.dispatchEvent(doc.createMouseOverEvent(0, 0, 0, 0, 0, false, false, false, false, 0, null));
		button.dispatchEvent(doc.createMouseDownEvent(0, 0, 0, 0, 0, false, false, false, false, NativeEvent.BUTTON_LEFT));
		button.dispatchEvent(doc.createMouseUpEvent(0, 0, 0, 0, 0, false, false, false, false, NativeEvent.BUTTON_LEFT));
	}

	public void testFieldsPickedDatesAndClearing() {
		JobsSearchPanel panel = new JobsSearchPanel(true);
		// Attaching the panel puts its elements in the document before events are dispatched to
		// them; it is removed again at the end.
		RootPanel.get().add(panel);
		// With the owner shown: job, owner, start from/to, end from/to, query, then job name.
		NodeList<Element> inputs = panel.getElement().getElementsByTagName("input");
		List<InputElement> boxes = new ArrayList<InputElement>();
		for (int i = 0; i < inputs.getLength(); i++) {
			// Only inputs with the gwt-TextBox class are kept, so the indexes follow the order in
			// the comment above: 6 is the query box and 7 the job name box.
			if (inputs.getItem(i).getClassName().contains("gwt-TextBox")) {
				boxes.add(InputElement.as(inputs.getItem(i)));
			}
		}
		boxes.get(0).setValue("1A");
		boxes.get(1).setValue("anna");
		boxes.get(6).setValue("SELECT");
		boxes.get(7).setValue("stars");
		// Index 2 of the phase list gives COMPLETED, as the getter check below shows.
		SelectElement.as(panel.getElement().getElementsByTagName("select").getItem(0)).setSelectedIndex(2);

		assertEquals("1A", panel.getFilterByJobIdValue());
		assertEquals("anna", panel.getFilterByOwnerIdValue());
		assertEquals("SELECT", panel.getFilterByQueryValue());
		assertEquals("stars", panel.getFilterByJobNameValue());
		assertEquals("COMPLETED", panel.getFilterByPhaseIdValue());

		NodeList<Element> pickers = panel.getElement().getElementsByTagName("img");
		// Four pickers, one for each date box; clicking item 1 makes the start-time limit the box
		// that receives the next picked date.
		assertEquals(4, pickers.getLength());
		click(pickers.getItem(1));
		// The deprecated Date constructor counts years from 1900 and months from 0, so 126, 11, 1
		// is 1 December 2026, which the box shows as 01-Dec-2026, 14:05:06.
		panel.valueChanged(new Date(126, 11, 1, 14, 5, 6));
		assertEquals("01-Dec-2026, 14:05:06", panel.getFilterByStartTimeLimitValue());
		assertEquals("", panel.getFilterByStartTimeInitValue());
		assertEquals("", panel.getFilterByEndTimeInitValue());
		assertEquals("", panel.getFilterByEndTimeLimitValue());

		panel.clearSearchForm();
		assertEquals("", panel.getFilterByJobIdValue());
		assertEquals("", panel.getFilterByOwnerIdValue());
		assertEquals("", panel.getFilterByJobNameValue());
		assertEquals("", panel.getFilterByQueryValue());
		assertEquals("", panel.getFilterByPhaseIdValue());
		assertEquals("", panel.getFilterByStartTimeLimitValue());
		RootPanel.get().remove(panel);
	}
}
