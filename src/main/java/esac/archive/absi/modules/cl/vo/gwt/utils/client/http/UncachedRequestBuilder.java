package esac.archive.absi.modules.cl.vo.gwt.utils.client.http;

import com.google.gwt.http.client.RequestBuilder;

/**
 * A RequestBuilder whose responses the browser does not serve from its cache.
 */
public class UncachedRequestBuilder extends RequestBuilder {

	public UncachedRequestBuilder(Method httpMethod, String url) {
		super(httpMethod, url);
		setHeader("Cache-Control", "no-cache, no-store");
		setHeader("Pragma", "no-cache");
		setHeader("If-Modified-Since", "Thu, 01 Jan 1970 00:00:00 GMT");
	}
}
