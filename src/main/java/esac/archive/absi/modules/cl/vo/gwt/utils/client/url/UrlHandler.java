package esac.archive.absi.modules.cl.vo.gwt.utils.client.url;

/**
 * Encodes one value of a URL query string.
 */
public interface UrlHandler {

	/**
	 * Encodes one value only; callers add the names, '=' and '&'.
	 */
	String encode(String value);
}
