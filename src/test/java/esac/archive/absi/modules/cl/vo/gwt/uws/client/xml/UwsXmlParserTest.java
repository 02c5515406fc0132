package esac.archive.absi.modules.cl.vo.gwt.uws.client.xml;

import com.google.gwt.junit.client.GWTTestCase;

import esac.archive.absi.modules.cl.vo.gwt.uws.client.model.job.Job;
import esac.archive.absi.modules.cl.vo.gwt.uws.client.model.job.JobsList;

import java.util.List;

/**
 * Reading the service's UWS XML into jobs.
 */
public class UwsXmlParserTest extends GWTTestCase {

	private static final String JOBS_XML = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
			+ "<jobs xmlns=\"http://www.ivoa.net/xml/UWS/v1.0\" xmlns:uws=\"http://www.ivoa.net/xml/UWS/v1.0\""
			+ " xmlns:xlink=\"http://www.w3.org/1999/xlink\" total=\"12\">"
			+ "<job><uws:jobId>9A</uws:jobId><uws:phase>COMPLETED</uws:phase><uws:name>first</uws:name>"
			+ "<uws:ownerId>anna</uws:ownerId><uws:creationTime>2026-12-01T10:00:00.000+00:00</uws:creationTime>"
			+ "<uws:executionDuration>3600</uws:executionDuration></job>"
			+ "<job><uws:jobId>10A</uws:jobId><uws:phase>EXECUTING</uws:phase><uws:name>second</uws:name></job>"
			+ "</jobs>";

	@Override
	public String getModuleName() {
		return "esac.archive.absi.modules.cl.vo.gwt.uws.UwsTest";
	}

	public void testParseJobsExtendedReadsJobsPhasesAndTotal() {
		JobsList list = UwsXmlParserHandlerFactory.getHandler().parseJobsExtended(JOBS_XML);

		assertEquals(12, list.getNumTotalResults());
		List<Job> jobs = list.getJobs();
		assertEquals(2, jobs.size());
		assertEquals("9A", jobs.get(0).getId());
		assertEquals("first", jobs.get(0).getName());
		assertEquals(Job.STATUS_COMPLETED, jobs.get(0).getStatus());
		assertEquals(3600, jobs.get(0).getMaxDuration());
		assertEquals(1796119200000L, jobs.get(0).getCreationTime().getTime());
		assertEquals("10A", jobs.get(1).getId());
		assertEquals(Job.STATUS_EXECUTING, jobs.get(1).getStatus());
	}
}
