/*
 * Signals a change to the job list by its action string alone; dispatch calls onEvent with the
 * event on every JobListEventHandler registered under TYPE.
 */
package esac.archive.absi.modules.cl.vo.gwt.uws.client.events;

import com.google.gwt.event.shared.GwtEvent;

import esac.archive.absi.modules.cl.vo.gwt.uws.client.events.handlers.JobListEventHandler;

public class JobListEvent extends GwtEvent<JobListEventHandler> {
	
    public static Type<JobListEventHandler> TYPE = new Type<JobListEventHandler>(); 

	private String action;
	/**
	 * The constructor stores any string, so these are named values and not a restriction; handlers
	 * compare getAction against them.
	 */
	public static final String ACTION_SCROLL_DOWN = "SCROLL_DOWN";
	public static final String ACTION_REFRESH = "REFRESH";
	
	public JobListEvent(String action) {
		this.action = action;
	}
	
	public String getAction() {
		return action;
	}

	@Override
	public Type<JobListEventHandler> getAssociatedType() {
		return TYPE;
	}

	@Override
	protected void dispatch(JobListEventHandler handler) {
		handler.onEvent(this);
	}
	
}
