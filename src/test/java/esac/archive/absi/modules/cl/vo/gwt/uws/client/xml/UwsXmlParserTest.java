/*
 * Feeds fixed XML strings to the parser from UwsXmlParserHandlerFactory and to UwsDataUtils, then
 * checks the model objects they build. These are job lists with their total, single jobs with
 * parameters, results and error summary, job ids from an asynchronous response, user details,
 * shared groups and shared resources. One test shows that the parser builds jobs through the
 * creator set in JobCreatorFactory and goes back to plain UwsJob once that creator is reset to
 * null. The remaining cases pin down what missing or unknown parts give: null, -1, 0 or
 * Job.UNKNOWN, as each assert states.
 */
package esac.archive.absi.modules.cl.vo.gwt.uws.client.xml;

import com.google.gwt.junit.client.GWTTestCase;

import esac.archive.absi.modules.cl.vo.gwt.uws.client.model.details.UserDetails;
import esac.archive.absi.modules.cl.vo.gwt.uws.client.model.job.Job;
import esac.archive.absi.modules.cl.vo.gwt.uws.client.model.job.JobCreator;
import esac.archive.absi.modules.cl.vo.gwt.uws.client.model.job.JobCreatorFactory;
import esac.archive.absi.modules.cl.vo.gwt.uws.client.model.job.JobsList;
import esac.archive.absi.modules.cl.vo.gwt.uws.client.model.job.UwsDataUtils;
import esac.archive.absi.modules.cl.vo.gwt.uws.client.model.job.UwsJob;
import esac.archive.absi.modules.cl.vo.gwt.uws.client.model.share.ShareMode;
import esac.archive.absi.modules.cl.vo.gwt.uws.client.model.share.ShareType;
import esac.archive.absi.modules.cl.vo.gwt.uws.client.model.share.SharedGroup;
import esac.archive.absi.modules.cl.vo.gwt.uws.client.model.share.SharedItem;
import esac.archive.absi.modules.cl.vo.gwt.uws.client.model.share.SharedItemBase;
import esac.archive.absi.modules.cl.vo.gwt.uws.client.utils.UwsConstants;

import java.util.List;

/**
 * Reading the service's UWS, user and sharing XML.
 */
public class UwsXmlParserTest extends GWTTestCase {

	/**
	 * The default namespace and the uws prefix both name UWS 1.0, so the unprefixed job and jobs
	 * elements and the uws: children are all in it; the xlink prefix is needed for result links.
	 */
	private static final String NS = " xmlns=\"http://www.ivoa.net/xml/UWS/v1.0\""
			+ " xmlns:uws=\"http://www.ivoa.net/xml/UWS/v1.0\" xmlns:xlink=\"http://www.w3.org/1999/xlink\"";

	/**
	 * A page of three jobs whose total is 12. The first job is complete, the second lacks times
	 * and duration, and the third has a phase of HELD.
	 */
	private static final String JOBS_XML = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><jobs" + NS + " total=\"12\">"
			+ "<job><uws:jobId>9A</uws:jobId><uws:phase>COMPLETED</uws:phase><uws:name>first</uws:name>"
			+ "<uws:ownerId>anna</uws:ownerId><uws:creationTime>2026-12-01T10:00:00.000+00:00</uws:creationTime>"
			+ "<uws:executionDuration>3600</uws:executionDuration></job>"
			+ "<job><uws:jobId>10A</uws:jobId><uws:phase>EXECUTING</uws:phase><uws:name>second</uws:name></job>"
			+ "<job><uws:jobId>11A</uws:jobId><uws:phase>HELD</uws:phase></job>"
			+ "</jobs>";

	/**
	 * One ERROR job with four parameters, two results and an error summary. The first result's
	 * 3000000000 rows exceed the int maximum of 2147483647, and its size of 123456789012 bytes
	 * also needs a long.
	 */
	private static final String JOB_XML = "<job" + NS + "><uws:jobId>7A</uws:jobId><uws:phase>ERROR</uws:phase>"
			+ "<uws:parameters>"
			+ "<uws:parameter id=\"query\" parameter_type=\"uws\" parameter_data_type=\"String\">SELECT 1</uws:parameter>"
			+ "<uws:parameter id=\"format\" parameter_type=\"uws\" parameter_data_type=\"String\">votable</uws:parameter>"
			+ "<uws:parameter id=\"jobdescription\" parameter_type=\"uws\" parameter_data_type=\"String\">my job</uws:parameter>"
			+ "<uws:parameter id=\"jobsession\" parameter_type=\"uws\" parameter_data_type=\"String\">NULL</uws:parameter>"
			+ "</uws:parameters>"
			+ "<uws:results><uws:result xlink:href=\"http://host/r1\" rows=\"3000000000\" size=\"123456789012\""
			+ " mime=\"text/csv\"/><uws:result xlink:href=\"http://host/r2\"/></uws:results>"
			+ "<uws:errorSummary><uws:message>failed</uws:message></uws:errorSummary></job>";

	@Override
	public String getModuleName() {
		return "esac.archive.absi.modules.cl.vo.gwt.uws.UwsTest";
	}

	public void testParseJobsExtendedReadsJobsPhasesAndTotal() {
		JobsList list = UwsXmlParserHandlerFactory.getHandler().parseJobsExtended(JOBS_XML);

		// The total attribute, 12, is read apart from the job elements, of which this page holds
		// only three.
		assertEquals(12, list.getNumTotalResults());
		List<Job> jobs = list.getJobs();
		assertEquals(3, jobs.size());
		assertEquals("9A", jobs.get(0).getId());
		assertEquals("first", jobs.get(0).getName());
		assertEquals("anna", jobs.get(0).getOwner());
		assertEquals(Job.STATUS_COMPLETED, jobs.get(0).getStatus());
		assertEquals(3600, jobs.get(0).getMaxDuration());
		// 2026-12-01T10:00:00.000+00:00 is 20788 days plus 10 hours after the epoch, which is
		// 1796119200000 ms, so the offset is read as UTC.
		assertEquals(1796119200000L, jobs.get(0).getCreationTime().getTime());
		// A missing startTime element gives null rather than a default date.
		assertNull(jobs.get(0).getStartTime());
		assertEquals(Job.STATUS_EXECUTING, jobs.get(1).getStatus());
		// A job with no executionDuration element reports -1.
		assertEquals(-1, jobs.get(1).getMaxDuration());
		// HELD has no status of its own here and becomes Job.UNKNOWN.
		assertEquals(Job.UNKNOWN, jobs.get(2).getStatus());
	}

	public void testParseJobsExtendedKeepsTotalOfAnEmptyPage() {
		// A self-closed jobs element still yields its total of 4, with an empty job list rather
		// than null.
		JobsList list = UwsXmlParserHandlerFactory.getHandler().parseJobsExtended("<jobs" + NS + " total=\"4\"/>");

		assertEquals(4, list.getNumTotalResults());
		assertTrue(list.getJobs().isEmpty());
	}

	public void testParseJobExtendedReadsParametersResultsAndErrorSummary() {
		Job job = UwsXmlParserHandlerFactory.getHandler().parseJobExtended(JOB_XML);

		assertEquals("7A", job.getId());
		assertEquals(Job.STATUS_ERROR, job.getStatus());
		// All four parameters are kept in document order, including jobdescription and jobsession,
		// which also feed getDescription and getSession.
		assertEquals(4, job.getParameters().size());
		assertEquals("query", job.getParameters().get(0).getId());
		assertEquals("SELECT 1", job.getParameters().get(0).getStringRepresentation());
		assertEquals("uws", job.getParameters().get(0).getParameterType());
		assertEquals("String", job.getParameters().get(0).getDataType());
		// The text votable of the format parameter becomes the OutputFormat constant of that name.
		assertEquals(UwsConstants.OutputFormat.votable, job.getDataOutputFormat());
		assertEquals("my job", job.getDescription());
		assertNull("a parameter value of NULL counts as absent", job.getSession());
		assertEquals(2, job.getResults().size());
		// getResultUrl, getResultRows, getResultSize and getResultMime read the first result; the
		// second, which has only an href, is still listed.
		assertEquals("http://host/r1", job.getResultUrl());
		assertEquals("rows beyond the int range are kept", 3000000000L, job.getResultRows());
		assertEquals(123456789012L, job.getResultSize());
		assertEquals("text/csv", job.getResultMime());
		assertEquals("http://host/r2", job.getResults().get(1).getHref());
		assertEquals("failed", job.getError().getErrorSummaryMessage());
		// For this job getMessage gives the same text as the error summary.
		assertEquals("failed", job.getMessage());
	}

	public void testParseJobExtendedWithoutJobIdGivesNull() {
		// A job without a jobId, and a document whose root is jobs rather than job, both give null
		// instead of a job.
		assertNull(UwsXmlParserHandlerFactory.getHandler().parseJobExtended(
				"<job" + NS + "><uws:phase>ERROR</uws:phase></job>"));
		assertNull(UwsXmlParserHandlerFactory.getHandler().parseJobExtended("<jobs" + NS + "/>"));
	}

	public void testGetJobIdsFromAsyncResponse() {
		// Ids come from each jobref's id attribute, in document order.
		List<String> ids = UwsXmlParserHandlerFactory.getHandler().getJobIdsFromAsyncResponse(
				"<jobs" + NS + "><jobref id=\"1A\"/><jobref id=\"2A\"/></jobs>");

		assertEquals(2, ids.size());
		assertEquals("1A", ids.get(0));
		assertEquals("2A", ids.get(1));
	}

	public void testParserUsesTheJobCreatorSetInTheFactory() {
		// The creator prefixes every id, so the parsed id shows which creator built the job.
		JobCreatorFactory.setHandler(new JobCreator() {
			@Override
			public Job create(String id) {
				return create(id, null);
			}

			@Override
			public Job create(String id, String name) {
				return new UwsJob("custom-" + id, name);
			}
		});
		try {
			Job job = UwsXmlParserHandlerFactory.getHandler().parseJobExtended(JOB_XML);
			assertEquals("custom-7A", job.getId());
		} finally {
			// Reset in finally so a failed assert cannot leave the custom creator in place for
			// other tests; after null the parser builds jobs with their plain ids again.
			JobCreatorFactory.setHandler(null);
		}
		assertEquals("7A", UwsXmlParserHandlerFactory.getHandler().parseJobExtended(JOB_XML).getId());
	}

	public void testGetUserDetailsReadsFieldsAndDefaultsMissingNumbersToZero() {
		// username gives the id and user_name_details the name. The document has neither a files
		// size nor a sync time element, and both come out as 0.
		UserDetails details = UwsXmlParserHandlerFactory.getHandler().getUserDetails("<user><username>anna</username>"
				+ "<db_quota>1000</db_quota><db_current_size>10</db_current_size><files_quota>2000</files_quota>"
				+ "<async_max_exec_time>3600</async_max_exec_time><user_name_details>Anna A.</user_name_details></user>");

		assertEquals("anna", details.getId());
		assertEquals("Anna A.", details.getName());
		assertEquals(1000, details.getQuotaDb());
		assertEquals(10, details.getCurrentSizeDb());
		assertEquals(2000, details.getQuotaFiles());
		assertEquals(0, details.getCurrentSizeFiles());
		assertEquals(3600, details.getAsyncMaxExecTime());
		assertEquals(0, details.getSyncMaxExecTime());
	}

	public void testGetSharedGroupsSortsByTitleWithTheirUsers() {
		// Titles and user ids are trimmed, and groups come back sorted by title, so Alpha (g2)
		// comes before Zeta (g1) although it is written second.
		List<SharedGroup> groups = UwsDataUtils.getSharedGroups("<sharedGroups>"
				+ "<sharedGroup id=\"g1\" owner=\"anna\"><title> Zeta </title><description>last</description>"
				+ "<users><user id=\" bob \" name=\"Bob\"/><user id=\"carl\" name=\"Carl\"/></users></sharedGroup>"
				+ "<sharedGroup id=\"g2\" owner=\"anna\"><title>Alpha</title></sharedGroup></sharedGroups>");

		assertEquals(2, groups.size());
		assertEquals("g2", groups.get(0).getGroupid());
		// A group without a users element has null users, not an empty list.
		assertNull(groups.get(0).getUsers());
		SharedGroup zeta = groups.get(1);
		assertEquals("Zeta", zeta.getTitle());
		assertEquals("last", zeta.getDescription());
		assertEquals("anna", zeta.getOwnerid());
		assertEquals(2, zeta.getUsers().size());
		assertEquals("bob", zeta.getUsers().get(0).getId());
		assertEquals("Bob", zeta.getUsers().get(0).getName());
	}

	public void testGetSharedResourcesReadsItemsWithTheirShareToEntries() {
		// Type 0 maps to SharedItem.TYPE_TABLE. The owner attribute of the sharedItems root is
		// copied to the item and to each share entry, and each entry also gets the item's resource
		// id.
		List<SharedItemBase> items = UwsDataUtils.getSharedResources("<sharedItems owner=\"anna\">"
				+ "<sharedItem id=\"user_anna.t1\" type=\"0\"><title>T1</title><description>table</description>"
				+ "<sharedToItems><sharedToItem shareTo=\"g1\" shareType=\"Group\" shareMode=\"Read\"/>"
				+ "<sharedToItem shareTo=\"bob\" shareType=\"User\" shareMode=\"Write\"/></sharedToItems>"
				+ "</sharedItem></sharedItems>");

		assertEquals(1, items.size());
		SharedItemBase item = items.get(0);
		assertEquals("user_anna.t1", item.getResourceId());
		assertEquals(SharedItem.TYPE_TABLE, item.getResourceType());
		assertEquals("T1", item.getTitle());
		assertEquals("anna", item.getOwnerid());
		assertEquals(2, item.getSharedItems().size());
		SharedItem group = item.getSharedItems().get(0);
		assertEquals("g1", group.getShareToId());
		// The shareType and shareMode texts map to the enum constants of the same name.
		assertEquals(ShareType.Group, group.getShareType());
		assertEquals(ShareMode.Read, group.getShareMode());
		assertEquals("user_anna.t1", group.getResourceId());
		assertEquals("anna", group.getOwnerid());
		assertEquals(ShareMode.Write, item.getSharedItems().get(1).getShareMode());
	}

	public void testGetSharedResourcesWithAnUnknownShareTypeGivesNull() {
		// With Team as share type, the whole list comes back as null rather than losing just that
		// entry; a root that is not sharedItems gives null as well.
		assertNull(UwsDataUtils.getSharedResources("<sharedItems owner=\"anna\"><sharedItem id=\"t1\" type=\"0\">"
				+ "<sharedToItem shareTo=\"g1\" shareType=\"Team\" shareMode=\"Read\"/></sharedItem></sharedItems>"));
		assertNull(UwsDataUtils.getSharedResources("<nothing/>"));
	}
}
