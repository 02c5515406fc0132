package esac.archive.absi.modules.cl.vo.gwt.uws.client.model.details;

import esac.archive.absi.modules.cl.vo.gwt.uws.client.model.job.JobResults;

/**
 * One result of a job, as the job details service describes it: the fields of a job result.
 */
public class JobDetailsResults extends JobResults {
}
