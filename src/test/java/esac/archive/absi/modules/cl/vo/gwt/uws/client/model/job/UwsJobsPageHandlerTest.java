/*
 * Drives UwsJobsPageHandler against the stub service at the module base URL and checks what it
 * hands to a recording PageView. Results arrive asynchronously, so each test puts its checks in
 * the view's afterRedraw, calls delayTestFinish, and calls finishTest inside that callback. The
 * test fails if redrawTable is not reached within 10 seconds. The checks read the fields that
 * setData stored, so they rely on setData coming before redrawTable.
 */
package esac.archive.absi.modules.cl.vo.gwt.uws.client.model.job;

import com.google.gwt.core.client.GWT;
import com.google.gwt.http.client.RequestException;
import com.google.gwt.junit.client.GWTTestCase;

import esac.archive.absi.modules.cl.vo.gwt.utils.client.pager.PageView;
import esac.archive.absi.modules.cl.vo.gwt.uws.client.utils.error.UwsErrorMsgItem;
import esac.archive.absi.modules.cl.vo.gwt.uws.client.widgets.info.UwsAbstractHandlerAdapter;
import esac.archive.absi.modules.cl.vo.gwt.uws.client.widgets.info.UwsMessageDialogHandlerFactory;

import java.util.List;

/**
 * Paging through the stub service's jobs.
 */
public class UwsJobsPageHandlerTest extends GWTTestCase {

	/** Records what the handler shows and runs a check once the table is redrawn. */
	private static class RecordingView implements PageView<Job> {
		/**
		 * -1 here means setData was never called.
		 */
		int start = -1;
		int numTotalResults = -1;
		List<Job> data;
		/**
		 * This must be set before fetchData, because redrawTable runs it without a null check.
		 */
		Runnable afterRedraw;

		@Override
		public void setData(int start, List<Job> data, int numTotalResults) {
			this.start = start;
			this.data = data;
			this.numTotalResults = numTotalResults;
		}

		@Override
		public void redrawTable() {
			afterRedraw.run();
		}
	}

	/** The actions a table offers on its jobs; these do nothing. */
	private static class NoJobFunctions implements JobFunctions {
		public void jobInfo(Job job) {}
		public void jobItemdelete(Job job) {}
		public void jobItemShowResults(Job job) {}
		public void jobItemLaunchSamp(Job job) {}
		public void jobItemUploadResults(Job job) {}
		public void jobItemDownloadResults(Job job) {}
		public void jobItemShowAdql(Job job) {}
		public void jobItemShowError(Job job) {}
		public void jobItemShowSummary(Job job) {}
		public void jobItemSendToVOSpace(Job job) {}
		public void jobItemEditJobName(Job job) {}
	}

	@Override
	public String getModuleName() {
		return "esac.archive.absi.modules.cl.vo.gwt.uws.UwsTest";
	}

	public void testFetchDataShowsOnePageOfTheFilteredJobs() throws RequestException {
		final RecordingView view = new RecordingView();
		final JobFunctions functions = new NoJobFunctions();
		// The handler's requests go to this base URL, where the test module's stub service
		// answers.
		final UwsJobsPageHandler handler = new UwsJobsPageHandler(GWT.getModuleBaseURL(), view, functions);
		assertFalse(handler.hasNumResults());
		try {
			// Before any fetchData call the handler has nothing to page from, so nextPage is
			// expected to throw a RequestException.
			handler.nextPage();
			fail("paging works through fetchData only");
		} catch (RequestException expected) {
		}

		view.afterRedraw = new Runnable() {
			@Override
			public void run() {
				// fetchData(1, 2, ...) with four filtered matches gives start 1 and two rows.
				// getNumResults counts the rows of this page, not the total of 4.
				assertEquals(1, view.start);
				assertEquals(4, view.numTotalResults);
				assertEquals(2, view.data.size());
				assertEquals("1796119200002A", view.data.get(0).getId());
				assertEquals("1796119200004A", view.data.get(1).getId());
				// Each job carries the JobFunctions passed to the constructor. getCurrentJobs is
				// the same list given to the view, so a job selected in that list is seen by
				// getSelectedJobs.
				assertSame(functions, view.data.get(0).getJobFunctions());
				assertEquals(2, handler.getNumResults());
				assertTrue(handler.hasNumResults());
				assertSame(view.data, handler.getCurrentJobs());

				assertTrue(handler.getSelectedJobs().isEmpty());
				((UwsJob) view.data.get(1)).setSelected(true);
				assertEquals(1, handler.getSelectedJobs().size());
				assertSame(view.data.get(1), handler.getSelectedJobs().get(0));
				finishTest();
			}
		};
		delayTestFinish(10000);
		// true means a request was started.
		assertTrue(handler.fetchData(1, 2, "JOB_ID:ASC", "query=FROM&owner_id=anna", false));
	}

	/**
	 * The second call comes before the first response, so it is refused with false and leaves the
	 * index at 0, and the page data stays null in the meantime. The later redraw still reports
	 * start 0, which shows the refused call changed nothing.
	 */
	public void testSecondFetchWhileLoadingIsRefused() throws RequestException {
		final RecordingView view = new RecordingView();
		UwsJobsPageHandler handler = new UwsJobsPageHandler(GWT.getModuleBaseURL(), view, new NoJobFunctions());
		view.afterRedraw = new Runnable() {
			@Override
			public void run() {
				assertEquals(0, view.start);
				finishTest();
			}
		};
		delayTestFinish(10000);
		assertTrue(handler.fetchData(0, 2, null, null, false));
		assertFalse(handler.fetchData(2, 2, null, null, false));
		assertEquals(0, handler.getCurrentResultsIndex());
		assertNull("data is cleared while loading", handler.getCurrentJobs());
	}

	public void testServerErrorReachesTheUwsErrorHandler() throws RequestException {
		final UwsErrorMsgItem[] shown = new UwsErrorMsgItem[1];
		// Replaces the handler registered under 1 with one that records the error. The callback
		// restores the default before asserting, so a failing assertion does not leave this
		// handler in place for other tests.
		UwsMessageDialogHandlerFactory.setHandler(1, new UwsAbstractHandlerAdapter() {
			@Override
			public void showMessage(UwsErrorMsgItem error) {
				shown[0] = error;
			}
		});
		final RecordingView view = new RecordingView();
		UwsJobsPageHandler handler = new UwsJobsPageHandler(GWT.getModuleBaseURL(), view, new NoJobFunctions());
		view.afterRedraw = new Runnable() {
			@Override
			public void run() {
				UwsMessageDialogHandlerFactory.setDefaultHandler(1);
				assertEquals("Wrong filter", shown[0].getTitle());
				assertTrue(shown[0].getExplanation().contains("is not a date"));
				assertNull(view.data);
				assertEquals(0, view.numTotalResults);
				finishTest();
			}
		};
		delayTestFinish(10000);
		// The stub rejects this filter value. The error is parsed into a UwsErrorMsgItem and
		// passed to the handler, and the view is still redrawn, with no data and a total of 0.
		handler.fetchData(0, 2, null, "start_time_init=yesterday", false);
	}
}
