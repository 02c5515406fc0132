/*
 * Builds Job instances from an id and an optional name, keeping the concrete class hidden.
 */
package esac.archive.absi.modules.cl.vo.gwt.uws.client.model.job;

public interface JobCreator {
	
	Job create(String id);

	Job create(String id, String name);
}
