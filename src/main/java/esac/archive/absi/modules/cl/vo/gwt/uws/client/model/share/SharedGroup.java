/*
 * Mutable holder for a sharing group: its id, owner, title, description and member users. The
 * users list is kept as passed. compareTo sorts groups by title, with groups that have no title
 * placed first.
 */
package esac.archive.absi.modules.cl.vo.gwt.uws.client.model.share;

import java.util.List;

/**
 * A group of users that resources are shared to; groups sort by title.
 */
public class SharedGroup implements Comparable<SharedGroup> {

	private String groupid;
	private String ownerid;
	private String title;
	private String description;
	private List<SharedUser> users;

	/**
	 * Orders by title, a group without a title first.
	 */
	@Override
	public int compareTo(SharedGroup other) {
		// Comparing null to "A" gives 0 - 1 = -1, so the untitled group comes first. "A" to null
		// gives 1, and two nulls give 0.
		if (title == null || other.title == null) {
			return (title == null ? 0 : 1) - (other.title == null ? 0 : 1);
		}
		// String.compareTo is case-sensitive, so "Zeta" sorts before "alpha" because capitals have
		// lower char codes.
		return title.compareTo(other.title);
	}

	public String getGroupid() {
		return groupid;
	}

	public void setGroupid(String groupid) {
		this.groupid = groupid;
	}

	public String getOwnerid() {
		return ownerid;
	}

	public void setOwnerid(String ownerid) {
		this.ownerid = ownerid;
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

	public List<SharedUser> getUsers() {
		return users;
	}

	public void setUsers(List<SharedUser> users) {
		this.users = users;
	}
}
