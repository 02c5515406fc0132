package esac.archive.absi.modules.cl.vo.gwt.uws.client.model.share;

/**
 * One sharing entry: a resource (id plus numeric type) and who it is shared to, as which type and
 * with which mode.
 */
public class SharedItem {

	public final static int TYPE_TABLE = 0;
	
	private String resourceId;
	private int resourceType;
	private String ownerid;
	
	private String shareToId;
	private ShareType shareType;
	private ShareMode shareMode;
	
	public SharedItem() {}
	
	public SharedItem(String resourceId, int resourceType, String ownerid,
			String shareToId, ShareType shareType, ShareMode shareMode) {
		this.resourceId = resourceId;
		this.resourceType =resourceType;
		this.ownerid = ownerid;
		this.shareToId = shareToId;
		this.shareType = shareType;
		this.shareMode = shareMode;
	}
	
	/**
	 * Shallow copy; the enum and String fields are immutable, so the copy shares no mutable state.
	 */
	public SharedItem(SharedItem si) {
		this(si.resourceId, si.resourceType, si.ownerid, si.shareToId, 
				si.shareType, si.shareMode);
	}
	
	public String getResourceId() {
		return resourceId;
	}
	public void setResourceId(String resourceId) {
		this.resourceId = resourceId;
	}
	
	public int getResourceType() {
		return this.resourceType;
	}
	
	public void setResourceType(int resourceType) {
		this.resourceType = resourceType;
	}
	
	public String getOwnerid() {
		return ownerid;
	}
	public void setOwnerid(String ownerid) {
		this.ownerid = ownerid;
	}
	public String getShareToId() {
		return shareToId;
	}
	public void setShareToId(String shareToId) {
		this.shareToId = shareToId;
	}
	public ShareType getShareType() {
		return shareType;
	}
	public void setShareType(ShareType shareType) {
		this.shareType = shareType;
	}
	public ShareMode getShareMode() {
		return shareMode;
	}
	public void setShareMode(ShareMode shareMode) {
		this.shareMode = shareMode;
	}
	
	/**
	 * Builds the full id contatenating both id and type (separated by '#')
	 */
	public String getShareItemFullId() {
		return getSharedItemFullId(this.resourceId, this.resourceType);
	}
	
	/**
	 * Builds the full id contatenating both id and type (separated by '#')
	 */
	public static String getSharedItemFullId(String resourceid, int resourceType) {
		return resourceid + "#" +resourceType; 
	}
	
	/**
	 * Retrieves the id (without the type) from the complete id (id + '#' + type)
	 * 
	 *	Example: "hipster:blahblah" from
	 *			"hipster:blahblah#0"
	 * @param fullId
	 * @return the id, or null when fullId is null or has no '#'
	 */
	public static String getSharedItemIdFromFullId(String fullId) {
		if(fullId == null) {
			return null;
		}
		
		// Splits at the last '#', so an id that itself contains '#' is kept whole.
		int p = fullId.lastIndexOf('#');
		if(p < 0) {
			return null;
		}
		
		// Everything before #.
		return fullId.substring(0, p);
	}

	/**
	 * Retrieves the type from the complete id (id + '#' + type)
	 * 
	 *	Example: 0 from
	 *			"hipster:blahblah#0"
	 * @param fullId
	 * @return the type, or -1 when it cannot be obtained
	 */
	public static int getSharedItemTypeFromFullId(String fullId) {
		if(fullId == null) {
			return -1;
		}
		
		// Uses the last '#', matching getSharedItemIdFromFullId; "a#b#0" gives 0.
		int p = fullId.lastIndexOf('#');
		if(p < 0) {
			return -1;
		}
		
		// Everything after #.
		String v = fullId.substring(p+1);
		try {
			return Integer.parseInt(v);
		}
		catch (NumberFormatException nfe) {
			// An empty or non-numeric suffix such as "abc#" also ends up here and returns -1.
			return -1;
		}
	}

}
