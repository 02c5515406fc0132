package esac.archive.absi.modules.cl.vo.gwt.uws.client.utils;

import esac.archive.absi.modules.cl.vo.gwt.uws.client.model.job.Job;

/**
 * Job id, phase and notification text helpers.
 */
public class UwsUtils {

	/**
	 * UWS phase names, indexed by the Job.STATUS_* code they stand for.
	 */
	private static final String[] PHASES = { "PENDING", "QUEUED", "EXECUTING", "ABORTED", "COMPLETED", "ERROR" };

	/**
	 * The number made of the digits in the job id, so "9A" sorts before "10A"; 0 when it has none.
	 */
	public static long extractNumberFromJobId(String jobId) {
		long number = 0;
		for (int i = 0; jobId != null && i < jobId.length(); i++) {
			char c = jobId.charAt(i);
			if (c >= '0' && c <= '9') {
				// Every digit anywhere counts, so "a1b2" gives 12. Past 18 digits the long can
				// overflow.
				number = number * 10 + (c - '0');
			}
		}
		return number;
	}

	/**
	 * The UWS phase name of the job's status, "UNKNOWN" for any other code.
	 */
	public static String getJobStatusAsString(Job job) {
		int status = job.getStatus();
		// Codes outside 0 to 5 give "UNKNOWN" instead of an index error.
		if (status < 0 || status >= PHASES.length) {
			return "UNKNOWN";
		}
		return PHASES[status];
	}

	/**
	 * The Job.STATUS_* code of a UWS phase name, Job.UNKNOWN for any other text.
	 */
	public static int getJobStatusCode(String phase) {
		for (int i = 0; i < PHASES.length; i++) {
			// An exact, case-sensitive match; null and "completed" both give Job.UNKNOWN.
			if (PHASES[i].equals(phase)) {
				return i;
			}
		}
		return Job.UNKNOWN;
	}

	/**
	 * The id of a notification text "&lt;id&gt;[type: &lt;n&gt;]&lt;text&gt;"; null when it has no
	 * type marker.
	 */
	public static String getNotificationId(String notification) {
		// notification must not be null. The id is everything before the first type marker and may
		// be "".
		int p = notification.indexOf(UwsConstants.NOTIFICATION_TYPE);
		if (p < 0) {
			return null;
		}
		return notification.substring(0, p);
	}

	/**
	 * The text shown to the user of a notification "&lt;id&gt;[type: &lt;n&gt;]&lt;text&gt;"; null
	 * when it has no type marker.
	 */
	public static String createTextForNotifications(String notification) {
		int p = notification.indexOf(UwsConstants.NOTIFICATION_TYPE);
		// ']' is searched for from the marker on, so an earlier ']' in the id does not end it. A
		// marker with no ']' after it gives null.
		int end = (p < 0) ? -1 : notification.indexOf(']', p);
		if (end < 0) {
			return null;
		}
		// Everything after that ']' is the text, which is "" when nothing follows.
		return notification.substring(end + 1);
	}
}
