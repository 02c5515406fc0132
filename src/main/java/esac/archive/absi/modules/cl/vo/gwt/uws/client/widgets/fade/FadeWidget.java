/*
 * Shows an event icon that flashes when an event is notified. A colored image and a gray image sit
 * on the same spot, and each event cross-fades them over 3 seconds: the colored one goes from full
 * to invisible while the gray one returns to full. notifyNewEvent and addEvent both lead to
 * startProcess, which drives the two ElementFaders.
 */
package esac.archive.absi.modules.cl.vo.gwt.uws.client.widgets.fade;

import com.google.gwt.core.client.GWT;
import com.google.gwt.resources.client.ClientBundle;
import com.google.gwt.resources.client.ImageResource;
import com.google.gwt.user.client.ui.AbsolutePanel;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.Image;

public class FadeWidget extends Composite implements NotificationFadeActions {

    public interface Resources extends ClientBundle {
        @Source("events_3.png")
        ImageResource eventsIcon();

        @Source("events_3_gray.png")
        ImageResource eventsGrayIcon();

    }

    private final Resources resources = GWT.create(Resources.class);

    private Image eventImage;
    private Image eventGrayImage;
    private ElementFader eventImageFader;
    private ElementFader eventGrayImageFader;

    public FadeWidget() {
        initView();
    }

    private void initView() {
        eventImage = new Image(resources.eventsIcon());
        eventGrayImage = new Image(resources.eventsGrayIcon());
        eventImageFader = new ElementFader(eventImage);
        eventGrayImageFader = new ElementFader(eventGrayImage);
        // This is the idle state: the colored image is hidden and the gray image is fully shown.
        eventImageFader.set(0);
        eventGrayImageFader.set(1.0);
        HorizontalPanel hp = new HorizontalPanel();
        AbsolutePanel ap = new AbsolutePanel();
        ap.setHeight("20px");
        ap.setWidth("20px");
        ap.add(eventGrayImage, 0, 0);
        // It is added after the gray image at the same offset, so the colored image is layered
        // above it.
        ap.add(eventImage, 0, 0);
        hp.add(ap);
        initWidget(hp);
    }

    public void addEvent(String eventExplanation) {
        startProcess();
    }

    private void startProcess() {
        // Stopping both timers first lets a new event restart the flash from full color, instead
        // of leaving two timers competing on one element.
        eventImageFader.cancelTimer();
        eventGrayImageFader.cancelTimer();
        eventImageFader.fade(1, 0, 3000, false);
        eventGrayImageFader.fade(0, 1.0, 3000, false);
    }

    @Override
    public void notifyNewEvent(String description) {
        addEvent(description);
    }
}
