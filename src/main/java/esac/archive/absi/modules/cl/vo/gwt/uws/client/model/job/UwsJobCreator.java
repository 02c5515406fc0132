package esac.archive.absi.modules.cl.vo.gwt.uws.client.model.job;

public class UwsJobCreator implements JobCreator {

	@Override
	public Job create(String id) {
		Job job = new UwsJob(id); 
		return job;
	}

	@Override
	public Job create(String id, String name) {
		Job job = new UwsJob(id, name); 
		return job;
	}

}
