package esac.archive.absi.modules.cl.vo.gwt.utils.client.pager;

import com.google.gwt.http.client.RequestException;

import java.util.List;

/**
 * Fetches results page by page and tells where the current page stands.
 */
public interface PageResultsHandler {

	int getNumResults();

	boolean hasNumResults();

	List<?> getCurrentJobs();

	/**
	 * This is 0-based, like the start given to fetchData.
	 */
	int getCurrentResultsIndex();

	int getPageSize();

	void nextPage() throws RequestException;

	void prevPage() throws RequestException;

	/**
	 * Asks for the results from start on, at most size of them; false when the request was not
	 * sent.
	 */
	boolean fetchData(int start, int size, String order, String jobsFilter, boolean filterBySession)
			throws RequestException;

	List<?> getSelectedJobs();
}
