/*
 * Runs a small jobs browser in the browser page, backed by the service at the host page's base
 * URL. onModuleLoad builds the details presenter and the jobs page handler, passing this class to
 * the handler as both the page view and the job actions. It then lays out the widgets, fills the
 * notifications popup and asks for the first page. setData stores the page's start and total,
 * which the paging buttons later read to work out the next offset. Actions that open job details
 * go to the presenter, and the other actions only show a "not available" message.
 */
package esac.archive.absi.modules.cl.vo.gwt.example.client;

import com.google.gwt.core.client.EntryPoint;
import com.google.gwt.core.client.GWT;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.http.client.RequestException;
import com.google.gwt.user.client.ui.Button;
import com.google.gwt.user.client.ui.FlexTable;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.RootPanel;
import com.google.gwt.user.client.ui.VerticalPanel;

import esac.archive.absi.modules.cl.vo.gwt.utils.client.pager.PageView;
import esac.archive.absi.modules.cl.vo.gwt.utils.client.url.UrlHandlerFactory;
import esac.archive.absi.modules.cl.vo.gwt.utils.client.widgets.info.MessageDialogHandlerFactory;
import esac.archive.absi.modules.cl.vo.gwt.uws.client.model.job.Job;
import esac.archive.absi.modules.cl.vo.gwt.uws.client.model.job.JobFunctions;
import esac.archive.absi.modules.cl.vo.gwt.uws.client.model.job.UwsJobsPageHandler;
import esac.archive.absi.modules.cl.vo.gwt.uws.client.utils.UwsConstants;
import esac.archive.absi.modules.cl.vo.gwt.uws.client.utils.UwsUtils;
import esac.archive.absi.modules.cl.vo.gwt.uws.client.widgets.fade.FadeWidget;
import esac.archive.absi.modules.cl.vo.gwt.uws.client.widgets.fade.PulsatingWidget;
import esac.archive.absi.modules.cl.vo.gwt.uws.client.widgets.jobdetails.JobDetailsDialog;
import esac.archive.absi.modules.cl.vo.gwt.uws.client.widgets.jobdetails.JobDetailsPresenter;
import esac.archive.absi.modules.cl.vo.gwt.uws.client.widgets.jobdetails.JobsSearchPanel;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * The library's example: a jobs list with search and paging, job details with rename, and the
 * notification widgets, against the service at the host page's base URL.
 */
public class ExampleEntryPoint implements EntryPoint, PageView<Job>, JobFunctions {

	/**
	 * Used both as the number of jobs asked for per page and as the step of the Previous and Next
	 * buttons.
	 */
	private static final int PAGE_SIZE = 3;

	/**
	 * Both the presenter and the page handler use this base URL, so jobs and details come from the
	 * same service.
	 */
	private final String tapContext = GWT.getHostPageBaseURL();
	private final JobsSearchPanel searchPanel = new JobsSearchPanel(true);
	private final FlexTable jobsTable = new FlexTable();
	private final Label pageLabel = new Label();
	private final FadeWidget fadeWidget = new FadeWidget();
	private final PulsatingWidget pulsatingWidget = new PulsatingWidget();
	private UwsJobsPageHandler pageHandler;
	private JobDetailsPresenter detailsPresenter;
	/**
	 * Set only in setData. Until the first page arrives it is 0, so Previous gives -3, which the
	 * click check rejects.
	 */
	private int start;
	/**
	 * Until setData runs this is 0, so Next gives from=3, 3 < 0 fails and nothing is fetched; only
	 * Search can fetch then.
	 */
	private int numTotalResults;

	@Override
	public void onModuleLoad() {
		detailsPresenter = new JobDetailsPresenter(tapContext, new JobDetailsDialog());
		// fetch uses pageHandler, so no button may fetch before this assignment.
		pageHandler = new UwsJobsPageHandler(tapContext, this, this);

		HorizontalPanel buttons = new HorizontalPanel();
		buttons.setSpacing(4);
		buttons.add(createButton("Search", 0));
		buttons.add(createButton("Previous page", -PAGE_SIZE));
		buttons.add(createButton("Next page", PAGE_SIZE));
		buttons.add(pageLabel);

		HorizontalPanel header = new HorizontalPanel();
		header.setSpacing(4);
		header.add(new Label("Notifications"));
		header.add(pulsatingWidget);
		header.add(new Label("Page loads"));
		header.add(fadeWidget);
		initNotifications();

		VerticalPanel main = new VerticalPanel();
		main.setSpacing(4);
		main.add(header);
		main.add(searchPanel);
		main.add(buttons);
		main.add(jobsTable);
		RootPanel.get().add(main);

		// Loads the first page with the search panel's filter, which is empty at start.
		fetch(0);
	}

	/**
	 * A button that fetches the page that starts move jobs after the current one; 0 starts a new
	 * search.
	 */
	private Button createButton(String text, final int move) {
		return new Button(text, new ClickHandler() {
			@Override
			public void onClick(ClickEvent event) {
				// Search always restarts at 0. The others move from the stored start: with start=3
				// and a total of 7, Next gives 6 and fetches, and from start=6 it gives 9, which
				// is not below 7, so it does nothing.
				int from = (move == 0) ? 0 : start + move;
				if (from >= 0 && (move == 0 || from < numTotalResults)) {
					fetch(from);
				}
			}
		});
	}

	private void initNotifications() {
		// Each text has the form id[type: n]text. The same two texts go to the popup both as a
		// list and as an ordered set.
		List<String> notifications = Arrays.asList("11[type: 1]Job 1796119200001A has completed",
				"12[type: 2]Your database quota is 80% full");
		pulsatingWidget.startProcess(notifications.size());
		pulsatingWidget.updatePopupMessagesPanelContent(notifications, new LinkedHashSet<String>(notifications));
		pulsatingWidget.getImageHandler().addClickHandler(new ClickHandler() {
			@Override
			public void onClick(ClickEvent event) {
				pulsatingWidget.showPopupMessagesPanel();
			}
		});
		pulsatingWidget.getCloseButtonHandler().addClickHandler(new ClickHandler() {
			@Override
			public void onClick(ClickEvent event) {
				pulsatingWidget.hidePopupMessagesPanel();
				// Closing the popup also cancels the widget's timer, not just the popup.
				pulsatingWidget.cancelTimer();
			}
		});
	}

	/**
	 * The filter is rebuilt from the search panel on every call, so paging applies the panel's
	 * current values too. The boolean that fetchData returns is ignored. A RequestException is
	 * shown in the error dialog and the table keeps its old page.
	 */
	private void fetch(int from) {
		try {
			pageHandler.fetchData(from, PAGE_SIZE, UwsConstants.JOBS_DEFAULT_ORDER, buildFilter(), false);
		} catch (RequestException e) {
			MessageDialogHandlerFactory.getErrorHandler().showMessage("ERROR", e.getMessage());
		}
	}

	/**
	 * The search panel's values as the service's filter parameters.
	 */
	private String buildFilter() {
		// Gives "" when every field is blank. With only the name "x" and phase "COMPLETED" set, it
		// gives "job_name=x&phase_id=COMPLETED".
		StringBuilder filter = new StringBuilder();
		addFilter(filter, "job_id", searchPanel.getFilterByJobIdValue());
		addFilter(filter, "job_name", searchPanel.getFilterByJobNameValue());
		addFilter(filter, "owner_id", searchPanel.getFilterByOwnerIdValue());
		addFilter(filter, "phase_id", searchPanel.getFilterByPhaseIdValue());
		addFilter(filter, "query", searchPanel.getFilterByQueryValue());
		addFilter(filter, "start_time_init", searchPanel.getFilterByStartTimeInitValue());
		addFilter(filter, "start_time_limit", searchPanel.getFilterByStartTimeLimitValue());
		addFilter(filter, "end_time_init", searchPanel.getFilterByEndTimeInitValue());
		addFilter(filter, "end_time_limit", searchPanel.getFilterByEndTimeLimitValue());
		return filter.toString();
	}

	private static void addFilter(StringBuilder filter, String name, String value) {
		// Null or blank values add nothing. The value is trimmed before encoding, and "&" goes
		// only between pairs, never first.
		if (value != null && !value.trim().isEmpty()) {
			filter.append(filter.length() > 0 ? "&" : "").append(name).append('=')
					.append(UrlHandlerFactory.getHandler().encode(value.trim()));
		}
	}

	@Override
	public void setData(int start, List<Job> data, int numTotalResults) {
		// The click handlers of the paging buttons read these two values.
		this.start = start;
		this.numTotalResults = numTotalResults;
		// Clearing first drops rows left over from a longer page. Row 0 is the header, so job i
		// goes in row i + 1.
		jobsTable.removeAllRows();
		jobsTable.setText(0, 0, "Job");
		jobsTable.setText(0, 1, "Name");
		jobsTable.setText(0, 2, "Phase");
		// A null list is shown like an empty one: only the header row stays.
		for (int i = 0; data != null && i < data.size(); i++) {
			final Job job = data.get(i);
			jobsTable.setText(i + 1, 0, job.getId());
			jobsTable.setText(i + 1, 1, job.getName() == null ? "-" : job.getName());
			jobsTable.setText(i + 1, 2, UwsUtils.getJobStatusAsString(job));
			jobsTable.setWidget(i + 1, 3, new Button("Details", new ClickHandler() {
				@Override
				public void onClick(ClickEvent event) {
					// Goes through the job's own JobFunctions, not straight to this class.
					job.getJobFunctions().jobInfo(job);
				}
			}));
		}
		int shown = (data == null) ? 0 : data.size();
		// With start=3, 3 jobs shown and a total of 7, the label reads "Jobs 4-6 of 7".
		pageLabel.setText(shown == 0 ? "No jobs" : "Jobs " + (start + 1) + "-" + (start + shown) + " of " + numTotalResults);
	}

	@Override
	public void redrawTable() {
		// The table is already filled in setData, so this only signals the page load on the fade
		// widget.
		fadeWidget.notifyNewEvent("Jobs page loaded");
	}

	@Override
	public void jobInfo(Job job) {
		// Opens the details dialog for the job's id. Editing the name, showing the error and
		// showing the summary do the same.
		detailsPresenter.doShowDetails(job.getId());
	}

	@Override
	public void jobItemEditJobName(Job job) {
		detailsPresenter.doShowDetails(job.getId());
	}

	@Override
	public void jobItemdelete(Job job) {
		// Each action this example lacks shows a message such as "This example does not delete
		// jobs.".
		notAvailable("delete jobs");
	}

	@Override
	public void jobItemShowResults(Job job) {
		notAvailable("show results");
	}

	@Override
	public void jobItemLaunchSamp(Job job) {
		notAvailable("send results through SAMP");
	}

	@Override
	public void jobItemUploadResults(Job job) {
		notAvailable("upload results");
	}

	@Override
	public void jobItemDownloadResults(Job job) {
		notAvailable("download results");
	}

	@Override
	public void jobItemShowAdql(Job job) {
		notAvailable("show the ADQL query");
	}

	@Override
	public void jobItemShowError(Job job) {
		detailsPresenter.doShowDetails(job.getId());
	}

	@Override
	public void jobItemShowSummary(Job job) {
		detailsPresenter.doShowDetails(job.getId());
	}

	@Override
	public void jobItemSendToVOSpace(Job job) {
		notAvailable("send results to VOSpace");
	}

	private static void notAvailable(String action) {
		// Uses the OK-message handler, type 5 in the factory.
		MessageDialogHandlerFactory.getOkMessageHandler().showMessage("Not available",
				"This example does not " + action + ".");
	}
}
