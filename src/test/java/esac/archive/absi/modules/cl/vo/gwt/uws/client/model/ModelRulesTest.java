/*
 * Tests the model's rules without any server: how UwsJob ids sort, which statuses count as
 * finished, how names are turned to null, what update copies, the toString text, the full-id
 * format of shared items, and how UserStatus ties its user id to its details. UserStatus is static
 * state, so its test sets every field it reads before asserting and ends by clearing it.
 */
package esac.archive.absi.modules.cl.vo.gwt.uws.client.model;

import com.google.gwt.junit.client.GWTTestCase;

import esac.archive.absi.modules.cl.vo.gwt.utils.client.date.DateTimeUtils;
import esac.archive.absi.modules.cl.vo.gwt.uws.client.model.details.UserDetails;
import esac.archive.absi.modules.cl.vo.gwt.uws.client.model.details.UserStatus;
import esac.archive.absi.modules.cl.vo.gwt.uws.client.model.job.Job;
import esac.archive.absi.modules.cl.vo.gwt.uws.client.model.job.UwsJob;
import esac.archive.absi.modules.cl.vo.gwt.uws.client.model.share.SharedItem;
import esac.archive.absi.modules.cl.vo.gwt.uws.client.utils.UwsConstants;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * The rules of jobs, shared items and the login status.
 */
public class ModelRulesTest extends GWTTestCase {

	@Override
	public String getModuleName() {
		return "esac.archive.absi.modules.cl.vo.gwt.uws.UwsTest";
	}

	/**
	 * The expected order 9A, 10A, 100B means ids are ordered by their leading number and not as
	 * text, where "100B" < "10A" < "9A". The last line shows the letter suffix is ignored, so 1A
	 * and 1B compare as equal.
	 */
	public void testJobsSortByTheNumberInTheirIds() {
		List<UwsJob> jobs = new ArrayList<UwsJob>(Arrays.asList(new UwsJob("100B"), new UwsJob("9A"), new UwsJob("10A")));
		Collections.sort(jobs);

		assertEquals("9A", jobs.get(0).getId());
		assertEquals("10A", jobs.get(1).getId());
		assertEquals("100B", jobs.get(2).getId());
		assertEquals(0, new UwsJob("1A").compareTo(new UwsJob("1B")));
	}

	/**
	 * setStatus is called again and again on one job, so isFinished must depend only on the
	 * current status and not on earlier ones.
	 */
	public void testOnlyAbortedCompletedAndErrorAreFinished() {
		UwsJob job = new UwsJob("1A");
		int[] finished = { Job.STATUS_ABORTED, Job.STATUS_COMPLETED, Job.STATUS_ERROR };
		int[] running = { Job.STATUS_PENDING, Job.STATUS_QUEUED, Job.STATUS_EXECUTING, Job.STATUS_NEED_REFRESH, Job.UNKNOWN };
		for (int status : finished) {
			job.setStatus(status);
			assertTrue(job.isFinished());
		}
		for (int status : running) {
			job.setStatus(status);
			assertFalse(job.isFinished());
		}
	}

	/**
	 * The constructor keeps a blank name as given, while setName turns a name that is only
	 * whitespace into null. A name with other characters is kept untrimmed.
	 */
	public void testBlankNamesBecomeNull() {
		UwsJob job = new UwsJob("1A", "  ");
		assertEquals("  ", job.getName());
		job.setName("  ");
		assertNull(job.getName());
		job.setName(" a ");
		assertEquals(" a ", job.getName());
	}

	/**
	 * Expects update to take the name, status, owner and row count from the other job, and to keep
	 * the updated job's own id, description and maximum duration. A row count above 2^31 checks
	 * that it is held as a long.
	 */
	public void testUpdateCopiesServerFieldsAndKeepsTheRest() {
		UwsJob job = new UwsJob("1A", "old");
		job.setDescription("mine");
		job.setMaxDuration(10);
		UwsJob fresh = new UwsJob("2A", "new");
		fresh.setStatus(Job.STATUS_COMPLETED);
		fresh.setOwner("anna");
		fresh.setResultRows(3000000000L);
		fresh.setDescription("theirs");
		fresh.setMaxDuration(20);
		job.update(fresh);

		assertEquals("1A", job.getId());
		assertEquals("new", job.getName());
		assertEquals(Job.STATUS_COMPLETED, job.getStatus());
		assertEquals("anna", job.getOwner());
		assertEquals(3000000000L, job.getResultRows());
		assertEquals("mine", job.getDescription());
		assertEquals(10, job.getMaxDuration());
	}

	/**
	 * With no format or start time set, both print as Not available. Status 42 matches no constant
	 * and prints as UNKNOWN. The expected start text is built with DateTimeUtils.parseUwsDate, so
	 * the assertion follows that formatter instead of a hard-coded date text.
	 */
	public void testToString() throws ParseException {
		UwsJob job = new UwsJob("1A", "n");
		job.setStatus(Job.STATUS_EXECUTING);
		job.setOwner("anna");
		assertEquals("1A (EXECUTING), name: n, owner: anna, format: Not available, started on: Not available",
				job.toString());

		Date start = new Date(1796119200000L);
		job.setStartTime(start);
		job.setDataOutputFormat(UwsConstants.OutputFormat.csv);
		job.setStatus(42);
		assertEquals("1A (UNKNOWN), name: n, owner: anna, format: csv, started on: "
				+ DateTimeUtils.parseUwsDate(start), job.toString());
	}

	/**
	 * A full id is id#type. Since an id may itself contain #, the split is at the last one: a#b
	 * with type 0 gives a#b#0 and back. A text with no hash gives a null id and type -1, and an
	 * empty or null type part also gives -1.
	 */
	public void testSharedItemFullIdsSplitAtTheLastHash() {
		String fullId = SharedItem.getSharedItemFullId("a#b", SharedItem.TYPE_TABLE);
		assertEquals("a#b#0", fullId);
		assertEquals("a#b", SharedItem.getSharedItemIdFromFullId(fullId));
		assertEquals(0, SharedItem.getSharedItemTypeFromFullId(fullId));

		assertNull(SharedItem.getSharedItemIdFromFullId("abc"));
		assertEquals(-1, SharedItem.getSharedItemTypeFromFullId("abc"));
		assertEquals(-1, SharedItem.getSharedItemTypeFromFullId("abc#"));
		assertEquals(-1, SharedItem.getSharedItemTypeFromFullId(null));
	}

	/**
	 * setUserDetails overrides an earlier setUserId. Setting the details to null clears the id but
	 * leaves the logged flag set. Only clear() resets all three.
	 */
	public void testUserStatusKeepsTheUserIdInStepWithTheDetails() {
		UserDetails details = new UserDetails();
		details.setId("anna");
		UserStatus.setUserLogged(true);
		UserStatus.setUserId("bob");
		UserStatus.setUserDetails(details);
		assertEquals("anna", UserStatus.getUserId());

		UserStatus.setUserDetails(null);
		assertNull(UserStatus.getUserId());
		assertTrue(UserStatus.isUserLogged());

		UserStatus.setUserDetails(details);
		UserStatus.clear();
		assertFalse(UserStatus.isUserLogged());
		assertNull(UserStatus.getUserId());
		assertNull(UserStatus.getUserDetails());
	}
}
