package esac.archive.absi.modules.cl.vo.gwt.utils.client.results;

import java.util.List;

/**
 * One page of results: where it starts, its size, its data and the total number of results.
 */
public class ResultData<T> {

	/**
	 * The count of all results, not only of this page.
	 */
	private int numTotalResults;
	private List<T> data;
	/**
	 * The index of this page's first result in the whole result set.
	 */
	private int start;
	private int size;

	public int getNumTotalResults() {
		return numTotalResults;
	}

	public void setNumTotalResults(int numTotalResults) {
		this.numTotalResults = numTotalResults;
	}

	public List<T> getData() {
		return data;
	}

	public void setData(List<T> data) {
		this.data = data;
	}

	public int getStart() {
		return start;
	}

	public void setStart(int start) {
		this.start = start;
	}

	public void setSize(int size) {
		this.size = size;
	}
}
