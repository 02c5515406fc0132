/*
 * Turns a query parse-failure message into a titled HTML error item: handle finds the query, the
 * offending token after "Encountered" and the hint after "Was expecting" in result[1].
 * removeQuotes strips one quote pair from the token and the hint, and formatQuery escapes the
 * query while marking each occurrence of the token with the inherited formatError. If any marker
 * is missing, the superclass handle is used instead.
 */
package esac.archive.absi.modules.cl.vo.gwt.uws.client.utils.error.handlers;

import com.google.gwt.safehtml.shared.SafeHtmlUtils;

import esac.archive.absi.modules.cl.vo.gwt.uws.client.utils.error.UwsErrorMsgHandler;
import esac.archive.absi.modules.cl.vo.gwt.uws.client.utils.error.UwsErrorMsgItem;

public class UwsErrorMsgPatternWrongSyntax extends UwsAbstractErrorMsgPattern
        implements UwsErrorMsgHandler {

    private static final String               CANNOT_PARSE_QUERY = "Cannot parse query";
    private static final String               ENCOUNTERED        = "Encountered";
    private static final String               WAS_EXPECTING      = "Was expecting";
    private static final String               FOR_JOB            = "for job";

    public UwsErrorMsgPatternWrongSyntax() {
        super(30, null, null, null, CANNOT_PARSE_QUERY);
    }

    /**
     * result[0] is an optional title. Example: for Cannot parse query SELECT x FROM t for job 7:
     * Encountered "x". Was expecting: "*", the query is SELECT x FROM t, the token is x and the
     * hint is *.
     */
    public UwsErrorMsgItem handle(final String[] result) {

        final String data = result[1];

        int queryStart = data.indexOf(CANNOT_PARSE_QUERY);
        if (queryStart < 0) {
            return super.handle(result);
        }

        int jobIndex = data.indexOf(FOR_JOB);
        if (jobIndex < 0) {
            return super.handle(result);
        }

        final String query = data.substring(queryStart + CANNOT_PARSE_QUERY.length(), jobIndex)
                .trim();

        int encounteredIndex = data.indexOf(ENCOUNTERED, jobIndex);
        if (encounteredIndex < 0) {
            return super.handle(result);
        }

        int expectingIndex = data.indexOf(WAS_EXPECTING, encounteredIndex);
        if (expectingIndex < 0) {
            return super.handle(result);
        }

        // The token ends at the last dot before "Was expecting", so any earlier dots stay part of
        // it.
        int dotIndex = data.lastIndexOf('.', expectingIndex);
        if (dotIndex < 0) {
            return super.handle(result);
        }

        String tmp = data.substring(encounteredIndex + ENCOUNTERED.length(), dotIndex).trim();
        String error = removeQuotes(tmp);

        // The + 1 skips the one character right after the marker, such as a colon, before
        // trimming.
        tmp = data.substring(expectingIndex + WAS_EXPECTING.length() + 1).trim();
        String wasExpecting = removeQuotes(tmp);

        final String formattedQuery = formatQuery(query, error);

        String title;
        String msg;

        // Only a supplied title gets the message with headings, token and hint; otherwise a fixed
        // title comes with the marked query alone.
        if (result[0] != null) {
            title = result[0];
            msg = "<h2>Syntax error</h2><br/>\nUnknown '" + SafeHtmlUtils.htmlEscape(error)
                    + "' (Expected: '" + SafeHtmlUtils.htmlEscape(wasExpecting)
                    + "' ...?)<br/><br/><h2>Query:</h2><br/>\n" + formattedQuery;
        } else {
            title = "ERROR: Identifier(s) not found";
            msg = formattedQuery;
        }

        return new UwsErrorMsgItem(30, new String[] { title,
                msg });
    }

    /**
     * Removes one matching pair of quotes. Math.max keeps a lone quote character from giving an
     * inverted range, so that string becomes empty.
     */
    private String removeQuotes(String s) {

        if (s.startsWith("\"") && s.endsWith("\"")) {
            return s.substring(1, Math.max(1, s.length() - 1));
        } else if (s.startsWith("'") && s.endsWith("'")) {
            return s.substring(1, Math.max(1, s.length() - 1));
        }

        return s;
    }

    private String formatQuery(String query, String error) {

        final int errorIndex = query.indexOf(error);
        // An empty token must be rejected here, because indexOf finds an empty string at every
        // position and the loop below would never advance.
        if (errorIndex < 0 || error.length() == 0) {
            return SafeHtmlUtils.htmlEscape(query);
        }

        final String formattedError = formatError(error);

        // Literal replacement: the error token may contain regex characters
        final StringBuilder formatted = new StringBuilder();
        int start = 0;
        int index = errorIndex;
        // The search resumes after each match, so matches never overlap, and the text between and
        // after matches is escaped separately.
        while (index >= 0) {
            formatted.append(SafeHtmlUtils.htmlEscape(query.substring(start, index)));
            formatted.append(formattedError);
            start = index + error.length();
            index = query.indexOf(error, start);
        }
        formatted.append(SafeHtmlUtils.htmlEscape(query.substring(start)));

        return formatted.toString();
    }

}
