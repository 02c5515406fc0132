/*
 * Default JobCreator that builds UwsJob instances; the one-argument form leaves the name null.
 */
package esac.archive.absi.modules.cl.vo.gwt.uws.client.model.job;

public class UwsJobCreator implements JobCreator {

	@Override
	public Job create(String id) {
		return new UwsJob(id);
	}

	@Override
	public Job create(String id, String name) {
		return new UwsJob(id, name);
	}

}
