package esac.archive.absi.modules.cl.vo.gwt.uws.client.widgets.jobdetails;

/**
* Jobs Search Panel Functions
*/
public interface JobsSearchPanelFunctions {
	/**
	 * Clear the search form 
	 */
	public void clearSearchForm();
	/**
	 * Gets the JobId filter field value. 
	 */
	public String getFilterByJobIdValue();
	/**
	 * Gets the jobName filter field value. 
	 */
	public String getFilterByJobNameValue();
	/**
	 * Gets the ownerId filter field value. 
	 */
	public String getFilterByOwnerIdValue();
	/**
	 * Gets the PhaseId filter field value. 
	 */
	public String getFilterByPhaseIdValue();
	/**
	 * Get the query filter field value. 
	 */
	public String getFilterByQueryValue();
	/**
	 * Get the StartTimeInit filter field value.
	 */
	public String getFilterByStartTimeInitValue();
	/**
	 * Get the EndTimeInit filter field value.
	 */
	public String getFilterByEndTimeInitValue();
	/**
	 * Get the StartTimeLimit filter field value. 
	 */
	public String getFilterByStartTimeLimitValue();	
	/**
	 * Get the EndTimeLimit filter field value. 
	 */
	public String getFilterByEndTimeLimitValue();

}
