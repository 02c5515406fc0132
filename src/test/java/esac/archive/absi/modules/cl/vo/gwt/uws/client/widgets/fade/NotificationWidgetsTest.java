/*
 * Tests how notification strings of the form id[type: n]text are split, and how PulsatingWidget,
 * PopupMessagesPanel and FadeWidget show them. Widgets whose checks need them on the page are
 * added to RootPanel first. The fade test checks opacity at two timed points and holds the test
 * open with delayTestFinish.
 */
package esac.archive.absi.modules.cl.vo.gwt.uws.client.widgets.fade;

import com.google.gwt.dom.client.Element;
import com.google.gwt.junit.client.GWTTestCase;
import com.google.gwt.user.client.Timer;
import com.google.gwt.user.client.ui.RootPanel;

import esac.archive.absi.modules.cl.vo.gwt.uws.client.utils.UwsUtils;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * Notification texts and the notification widgets.
 */
public class NotificationWidgetsTest extends GWTTestCase {

	@Override
	public String getModuleName() {
		return "esac.archive.absi.modules.cl.vo.gwt.uws.UwsTest";
	}

	/**
	 * The id is the text before [type:, and the message is the text after the closing bracket. A
	 * string without that marker gives null for both.
	 */
	public void testNotificationIdAndText() {
		assertEquals("11", UwsUtils.getNotificationId("11[type: 1]Job 1A has completed"));
		assertEquals("Job 1A has completed", UwsUtils.createTextForNotifications("11[type: 1]Job 1A has completed"));
		assertNull(UwsUtils.getNotificationId("Job 1A has completed"));
		assertNull(UwsUtils.createTextForNotifications("Job 1A has completed"));
	}

	/**
	 * startProcess writes the count into the widget's HTML, and cancelTimer removes it. The
	 * viewed-messages getter returns the same list that was passed in as new messages.
	 */
	public void testPulsatingWidgetShowsTheCountAndHandsBackViewedMessages() {
		PulsatingWidget widget = new PulsatingWidget();
		RootPanel.get().add(widget);
		widget.startProcess(2);
		assertTrue(widget.getElement().getInnerHTML().contains(">2<"));

		List<String> newMessages = Arrays.asList("11[type: 1]done");
		widget.updatePopupMessagesPanelContent(newMessages,
				new LinkedHashSet<String>(Arrays.asList("11[type: 1]done", "12[type: 2]quota", "no marker")));
		assertSame(newMessages, widget.getPopupMessagesPanelViewedMessages());

		widget.cancelTimer();
		assertFalse(widget.getElement().getInnerHTML().contains(">2<"));
		RootPanel.get().remove(widget);
	}

	/**
	 * With no messages the panel shows (None). Entries without the id marker are left out, so only
	 * done is listed.
	 */
	public void testPopupMessagesPanelListsTheTextsOrNone() {
		PopupMessagesPanel panel = new PopupMessagesPanel();
		panel.updateContent(null, Collections.<String>emptySet());
		assertTrue(panel.getElement().getInnerHTML().contains("(None)"));

		panel.updateContent(null, new LinkedHashSet<String>(Arrays.asList("11[type: 1]done", "no marker")));
		String html = panel.getElement().getInnerHTML();
		assertTrue(html.contains(">done<"));
		assertFalse(html.contains("(None)"));
		assertFalse(html.contains("no marker"));
	}

	/**
	 * The first img is the grey icon and the second the coloured one. The coloured icon starts
	 * fully transparent.
	 */
	public void testFadeWidgetFadesTheColouredIconOutAndTheGreyOneIn() {
		FadeWidget widget = new FadeWidget();
		RootPanel.get().add(widget);
		final Element grey = widget.getElement().getElementsByTagName("img").getItem(0);
		final Element coloured = widget.getElement().getElementsByTagName("img").getItem(1);
		assertEquals(0.0, Double.parseDouble(coloured.getStyle().getOpacity()));
		widget.notifyNewEvent("page loaded");

		delayTestFinish(10000);
		// At 700 ms the coloured icon must be past half opacity and the grey one below half. Three
		// seconds later both must be back at their resting values. The nested timers keep these
		// checks in order, and the 10-second delay covers their 3.7 seconds.
		new Timer() {
			@Override
			public void run() {
				assertTrue(Double.parseDouble(coloured.getStyle().getOpacity()) > 0.5);
				assertTrue(Double.parseDouble(grey.getStyle().getOpacity()) < 0.5);
				new Timer() {
					@Override
					public void run() {
						assertEquals(0.0, Double.parseDouble(coloured.getStyle().getOpacity()));
						assertEquals(1.0, Double.parseDouble(grey.getStyle().getOpacity()));
						finishTest();
					}
				}.schedule(3000);
			}
		}.schedule(700);
	}
}
