/*
 * Mutable holder for one job result: its link, row count, size, MIME type, content encoding, id
 * and type. The two long fields start at 0 and the text fields at null until set.
 * JobDetailsResults extends it without adding anything.
 */
package esac.archive.absi.modules.cl.vo.gwt.uws.client.model.job;

/**
 * One result of a UWS job.
 */
public class JobResults {

	private String href;
	/**
	 * 0 stands both for an unset value and for a real zero, since nothing tells the two apart.
	 */
	private long rows;
	private long size;
	private String mimeType;
	private String contentEncoding;
	private String id;
	private String type;

	public String getHref() {
		return href;
	}

	public void setHref(String href) {
		this.href = href;
	}

	public long getRows() {
		return rows;
	}

	public void setRows(long rows) {
		this.rows = rows;
	}

	public long getSize() {
		return size;
	}

	public void setSize(long size) {
		this.size = size;
	}

	public String getMimeType() {
		return mimeType;
	}

	public void setMimeType(String mimeType) {
		this.mimeType = mimeType;
	}

	public String getContentEncoding() {
		return contentEncoding;
	}

	public void setContentEncoding(String contentEncoding) {
		this.contentEncoding = contentEncoding;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
