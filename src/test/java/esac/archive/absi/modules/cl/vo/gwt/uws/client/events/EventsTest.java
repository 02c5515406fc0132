/*
 * Checks that each of six application event types, fired on one SimpleEventBus, reaches only the
 * handler registered for its TYPE. Every handler appends a short line to the shared received list.
 * The final assertion compares the whole list at once, so it checks both the routing of each event
 * and the order of firing.
 */
package esac.archive.absi.modules.cl.vo.gwt.uws.client.events;

import com.google.gwt.event.shared.SimpleEventBus;
import com.google.gwt.junit.client.GWTTestCase;

import esac.archive.absi.modules.cl.vo.gwt.uws.client.events.handlers.JobEventHandler;
import esac.archive.absi.modules.cl.vo.gwt.uws.client.events.handlers.JobListEventHandler;
import esac.archive.absi.modules.cl.vo.gwt.uws.client.events.handlers.LoginEventHandler;
import esac.archive.absi.modules.cl.vo.gwt.uws.client.events.handlers.NotificationEventHandler;
import esac.archive.absi.modules.cl.vo.gwt.uws.client.events.handlers.ShareEventHandler;
import esac.archive.absi.modules.cl.vo.gwt.uws.client.events.handlers.TableJobEventHandler;
import esac.archive.absi.modules.cl.vo.gwt.uws.client.model.job.UwsJob;

import java.util.ArrayList;
import java.util.List;

/**
 * The application events on an event bus.
 */
public class EventsTest extends GWTTestCase {

	/**
	 * All handlers share this list. Its toString form, with entries in firing order, is the value
	 * compared at the end.
	 */
	private final List<String> received = new ArrayList<String>();

	@Override
	public String getModuleName() {
		return "esac.archive.absi.modules.cl.vo.gwt.uws.UwsTest";
	}

	/**
	 * SimpleEventBus dispatches synchronously, so each fireEvent has run its handler before the
	 * next line starts. If an event also reached a second handler, an extra entry would appear and
	 * the string comparison would fail.
	 */
	public void testEachEventReachesOnlyItsOwnHandler() {
		SimpleEventBus bus = new SimpleEventBus();
		bus.addHandler(JobEvent.TYPE, new JobEventHandler() {
			public void onEvent(JobEvent event) {
				received.add("job " + event.getJob().getId() + " " + event.getAction());
			}
		});
		bus.addHandler(JobListEvent.TYPE, new JobListEventHandler() {
			public void onEvent(JobListEvent event) {
				received.add("list " + event.getAction());
			}
		});
		bus.addHandler(LoginEvent.TYPE, new LoginEventHandler() {
			public void onEvent(LoginEvent event) {
				received.add("login " + event.getAction() + " " + event.getNewUserId());
			}
		});
		bus.addHandler(ShareEvent.TYPE, new ShareEventHandler() {
			public void onEvent(ShareEvent event) {
				// ShareEvent comes in two shapes. The (id, type) constructor gives
				// ACTION_SHARE_ITEM and prints id#type, so t1 and 0 give "t1#0". The title-only
				// constructor takes the other branch and prints its title.
				received.add("share " + (ShareEvent.ACTION_SHARE_ITEM.equals(event.getAction())
						? event.getResourceId() + "#" + event.getResourceType() : event.getTitle()));
			}
		});
		bus.addHandler(TableJobEvent.TYPE, new TableJobEventHandler() {
			public void onEvent(TableJobEvent event) {
				received.add("table " + event.getJob().getId() + " " + event.getAction());
			}
		});
		bus.addHandler(NotificationEvent.TYPE, new NotificationEventHandler() {
			public void onEvent(NotificationEvent event) {
				received.add("notification " + event.getAction());
			}
		});

		// These events are fired in the same order as the expected string below, so reordering
		// these lines means reordering that string too.
		bus.fireEvent(new JobEvent(new UwsJob("1A"), "UPDATED"));
		bus.fireEvent(new JobListEvent(JobListEvent.ACTION_REFRESH));
		bus.fireEvent(new LoginEvent(LoginEvent.ACTION_USER_CHANGED, "anna"));
		bus.fireEvent(new ShareEvent("t1", 0));
		bus.fireEvent(new ShareEvent("My table"));
		bus.fireEvent(new TableJobEvent(new UwsJob("2A"), "SELECTED"));
		bus.fireEvent(new NotificationEvent("NEW"));

		assertEquals("[job 1A UPDATED, list REFRESH, login USER_CHANGED anna, share t1#0, share My table,"
				+ " table 2A SELECTED, notification NEW]", received.toString());
	}
}
