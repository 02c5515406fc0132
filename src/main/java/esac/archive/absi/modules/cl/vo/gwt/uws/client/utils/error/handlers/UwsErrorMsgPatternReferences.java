/*
 * Recognises errors about a table that cannot be dropped because other objects depend on it, and
 * builds a "Removal error" message with id 10 naming that table and the tables that depend on it.
 * canHandle needs only "because other objects depend on it". handle reads the dropped table after
 * "cannot drop table" and, for each "constraint" occurrence, the table named after the next "on
 * table". If a marker is missing or the dropped table can't be read, the inherited handle returns
 * the raw data.
 */
package esac.archive.absi.modules.cl.vo.gwt.uws.client.utils.error.handlers;

import esac.archive.absi.modules.cl.vo.gwt.uws.client.utils.error.UwsErrorMsgHandler;
import esac.archive.absi.modules.cl.vo.gwt.uws.client.utils.error.UwsErrorMsgItem;

import java.util.ArrayList;
import java.util.List;

public class UwsErrorMsgPatternReferences extends UwsAbstractErrorMsgPattern implements
        UwsErrorMsgHandler
{
    private static final String OTHER_OBJECTS_DEPEND_ON = "because other objects depend on it";
    private static final String CANNOT_DROP_TABLE = "cannot drop table";
    private static final String DEPENDS_ON_TABLE = "on table";
    private static final String CONSTRAINT = "constraint";
    public UwsErrorMsgPatternReferences()
    {
        super(10, null, null, null, OTHER_OBJECTS_DEPEND_ON);
    }

    /**
     * Extracts the table that could not be dropped and the tables whose
     * constraints depend on it.
     */
    @Override
    public UwsErrorMsgItem handle(String[] result)
    {
        String data = result[1];
        int i = data.indexOf(CANNOT_DROP_TABLE);
        if (i < 0)
        {
            return super.handle(result);
        }
        // Only the first "constraint" is located here; getTablesLinked finds the later ones
        // itself.
        int j = data.indexOf(CONSTRAINT);
        if (j < 0)
        {
            return super.handle(result);
        }
        String tableToRemove = getTableToRemove(data, i);
        if (tableToRemove == null)
        {
            return super.handle(result);
        }
        List<String> tablesLinked = getTablesLinked(data, j);
        if (tablesLinked == null)
        {
            return super.handle(result);
        }
        String message = getFormattedMessage(tableToRemove, tablesLinked);
        String title;
        if (result[0] != null) {
            title = result[0];
        } else {
            title = "ERROR: references found";
        }
        return new UwsErrorMsgItem(10, new String[]{title, message});
    }

    private List<String> getTablesLinked(String data, int index)
    {
        List<String> tables = new ArrayList<String>();
        // Each pass searches past the current "constraint" for the next one. The loop ends when
        // none is left or when getTableLinked finds no table, and the tables found up to then are
        // kept.
        for (int start = index; start >=0; start = data.indexOf(CONSTRAINT, start+CONSTRAINT.length())) {
            String t = getTableLinked(data, start);
            if (t == null)
                break;
            tables.add(t);
        }
        return tables;
    }

    private String getFormattedMessage(String tableToRemove, List<String> tablesLinked)
    {
        return new StringBuilder()
                .append("<h2>Removal error</h2><br/>")
                .append("Cannot remove table '").append(formatError(tableToRemove)).append("'<br/>")
                .append("<br/>because the following table(s) depend on it:<br/><br/>")
                .append(formatTablesLinked(tablesLinked))
                .append("<br/><br/><br/>")
                .append("Try 'Force removal' check in remove tables dialog")
                .toString();
    }

    private String formatTablesLinked(List<String> tablesLinked)
    {
        StringBuilder sb = new StringBuilder();
        boolean firstTime = true;
        for (String t : tablesLinked) {
            if (firstTime)
                firstTime = false;
            else
                sb.append("<br/>\n");
            sb.append("'").append(formatError(t)).append("'");
        }
        return sb.toString();
    }

    private String getTableToRemove(String data, int index)
    {
        // The +1 skips the single space after the marker, and the name runs to the next space, so
        // "cannot drop table t1 because" yields "t1"; a name with no space after it gives null.
        int initPos = index + CANNOT_DROP_TABLE.length() + 1;
        int i = data.indexOf(' ', initPos);
        if (i < 0)
        {
            return null;
        }
        return data.substring(initPos, i).trim();
    }

    private String getTableLinked(String data, int index)
    {
        // For "constraint fk on table t2 depends on table t1", the first "on table" after the
        // constraint gives "t2", the dependent table rather than the dropped one.
        int initPos = data.indexOf(DEPENDS_ON_TABLE, index);
        if (initPos < 0)
            return null;
        initPos = initPos + DEPENDS_ON_TABLE.length() + 1;
        int i = data.indexOf(' ', initPos);
        if (i < 0)
        {
            return null;
        }
        return data.substring(initPos, i).trim();
    }

}
