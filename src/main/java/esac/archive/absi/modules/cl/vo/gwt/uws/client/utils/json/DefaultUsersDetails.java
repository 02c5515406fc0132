package esac.archive.absi.modules.cl.vo.gwt.uws.client.utils.json;

import com.google.gwt.core.client.JavaScriptObject;
import com.google.gwt.core.client.JsArray;

import esac.archive.absi.modules.cl.vo.gwt.uws.client.model.details.UserDetails;

import java.util.ArrayList;
import java.util.List;

public class DefaultUsersDetails extends JavaScriptObject {

    protected DefaultUsersDetails() {

    }

    public final native String getId() /*-{
		return this.id;
    }-*/;

    public final native String getRoles() /*-{
		return this.roles;
    }-*/;

    public final native String getQuotaDb() /*-{
		return this.quota_db;
    }-*/;

    public final native String getSizeDb() /*-{
		return this.size_db;
    }-*/;

    public final native String getQuotaFiles() /*-{
		return this.quota_files;
    }-*/;

    public final native String getSizeFiles() /*-{
		return this.size_files;
    }-*/;

    public final native String getAsyncMaxExecTime() /*-{
		return this.async_max_exec_time;
    }-*/;

    public final native String getSyncMaxExecTime() /*-{
		return this.sync_max_exec_time;
    }-*/;

    /**
     * Converts a JSON array of users into UserDetails. Roles must parse as int and all quota, size
     * and time fields as long; otherwise parsing throws. Null or empty input gives an empty
     * list.
     */
    public static final List<UserDetails> getUsersDetails(final String json) {

        final List<UserDetails> users = new ArrayList<UserDetails>();

        final JsArray<DefaultUsersDetails> jsonMetadata = evalJsonData(json);
        if (jsonMetadata == null) {
            return users;
        }

        for (int i = 0; i < jsonMetadata.length(); i++) {

            final UserDetails userDetails = new UserDetails();
            final DefaultUsersDetails tmp = jsonMetadata.get(i);

            userDetails.setId(tmp.getId());
            userDetails.setRoles(Integer.parseInt(tmp.getRoles()));

            userDetails.setQuotaDb(Long.parseLong(tmp.getQuotaDb()));
            userDetails.setCurrentSizeDb(Long.parseLong(tmp.getSizeDb()));

            userDetails.setQuotaFiles(Long.parseLong(tmp.getQuotaFiles()));
            userDetails.setCurrentSizeFiles(Long.parseLong(tmp.getSizeFiles()));

            userDetails.setAsyncMaxExecTime(Long.parseLong(tmp.getAsyncMaxExecTime()));
            userDetails.setSyncMaxExecTime(Long.parseLong(tmp.getSyncMaxExecTime()));

            users.add(userDetails);

        }

        return users;

    }

    /**
     * Returns null for null or empty text.
     */
    private final static native JsArray<DefaultUsersDetails> evalJsonData(String json) /*-{
		// Parse data
    	return (json == null || json == "") ? null  : JSON.parse(json);
    }-*/;

}
