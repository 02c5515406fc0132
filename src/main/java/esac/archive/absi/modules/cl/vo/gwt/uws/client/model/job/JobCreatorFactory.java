/*
 * Holds a process-wide, replaceable JobCreator: getHandler returns the one given to setHandler,
 * otherwise a lazily created UwsJobCreator, and passing null restores that default.
 */
package esac.archive.absi.modules.cl.vo.gwt.uws.client.model.job;

public class JobCreatorFactory {

	private static JobCreator defaultHandler; 
	
	private static JobCreator handler;
	
	public static JobCreator getHandler() {
		if(handler == null) {
			initDefaultHandlerIfRequired();
			return defaultHandler;
		}
		return handler;
	}
	
	private static void initDefaultHandlerIfRequired() {
		if(defaultHandler == null) {
			defaultHandler = new UwsJobCreator(); 
		}
	}
	
	public static void setHandler(JobCreator h) {
		handler = h; 
	}
}
