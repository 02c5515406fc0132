/*
 * Turns SQL syntax errors into a message with id 90 that shows the user's source query and the
 * translated SQL, highlighting the SQL from the reported position to its end. canHandle needs only
 * "syntax error at or near". handle locates the "Can not execute the following SQL:", "Because: "
 * and "Position:" markers in that order. getSourceQuery, getQuery and getPosition each read one
 * piece, and getErrorMsg assembles them. A missing marker falls back to the inherited handle with
 * the raw data.
 */
package esac.archive.absi.modules.cl.vo.gwt.uws.client.utils.error.handlers;

import com.google.gwt.safehtml.shared.SafeHtmlUtils;

import esac.archive.absi.modules.cl.vo.gwt.uws.client.utils.error.UwsErrorMsgHandler;
import esac.archive.absi.modules.cl.vo.gwt.uws.client.utils.error.UwsErrorMsgItem;

public class UwsErrorMsgPatternTapExecSyntax extends UwsAbstractErrorMsgPattern implements
        UwsErrorMsgHandler
{

    private static final String SYNTAX_ERROR = "syntax error at or near";
    private static final String BECAUSE = "Because: ";
    private static final String POSITION = "Position:";
    private static final String CANNOT_EXECUTE = "Can not execute the following SQL:";
    private static final String SOURCE_QUERY = "(source query: '";

    public UwsErrorMsgPatternTapExecSyntax()
    {
        super(90, null, null, null, SYNTAX_ERROR);
    }

    /**
     * Shows the source query and the translated SQL, highlighting the
     * translated SQL from the reported position on.
     */
    @Override
    public UwsErrorMsgItem handle(String[] result)
    {
        String data = result[1];
        int u = data.indexOf(SYNTAX_ERROR);
        if (u < 0)
        {
            return super.handle(result);
        }
        int j = data.indexOf(CANNOT_EXECUTE);
        if (j < 0)
        {
            return super.handle(result);
        }
        // "Because: " and "Position:" are searched from the previous marker on, so only
        // occurrences after the SQL text count, and the SQL sits between j and k.
        int k = data.indexOf(BECAUSE, j);
        if (k < 0)
        {
            return super.handle(result);
        }
        int i = data.indexOf(POSITION, k);
        if (i < 0)
        {
            return super.handle(result);
        }
        String table = data.substring(u + SYNTAX_ERROR.length(), i).trim();
        String sourceQuery = getSourceQuery(data, j);
        String query = getQuery(data, j, k);
        int position = getPosition(data, i);
        String title, msg;
        if (result[0] != null) {
            title = result[0];
            msg = "<h2>Syntax error</h2><br/>\n" + getErrorMsg(data, position, query, sourceQuery);
        } else {
            title = "ERROR: Syntax error";
            msg = getErrorMsg(data, position, query, sourceQuery);
        }
        return new UwsErrorMsgItem(90, new String[]{title, msg});
    }

    private int getPosition(String data, int i)
    {
        // Reads the run of digits right after "Position:" and any spaces, so "Position: 15 ..."
        // gives 15; with no digit, the empty string fails to parse and -1 is returned.
        String s = data.substring(i + POSITION.length()).trim();
        int end;
        for (end = 0; end < s.length(); end++)
        {
            if (!Character.isDigit(s.charAt(end)))
            {
                break;
            }
        }
        String n = s.substring(0, end);
        try
        {
            return Integer.parseInt(n);
        }
        catch (NumberFormatException nfe)
        {
        }
        return -1;
    }

    private String getSourceQuery(String data, int j)
    {
        // The source query runs from the first "(source query: '" to the last "')" before the SQL
        // marker; if either is missing the result is null.
        int sourceQueryPos = data.indexOf(SOURCE_QUERY);
        if (sourceQueryPos >= 0)
        {
            int endSourcePos = data.lastIndexOf("')", j);
            if (endSourcePos >= 0)
            {
                return data.substring(sourceQueryPos+SOURCE_QUERY.length(), endSourcePos);
            }
        }
        return null;
    }

    private String getQuery(String data, int j, int k)
    {
        // The SQL is the trimmed text between the marker and "Because: ", with one trailing period
        // removed, so "SELECT 1 FORM t." becomes "SELECT 1 FORM t".
        String q = data.substring(j + CANNOT_EXECUTE.length(), k).trim();
        if (q.endsWith("."))
        {
            return q.substring(0, q.length() - 1);
        }
        return q;
    }

    private String getErrorMsg(String data, int position, String query, String sourceQuery)
    {
        // The position counts from 1, so the error starts at char index position-1 of the
        // translated SQL. A position of -1 or past the end makes substring throw.
        String queryOk = query.substring(0, position-1);
        String queryError =  query.substring(position-1);
        String source = sourceQuery == null ? null : SafeHtmlUtils.htmlEscape(sourceQuery);
        return "Wrong syntax in query:<br/><br/>" + source + "<br/><br/>Transalated SQL:<br/><br/>"
                + SafeHtmlUtils.htmlEscape(queryOk) + formatError(queryError);
    }



}
