package esac.archive.absi.modules.cl.vo.gwt.uws.client.utils.json;

import com.google.gwt.core.client.JavaScriptObject;
import com.google.gwt.core.client.JsArray;

import esac.archive.absi.modules.cl.vo.gwt.uws.client.model.details.JobDetails;

import java.util.ArrayList;
import java.util.List;

/**
 * Overlay on one parsed JSON job record; each getter reads the same-named snake_case field.
 */
public class DefaultJobsDetails extends JavaScriptObject {

    protected DefaultJobsDetails() {

    }

    public final native String getJobId() /*-{
		return this.job_id;
    }-*/;

    public final native String getOnwerId() /*-{
		return this.owner_id;
    }-*/;

    public final native String getPhaseId() /*-{
		return this.phase_id;
    }-*/;

    public final native String getQuery() /*-{
		return this.query;
    }-*/;

    public final native String getStartTime() /*-{
		return this.start_time;
    }-*/;

    public final native String getEndTime() /*-{
		return this.end_time;
    }-*/;

    public final native String getRelativePath() /*-{
		return this.relative_path;
    }-*/;

    /**
     * Converts a JSON array of jobs into JobDetails. Start times must be numeric strings; an end
     * time that is null or the text "null" (a job still running) is left unset. Null or empty
     * input gives an empty list.
     */
    public static final List<JobDetails> getJobsDetails(final String json) {

        final List<JobDetails> jobs = new ArrayList<JobDetails>();

        final JsArray<DefaultJobsDetails> jsonMetadata = evalJsonData(json);
        if (jsonMetadata == null) {
            return jobs;
        }

        for (int i = 0; i < jsonMetadata.length(); i++) {

            final JobDetails jobDetails = new JobDetails();
            final DefaultJobsDetails tmp = jsonMetadata.get(i);

            jobDetails.setJobid(tmp.getJobId());
            jobDetails.setOwnerid(tmp.getOnwerId());
            jobDetails.setPhaseid(tmp.getPhaseId());
            jobDetails.setQuery(tmp.getQuery());
            jobDetails.setRelativePath(tmp.getRelativePath());
            jobDetails.setStartTime(Long.parseLong(tmp.getStartTime()));
            final String endTime = tmp.getEndTime();
            if (endTime != null && !"null".equals(endTime)) {
                jobDetails.setEndTime(Long.parseLong(endTime));
            }

            jobs.add(jobDetails);

        }

        return jobs;

    }

    /**
     * An empty or null string returns null instead of letting JSON.parse throw.
     */
    private final static native JsArray<DefaultJobsDetails> evalJsonData(String json) /*-{
		// Parse data
    	return (json == null || json == "") ? null  : JSON.parse(json);
    }-*/;

}
