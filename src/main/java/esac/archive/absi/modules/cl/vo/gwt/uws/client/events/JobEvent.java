/*
 * Carries a job and a free-form action string on the GWT event bus; dispatch passes the event
 * itself to each JobEventHandler registered under TYPE, which reads both values through the
 * getters.
 */
package esac.archive.absi.modules.cl.vo.gwt.uws.client.events;

import com.google.gwt.event.shared.GwtEvent;

import esac.archive.absi.modules.cl.vo.gwt.uws.client.events.handlers.JobEventHandler;
import esac.archive.absi.modules.cl.vo.gwt.uws.client.model.job.Job;

public class JobEvent extends GwtEvent<JobEventHandler> {
	
    /**
     * One key shared by every instance, and getAssociatedType returns it so the bus routes the
     * event to the right handlers.
     */
    public static Type<JobEventHandler> TYPE = new Type<JobEventHandler>(); 

	private Job job;
	private String action;
	
	public JobEvent(Job job, String action) {
		this.job = job;
		this.action = action;
	}

	public Job getJob() {
		return job;
	}
	
	public String getAction() {
		return action;
	}

	@Override
	public Type<JobEventHandler> getAssociatedType() {
		return TYPE;
	}

	@Override
	protected void dispatch(JobEventHandler handler) {
		handler.onEvent(this);
	}
	
}
