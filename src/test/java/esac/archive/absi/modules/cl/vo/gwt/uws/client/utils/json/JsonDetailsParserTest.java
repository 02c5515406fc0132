/*
 * Parses fixed JSON strings with the default job and user detail parsers and checks each mapped
 * field. Numbers arrive as JSON strings but are expected back as numbers, and several are beyond
 * the int range, so the parsers must read them as longs. An end time that is null in either form
 * comes back as 0.
 */
package esac.archive.absi.modules.cl.vo.gwt.uws.client.utils.json;

import com.google.gwt.junit.client.GWTTestCase;

import esac.archive.absi.modules.cl.vo.gwt.uws.client.model.details.JobDetails;
import esac.archive.absi.modules.cl.vo.gwt.uws.client.model.details.UserDetails;

import java.util.List;

/**
 * Reading the service's JSON job and user details.
 */
public class JsonDetailsParserTest extends GWTTestCase {

	@Override
	public String getModuleName() {
		return "esac.archive.absi.modules.cl.vo.gwt.uws.UwsTest";
	}

	/**
	 * The second job's end_time is JSON null and reads back as 0.
	 */
	public void testParseJobsInfo() {
		List<JobDetails> jobs = new DefaultJobsDetailsParser().parseJobsInfo("[{\"job_id\":\"1A\",\"owner_id\":\"anna\","
				+ "\"phase_id\":\"COMPLETED\",\"query\":\"SELECT 1\",\"start_time\":\"100\",\"end_time\":\"200\","
				+ "\"relative_path\":\"anna/1A\"},{\"job_id\":\"2A\",\"owner_id\":\"bob\",\"phase_id\":\"EXECUTING\","
				+ "\"query\":\"SELECT 2\",\"start_time\":\"300\",\"end_time\":null,\"relative_path\":\"bob/2A\"}]");

		assertEquals(2, jobs.size());
		JobDetails first = jobs.get(0);
		assertEquals("1A", first.getJobid());
		assertEquals("anna", first.getOwnerid());
		assertEquals("COMPLETED", first.getPhaseid());
		assertEquals("SELECT 1", first.getQuery());
		assertEquals(100, first.getStartTime());
		assertEquals(200, first.getEndTime());
		assertEquals("anna/1A", first.getRelativePath());
		assertEquals("bob", jobs.get(1).getOwnerid());
		assertEquals(0, jobs.get(1).getEndTime());
	}

	/**
	 * Here end_time is the string "null" rather than JSON null, and it still gives 0. The query is
	 * not taken from the parameters list, so getQuery is null even though a query parameter is
	 * present.
	 */
	public void testParseJobCompleteDetailsLeavesANullEndTimeUnset() {
		JobDetails job = new DefaultJobsDetailsParser().parseJobCompleteDetails("{\"meta\":{\"job_id\":\"1A\","
				+ "\"owner_id\":\"anna\",\"phase_id\":\"EXECUTING\",\"start_time\":\"100\",\"end_time\":\"null\","
				+ "\"relative_path\":\"anna/1A\"},\"error_summary\":{\"message\":\"m\",\"type\":\"t\",\"details\":\"d\"},"
				+ "\"results\":[{\"id\":\"r\",\"href\":\"http://h/r\",\"mime_type\":\"text/csv\",\"type\":\"result\","
				+ "\"size\":\"5000000000\",\"rows\":\"3000000000\"}],\"parameters\":[{\"parameter_id\":\"query\","
				+ "\"parameter_type\":\"uws\",\"data_type\":\"String\",\"string_representation\":\"SELECT 1\"}]}");

		assertEquals("1A", job.getJobid());
		assertEquals(100, job.getStartTime());
		assertEquals(0, job.getEndTime());
		assertNull(job.getQuery());
		assertEquals("anna/1A", job.getRelativePath());
		assertEquals("m", job.getError().getErrorSummaryMessage());
		assertEquals("t", job.getError().getErrorSummaryType());
		assertEquals("d", job.getError().getErrorSummaryDetails());
		assertEquals(1, job.getResults().size());
		assertEquals("http://h/r", job.getResults().get(0).getHref());
		assertEquals("text/csv", job.getResults().get(0).getMimeType());
		// 5000000000 and 3000000000 are beyond the int range, so these checks fail unless size and
		// rows are read as longs.
		assertEquals(5000000000L, job.getResults().get(0).getSize());
		assertEquals(3000000000L, job.getResults().get(0).getRows());
		assertEquals("query", job.getParameters().get(0).getId());
		assertEquals("SELECT 1", job.getParameters().get(0).getStringRepresentation());
	}

	/**
	 * Roles, quotas, sizes and execution limits are all string-valued in the JSON. quota_files, at
	 * 3000000000, is the one value above the int range.
	 */
	public void testParseUsersInfo() {
		List<UserDetails> users = new DefaultUsersDetailsParser().parseUsersInfo("[{\"id\":\"anna\",\"roles\":\"2\","
				+ "\"quota_db\":\"1000\",\"size_db\":\"10\",\"quota_files\":\"3000000000\",\"size_files\":\"20\","
				+ "\"async_max_exec_time\":\"3600\",\"sync_max_exec_time\":\"60\"}]");

		assertEquals(1, users.size());
		UserDetails anna = users.get(0);
		assertEquals("anna", anna.getId());
		assertEquals(2, anna.getRoles());
		assertEquals(1000, anna.getQuotaDb());
		assertEquals(10, anna.getCurrentSizeDb());
		assertEquals(3000000000L, anna.getQuotaFiles());
		assertEquals(20, anna.getCurrentSizeFiles());
		assertEquals(3600, anna.getAsyncMaxExecTime());
		assertEquals(60, anna.getSyncMaxExecTime());
	}
}
