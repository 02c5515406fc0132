/*
 * Announces a login-related change, carrying an action string and a user id; dispatch passes the
 * event to each LoginEventHandler registered under TYPE.
 */
package esac.archive.absi.modules.cl.vo.gwt.uws.client.events;

import com.google.gwt.event.shared.GwtEvent;

import esac.archive.absi.modules.cl.vo.gwt.uws.client.events.handlers.LoginEventHandler;

public class LoginEvent extends GwtEvent<LoginEventHandler> {
	
	public static Type<LoginEventHandler> TYPE = new Type<LoginEventHandler>(); 

	private String action;
	/**
	 * Stored exactly as given and may be null; nothing here ties it to the action, so it is up to
	 * the handler to decide whether it matters.
	 */
	private String newUserId;
	
	/**
	 * Named action values for handlers to compare with getAction; the constructor does not check
	 * that its argument is one of them.
	 */
	public static final String ACTION_USER_CHANGED = "USER_CHANGED";
	public static final String ACTION_USER_STATUS_UPDATED = "USER_STATUS_UPDATED";
	public static final String ACTION_USER_QUOTA_UPDATED = "USER_QUOTA_UPDATED";
	
	public LoginEvent(String action, String newUserId) {
		this.action = action;
		this.newUserId = newUserId;
	}
	
	public String getAction() {
		return action;
	}
	
	public String getNewUserId() {
		return newUserId;
	}

	@Override
	public Type<LoginEventHandler> getAssociatedType() {
		return TYPE;
	}

	@Override
	protected void dispatch(LoginEventHandler handler) {
		handler.onEvent(this);
	}
	

}
