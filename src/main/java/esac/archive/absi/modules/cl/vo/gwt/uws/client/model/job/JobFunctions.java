/*
 * Lists the per-job actions a user can trigger, each taking the target Job; the page handler
 * attaches one shared instance to every job it fetches.
 */
package esac.archive.absi.modules.cl.vo.gwt.uws.client.model.job;

public interface JobFunctions {

	void jobInfo(Job job);
	
	void jobItemdelete(final Job job); 

	void jobItemShowResults(Job job);

	void jobItemLaunchSamp(final Job job);

	void jobItemUploadResults(final Job job);

	void jobItemDownloadResults(final Job job);
	
	void jobItemShowAdql(Job job);

	void jobItemShowError(Job job);

	void jobItemShowSummary(Job job);

	void jobItemSendToVOSpace(final Job job);

	void jobItemEditJobName(Job job);
}
