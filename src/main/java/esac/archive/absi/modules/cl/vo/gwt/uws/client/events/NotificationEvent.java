/*
 * A GWT event that carries one action string about notifications. Handlers register under the
 * static TYPE, and dispatch passes this event to each handler's onEvent.
 */
package esac.archive.absi.modules.cl.vo.gwt.uws.client.events;

import com.google.gwt.event.shared.GwtEvent;

import esac.archive.absi.modules.cl.vo.gwt.uws.client.events.handlers.NotificationEventHandler;

/**
 * Signals a change to the user's notifications.
 */
public class NotificationEvent extends GwtEvent<NotificationEventHandler> {

	public static Type<NotificationEventHandler> TYPE = new Type<NotificationEventHandler>();

	/**
	 * Stored exactly as given to the constructor, null included.
	 */
	private String action;

	public NotificationEvent(String action) {
		this.action = action;
	}

	public String getAction() {
		return action;
	}

	@Override
	public Type<NotificationEventHandler> getAssociatedType() {
		return TYPE;
	}

	@Override
	protected void dispatch(NotificationEventHandler handler) {
		handler.onEvent(this);
	}
}
