/*
 * Defines the client-side model of a job as a set of property accessors plus integer status codes,
 * and extends the checkbox-column contract so jobs can sit in selectable tables. Instances are
 * built through JobCreator. UwsJobsPageHandler attaches a JobFunctions to each fetched job through
 * setJobFunctions and reads isSelected, inherited from that contract, to collect the selected
 * rows.
 */
package esac.archive.absi.modules.cl.vo.gwt.uws.client.model.job;

import esac.archive.absi.modules.cl.vo.gwt.utils.client.widgets.tables.factory.CheckBoxColumnFunctions;
import esac.archive.absi.modules.cl.vo.gwt.uws.client.utils.UwsConstants;

import java.util.Date;
import java.util.List;

/**
 * This class models a UWS Job 
 */
public interface Job extends CheckBoxColumnFunctions {

	/**
	 * Statuses are plain ints rather than an enum; UwsJob's isFinished treats aborted, completed
	 * and error (3, 4, 5) as terminal, so pending, queued and executing count as still running.
	 */
	int STATUS_PENDING = 0;	
	int STATUS_QUEUED = 1;
	int STATUS_EXECUTING = 2;
	int STATUS_ABORTED = 3; 
	int STATUS_COMPLETED = 4;
	int STATUS_ERROR = 5;
	/**
	 * These negative codes fall outside the 0 to 5 range of the other statuses, so UwsJob's
	 * isFinished returns false for them.
	 */
	int STATUS_NEED_REFRESH = -1;
	int UNKNOWN = -1000;
	
	String getId();

	void setId(String id);

	String getName(); 

	void setName(String name); 

	String getDescription(); 

	void setDescription(String description); 

	int getStatus(); 
	
	boolean isFinished();

	void setStatus(int status); 

	String getResultUrl(); 

	void setResultUrl(String resultUrl); 

	long getResultRows(); 

	void setResultRows(long resultRows); 

	long getResultSize(); 

	void setResultSize(long resultSize); 

	String getResultMime(); 

	void setResultMime(String resultMime); 

	String getResultContentEncoding(); 

	void setResultContentEncoding(String resultContentEncoding); 

	String getMessage(); 

	void setMessage(String message); 

	UwsConstants.OutputFormat getDataOutputFormat(); 

	void setDataOutputFormat(UwsConstants.OutputFormat dataOutputFormat); 

	Date getStartTime(); 

	void setStartTime(Date startTime); 
	
	Date getEndTime(); 

	void setEndTime(Date endTime); 

	Date getDestructionTime(); 

	void setDestructionTime(Date destructionTime); 

	long getMaxDuration(); 

	void setMaxDuration(long maxDuration); 

	/**
	 * UwsJob's update copies this flag from a refreshed job along with the status, so a refresh
	 * can re-enable or block actions.
	 */
	boolean getDisableAllActions();

	void setDisableAllActions(boolean disableAllActions);
	
	String getOwner(); 

	void setOwner(String owner); 

	String getSession(); 

	void setSession(String session); 

	String getType(); 

	void setType(String type); 

	Date getCreationTime(); 

	void setCreationTime(Date creationTime); 

	JobErrorSummary getError();

	void setError(JobErrorSummary error);
	
	List<JobResults> getResults();

	void setResults(List<JobResults> results);

	List<JobParameter> getParameters();

	void setParameters(List<JobParameter> parameters);

	String getLocationId();

	void setLocationId(String locationId);

	/**
	 * The page handler overwrites this on each job it loads with its own shared instance.
	 */
	JobFunctions getJobFunctions();

	void setJobFunctions(JobFunctions jobFunctions);
}
