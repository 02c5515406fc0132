/*
 * Handles SQL syntax errors raised during an upload, with id 60, and checks whether the rejected
 * token is a column name starting with a digit. The inherited canHandle needs the Upload context
 * item and "syntax error at or near". handle finds the executed SQL, the token and the position
 * the same way UwsErrorMsgPatternTapExecSyntax does. getErrorMsg then either names the bad column
 * or shows the whole query highlighted. Missing markers fall back to the inherited handle with the
 * raw data.
 */
package esac.archive.absi.modules.cl.vo.gwt.uws.client.utils.error.handlers;

import esac.archive.absi.modules.cl.vo.gwt.uws.client.utils.error.UwsErrorMsgHandler;
import esac.archive.absi.modules.cl.vo.gwt.uws.client.utils.error.UwsErrorMsgItem;

public class UwsErrorMsgPatternWrongColumnName extends UwsAbstractErrorMsgPattern
        implements UwsErrorMsgHandler
{

    private static final String SYNTAX_ERROR = "syntax error at or near";
    private static final String CONTEXT = "Upload";
    private static final String BECAUSE = "Because: ";
    private static final String POSITION = "Position:";
    private static final String CANNOT_EXECUTE = "Can not execute the following SQL:";

    public UwsErrorMsgPatternWrongColumnName()
    {
        super(60, null, CONTEXT, null, SYNTAX_ERROR);
    }

    /**
     * Reports a column name starting with a number when the syntax error
     * points at one, otherwise shows the whole failing query.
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
        // The token is the trimmed text between "syntax error at or near" and "Position:", for
        // example "2mass" with its double quotes.
        String error = data.substring(u + SYNTAX_ERROR.length(), i).trim();
        boolean startsWithNumber = checkStartsWithNumber(error);
        String query = getQuery(data, j, k);
        int position = getPosition(data, i);
        String title, msg;
        if (result[0] != null) {
            title = result[0];
            msg = "<h2>Syntax error</h2><br/>\n" + getErrorMsg(data, startsWithNumber, position, query);
        } else {
            title = "ERROR: Syntax error";
            msg = getErrorMsg(data, startsWithNumber, position, query);
        }
        return new UwsErrorMsgItem(60, new String[]{title, msg});
    }

    private int getPosition(String data, int i)
    {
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

    private String getQuery(String data, int j, int k)
    {
        String q = data.substring(j + CANNOT_EXECUTE.length(), k).trim();
        if (q.endsWith("."))
        {
            return q.substring(0, q.length() - 1);
        }
        return q;
    }

    /**
     * A token wrapped in double quotes is judged by its first character inside the quotes; any
     * other token, including one with only an opening quote, is judged by its first character.
     */
    private boolean checkStartsWithNumber(String error)
    {
        // Column is between qoutes
        if (error.startsWith("\""))
        {
            if (error.endsWith("\""))
            {
                return Character.isDigit(error.charAt(1));
            }
        }
        return Character.isDigit(error.charAt(0));
    }

    private String getErrorMsg(String data, boolean startsWithNumber, int position, String query)
    {
        // If the column name cannot be found, the message falls back to the generic wrong-syntax
        // text, even for a token that starts with a digit.
        if (startsWithNumber)
        {
            String columnName = findColumnName(query, position);
            if (columnName != null)
            {
                return "Invalid column name:<br/><br/>\"" + formatError(columnName) + "\"<br/><br/>A column name cannot start with a number.";
            }
        }
        return "Wrong syntax in query:<br/><br/>" + formatError(query);
    }

    /**
     * The position is 1-based, so the name starts at index position-1 and runs to the first space
     * at or after index position; in "SELECT 2mass FROM t" with position 8 that gives "2mass". A
     * name with no space after it, or a negative position, gives null.
     */
    private String findColumnName(String query, int position)
    {
        if (position < 0)
            return null;
        int p = query.indexOf(' ', position);
        if (p < 0)
            return null;
        return query.substring(position-1, p).trim();
    }

}
