/*
 * Implements UsersDetailsParser by delegating to DefaultUsersDetails.getUsersDetails; initialize
 * does nothing.
 */
package esac.archive.absi.modules.cl.vo.gwt.uws.client.utils.json;

import esac.archive.absi.modules.cl.vo.gwt.uws.client.model.details.UserDetails;

import java.util.List;

public class DefaultUsersDetailsParser implements UsersDetailsParser {

    public DefaultUsersDetailsParser() {
    }

    public void initialize() {
    }

    /**
     * Null or empty text gives an empty list.
     */
    public List<UserDetails> parseUsersInfo(final String json) {
        return DefaultUsersDetails.getUsersDetails(json);
    }

}
