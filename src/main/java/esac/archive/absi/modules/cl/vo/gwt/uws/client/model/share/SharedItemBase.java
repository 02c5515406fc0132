/*
 * Mutable holder for one shared resource: its owner, id, numeric type, title, description, and the
 * SharedItem entries that say who it is shared to. setSharedItems keeps the caller's list itself,
 * so the caller's later changes to it show here.
 */
package esac.archive.absi.modules.cl.vo.gwt.uws.client.model.share;

import java.util.List;

/**
 * One shared resource and the entries it is shared to.
 */
public class SharedItemBase {

	private String ownerid;
	private String resourceId;
	/**
	 * An int that stays 0 until set; this class gives the number no meaning of its own.
	 */
	private int resourceType;
	private String title;
	private String description;
	private List<SharedItem> sharedItems;

	public String getOwnerid() {
		return ownerid;
	}

	public void setOwnerid(String ownerid) {
		this.ownerid = ownerid;
	}

	public String getResourceId() {
		return resourceId;
	}

	public void setResourceId(String resourceId) {
		this.resourceId = resourceId;
	}

	public int getResourceType() {
		return resourceType;
	}

	public void setResourceType(int resourceType) {
		this.resourceType = resourceType;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public List<SharedItem> getSharedItems() {
		return sharedItems;
	}

	public void setSharedItems(List<SharedItem> sharedItems) {
		this.sharedItems = sharedItems;
	}
}
