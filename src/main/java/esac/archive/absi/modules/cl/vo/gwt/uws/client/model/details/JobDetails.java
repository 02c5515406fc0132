/*
 * Holds one job's description as plain get/set pairs: ids, query text, phase, start and end times,
 * a relative path, an optional error, and lists of results and parameters. No method derives or
 * checks a value; each setter overwrites its field.
 */
package esac.archive.absi.modules.cl.vo.gwt.uws.client.model.details;

import java.util.List;

public class JobDetails {
	
	private String jobid;
	private String ownerid;
	private String query;
	private String phaseid;
    /**
     * Plain longs whose unit is not fixed here; both read 0 until they are set.
     */
    private long startTime;
    private long endTime;
    private String relativePath;
    
    /**
     * Stays null until setError is called, so callers should check it before reading its messages.
     */
    private JobDetailsError error;
    
    /**
     * Both setters keep the caller's list reference, so later changes to that list show through
     * the getters; both read null until set.
     */
    private List<JobDetailsResults> results;
	private List<JobDetailsParameter> parameters;
	public String getJobid() {
		return jobid;
	}
	public void setJobid(String jobid) {
		this.jobid = jobid;
	}
    
	public String getOwnerid() {
		return ownerid;
	}
	public void setOwnerid(String ownerid) {
		this.ownerid = ownerid;
	}
	public String getQuery() {
		return query;
	}
	public void setQuery(String query) {
		this.query = query;
	}
	public String getPhaseid() {
		return phaseid;
	}
	public void setPhaseid(String phaseid) {
		this.phaseid = phaseid;
	}
	public long getStartTime() {
		return startTime;
	}
	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}
	public long getEndTime() {
		return endTime;
	}
	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}
	public JobDetailsError getError() {
		return error;
	}
	public void setError(JobDetailsError error) {
		this.error = error;
	}
	public List<JobDetailsResults> getResults() {
		return results;
	}
	public void setResults(List<JobDetailsResults> results) {
		this.results = results;
	}
	public List<JobDetailsParameter> getParameters() {
		return parameters;
	}
	public void setParameters(List<JobDetailsParameter> parameters) {
		this.parameters = parameters;
	}
	public String getRelativePath() {
		return relativePath;
	}
	public void setRelativePath(String relativePath) {
		this.relativePath = relativePath;
	}

}
