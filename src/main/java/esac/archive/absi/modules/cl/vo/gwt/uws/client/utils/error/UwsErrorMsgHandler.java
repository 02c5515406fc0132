package esac.archive.absi.modules.cl.vo.gwt.uws.client.utils.error;

/**
 * One pattern of TAP error message: tells whether a text matches it and makes the readable error.
 */
public interface UwsErrorMsgHandler {

	/**
	 * Returning true makes this handler the one used; no later one is tried.
	 */
	boolean canHandle(String data);

	/**
	 * data[0] is the page's title (may be null), data[1] the whole text.
	 */
	UwsErrorMsgItem handle(String[] data);
}
