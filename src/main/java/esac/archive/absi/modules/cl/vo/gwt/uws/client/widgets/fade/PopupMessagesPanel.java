/*
 * A popup that lists notification texts in a scrollable area above an Accept button. updateContent
 * rebuilds the list from a set of messages and keeps the list of new messages it was given, which
 * getViewedNewMessages hands back. The close button is exposed so a caller can attach click
 * handling.
 */
package esac.archive.absi.modules.cl.vo.gwt.uws.client.widgets.fade;

import com.google.gwt.dom.client.Style;
import com.google.gwt.event.dom.client.HasClickHandlers;
import com.google.gwt.user.client.ui.Button;
import com.google.gwt.user.client.ui.HasHorizontalAlignment;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.LayoutPanel;
import com.google.gwt.user.client.ui.PopupPanel;
import com.google.gwt.user.client.ui.ScrollPanel;
import com.google.gwt.user.client.ui.VerticalPanel;

import esac.archive.absi.modules.cl.vo.gwt.uws.client.utils.UwsUtils;

import java.util.List;
import java.util.Set;

public class PopupMessagesPanel extends PopupPanel {

    private Button closeButton;

    private VerticalPanel messagesPanel;

    private Label newMessagesLabel;

    private Label oldMessagesLabel;

    private List<String> newMessages;

    public PopupMessagesPanel() {

        initView();
    }

    private void initView() {

        // Glass dims the page behind the popup, and auto-hide closes it on a click outside.
        // Z-index 100 sets the stacking order of the popup element.
        super.setStyleName("gacs-LoginPopupPanel");
        super.setGlassEnabled(true);
        super.setAnimationEnabled(true);
        super.setAutoHideEnabled(true);
        getStyleElement().getStyle().setZIndex(100);

        closeButton = new Button("Accept");
        closeButton.setSize("80px", "30px");
        closeButton.setStyleName("google-button-esa");
        closeButton.setTitle("Click here to mark new notifications as read");

        newMessagesLabel = new Label("New notifications");
        newMessagesLabel.setTitle("Latest notifications on top");
        newMessagesLabel.getElement().getStyle().setFontWeight(Style.FontWeight.BOLD);

        oldMessagesLabel = new Label("Old notifications");
        oldMessagesLabel.setTitle("Latest notifications on top");
        oldMessagesLabel.getElement().getStyle().setFontWeight(Style.FontWeight.BOLD);

        messagesPanel = new VerticalPanel();
        messagesPanel.setSpacing(5);
        ScrollPanel messagesPanelScrollPanel = new ScrollPanel();
        messagesPanelScrollPanel.add(messagesPanel);
        LayoutPanel panelLayout = new LayoutPanel();
        panelLayout.add(messagesPanelScrollPanel);
        // The fixed 230 by 250 px layout gives the scroll panel a bounded box, so long lists
        // scroll instead of growing the popup.
        panelLayout.setSize("230px", "250px");

        VerticalPanel vp = new VerticalPanel();
        vp.setSpacing(5);
        vp.setHorizontalAlignment(HasHorizontalAlignment.ALIGN_CENTER);
        vp.add(panelLayout);
        vp.add(closeButton);

        add(vp);
        super.hide();
    }

    public void updateContent(List<String> newMessages, Set<String> consolidatedMessages) {

        // The list is stored as given, not copied, and getViewedNewMessages returns null until the
        // first call.
        this.newMessages = newMessages;
        // Clearing detaches the reused header label, so it can be added again at the top.
        messagesPanel.clear();
        messagesPanel.add(newMessagesLabel);
        addListToPanel(messagesPanel, consolidatedMessages);
    }

    private void addListToPanel(VerticalPanel messagesPanel, Set<String> list) {

        // A null or empty set shows a single "(None)" line instead of messages.
        if (list == null || list.size() < 1) {
            messagesPanel.add(new Label("(None)"));
            return;
        }

        // Rows follow the set's own iteration order, and a message whose text comes back null gets
        // no row.
        for (String m : list) {

            String text = UwsUtils.createTextForNotifications(m);
            if (text != null) {
                Label l = new Label(text);
                messagesPanel.add(l);
            }
        }
    }

    public HasClickHandlers getCloseButton() {
        return closeButton;
    }

    public List<String> getViewedNewMessages() {
        return newMessages;
    }

}
