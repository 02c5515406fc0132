package esac.archive.absi.modules.cl.vo.gwt.uws.client.model.details;

import esac.archive.absi.modules.cl.vo.gwt.uws.client.model.job.JobParameter;

/**
 * One parameter of a job, as the job details service describes it: the fields of a job parameter.
 */
public class JobDetailsParameter extends JobParameter {
}
