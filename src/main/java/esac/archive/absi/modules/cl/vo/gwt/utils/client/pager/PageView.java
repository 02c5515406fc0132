package esac.archive.absi.modules.cl.vo.gwt.utils.client.pager;

import java.util.List;

/**
 * The table that shows one page of results.
 */
public interface PageView<T> {

	/**
	 * Shows data, the results from index start on, out of numTotalResults.
	 */
	void setData(int start, List<T> data, int numTotalResults);

	/**
	 * In the example this only signals a page load; the table is filled by setData.
	 */
	void redrawTable();
}
