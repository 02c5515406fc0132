/*
 * Holds the query keys, URL fragments, sort ids, event codes and limits that the UWS client shares
 * between classes. UwsURLBuilder imports these statically to assemble TAP and share-service
 * request URLs. The two nested enums supply the output formats with display titles and the
 * share-service action names. Event codes are grouped in hundreds by area: jobs in the 100s, share
 * in the 200s, login in the 300s, quota in the 400s and notifications in the 500s.
 */
package esac.archive.absi.modules.cl.vo.gwt.uws.client.utils;

public class UwsConstants {

	/**
	 * Possible avaialble formats to retrieve TAP results
	 */
	public static enum OutputFormat {	
		json("JSON"),
		csv("CSV"),
		cdf("CDF"),
		ascii("ASCII"),
		votable("VOTable"),
		votable_plain("VOTable (plain)"),
		xmatch("XMATCH"),
		fits("FITS");
		
		/**
		 * Human-readable label returned by getTitle, kept apart from the constant name; for
		 * example votable_plain has the title "VOTable (plain)".
		 */
		private final String title;
		
		private OutputFormat(String title) {
			this.title = title;
		}
		
		public String getTitle() {
			return this.title;
		}
	};
	// operations
	public static final String LOGIN_ACTION = "login?"; 
	/**
	 * Unlike LOGIN_ACTION, which carries its own '?' so buildLoginURL can append parameters
	 * straight after it, logout and status are bare paths with no query.
	 */
	public static final String LOGOUT_ACTION = "logout";
	public static final String LOGIN_STATUS_ACTION = "LoginStatus";

	/**
	 * A ready-made key=value pair that buildJobChangeName puts first in its query, whereas JOBID
	 * and JOBNAME below are keys only and need "=" and a value added.
	 */
	public static final String MANAGER_ACTION_JOB_CHANGE_NAME = "ACTION=job_change_name";
	public static final String MANAGER_JOB_ID = "JOBID";
	public static final String MANAGER_JOBNAME = "JOBNAME";
 
	// Servlet parameters
	public static final String SERVLET_PARAM_USERNAME = "username";
	public static final String SERVLET_PARAM_PASSWORD = "password";
	

	// parameter to retrieve filtered jobs
	public final static String JOBS_PARAMETER_LIMIT = "limit";
	public final static String JOBS_PARAMETER_OFFSET = "offset";
	public final static String JOBS_PARAMETER_ORDER = "order";
	/**
	 * An order value has the form sortId:direction, using one of the JOBS_SORT_ID values below;
	 * here it is creation time descending.
	 */
	public final static String JOBS_DEFAULT_ORDER = "CREATION_TIME:DESC";
 
	public final static String JOBS_LIST_NAME = "list_name";
	
	// sort ids: possible sortable columns
	public static final String JOBS_SORT_ID_PHASE = "PHASE_ID";
	public static final String JOBS_SORT_ID_JOB_ID = "JOB_ID";
	public static final String JOBS_SORT_ID_JOB_NAME = "JOB_NAME";
	public static final String JOBS_SORT_ID_CREATION_TIME = "CREATION_TIME"; // default
	public static final String JOBS_SORT_ID_NUM_ROWS = "ROWS";
	public static final String JOBS_SORT_ID_SIZE = "SIZE";
	
	//
	// parameters
	//
	public final static String PARAM_JOBNAME = "jobname";
	public final static String PARAM_JOB_DESCRIPTION = "jobdescription";
	public final static String PARAM_JOB_INCLUDE_ACCESSIBLE_SHARED_ITEMS = "includeAccessibleSharedItems";

	// Default output format
	public static final OutputFormat DEFAULT_OUTPUT_FORMAT = OutputFormat.votable;
	
	/**
	 * Actions of the share service
	 */
	public static enum ShareAction {
		/**
		 * The share builders send ShareAction.X.name() as the action value, so renaming a constant
		 * changes the request the server receives.
		 */
		CreateOrUpdateGroup,
		CreateUserGroup,
		CreateOrUpdateItem,
		CreateItemRelation,

		RemoveGroup,
		RemoveUserGroup,
		RemoveItem,
		RemoveItemRelation,

		GetGroupsDescriptionsOnly,
		GetGroupDescriptionOnly,
		GetGroups,
		GetGroup,
		
		GetSharedItemsDescriptionsOnly,
		GetSharedItemDescriptionOnly,
		GetSharedItems,
		GetSharedItem,
		
		GetUsers,
		GetUserDetails		
		;
	}
	
	/**
	 * Share parameters used in HTTP calls
	 */
	public static final String PARAM_SHARE_ACTION = "action";
	/**
	 * UwsURLBuilder appends group_id and resource_id values as given, while title and description
	 * values and the two list parameters pass through the URL encoder first.
	 */
	public static final String PARAM_SHARE_GROUP_ID = "group_id";
	public static final String PARAM_SHARE_RESOURCE_ID = "resource_id";
	public static final String PARAM_SHARE_RESOURCE_TYPE = "resource_type";
	public static final String PARAM_SHARE_SHARE_TYPE = "share_type";
	public static final String PARAM_SHARE_SHARE_TO_ID = "share_to_id";
	public static final String PARAM_SHARE_SHARE_MODE = "share_mode";
	public static final String PARAM_SHARE_TITLE = "title";
	public static final String PARAM_SHARE_DESCRIPTION = "description";
	// param composed of a list of users ids concatenated by commas. The ids are URL'd
	public static final String PARAM_SHARE_USER_LIST = "users_list";
	// param composed of a list of "ShareToId|ShareType|ShareMode", concatenated by commas. The 
	// ShareToId is URL'd
	public static final String PARAM_SHARE_ITEMS_LIST = "items_list";
	

	// service status and error markers
	public static final String SERVICE_STATUS = "TAP_SERVICE_STATUS";
	public static final String SERVICE_ERROR = "SERVICE ERROR";
	public static final String ERROR_MESSAGE_STACK_TRACE_ID = "Stack trace";
	public static final int MAX_MESSAGE_ERROR_SIZE_TO_SHOW = 800;
	public static final int TRAILING_MESSAGE_ERROR_SIZE = 100;

	
	// anonymous job owner id
	public static final String JOBOWNER_ANONYMOUS_ID = "anonymous";
	
	/**
	 * Job lifecycle codes are 100 to 102; the share codes below step by ten per resource kind
	 * (items 210s, groups 220s, users 230s), with created, updated and removed as last digits 0, 1
	 * and 2.
	 */
	public static final int JOB_CREATED_EVENT = 100;
	public static final int JOB_UPDATED_EVENT = 101;
	public static final int JOB_REMOVED_EVENT = 102;
	
	// share - items
	public static final int SHARE_ITEMS_CREATED_EVENT = 210;
	public static final int SHARE_ITEMS_UPDATED_EVENT = 211;
	public static final int SHARE_ITEMS_REMOVED_EVENT = 212;
	
	// share - groups
	public static final int SHARE_GROUPS_CREATED_EVENT = 220;
	public static final int SHARE_GROUPS_UPDATED_EVENT = 221;
	public static final int SHARE_GROUPS_REMOVED_EVENT = 222;
	
	// share - users
	public static final int SHARE_USERS_CREATED_EVENT = 230;
	public static final int SHARE_USERS_UPDATED_EVENT = 231;
	public static final int SHARE_USERS_REMOVED_EVENT = 232;
	
	public static final int PUBLIC_GROUP_VIEW_TABLE = 240;
	public static final int PUBLIC_GROUP_HIDE_TABLE = 241;

	public static final int LOGIN_IN_EVENT = 300;
    public static final int LOGIN_OUT_EVENT = 301;

    /**
     * Quota codes start at 401, not 400.
     */
    public static final int QUOTA_DB_UPDATED_EVENT = 401;
    public static final int QUOTA_FILE_UPDATED_EVENT = 402;
    public static final int QUOTA_ASYNC_MAX_EXEC_TIME_UPDATED_EVENT = 403;
    public static final int QUOTA_SYNC_MAX_EXEC_TIME_UPDATED_EVENT = 404;

    public static final int NOTIFICATION_CREATED_EVENT = 500;
    public static final int NOTIFICATION_REMOVED_EVENT = 501;
    
    /**
     * Only the opening text of a bracketed type marker; no closing ']' is included.
     */
    public static final String NOTIFICATION_TYPE = "[type: ";
	/**
	 * A negative value, outside every positive event range above.
	 */
	public static final int NOTIFICATION_SYSTEM_WARNING = -100;

	/**
	 * Two inline CSS declarations in one string, with no trailing semicolon.
	 */
	public static final String FORMATTED_STYLE = "color: #336699; font-weight: bold";
	
}
