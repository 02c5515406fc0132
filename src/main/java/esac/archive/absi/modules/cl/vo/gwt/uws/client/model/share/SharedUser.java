package esac.archive.absi.modules.cl.vo.gwt.uws.client.model.share;

/**
 * A user that resources or groups are shared with.
 */
public class SharedUser {

	private String id;
	private String name;

	/**
	 * id is fixed here. The name can be set later and is null until then.
	 */
	public SharedUser(String id) {
		this.id = id;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
