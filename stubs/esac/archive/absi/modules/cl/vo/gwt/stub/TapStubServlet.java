/*
 * STAND-IN: a small working replacement for the TAP/UWS service, which cannot be had here. It keeps
 * a few jobs in memory and answers the requests that the library sends (job lists, one job, job
 * rename) in the formats that the library reads. It is not part of the library.
 */
package esac.archive.absi.modules.cl.vo.gwt.stub;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Serves, under its mapping (".../tap/*"):
 * <ul>
 * <li>GET jobs/async?offset=..&limit=..[&order=COLUMN:ASC|DESC][&filter..]: the matching jobs,
 * sorted and cut to the page, with the number that match as "total";</li>
 * <li>GET async/JOBID: that job;</li>
 * <li>GET admin?ACTION=job_change_name&JOBID=..&JOBNAME=..: renames the job.</li>
 * </ul>
 * Errors are answered with a TAP error page.
 */
public class TapStubServlet extends HttpServlet {

	private static final String UWS_NS = " xmlns=\"http://www.ivoa.net/xml/UWS/v1.0\""
			+ " xmlns:uws=\"http://www.ivoa.net/xml/UWS/v1.0\" xmlns:xlink=\"http://www.w3.org/1999/xlink\"";

	/** The form of the search panel's date fields. */
	private static final String FILTER_DATE_FORMAT = "dd-MMM-yyyy, HH:mm:ss";

	private final List<StubJob> jobs = new CopyOnWriteArrayList<StubJob>();

	/** One stored job. */
	static class StubJob {
		String id, name, owner, phase, query, errorMessage;
		Date creation, start, end;
		/**
		 * addJob never sets duration, so every job in this stub reports 3600 seconds as
		 * executionDuration, whereas a UWS service reports the duration set for each job.
		 */
		long duration = 3600, rows = -1, size = -1;
	}

	@Override
	public void init() {
		long t = 1796119200000L; // 2026-12-01T10:00:00Z
		addJob("1796119200001A", "Bright stars", "anna", "COMPLETED", "SELECT TOP 10 * FROM stars", t, t + 60_000, t + 120_000, 10, 4096, null);
		addJob("1796119200002A", "Large join", "anna", "EXECUTING", "SELECT * FROM stars JOIN galaxies USING (id)", t + 3_600_000, t + 3_660_000, 0, -1, -1, null);
		addJob("1796119200003A", "Broken query", "anna", "ERROR", "SELECT a FRM t", t + 7_200_000, t + 7_210_000, t + 7_211_000, -1, -1, "syntax error at or near \"FRM\"");
		addJob("1796119200004A", null, "anna", "PENDING", "SELECT COUNT(*) FROM galaxies", t + 10_800_000, 0, 0, -1, -1, null);
		addJob("1796119200005A", "Old search", "anna", "ABORTED", "SELECT * FROM quasars", t - 86_400_000, t - 86_300_000, t - 86_200_000, -1, -1, null);
	}

	private void addJob(String id, String name, String owner, String phase, String query, long creation,
			long start, long end, long rows, long size, String errorMessage) {
		StubJob job = new StubJob();
		job.id = id;
		job.name = name;
		job.owner = owner;
		job.phase = phase;
		job.query = query;
		job.creation = new Date(creation);
		job.start = start == 0 ? null : new Date(start);
		job.end = end == 0 ? null : new Date(end);
		job.rows = rows;
		job.size = size;
		job.errorMessage = errorMessage;
		jobs.add(job);
	}

	@Override
	protected void doGet(HttpServletRequest req, HttpServletResponse resp) throws IOException {
		String path = req.getPathInfo() == null ? "" : req.getPathInfo();
		try {
			if (path.equals("/jobs/async")) {
				listJobs(req, resp);
			} else if (path.startsWith("/async/")) {
				StubJob job = findJob(path.substring("/async/".length()));
				writeXml(resp, "<?xml version=\"1.0\" encoding=\"UTF-8\"?>" + jobXml(job, UWS_NS));
			} else if (path.equals("/admin") && "job_change_name".equals(req.getParameter("ACTION"))) {
				findJob(req.getParameter("JOBID")).name = req.getParameter("JOBNAME");
				resp.setContentType("text/plain");
				resp.getWriter().write("OK");
			} else {
				throw new StubError(404, "Not found", "Unknown request: " + path);
			}
		} catch (StubError e) {
			resp.setStatus(e.status);
			resp.setContentType("text/html");
			resp.getWriter().write(errorPage(e.title, path, e.getMessage()));
		}
	}

	private StubJob findJob(String id) throws StubError {
		for (StubJob job : jobs) {
			if (job.id.equals(id)) {
				return job;
			}
		}
		throw new StubError(404, "Job not found", "Job '" + id + "' not found");
	}

	private void listJobs(HttpServletRequest req, HttpServletResponse resp) throws IOException, StubError {
		int offset = intParameter(req, "offset");
		int limit = intParameter(req, "limit");
		List<StubJob> matching = new ArrayList<StubJob>();
		for (StubJob job : jobs) {
			if (matches(job, req.getParameterMap())) {
				matching.add(job);
			}
		}
		String order = req.getParameter("order") == null ? "CREATION_TIME:DESC" : req.getParameter("order");
		matching.sort(comparator(order));
		StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
		sb.append("<jobs").append(UWS_NS).append(" total=\"").append(matching.size()).append("\">");
		for (int i = offset; i < matching.size() && i < offset + limit; i++) {
			sb.append(jobXml(matching.get(i), ""));
		}
		writeXml(resp, sb.append("</jobs>").toString());
	}

	private static int intParameter(HttpServletRequest req, String name) throws StubError {
		try {
			return Integer.parseInt(req.getParameter(name));
		} catch (NumberFormatException e) {
			throw new StubError(400, "Bad request", "Parameter '" + name + "' must be a number");
		}
	}

	/**
	 * The search panel's filters: each one given must hold for the job.
	 */
	private static boolean matches(StubJob job, Map<String, String[]> filters) throws StubError {
		for (Map.Entry<String, String[]> filter : filters.entrySet()) {
			String value = filter.getValue()[0];
			switch (filter.getKey()) {
				case "job_id":
					if (!job.id.contains(value)) return false;
					break;
				case "job_name":
					if (job.name == null || !job.name.toLowerCase().contains(value.toLowerCase())) return false;
					break;
				case "owner_id":
					if (!job.owner.equals(value)) return false;
					break;
				case "phase_id":
					if (!job.phase.equals(value)) return false;
					break;
				case "query":
					if (!job.query.contains(value)) return false;
					break;
				case "start_time_init":
					if (job.start == null || job.start.before(filterDate(filter))) return false;
					break;
				case "start_time_limit":
					if (job.start == null || job.start.after(filterDate(filter))) return false;
					break;
				case "end_time_init":
					if (job.end == null || job.end.before(filterDate(filter))) return false;
					break;
				case "end_time_limit":
					if (job.end == null || job.end.after(filterDate(filter))) return false;
					break;
				default:
					break;
			}
		}
		return true;
	}

	private static Date filterDate(Map.Entry<String, String[]> filter) throws StubError {
		try {
			return new SimpleDateFormat(FILTER_DATE_FORMAT, Locale.ENGLISH).parse(filter.getValue()[0]);
		} catch (ParseException e) {
			throw new StubError(400, "Wrong filter", "Filter '" + filter.getKey() + "': '" + filter.getValue()[0]
					+ "' is not a date (" + FILTER_DATE_FORMAT + ")");
		}
	}

	private static Comparator<StubJob> comparator(String order) throws StubError {
		String[] parts = order.split(":");
		Comparator<StubJob> comparator;
		switch (parts[0]) {
			case "PHASE_ID": comparator = Comparator.comparing(j -> j.phase); break;
			case "JOB_ID": comparator = Comparator.comparing(j -> j.id); break;
			case "JOB_NAME": comparator = Comparator.comparing(j -> j.name, Comparator.nullsFirst(Comparator.<String>naturalOrder())); break;
			case "CREATION_TIME": comparator = Comparator.comparing(j -> j.creation); break;
			case "ROWS": comparator = Comparator.comparingLong(j -> j.rows); break;
			case "SIZE": comparator = Comparator.comparingLong(j -> j.size); break;
			default: throw new StubError(400, "Wrong order", "Unknown order column '" + parts[0] + "'");
		}
		return parts.length > 1 && parts[1].equals("DESC") ? comparator.reversed() : comparator;
	}

	private static String jobXml(StubJob job, String namespaces) {
		StringBuilder sb = new StringBuilder("<job").append(namespaces).append(">");
		element(sb, "jobId", job.id);
		element(sb, "phase", job.phase);
		element(sb, "name", job.name);
		element(sb, "ownerId", job.owner);
		element(sb, "creationTime", uwsDate(job.creation));
		element(sb, "startTime", uwsDate(job.start));
		element(sb, "endTime", uwsDate(job.end));
		element(sb, "executionDuration", String.valueOf(job.duration));
		sb.append("<uws:parameters>");
		parameter(sb, "query", "String", job.query);
		// The format parameter is always votable in this stub, unlike a UWS service, which reports
		// the parameters each job was created with.
		parameter(sb, "format", "String", "votable");
		parameter(sb, "jobname", "String", job.name);
		sb.append("</uws:parameters>");
		if (job.rows >= 0) {
			sb.append("<uws:results><uws:result xlink:href=\"tap/async/").append(job.id)
					.append("/results/result\" rows=\"").append(job.rows).append("\" size=\"").append(job.size)
					.append("\" mime=\"application/x-votable+xml\"/></uws:results>");
		}
		if (job.errorMessage != null) {
			sb.append("<uws:errorSummary type=\"fatal\">");
			element(sb, "message", job.errorMessage);
			sb.append("</uws:errorSummary>");
		}
		return sb.append("</job>").toString();
	}

	private static void element(StringBuilder sb, String name, String value) {
		if (value != null) {
			sb.append("<uws:").append(name).append(">").append(escape(value)).append("</uws:").append(name).append(">");
		}
	}

	private static void parameter(StringBuilder sb, String id, String dataType, String value) {
		sb.append("<uws:parameter id=\"").append(id).append("\" parameter_type=\"uws\" parameter_data_type=\"")
				.append(dataType).append("\">").append(escape(value == null ? "null" : value)).append("</uws:parameter>");
	}

	/** The UWS (ISO 8601) form, in UTC. */
	private static String uwsDate(Date date) {
		if (date == null) {
			return null;
		}
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'+00:00'");
		format.setTimeZone(TimeZone.getTimeZone("UTC"));
		return format.format(date);
	}

	private static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	private static void writeXml(HttpServletResponse resp, String xml) throws IOException {
		resp.setContentType("text/xml");
		resp.setCharacterEncoding("UTF-8");
		resp.getWriter().write(xml);
	}

	/**
	 * A TAP error page, as the service sends it.
	 */
	private static String errorPage(String title, String action, String message) {
		return "<html><head><title>" + escape(title) + "</title></head><body><h1>" + escape(title) + "</h1><ul>"
				+ "<li><b>Action: </b>" + escape(action) + "</li>"
				+ "<li><b>Context: </b>Jobs</li>"
				+ "<li><b>Exception: </b>java.lang.IllegalArgumentException</li>"
				+ "<li><b>Message: </b>" + escape(message) + "</li></ul></body></html>";
	}

	/** An error to answer with a TAP error page. */
	static class StubError extends Exception {
		final int status;
		final String title;

		StubError(int status, String title, String message) {
			super(message);
			this.status = status;
			this.title = title;
		}
	}
}
