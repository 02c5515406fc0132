package esac.archive.absi.modules.cl.vo.gwt.uws.client.widgets.fade;

/**
 * Receives notice of new events for a fade-style indicator.
 */
public interface NotificationFadeActions {


    /**
     * Something to do when a new event is notified
     *
     *
     * @param description description of the event
     */
    void notifyNewEvent(String description);

}
