package esac.archive.absi.modules.cl.vo.gwt.uws.client.model.job;

import java.util.ArrayList;
import java.util.List;

/**
 * Container for a list of jobs and the total number of jobs.
 *
 *
 */
public class JobsList {

	/**
	 * The list of jobs.
	 */
	private List<Job> jobsSet;
	
	/**
	 * Stays zero until setNumTotalResults is called, even when the list holds jobs.
	 */
	private int numTotalResults = 0;
	
	/**
	 * Constructor of the class to use when you need an empty list of jobs (that is, when it is still unassigned)
	 */
	public JobsList(){
		jobsSet = new ArrayList<Job>();		
	}
	
	/**
	 * Returns the list of jobs this object contains.
	 * @return list of {@link esac.archive.absi.modules.cl.vo.gwt.uws.client.model.job.Job}. 
	 */
	public List<Job> getJobs(){
		// Returns the internal list itself, so changes made by the caller show up in this object.
		return jobsSet;
	}
	
	/**
	 * It changes the internal list of jobs for the given one.
	 * @param jobsSet new list of jobs.
	 */
	public void setJobs( List<Job> jobsSet ){
		// The given list is stored as it is and may be null, which later readers of getJobs must
		// handle.
		this.jobsSet = jobsSet;	
	}
	
	/**
	 * Returns the total number of jobs present in the service. IT MAY be different than the number of elements in the internal list, as the list can have
	 * only a subset of all the jobs for that service (when the number of job in the service is higher than the page size in the panel).
	 * @return int with the total number of jobs present in the service (all statuses).
	 */
	public int getNumTotalResults() {
		return numTotalResults;
	}
	
	/**
	 * It allows setting the total number of jobs present in  the service. 
	 * @param numTotalResults int representing the total number of jobs in the service. 
	 */
	public void setNumTotalResults(int numTotalResults) {
		this.numTotalResults = numTotalResults;
	}
	
	
}
