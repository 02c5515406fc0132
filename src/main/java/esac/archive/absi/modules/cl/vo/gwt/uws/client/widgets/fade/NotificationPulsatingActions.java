/*
 * Lists what a bell notification view must give a controller: click sources for the icon and the
 * popup's Accept button, starting and stopping the pulse with a count, and filling, showing,
 * hiding and reading the message popup.
 */
package esac.archive.absi.modules.cl.vo.gwt.uws.client.widgets.fade;

import com.google.gwt.event.dom.client.HasClickHandlers;

import java.util.List;
import java.util.Set;

public interface NotificationPulsatingActions {

    public HasClickHandlers getImageHandler();
    public HasClickHandlers getCloseButtonHandler();
    public void hidePopupMessagesPanel();
    public void startProcess(int numberOfMessages);
    public void cancelTimer();
    public void updatePopupMessagesPanelContent(List<String> newMessages, Set<String> consolidatedMessages);
    public List<String> getPopupMessagesPanelViewedMessages();
    public void showPopupMessagesPanel();
}
