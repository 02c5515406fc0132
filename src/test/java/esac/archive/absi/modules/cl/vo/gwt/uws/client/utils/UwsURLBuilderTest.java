/*
 * Compares the URLs built by UwsURLBuilder with exact expected strings, so these tests fix the
 * parameter order, the trailing & of the login URL and every escape. Values are form-encoded, with
 * spaces as + and & or = escaped. List parameters are encoded twice, first per element and then as
 * the whole joined list.
 */
package esac.archive.absi.modules.cl.vo.gwt.uws.client.utils;

import com.google.gwt.junit.client.GWTTestCase;

import esac.archive.absi.modules.cl.vo.gwt.uws.client.model.share.ShareMode;
import esac.archive.absi.modules.cl.vo.gwt.uws.client.model.share.ShareType;
import esac.archive.absi.modules.cl.vo.gwt.uws.client.model.share.SharedItem;
import esac.archive.absi.modules.cl.vo.gwt.uws.client.model.share.SharedUser;

import java.util.Arrays;
import java.util.Collections;

/**
 * The service's request URLs.
 */
public class UwsURLBuilderTest extends GWTTestCase {

	private static final String CTX = "http://host/ctx/";

	@Override
	public String getModuleName() {
		return "esac.archive.absi.modules.cl.vo.gwt.uws.UwsTest";
	}

	public void testLoginUrlEncodesUserAndPassword() {
		assertEquals(CTX + "login?username=anna+b&password=p%26w%3D&",
				UwsURLBuilder.buildLoginURL(CTX, "anna b", "p&w="));
	}

	/**
	 * A non-empty order and filter both appear, with the filter text appended last as given.
	 */
	public void testGetAsyncJobsWithOrderFilterSessionAndAdmin() {
		assertEquals(CTX + "tap/jobs/async?offset=0&limit=20&order=JOB_ID:ASC&filter_by_session=true&role=admin"
				+ "&metadata_only=false&phase_id=ERROR",
				UwsURLBuilder.buildGetAsyncJobs(CTX, 0, 20, "JOB_ID:ASC", "phase_id=ERROR", true, false, true));
	}

	/**
	 * Empty order and filter strings are left out entirely rather than sent as empty parameters.
	 * With these flags, neither role nor metadata_only is written.
	 */
	public void testGetAsyncJobsLeavesOutEmptyOrderFilterAndMetadataOnly() {
		assertEquals(CTX + "tap/jobs/async?offset=5&limit=10&filter_by_session=false",
				UwsURLBuilder.buildGetAsyncJobs(CTX, 5, 10, "", "", false, true, false));
	}

	public void testJobChangeNameEncodesTheName() {
		assertEquals(CTX + "tap/admin?ACTION=job_change_name&JOBID=1A&JOBNAME=my+job%26co",
				UwsURLBuilder.buildJobChangeName(CTX, "1A", "my job&co"));
	}

	/**
	 * Each user id is encoded, then the comma-joined list is encoded again. So a,b becomes a%2Cb,
	 * its % then becomes %25, giving a%252Cb, while the joining comma becomes %2C. A null
	 * description is sent as an empty value.
	 */
	public void testUpdateSharedGroupEncodesEachUserThenTheList() {
		assertEquals(CTX + "tap/share?action=CreateOrUpdateGroup&group_id=g1&title=My+group&description="
				+ "&users_list=a%252Cb%2Cc",
				UwsURLBuilder.buildUpdateSharedGroup(CTX, "g1", "My group", null,
						Arrays.asList(new SharedUser("a,b"), new SharedUser("c"))));
	}

	/**
	 * Each entry is id|type|mode. The id g|1 is encoded first to g%7C1, then the whole list is
	 * encoded, so that % becomes %25 while the separating | and , are encoded only once.
	 */
	public void testUpdateSharedItemEncodesTheShareToIdsThenTheList() {
		SharedItem toGroup = new SharedItem("t1", SharedItem.TYPE_TABLE, "anna", "g|1", ShareType.Group, ShareMode.Read);
		SharedItem toUser = new SharedItem("t1", SharedItem.TYPE_TABLE, "anna", "bob", ShareType.User, ShareMode.Write);

		assertEquals(CTX + "tap/share?action=CreateOrUpdateItem&resource_id=t1&resource_type=0&title=T&description=d"
				+ "&items_list=g%257C1%7CGroup%7CRead%2Cbob%7CUser%7CWrite",
				UwsURLBuilder.buildUpdateSharedItem(CTX, "t1", 0, "T", "d", Arrays.asList(toGroup, toUser)));
		// A null resource id drops that parameter, a null title or description becomes empty, and
		// an empty list gives an empty items_list.
		assertEquals(CTX + "tap/share?action=CreateOrUpdateItem&resource_type=0&title=&description=&items_list=",
				UwsURLBuilder.buildUpdateSharedItem(CTX, null, 0, null, null, Collections.<SharedItem>emptyList()));
	}

	/**
	 * Each id is the text before [type:, and the ids are joined with plain commas. An entry
	 * without that marker is skipped.
	 */
	public void testNotificationsReadRequestSkipsEntriesWithoutId() {
		assertEquals(CTX + "tap/notification?action=MarkNotificationsAsRead&notifications_id=11,12",
				UwsURLBuilder.buildNotificationsReadRequest(CTX,
						Arrays.asList("11[type: 1]done", "no marker", "12[type: 2]quota")));
	}
}
