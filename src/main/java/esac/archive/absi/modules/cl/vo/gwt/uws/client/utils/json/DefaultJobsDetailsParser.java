/*
 * Implements JobsDetailsParser over JSON text. The job list goes through
 * DefaultJobsDetails.getJobsDetails, while one job's full record is read with the GWT JSON parser
 * into a JobDetails that holds its metadata, error summary, results and parameters. initialize
 * does nothing, so no setup is needed before parsing.
 */
package esac.archive.absi.modules.cl.vo.gwt.uws.client.utils.json;

import com.google.gwt.json.client.JSONArray;
import com.google.gwt.json.client.JSONObject;
import com.google.gwt.json.client.JSONParser;

import esac.archive.absi.modules.cl.vo.gwt.uws.client.model.details.JobDetails;
import esac.archive.absi.modules.cl.vo.gwt.uws.client.model.details.JobDetailsError;
import esac.archive.absi.modules.cl.vo.gwt.uws.client.model.details.JobDetailsParameter;
import esac.archive.absi.modules.cl.vo.gwt.uws.client.model.details.JobDetailsResults;

import java.util.ArrayList;
import java.util.List;

public class DefaultJobsDetailsParser implements JobsDetailsParser {

    public DefaultJobsDetailsParser() {
    }

    public void initialize() {
    }

    /**
     * Null or empty text gives an empty list through the delegate.
     */
    public List<JobDetails> parseJobsInfo(final String json) {
        return DefaultJobsDetails.getJobsDetails(json);
    }

    /**
     * Expects an object with meta, error_summary, results and parameters, each read key present
     * with a string value; a missing key or a non-string value makes get or isString return null
     * and the chained call fails.
     */
    public JobDetails parseJobCompleteDetails(final String json) {

        final JSONObject jobObject = JSONParser.parseStrict(json).isObject();
        final JobDetails jobDetails = new JobDetails();

        // Meta
        final JSONObject jobMeta = jobObject.get("meta").isObject();
        jobDetails.setJobid(jobMeta.get("job_id").isString().stringValue());
        jobDetails.setOwnerid(jobMeta.get("owner_id").isString().stringValue());
        jobDetails.setPhaseid(jobMeta.get("phase_id").isString().stringValue());
        // Numbers arrive as strings, so the start time, sizes and row counts go through
        // Long.parseLong, which throws on non-numeric text.
        jobDetails.setStartTime(Long.parseLong(jobMeta.get("start_time").isString()
                .stringValue()));

        // The text "null" marks a job with no end time, which is then left unset.
        final String endDate = jobMeta.get("end_time").isString().stringValue();
        if (endDate != null && !"null".equals(endDate)) {
            jobDetails.setEndTime(Long.parseLong(endDate));
        }
        jobDetails.setRelativePath(jobMeta.get("relative_path").isString().stringValue());
        // This record's query text is not read, so the query is set to null explicitly.
        jobDetails.setQuery(null);

        // Error Summary
        final JSONObject jobErrorSummary = jobObject.get("error_summary").isObject();
        final JobDetailsError error = new JobDetailsError();
        // The message, type and details of the error summary must all be strings.
        error.setErrorSummaryMessage(jobErrorSummary.get("message").isString().stringValue());
        error.setErrorSummaryType(jobErrorSummary.get("type").isString().stringValue());
        error.setErrorSummaryDetails(jobErrorSummary.get("details").isString().stringValue());
        jobDetails.setError(error);

        // Results
        final JSONArray jobResults = jobObject.get("results").isArray();
        // Results and parameters keep the order of their JSON arrays.
        final List<JobDetailsResults> results = new ArrayList<JobDetailsResults>();
        int size = jobResults.size();
        for (int i = 0; i < size; i++) {
            final JSONObject jobResult = jobResults.get(i).isObject();
            final JobDetailsResults r = new JobDetailsResults();
            r.setId(jobResult.get("id").isString().stringValue());
            r.setHref(jobResult.get("href").isString().stringValue());
            r.setMimeType(jobResult.get("mime_type").isString().stringValue());
            r.setType(jobResult.get("type").isString().stringValue());
            r.setSize(Long.parseLong(jobResult.get("size").isString().stringValue()));
            r.setRows(Long.parseLong(jobResult.get("rows").isString().stringValue()));
            results.add(r);
        }
        jobDetails.setResults(results);

        // Parameters
        final JSONArray jobParameters = jobObject.get("parameters").isArray();
        final List<JobDetailsParameter> parameters = new ArrayList<JobDetailsParameter>();
        // size is reused here for the parameter count.
        size = jobParameters.size();
        for (int i = 0; i < size; i++) {
            final JSONObject jobParam = jobParameters.get(i).isObject();
            final JobDetailsParameter jdp = new JobDetailsParameter();
            // Parameter entries use the same four keys that JsonDefaultParameter reads.
            jdp.setId(jobParam.get("parameter_id").isString().stringValue());
            jdp.setParameterType(jobParam.get("parameter_type").isString().stringValue());
            jdp.setDataType(jobParam.get("data_type").isString().stringValue());
            jdp.setStringRepresentation(jobParam.get("string_representation").isString()
                    .stringValue());
            parameters.add(jdp);
        }
        jobDetails.setParameters(parameters);

        return jobDetails;
    }

}
