/*
 * Loads one page of jobs at a time over HTTP and pushes it into a PageView. fetchData records the
 * requested window, clears the ResultData, sends an uncached GET built by UwsURLBuilder and
 * returns at once. The callback parses the XML, attaches the shared JobFunctions to each job,
 * hands start, jobs and total count to the view and redraws it. The loadingJobs flag allows one
 * request in flight, so calls made meanwhile return false. nextPage and prevPage always throw, so
 * all paging goes through fetchData.
 */
package esac.archive.absi.modules.cl.vo.gwt.uws.client.model.job;

import com.allen_sauer.gwt.log.client.Log;
import com.google.gwt.http.client.Request;
import com.google.gwt.http.client.RequestBuilder;
import com.google.gwt.http.client.RequestCallback;
import com.google.gwt.http.client.RequestException;
import com.google.gwt.http.client.Response;

import esac.archive.absi.modules.cl.vo.gwt.utils.client.http.UncachedRequestBuilder;
import esac.archive.absi.modules.cl.vo.gwt.utils.client.pager.PageResultsHandler;
import esac.archive.absi.modules.cl.vo.gwt.utils.client.pager.PageView;
import esac.archive.absi.modules.cl.vo.gwt.utils.client.results.ResultData;
import esac.archive.absi.modules.cl.vo.gwt.uws.client.utils.UwsURLBuilder;
import esac.archive.absi.modules.cl.vo.gwt.uws.client.utils.error.UwsErrorMessageParser;
import esac.archive.absi.modules.cl.vo.gwt.uws.client.utils.error.UwsErrorMsgItem;
import esac.archive.absi.modules.cl.vo.gwt.uws.client.widgets.info.UwsMessageDialogHandlerFactory;
import esac.archive.absi.modules.cl.vo.gwt.uws.client.xml.UwsXmlParserHandlerFactory;

import java.util.ArrayList;
import java.util.List;

public class UwsJobsPageHandler implements PageResultsHandler {

	private int currentPageSize;
	private int currentIndex;
	/**
	 * Stays -1 until a response arrives, which keeps hasNumResults false; afterwards it holds the
	 * size of the returned page only, while the service-wide total goes into rs.
	 */
	private int numJobs;
	
	private PageView<Job> view;
	/**
	 * Jobs of the last successful response, read by getSelectedJobs; null while a fetch is pending
	 * and after a failed one.
	 */
	private List<Job> currentTableData;
	private boolean loadingJobs;
	
	/**
	 * A single ResultData reused across fetches and passed to the view; getCurrentJobs reads its
	 * data, which is null until a page loads.
	 */
	private ResultData<Job> rs = new ResultData<Job>(); 
	
	private JobFunctions jobFunctions;
	private String tapContext; 
	
	public UwsJobsPageHandler(String tapContext, PageView<Job> view, JobFunctions jobFunctions) {
		this.view = view; 
		this.jobFunctions = jobFunctions;
		this.tapContext = tapContext; 
		reset(); 
	}
	
	@Override
	public int getNumResults() {
		return numJobs;
	}

	@Override
	public boolean hasNumResults() {
		return numJobs != -1;
	}

	@Override
	public List<Job> getCurrentJobs() {
		return rs.getData();
	}

	@Override
	public int getCurrentResultsIndex() {
		return currentIndex;
	}
	
	@Override
	public int getPageSize() {
		return currentPageSize;
	}
	
	private void reset() {
		numJobs = -1; 
		currentIndex = 0; 
		currentPageSize = 0; 
		loadingJobs = false;
	}
	
	@Override
	public void nextPage() throws RequestException {
		throw new RequestException("This handler works with 'fetchData' only");
	}

	@Override
	public void prevPage() throws RequestException {
		throw new RequestException("This handler works with 'fetchData' only");
	}

	private void clearResultsData() {
		rs.setNumTotalResults(0);
		rs.setData(null);
		rs.setStart(0);
		rs.setSize(0);
	}
	
	@Override
	public boolean fetchData(int start, int size, String order, String jobsFilter, boolean filterBySession)
			throws RequestException {
		
		// A call made while a response is pending is refused, not queued: nothing is sent and the
		// caller gets false.
		if(loadingJobs) {
			return false; 
		}
		
		currentIndex = start;
		currentPageSize = size;
		currentTableData = null;
		// On a failed response rs keeps this cleared state apart from start and size, so the view
		// receives the start index, null data and a total of 0.
		clearResultsData();
		rs.setStart(start);
		rs.setSize(size);
		
		final String url = UwsURLBuilder.buildGetAsyncJobs(tapContext, start, size, order, jobsFilter, false, false, filterBySession);
		
		UncachedRequestBuilder builder = new UncachedRequestBuilder(RequestBuilder.GET, url); 
		builder.sendRequest(null, new RequestCallback() {

			@Override
			public void onResponseReceived(Request request, Response response) {
		
				if ( 200 == response.getStatusCode() ){ 
					
					String text = response.getText();
					
					//Parse results
					JobsList jobsResults = UwsXmlParserHandlerFactory.getHandler().parseJobsExtended(text);
					currentTableData = jobsResults.getJobs(); 

					if ( currentTableData != null ){
						
						// For example, a page of 20 jobs out of 150 in the service gives numJobs
						// 20, while rs carries 150 for the view's pager.
						numJobs = currentTableData.size(); 
					} else {
						numJobs = 0; 
					}
					
					rs.setData(currentTableData);
					rs.setNumTotalResults(jobsResults.getNumTotalResults());
					
					loadingJobsFinished(rs);
				} 
				else {
					Log.error( "Couldn't retrieve Jobs XML (" + response.getStatusText() + ")");

					UwsErrorMsgItem errorMsgItem = UwsErrorMessageParser.parseTapErrorMessage( response.getText() );
					UwsMessageDialogHandlerFactory.getErrorHandler().showMessage(errorMsgItem); 
					
					loadingJobsFinished(rs);
				}
				
			}

			@Override
			public void onError(Request request, Throwable exception) {
				Log.error(exception.getMessage());
				Log.error("Error fetching jobs data from server");
				loadingJobsFinished(rs);
			}
		});
		// Set once the request is out, so a request that fails to send does not block later
		// fetches.
		loadingJobs = true; 
		return true; 		
	}
	
	/**
	 * Success, error status and transport failure all end here, so the view is redrawn and the
	 * flag cleared in every case; a path that skipped this would block all later fetches.
	 */
	private void loadingJobsFinished(ResultData<Job> rs) {
		updateView(rs);
		loadingJobs = false; 
	}
	
	private void updateView(ResultData<Job> rs) {
		List<Job> data = rs.getData();
		// Runs before setData so the view never receives jobs lacking their action callbacks.
		assignJobFunctions(data); 
		
		int numTotalResults = rs.getNumTotalResults();
		int start = rs.getStart(); 
		view.setData(start, data, numTotalResults);
		view.redrawTable();
	}
	
	private void assignJobFunctions(List<Job> jobs) {
		// Data is null after a failed request, so there is nothing to attach.
		if(jobs == null) {
			return;
		}
		
		for (Job job : jobs) {
			job.setJobFunctions(jobFunctions);
		}
	}
	
	@Override
	public List<Job> getSelectedJobs() {
		// Builds a new list on each call, empty when no page has loaded; the selection state
		// itself lives on the job objects.
		List<Job> selectedJobs = new ArrayList<Job>(); 
		if(currentTableData != null) {
			for (Job job : currentTableData) {
				if(job.isSelected()) {
					selectedJobs.add(job);
				}	
			}
		}
		return selectedJobs;
	}
}
