package esac.archive.absi.modules.cl.vo.gwt.uws.client.model.job;

import esac.archive.absi.modules.cl.vo.gwt.utils.client.date.DateTimeUtils;
import esac.archive.absi.modules.cl.vo.gwt.uws.client.utils.UwsConstants;
import esac.archive.absi.modules.cl.vo.gwt.uws.client.utils.UwsUtils;

import java.text.ParseException;
import java.util.Date;
import java.util.List;

/**
 * This class represents a job in a UWS service. This is basically a POJO class, without much logic and just responsible of storing the values for a 
 * given UWS job.
 * It also provides implementation of the <code>Comparable</code> interface to allow sorting this class by using the ID of the job submitted. 
 *
 */
public class UwsJob implements Comparable<Job>, Job {

	/**
	 * ID of the job.
	 */
	private String id;
	
	/**
	 * Name of the job.
	 */
	private String name;
	
	/**
	 * Description of the job in the user domain.
	 */
	private String description;
	
	/**
	 * Owner of the job.
	 */
	private String owner;
	
	/**
	 * Status of the job. 
	 */
	private int status;
	
	/**
	 * Session ID of the job. May be <code>null</code>. 
	 */
	private String session;
	
	/**
	 * User defined job type.
	 */
	private String type;
	
	/**
	 * URL to an accesible resource with the results of the job.
	 */
	private String resultUrl;
	
	/**
	 * Total number of rows returned by the job.
	 */
	private long resultRows;
	
	/**
	 * Size in bytes of the results' result.
	 */
	private long resultSize;
	
	/**
	 * MIME type of the result (VOTable, SimpleResults, ect.).
	 */
	private String resultMime;
	
	/**
	 * Content encoding of the result (like gzip, deflate, ect.), or <code>null</code> for uncompressed results. 
	 */
	private String resultContentEncoding;
	
	/**
	 * Message associated to the job. 
	 */
	private String message;
	
	/**
	 * Output format of the 'resultUrl' file. 
	 */
	private UwsConstants.OutputFormat dataOutputFormat;
	
	/**
	 * Date when the job was started in the service.
	 */
	private Date startTime;
	
	/**
	 * Date when the job was finished in the service.
	 */
	private Date endTime;
	
	/**
	 * Date when the job will automatically deleted by the service.
	 */
	private Date destructionTime;
	
	/**
	 * Date when the job was created in the service. 
	 */
	private Date creationTime;
	
	/**
	 * Maximum duration of the job.
	 */
	private long maxDuration;
	
	/**
	 * If this is <code>true</code>, the user will not be able to send any further action for this job. 
	 */
	private boolean disableAllActions;
	
	private boolean selected;
	
	private JobFunctions jobFunctions;
	
    private String locationId;

	private JobErrorSummary error;

	private List<JobResults> results;

	private List<JobParameter> parameters;
	
	
    public UwsJob(String id) {
		this(id, null);
	}

	/**
	 * A blank or whitespace-only name is kept here as given; only setName turns it into null.
	 */
	public UwsJob(String id, String name) {
		this.id = id;
		this.name = name;
		this.disableAllActions = false; 
	}

	/**
	 * Copies the server-side fields from the fresh job but leaves ID, description, max duration,
	 * content encoding, error, results, parameters, location, selection and job functions
	 * unchanged. Status is set twice, which has no extra effect.
	 */
	public void update(Job newJob) {		
		this.setName(newJob.getName());
		this.setStatus(newJob.getStatus());
		this.setSession(newJob.getSession());
		this.setType(newJob.getType());
		this.setStatus(newJob.getStatus());
		this.setResultUrl(newJob.getResultUrl());
		this.setResultMime(newJob.getResultMime());
		this.setMessage(newJob.getMessage());
		this.setDataOutputFormat(newJob.getDataOutputFormat());
		this.setStartTime(newJob.getStartTime());
		this.setEndTime(newJob.getEndTime());
		this.setDestructionTime(newJob.getDestructionTime());
		this.setCreationTime(newJob.getCreationTime());
		this.setDisableAllActions(newJob.getDisableAllActions());
		this.setResultRows(newJob.getResultRows());
		this.setResultSize(newJob.getResultSize());
		this.setOwner(newJob.getOwner());
	}
	
	@Override
	public String getId() {
		return id;
	}
	
	@Override
	public void setId(String id) {
		this.id = id;
	}
	
	@Override
	public String getName() {
		return name;
	}
	
	@Override
	public void setName(String name) {
		// A null, empty or whitespace-only name is stored as null, so callers only ever see a real
		// name or null. For example, "  " becomes null, while " a " is kept with its spaces.
		if(name!=null && name.trim().length()>0) {
			this.name = name;
		}else {
			this.name = null;
		}	
	}
	
	@Override
	public String getDescription() {
		return description;
	}
	
	@Override
	public void setDescription(String description) {
		this.description = description;
	}
	
	@Override
	public int getStatus() {
		return status;
	}	
	@Override
	public boolean isFinished() {
		return status == STATUS_ABORTED || status == STATUS_COMPLETED || status == STATUS_ERROR;
	}
	
	@Override
	public void setStatus(int status ) {
		this.status = status;
	}
	
	@Override
	public String getResultUrl() {
		return resultUrl;
	}
	
	@Override
	public void setResultUrl(String resultUrl) {
		this.resultUrl = resultUrl;
	}

	@Override
	public long getResultRows() {
		return resultRows;
	}

	@Override
	public void setResultRows(long resultRows) {
		this.resultRows = resultRows;
	}

	@Override
	public long getResultSize() {
		return resultSize;
	}

	@Override
	public void setResultSize(long resultSize) {
		this.resultSize = resultSize;
	}

	@Override
	public String getResultMime() {
		return resultMime;
	}

	@Override
	public void setResultMime(String resultMime) {
		this.resultMime = resultMime;
	}

	@Override
	public String getResultContentEncoding() {
		return resultContentEncoding;
	}

	@Override
	public void setResultContentEncoding(String resultContentEncoding) {
		this.resultContentEncoding = resultContentEncoding;
	}
	
	@Override
	public String getMessage() {
		return message;
	}
	
	@Override
	public void setMessage(String message) {
		this.message = message;
	}
	
	@Override
	public UwsConstants.OutputFormat getDataOutputFormat() {
		return dataOutputFormat;
	}
	
	@Override
	public void setDataOutputFormat(UwsConstants.OutputFormat dataOutputFormat) {
		this.dataOutputFormat = dataOutputFormat;
	}
	
	@Override
	public Date getStartTime() {
		return startTime;
	}
	
	@Override
	public void setStartTime(Date startTime) {
		this.startTime = startTime;
	}
	
	@Override
	public Date getEndTime() {
		return endTime;
	}
	
	@Override
	public void setEndTime(Date endTime) {
		this.endTime = endTime;
	}
	
	@Override
	public Date getDestructionTime() {
		return destructionTime;
	}
	
	@Override
	public void setDestructionTime(Date destructionTime) {
		this.destructionTime = destructionTime;
	}
	
	@Override
	public long getMaxDuration() {
		return maxDuration;
	}
	
	@Override
	public void setMaxDuration(long maxDuration) {
		this.maxDuration = maxDuration;
	}
	
	@Override
	public boolean getDisableAllActions() {
		return disableAllActions;
	}
	
	@Override
	public void setDisableAllActions(boolean disableAllActions) {
		this.disableAllActions = disableAllActions;
	}
	
	@Override
	public String getOwner() {
		return owner;
	}
	
	@Override
	public void setOwner(String owner) {
		this.owner = owner;
	}
	
	@Override
	public String getSession() {
		return session;
	}
	
	@Override
	public void setSession(String session) {
		this.session = session;
	}
	
	@Override
	public String getType() {
		return type;
	}
	
	@Override
	public void setType(String type) {
		this.type = type;
	}
	
	@Override
	public Date getCreationTime() {
		return creationTime;
	}
	
	@Override
	public void setCreationTime(Date creationTime) {
		this.creationTime = creationTime;
	}
	@Override
	public JobErrorSummary getError() {
		return error;
	}
	@Override
	public void setError(JobErrorSummary error) {
		this.error = error;
	}
	@Override
	public List<JobResults> getResults() {
		return results;
	}
	@Override
	public void setResults(List<JobResults> results) {
		this.results = results;
	}
	@Override
	public List<JobParameter> getParameters() {
		return parameters;
	}
	@Override
	public void setParameters(List<JobParameter> parameters) {
		this.parameters = parameters;
	}
	
	@Override
	public String getLocationId() {
		return locationId;
	}
	
	@Override
	public void setLocationId(String locationId) {
		this.locationId = locationId;
	}
	        
	/**
	 * Compare function between two UWSJob. It compares only the numerical component of their ID, so the operation is executed faster than
	 * doing a String comparison.
	 */
	@Override
	public int compareTo(Job o) {
		// Orders jobs only by the number taken from their ID, so two different IDs that yield the
		// same number compare as equal. For example, 10 sorts after 9, unlike a plain string
		// comparison.
		long nLocal = UwsUtils.extractNumberFromJobId( this.getId() );
		long nOther = UwsUtils.extractNumberFromJobId(o.getId() );
		// Explicit comparisons are used instead of subtracting, which could overflow with long
		// values.
		if ( nLocal == nOther ){
			return 0;
		} else if ( nLocal > nOther){
			return 1;
		} else {
			return -1;
		}
	}
	
	/**
	 * Returns a string representation of the Job. 
	 */
	@Override
	public String toString(){
		// If the start time cannot be formatted, "Not available" is shown and no exception reaches
		// the caller.
		String date = null;
		if ( this.startTime != null ){
			try {
				date = DateTimeUtils.parseUwsDate( this.startTime );
			} catch (ParseException e) {
				date = "Not available";
			}
		} else {
			date = "Not available";
		}
		String dataOutputFormat = null;
		if ( this.dataOutputFormat != null ){
			dataOutputFormat = this.dataOutputFormat.name();
		} else {
			dataOutputFormat = "Not available";
        }            
	
		return this.id + " (" + UwsUtils.getJobStatusAsString(this) + "), name: " + this.name 
				+ ", owner: " + this.owner + ", format: " + dataOutputFormat + ", started on: " + date;
	}

	@Override
	public boolean isSelected() {
		return selected ;
	}
	
	/**
	 * The selection flag is what getSelectedJobs in the page handler filters on.
	 */
	public void setSelected(boolean selected){
		this.selected = selected;
	}

	@Override
	public JobFunctions getJobFunctions() {
		return jobFunctions;
	}
	
	public void setJobFunctions(JobFunctions jobFunctions) {
		this.jobFunctions = jobFunctions;
	}

	
	
}
