package esac.archive.absi.modules.cl.vo.gwt.uws.client.utils.error;

/**
 * One readable error: the id of the pattern that made it, a title and an HTML explanation.
 */
public class UwsErrorMsgItem {

	private int id;
	private String[] data;

	/**
	 * data[0] is the title and data[1] the explanation.
	 */
	public UwsErrorMsgItem(int id, String[] data) {
		this.id = id;
		this.data = data;
	}

	/**
	 * 0 when no pattern accepted the text.
	 */
	public int getId() {
		return id;
	}

	/**
	 * Both getters index the array given to the constructor, so it needs at least two entries.
	 */
	public String getTitle() {
		return data[0];
	}

	public String getExplanation() {
		return data[1];
	}
}
