/*
 * Drives JobDetailsPresenter and JobDetailsDialog against the service at the module's base URL.
 * doShowDetails fetches a job asynchronously, and whenShowing polls the dialog's HTML until the
 * awaited text appears, then runs the checks, which end the test with finishTest. One test fills
 * the dialog directly through populateFields to check that an earlier job's dates are cleared. The
 * rename test swaps in its own type 3 handler to catch the refusal message. gwtTearDown hides both
 * dialogs and restores the default handlers, so neither a popup nor a handler outlives a test.
 */
package esac.archive.absi.modules.cl.vo.gwt.uws.client.widgets.jobdetails;

import com.google.gwt.core.client.GWT;
import com.google.gwt.junit.client.GWTTestCase;
import com.google.gwt.user.client.Timer;
import com.google.gwt.user.client.ui.Button;

import esac.archive.absi.modules.cl.vo.gwt.utils.client.date.DateTimeUtils;
import esac.archive.absi.modules.cl.vo.gwt.utils.client.widgets.info.AbstractHandlerAdapter;
import esac.archive.absi.modules.cl.vo.gwt.utils.client.widgets.info.MessageDialogHandlerFactory;
import esac.archive.absi.modules.cl.vo.gwt.uws.client.model.job.Job;
import esac.archive.absi.modules.cl.vo.gwt.uws.client.model.job.UwsJob;

import java.text.ParseException;
import java.util.Date;

/**
 * Showing a job's details from the stub service, and renaming it.
 */
public class JobDetailsTest extends GWTTestCase {

	private JobDetailsDialog dialog;
	private JobDetailsPresenter presenter;

	@Override
	public String getModuleName() {
		return "esac.archive.absi.modules.cl.vo.gwt.uws.UwsTest";
	}

	@Override
	protected void gwtSetUp() {
		// A new dialog and presenter for each test, so nothing shown for one test's job is seen by
		// the next; the presenter is given the module base URL.
		dialog = new JobDetailsDialog();
		presenter = new JobDetailsPresenter(GWT.getModuleBaseURL(), dialog);
	}

	@Override
	protected void gwtTearDown() {
		dialog.hide();
		// The rename view is its own popup and needs its own hide, or it stays attached to the
		// page after the test.
		dialog.getJobChangeNameView().hide();
		MessageDialogHandlerFactory.setDefaultHandlers();
	}

	/**
	 * Wraps DateTimeUtils' checked ParseException so the helper can be called inside a Runnable,
	 * whose run method cannot throw checked exceptions.
	 */
	private static String format(Date date) {
		try {
			return DateTimeUtils.parseToSimpleUwsDateRepresentation(date);
		} catch (ParseException e) {
			throw new RuntimeException(e);
		}
	}

	private static void assertContains(String html, String text) {
		assertTrue(text + " in " + html, html.contains(text));
	}

	/**
	 * Runs check once the details dialog shows text, polling since the fetch is asynchronous.
	 */
	private void whenShowing(final String text, final Runnable check) {
		// Gives the test 10 s to finish; a nested whenShowing call from inside a check starts a
		// fresh 10 s limit for the next wait.
		delayTestFinish(10000);
		new Timer() {
			@Override
			public void run() {
				// The check runs only once the dialog is showing and its HTML holds the text;
				// until then the timer retries every 50 ms, and only the test's time limit stops
				// it.
				if (dialog.isShowing() && dialog.getElement().getInnerHTML().contains(text)) {
					check.run();
				} else {
					schedule(50);
				}
			}
		}.schedule(50);
	}

	public void testShowDetailsFillsTheDialogAndTheRenameView() {
		presenter.doShowDetails("1796119200001A");
		whenShowing("Bright stars", new Runnable() {
			@Override
			public void run() {
				String html = dialog.getElement().getInnerHTML();
				assertContains(html, ">COMPLETED<");
				assertContains(html, ">anna<");
				assertContains(html, ">3600 sec.<");
				// Expected times are built with format, the same DateTimeUtils form the dialog
				// uses, rather than written out as literal strings.
				assertContains(html, ">" + format(new Date(1796119200000L)) + "<");
				assertContains(html, ">" + format(new Date(1796119320000L)) + "<");
				assertContains(html, "SELECT TOP 10 * FROM stars");
				// The name must not appear among the parameters; it is checked through the rename
				// view below instead.
				assertFalse("the jobname parameter is hidden", html.contains(">jobname<"));
				assertContains(html, "tap/async/1796119200001A/results/result");
				assertContains(html, ">application/x-votable+xml<");
				assertContains(html, ">4096<");
				assertContains(html, ">None<");
				assertEquals("1796119200001A", dialog.getJobChangeNameView().getJobid());
				assertEquals("Bright stars", dialog.getJobChangeNameView().getJobName());
				finishTest();
			}
		});
	}

	public void testShowDetailsOfAFailedJobShowsItsErrorSummary() {
		presenter.doShowDetails("1796119200003A");
		whenShowing("1796119200003A", new Runnable() {
			@Override
			public void run() {
				assertContains(dialog.getElement().getInnerHTML(), "syntax error at or near");
				finishTest();
			}
		});
	}

	public void testDatesOfThePreviousJobAreNotKept() throws ParseException {
		UwsJob completed = new UwsJob("1A", "done");
		Date creation = new Date(1796119200000L);
		Date start = new Date(1796119260000L);
		completed.setCreationTime(creation);
		completed.setStartTime(start);
		completed.setEndTime(new Date(1796119320000L));
		dialog.populateFields(completed);
		// Confirms the first job's start time was shown, so its absence further down means it was
		// removed.
		assertTrue(dialog.getElement().getInnerHTML().contains(DateTimeUtils.parseToSimpleUwsDateRepresentation(start)));

		// This job has no creation, start or end time, so any of those dates still in the HTML
		// could only be left over from the first job.
		UwsJob pending = new UwsJob("2A");
		pending.setStatus(Job.STATUS_PENDING);
		dialog.populateFields(pending);
		String html = dialog.getElement().getInnerHTML();
		assertFalse(html.contains(DateTimeUtils.parseToSimpleUwsDateRepresentation(creation)));
		assertFalse(html.contains(DateTimeUtils.parseToSimpleUwsDateRepresentation(start)));
		assertContains(html, ">PENDING<");
	}

	public void testRenameSendsTheNewNameAndRefusesAnEmptyOne() {
		final String[] refused = new String[1];
		// Type 3 is the generic message handler. The replacement records the refusal text instead
		// of opening a popup, and gwtTearDown puts the default back.
		MessageDialogHandlerFactory.setHandler(3, new AbstractHandlerAdapter() {
			@Override
			public void showSmallMessage(String title, String message) {
				refused[0] = message;
			}
		});
		presenter.doShowDetails("1796119200005A");
		whenShowing("1796119200005A", new Runnable() {
			@Override
			public void run() {
				JobChangeNameDialog rename = (JobChangeNameDialog) dialog.getJobChangeNameView();
				((Button) dialog.getChangeJobNameButton()).click();
				assertTrue(rename.isShowing());

				// An empty name is refused before anything is sent: the message reaches the
				// handler above and the view stays open.
				rename.setJobData(rename.getJobid(), "");
				((Button) rename.getSubmitButton()).click();
				assertEquals("Empty name is not allowed", refused[0]);
				assertTrue("an empty name is not sent", rename.isShowing());

				// The angle brackets check escaping, since a name shown as text appears in
				// innerHTML as &lt;by&gt;.
				rename.setJobData(rename.getJobid(), "Renamed <by> test");
				((Button) rename.getSubmitButton()).click();
				assertFalse(rename.isShowing());
				whenShowing("Renamed &lt;by&gt; test", new Runnable() {
					@Override
					public void run() {
						dialog.hide();
						// Hiding and fetching the job again checks that the new name is what a
						// fresh doShowDetails loads, not only what the open dialog was given.
						presenter.doShowDetails("1796119200005A");
						whenShowing("Renamed &lt;by&gt; test", new Runnable() {
							@Override
							public void run() {
								finishTest();
							}
						});
					}
				});
			}
		});
	}
}
