/*
 * Carries a job and an action like JobEvent, but under its own TYPE, so TableJobEventHandler
 * listeners and JobEventHandler listeners never receive each other's events.
 */
package esac.archive.absi.modules.cl.vo.gwt.uws.client.events;

import com.google.gwt.event.shared.GwtEvent;

import esac.archive.absi.modules.cl.vo.gwt.uws.client.events.handlers.TableJobEventHandler;
import esac.archive.absi.modules.cl.vo.gwt.uws.client.model.job.Job;

public class TableJobEvent extends GwtEvent<TableJobEventHandler> {
	
    public static Type<TableJobEventHandler> TYPE = new Type<TableJobEventHandler>(); 

	private Job job;
	private String action;
	
	/**
	 * Both arguments are stored unchecked; either may be null.
	 */
	public TableJobEvent(Job job, String action) {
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
	public Type<TableJobEventHandler> getAssociatedType() {
		return TYPE;
	}

	@Override
	protected void dispatch(TableJobEventHandler handler) {
		handler.onEvent(this);
	}
	
}
