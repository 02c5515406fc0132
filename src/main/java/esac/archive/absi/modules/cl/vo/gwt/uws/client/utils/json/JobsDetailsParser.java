/*
 * Contract for turning server JSON into a list of job summaries or one job's complete details.
 */
package esac.archive.absi.modules.cl.vo.gwt.uws.client.utils.json;

import esac.archive.absi.modules.cl.vo.gwt.uws.client.model.details.JobDetails;

import java.util.List;

public interface JobsDetailsParser {

    void initialize();

    public List<JobDetails> parseJobsInfo(String json);

    public JobDetails parseJobCompleteDetails(String json);

}
