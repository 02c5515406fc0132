/*
 * Hands out the UWS XML parser, preferring a handler installed with setHandler and otherwise a
 * lazily created UwsDefaultXmlParserHandler. It calls initialize on the chosen handler each time.
 */
package esac.archive.absi.modules.cl.vo.gwt.uws.client.xml;

public class UwsXmlParserHandlerFactory {

    private static UwsXmlParserHandler defaultHandler;

    private static UwsXmlParserHandler handler;

    public static UwsXmlParserHandler getHandler() {
        if (handler == null) {
            initDefaultHandlerIfRequired();
            defaultHandler.initialize();
            return defaultHandler;
        } else {
            handler.initialize();
            return handler;
        }
    }

    private static synchronized void initDefaultHandlerIfRequired() {
        if (defaultHandler == null) {
            defaultHandler = new UwsDefaultXmlParserHandler();
        }
    }

    public static void setHandler(
            final UwsXmlParserHandler newHandler) {
        UwsXmlParserHandlerFactory.handler = newHandler;
    }

    /**
     * With the custom handler cleared, getHandler falls back to the default instance, which is
     * kept once it has been created.
     */
    public static void setDefaultHandler() {
        UwsXmlParserHandlerFactory.handler = null;
    }

}
