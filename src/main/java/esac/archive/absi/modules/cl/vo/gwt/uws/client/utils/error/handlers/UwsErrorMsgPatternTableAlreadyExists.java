/*
 * Recognises upload errors saying a relation already exists and reports the duplicated table name
 * with id 40. The inherited canHandle needs the Upload context item and the text "already exists".
 * handle takes the name from between "relation" and "already exists".
 */
package esac.archive.absi.modules.cl.vo.gwt.uws.client.utils.error.handlers;

import esac.archive.absi.modules.cl.vo.gwt.uws.client.utils.error.UwsErrorMsgHandler;
import esac.archive.absi.modules.cl.vo.gwt.uws.client.utils.error.UwsErrorMsgItem;

public class UwsErrorMsgPatternTableAlreadyExists extends UwsAbstractErrorMsgPattern
        implements UwsErrorMsgHandler
{
    private static final String CONTEXT = "Upload";
    private static final String ALREADY_EXISTS = "already exists";
    private static final String RELATION = "relation";

    public UwsErrorMsgPatternTableAlreadyExists()
    {
        super(40, null, CONTEXT, null, ALREADY_EXISTS);
    }

    /**
     * Extracts the table name found between "relation" and "already exists".
     */
    @Override
    public UwsErrorMsgItem handle(String[] result)
    {
        String data = result[1];
        // If either marker is missing, the inherited handle keeps the raw data under id 40.
        int u = data.indexOf(RELATION);
        if (u < 0)
        {
            return super.handle(result);
        }
        int i = data.indexOf(ALREADY_EXISTS);
        if (i < 0)
        {
            return super.handle(result);
        }
        // The text between the markers is only trimmed, so for relation "t1" already exists the
        // name keeps its double quotes before formatError escapes it.
        String table = data.substring(u + RELATION.length(), i).trim();
        String title, msg;
        if (result[0] != null) {
            title = result[0];
            msg = "<h2>Table name already exist</h2><br/>\n" + getErrorMsg(table);
        } else {
            title = "ERROR: Wrong table name";
            msg = getErrorMsg(table);
        }
        return new UwsErrorMsgItem(40, new String[]{title, msg});
    }

    private String getErrorMsg(String table)
    {
        return "Duplicated table name:<br/><br/>" + formatError(table) + "<br/><br/>Choose a different table name.";
    }

}
