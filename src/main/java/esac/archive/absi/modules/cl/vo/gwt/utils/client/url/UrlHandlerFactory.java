package esac.archive.absi.modules.cl.vo.gwt.utils.client.url;

import com.google.gwt.http.client.URL;

/**
 * Gives the URL handler, which encodes with GWT's query-string encoding.
 */
public class UrlHandlerFactory {

	/**
	 * A single stateless instance, returned by every call.
	 */
	private static final UrlHandler DEFAULT_HANDLER = new UrlHandler() {
		@Override
		public String encode(String value) {
			// Encodes '&', '=' and spaces (as '+'), so a value cannot split the query string.
			return URL.encodeQueryString(value);
		}
	};

	public static UrlHandler getHandler() {
		return DEFAULT_HANDLER;
	}
}
