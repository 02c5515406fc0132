/*
 * Contract for turning server JSON into a list of user details.
 */
package esac.archive.absi.modules.cl.vo.gwt.uws.client.utils.json;

import esac.archive.absi.modules.cl.vo.gwt.uws.client.model.details.UserDetails;

import java.util.List;

public interface UsersDetailsParser {

    void initialize();

    public List<UserDetails> parseUsersInfo(String json);

}
