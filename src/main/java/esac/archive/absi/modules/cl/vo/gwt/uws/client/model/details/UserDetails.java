/*
 * Holds one user's id, name, roles value, storage quotas and current usage, and two execution time
 * limits as plain get/set pairs. Getters return the stored values unchanged, and numeric fields
 * read 0 until set.
 */
package esac.archive.absi.modules.cl.vo.gwt.uws.client.model.details;

public class UserDetails {
			
	private String id;
	private String name;
	/**
	 * Kept as a single int; no accessor here interprets it.
	 */
	private int roles;
	
    /**
     * Limit and usage come in pairs, quotaDb with sizeDb and quotaFiles with sizeFiles; nothing
     * here compares them.
     */
    private long quotaDb;
    private long sizeDb;
    private long quotaFiles;
    private long sizeFiles;
    private long asyncMaxExecTime;
    private long syncMaxExecTime;
	
    
	public String getId() {
		return id;
	}
	
	public void setId(String id) {
		this.id = id;
	}

	public int getRoles() {
		return roles;
	}

	public void setRoles(int roles) {
		this.roles = roles;
	}

	public long getQuotaDb() {
		return quotaDb;
	}

	public void setQuotaDb(long quotaDb) {
		this.quotaDb = quotaDb;
	}

	/**
	 * The accessor names differ from the field: getCurrentSizeDb and setCurrentSizeDb read and
	 * write sizeDb, and the CurrentSizeFiles pair does the same for sizeFiles.
	 */
	public long getCurrentSizeDb() {
		return sizeDb;
	}

	public void setCurrentSizeDb(long sizeDb) {
		this.sizeDb = sizeDb;
	}

	public long getQuotaFiles() {
		return quotaFiles;
	}

	public void setQuotaFiles(long quotaFiles) {
		this.quotaFiles = quotaFiles;
	}

	public long getCurrentSizeFiles() {
		return sizeFiles;
	}

	public void setCurrentSizeFiles(long sizeFiles) {
		this.sizeFiles = sizeFiles;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public long getAsyncMaxExecTime() {
		return asyncMaxExecTime;
	}

	public void setAsyncMaxExecTime(long asyncMaxExecTime) {
		this.asyncMaxExecTime = asyncMaxExecTime;
	}

	public long getSyncMaxExecTime() {
		return syncMaxExecTime;
	}

	public void setSyncMaxExecTime(long syncMaxExecTime) {
		this.syncMaxExecTime = syncMaxExecTime;
	}

}
