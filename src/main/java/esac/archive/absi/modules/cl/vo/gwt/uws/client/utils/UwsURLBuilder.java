/*
 * Builds request URLs for the TAP, job and share services by appending paths and query parameters
 * to a caller-supplied tapContext. That context is expected to end with '/', because every path is
 * appended straight after it, as in tapContext + "tap/async/" + jobid. All methods are static and
 * keep no state. Credentials, job names, titles, descriptions and list contents go through
 * UrlHandlerFactory.getHandler().encode, while ids and numbers are inserted as given. List
 * parameters are joined with commas in a loop and then encoded as a whole.
 */
package esac.archive.absi.modules.cl.vo.gwt.uws.client.utils;

import static esac.archive.absi.modules.cl.vo.gwt.uws.client.utils.UwsConstants.*;

import esac.archive.absi.modules.cl.vo.gwt.utils.client.url.UrlHandler;
import esac.archive.absi.modules.cl.vo.gwt.utils.client.url.UrlHandlerFactory;
import esac.archive.absi.modules.cl.vo.gwt.uws.client.model.share.SharedItem;
import esac.archive.absi.modules.cl.vo.gwt.uws.client.model.share.SharedUser;

import java.util.List;

public class UwsURLBuilder {


	/**
	 * Yields tapContext + "login?username=<encoded>&password=<encoded>&", leaving the trailing '&'
	 * in place; encoding keeps a '&' or '=' inside a password from splitting the query.
	 */
	public static String buildLoginURL(String tapContext, String username, String password) {
		return tapContext + LOGIN_ACTION 
				
				+ SERVLET_PARAM_USERNAME + "=" + UrlHandlerFactory.getHandler().encode(username) + "&"
				+ SERVLET_PARAM_PASSWORD + "=" + UrlHandlerFactory.getHandler().encode(password) + "&";
	}
	
	public static String buildLogoutURL(String tapContext) {
		return tapContext + LOGOUT_ACTION;
	}
	
	public static String buildCheckUserStatusURL(String tapContext) {
		return tapContext + LOGIN_STATUS_ACTION;
	}

	
	public static String buildGetJobSummary(String tapContext, String jobid) {
		return tapContext + "tap/async/"+jobid;
	}
	/**
	 * A null, empty or blank format drops the query entirely: "csv" gives
	 * ".../results/result?format=csv", while "  " gives ".../results/result". A non-blank format
	 * is appended untrimmed and unencoded.
	 */
	public static String buildGetJobResults(String tapContext, String jobid, String format) {
		String formatAttr = "";
		if(format != null && !format.trim().isEmpty()) {
			formatAttr = "?format="+format;
		}
		return tapContext + "tap/async/"+jobid+"/results/result"+formatAttr;
	}
	
	public static String buildRemoveJobs(String tapContext) {
		return tapContext + "tap/deletejobs";
	}
	
	/**
	 * Example: start 0, size 20, order null, filterBySession true, adminRole false, metadataOnly
	 * true, jobsFilter null gives "tap/jobs/async?offset=0&limit=20&filter_by_session=true".
	 */
	public static String buildGetAsyncJobs(String tapContext, int start, int size,
				String order, String jobsFilter,
				boolean adminRole, boolean metadataOnly, boolean filterBySession) {
		// e.g. tap/jobs/async?offset=1&limit=2&filter_by_session=false
			String url = 
					tapContext + "tap/jobs/async?"
					+ JOBS_PARAMETER_OFFSET + "=" + start + "&"
					+ JOBS_PARAMETER_LIMIT + "=" + size;
		
			if (order != null && !order.isEmpty()) {
				url += "&" + JOBS_PARAMETER_ORDER + "=" + order;
			}
		
			// filter_by_session is always sent, as true or false, unlike the optional parameters
			// around it.
			url += "&filter_by_session=" + filterBySession;
		
			// admin role
			if (adminRole) {
				url += "&role=admin";
			}
		
			// metadata_only is only ever sent as false; a request with metadataOnly true adds
			// nothing.
			if (!metadataOnly) {
				url += "&metadata_only=false";
			}
		 
			// jobsFilter is inserted as given after a '&', so it must already be encoded key=value
			// text with no leading '&'.
			if (jobsFilter!=null && !"".equals(jobsFilter))
				url += "&"+jobsFilter;
			 
			return url;
	}
	
	/**
	 * ACTION=job_change_name&JOBID=xx&JOBNAME=yy
	 */
	public static String buildJobChangeName(String tapContext, String jobid, String jobName) {
		// Only the job name is encoded; jobid is inserted as given.
		String encodedJobName = UrlHandlerFactory.getHandler().encode(jobName); 
		
		return tapContext + "tap/admin?"
				+ MANAGER_ACTION_JOB_CHANGE_NAME
				+ "&" + MANAGER_JOB_ID + "=" + jobid
				+ "&" + MANAGER_JOBNAME + "=" + encodedJobName;
	}

	/**
	 * Read actions take no further parameters, giving for example "tap/share?action=GetGroups".
	 */
	public static String buildGetSharedGroups(String tapContext) {
		return tapContext + "tap/share?"
				+ PARAM_SHARE_ACTION + "=" + ShareAction.GetGroups.name();
	}
	


	
	public static String buildGetSharedItems(String tapContext) {
		return tapContext + "tap/share?"
				+ PARAM_SHARE_ACTION + "=" + ShareAction.GetSharedItems.name();
	}
	
	public static String buildGetUsers(String tapContext) {
		return tapContext + "tap/share?"
				+ PARAM_SHARE_ACTION + "=" + ShareAction.GetUsers.name();
	}
	
	/**
	 * Invoked when user create a new shared group. The group title and description should be
	 * provided.
	 * ie: localhost:8080/tap/share?action=CreateOrUpdateGroup&title=xyz&description=blahblah
	 * @param tapContext
	 * @param title
	 * @param description
	 */
	public static String buildCreateSharedGroup(String tapContext, String title,
			String description) {
		
		// No group_id is sent, which is what sets creation apart from buildUpdateSharedGroup,
		// although both use the CreateOrUpdateGroup action.
		UrlHandler handler = UrlHandlerFactory.getHandler();
		String titleEncoded = handler.encode(title);
		String descriptionEncoded = handler.encode(description);
		
		return tapContext + "tap/share?"
				+ PARAM_SHARE_ACTION + "=" + ShareAction.CreateOrUpdateGroup.name() + "&"
				+ PARAM_SHARE_TITLE + "=" + titleEncoded + "&"
				+ PARAM_SHARE_DESCRIPTION + "=" + descriptionEncoded;
	}

	public static String buildUpdateSharedGroup(String tapContext, String groupId,
			String title, String description, List<SharedUser> users) {

		UrlHandler handler = UrlHandlerFactory.getHandler();
		// A null title or description becomes an empty value, so the key is still sent as "title="
		// rather than left out.
		String titleEncoded = (title == null) ? "" : handler.encode(title);
		String descriptionEncoded = (description == null) ? "" : handler.encode(description);
				
		String url = tapContext + "tap/share?"
				+ PARAM_SHARE_ACTION + "=" + ShareAction.CreateOrUpdateGroup.name() + "&"
				+ PARAM_SHARE_GROUP_ID + "=" + groupId + "&"
				+ PARAM_SHARE_TITLE + "=" + titleEncoded + "&"
				+ PARAM_SHARE_DESCRIPTION + "=" + descriptionEncoded;
		
		/*
		 * add the users list separated by ','
		 */
		if(users != null) {
			// Each user id is encoded before joining, and the joined string is encoded once more.
			// A null list leaves out users_list, while an empty list still sends the key.
			StringBuilder sb = new StringBuilder();
			// firstTime puts a ',' only between entries, never before the first one.
			boolean firstTime = true;
			for (SharedUser user : users) {
				if(firstTime) {
					firstTime = false;
				} else {
					sb.append(',');
				}
				
				sb.append(handler.encode(user.getId()));
			}
			url += "&" + PARAM_SHARE_USER_LIST + "=" + handler.encode(sb.toString());
		}
		
		return url;
	}

	public static String buildRemoveSharedGroup(String tapContext, String groupId) {
		return tapContext + "tap/share?"
				+ PARAM_SHARE_ACTION + "=" + ShareAction.RemoveGroup.name() + "&"
				+ PARAM_SHARE_GROUP_ID + "=" + groupId;
	}
	
	/**
	 * resourceId and resourceType go out as two separate parameters, not as the '#'-joined full id
	 * that SharedItem can build.
	 */
	public static String buildRemoveSharedResource(String tapContext, String resourceId, int resourceType) {
		return tapContext + "tap/share?"
				+ PARAM_SHARE_ACTION + "=" + ShareAction.RemoveItem.name() + "&"
				+ PARAM_SHARE_RESOURCE_ID + "=" + resourceId + "&"
				+ PARAM_SHARE_RESOURCE_TYPE + "=" + resourceType;
	}

	/**
	 * This HTTP request is able either to generate a new item/resource within the share module or
	 * to upate it. In order to update it the resourceid should be provided.
	 * @param tapContext
	 * @param resourceId
	 * @param resourceType
	 * @param title
	 * @param description
	 * @param sharedItems
	 */
	public static String buildUpdateSharedItem(String tapContext, String resourceId,
			int resourceType, String title, String description, List<SharedItem> sharedItems) {
		
		UrlHandler handler = UrlHandlerFactory.getHandler();
		// As in buildUpdateSharedGroup, a null title or description still sends its key with an
		// empty value.
		String titleEncoded = (title == null) ? "" : handler.encode(title);
		String descriptionEncoded = (description == null) ? "" : handler.encode(description);
		
		// A null resourceId leaves out resource_id entirely. Example: null id, type 0, title "t"
		// and null description give
		// "tap/share?action=CreateOrUpdateItem&resource_type=0&title=t&description=".
		String url = tapContext + "tap/share?"
				+ PARAM_SHARE_ACTION + "=" + ShareAction.CreateOrUpdateItem.name()
				+ ((resourceId == null) ? "" : ("&" + PARAM_SHARE_RESOURCE_ID + "=" + resourceId)) + "&"
				+ PARAM_SHARE_RESOURCE_TYPE + "=" + resourceType + "&"
				+ PARAM_SHARE_TITLE + "=" + titleEncoded + "&"
				+ PARAM_SHARE_DESCRIPTION + "=" + descriptionEncoded;
		
		/*
		 * Add the share-to list separated by ','
		 */
		if(sharedItems != null) {
			// Each entry is encode(shareToId)|ShareType|ShareMode, using the enum names. A group
			// "g1" shared with mode Read gives "g1|Group|Read", and the comma-joined string is
			// encoded again as a whole.
			StringBuilder sb = new StringBuilder();
			boolean firstTime = true;
			for (SharedItem sharedItem : sharedItems) {
				if(firstTime) {
					firstTime = false;
				} else {
					sb.append(',');
				}
				
				sb.append(handler.encode(sharedItem.getShareToId()));
				// StringBuilder.append writes a null type or mode as the text "null".
				sb.append('|').append(sharedItem.getShareType());
				sb.append('|').append(sharedItem.getShareMode());
			}
			url += "&" + PARAM_SHARE_ITEMS_LIST + "=" + handler.encode(sb.toString());
		}
		
		return url;
	}
	
	public static String buildEventsStatusRequest(String tapContext) {
		return tapContext + "tap/event";
	}
	
	public static String buildNotificationsRequest(String tapContext) {
		return tapContext + "tap/notification?action=GetNotifications";
	}
	
	public static String buildNotificationsReadRequest(String tapContext, List<String> notifications) {
		// tap/notification?action=MarkNotificationsAsRead&notifications_id=11,8,9,12,3
	    StringBuilder sb = new StringBuilder(tapContext + "tap/notification?action=MarkNotificationsAsRead&notifications_id=");
	    boolean firstTime = true;
	    for (String s : notifications) {
	    	// Entries for which getNotificationId returns null are skipped before the separator
	    	// logic, so they add no comma. If none are kept, the URL ends with "notifications_id="
	    	// and no value.
	    	String id = UwsUtils.getNotificationId(s);
	    	if(id == null) {
	    		continue;
	    	}
	    	if(firstTime) {
	    		firstTime = false;
			} else {
				sb.append(',');
			}
			sb.append(id);
	    }
		return sb.toString();
	}
}
