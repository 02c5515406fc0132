/*
 * Defines how UWS XML strings become client models: job ids from an async submission, paged or
 * single jobs, user details, and shared groups and resources.
 */
package esac.archive.absi.modules.cl.vo.gwt.uws.client.xml;

import esac.archive.absi.modules.cl.vo.gwt.uws.client.model.details.UserDetails;
import esac.archive.absi.modules.cl.vo.gwt.uws.client.model.job.Job;
import esac.archive.absi.modules.cl.vo.gwt.uws.client.model.job.JobsList;
import esac.archive.absi.modules.cl.vo.gwt.uws.client.model.share.SharedGroup;
import esac.archive.absi.modules.cl.vo.gwt.uws.client.model.share.SharedItemBase;

import java.util.List;

public interface UwsXmlParserHandler {

	/**
	 * UwsXmlParserHandlerFactory calls this on every getHandler call, not just once, so
	 * implementations must tolerate repeated calls.
	 */
	public void initialize();

	public List<String> getJobIdsFromAsyncResponse(
			final String xml);
	
	public JobsList parseJobsExtended(
			final String xml);
	
	public Job parseJobExtended(
			final String xml);
	
	
	//user
	public UserDetails getUserDetails(final String xml);
	
	//shared groups and items
	public List<SharedGroup> getSharedGroups(final String xml);
	public List<SharedItemBase> getSharedResources(final String xml);

}
