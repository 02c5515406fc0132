/*
 * A bell icon that pulses while unread notifications exist and opens a message popup. Like
 * FadeWidget, it stacks a colored bell over a gray one, but startProcess runs both faders in
 * endless mode so the two images keep trading opacity, and it prints a count over the bell.
 * cancelTimer returns it to the still gray bell with no count. The PopupMessagesPanel it owns is
 * created before the view and is reached only through the interface methods for content,
 * visibility and the Accept button.
 */
package esac.archive.absi.modules.cl.vo.gwt.uws.client.widgets.fade;

import com.google.gwt.core.client.GWT;
import com.google.gwt.dom.client.Style;
import com.google.gwt.event.dom.client.HasClickHandlers;
import com.google.gwt.resources.client.ClientBundle;
import com.google.gwt.resources.client.ImageResource;
import com.google.gwt.user.client.ui.AbsolutePanel;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.Image;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.PopupPanel;

import java.util.List;
import java.util.Set;

public class PulsatingWidget extends Composite implements NotificationPulsatingActions {

    public interface Resources extends ClientBundle {
        @Source("Bell_color-14x14.png")
        ImageResource eventsIcon();

        @Source("Bell-14x14.png")
        ImageResource eventsGrayIcon();

    }

    /**
     * The time in milliseconds of one pass of the pulse: 2000 / 30 gives 66 ms per step.
     */
    private static final int FADE_TIME_MILLIS = 2000;

    private final Resources resources = GWT.create(Resources.class);

    private Image eventImage;
    private Image eventGrayImage;
    private ElementFader eventImageFader;
    private ElementFader eventGrayImageFader;
    private Label numNotifications;
    private Label numNotifications2;
    private PopupMessagesPanel popupMessagesPanel;

    public PulsatingWidget() {
        popupMessagesPanel = new PopupMessagesPanel();
        initView();
    }

    private void initView() {
        eventImage = new Image(resources.eventsIcon());
        eventGrayImage = new Image(resources.eventsGrayIcon());
        eventImageFader = new ElementFader(eventImage);
        eventGrayImageFader = new ElementFader(eventGrayImage);
        eventImageFader.set(0);
        eventGrayImageFader.set(1.0);
        numNotifications = new Label("");
        numNotifications.getElement().getStyle().setFontSize(8, Style.Unit.PX);
        numNotifications.getElement().getStyle().setColor("#000");
        numNotifications2 = new Label("");
        numNotifications2.getElement().getStyle().setFontSize(8, Style.Unit.PX);
        numNotifications2.getElement().getStyle().setColor("#bbb");
        HorizontalPanel hp = new HorizontalPanel();
        AbsolutePanel ap = new AbsolutePanel();
        ap.setHeight("20px");
        ap.setWidth("20px");
        ap.add(eventGrayImage, 3, 3);
        ap.add(eventImage, 3, 3);
        // The two count labels show the same text, with the second one pixel right and down and in
        // a lighter color.
        ap.add(numNotifications, 0, 2);
        ap.add(numNotifications2, 1, 3);
        eventImage.setTitle("Click to see notifications");
        hp.add(ap);
        initWidget(hp);
    }

    @Override
    public void startProcess(int numberOfMessages) {
        // Zero or negative counts stop the pulse and reset to idle rather than showing a number.
        if (numberOfMessages < 1) {
            cancelTimer();
            return;
        }
        eventImageFader.cancelTimer();
        eventGrayImageFader.cancelTimer();
        numNotifications.setText("" + numberOfMessages);
        numNotifications2.setText("" + numberOfMessages);
        // Each pass is 30 ticks of 66 ms, about 1980 ms, and the direction flips every pass, so
        // one full dim-and-back cycle takes about 3960 ms.
        eventImageFader.fade(1, 0, FADE_TIME_MILLIS, true);
        eventGrayImageFader.fade(0, 1.0, FADE_TIME_MILLIS, true);
    }

    @Override
    public void cancelTimer() {
        numNotifications.setText("");
        numNotifications2.setText("");
        eventImageFader.cancelTimer();
        eventGrayImageFader.cancelTimer();
        // This restores the idle look from initView: the colored bell is hidden and the gray bell
        // is opaque.
        eventImageFader.set(0);
        eventGrayImageFader.set(1.0);
    }

    @Override
    public HasClickHandlers getImageHandler() {
        // The top image receives the clicks, and CSS opacity does not stop an element being
        // clicked, so clicking works while it is faded to 0.
        return eventImage;
    }

    @Override
    public HasClickHandlers getCloseButtonHandler() {
        return popupMessagesPanel.getCloseButton();
    }

    @Override
    public void hidePopupMessagesPanel() {
        popupMessagesPanel.hide();
    }

    @Override
    public void updatePopupMessagesPanelContent(List<String> newMessages, Set<String> consolidatedMessages) {

        popupMessagesPanel.updateContent(newMessages, consolidatedMessages);
    }

    @Override
    public List<String> getPopupMessagesPanelViewedMessages() {
        return popupMessagesPanel.getViewedNewMessages();
    }

    @Override
    public void showPopupMessagesPanel() {

        // This is captured because inside the callback, this refers to the callback object.
        final PulsatingWidget pulsatingWidget = this;
        popupMessagesPanel.setPopupPositionAndShow(new PopupPanel.PositionCallback() {


            @Override
            public void setPosition(int offsetWidth, int offsetHeight) {
                // The callback ignores the given size and places the popup next to this widget
                // with showRelativeTo.
                popupMessagesPanel.showRelativeTo(pulsatingWidget);
                popupMessagesPanel.show();

            }
        });

    }
}
