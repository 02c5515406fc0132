/*
 * Recognises a duplicate cross-match table message. handle takes the text between "relation" and
 * "already exists" in result[1] as the table name and builds an item that asks the user to choose
 * another name. If either marker is absent, it uses the superclass handle instead.
 */
package esac.archive.absi.modules.cl.vo.gwt.uws.client.utils.error.handlers;

import esac.archive.absi.modules.cl.vo.gwt.uws.client.utils.error.UwsErrorMsgHandler;
import esac.archive.absi.modules.cl.vo.gwt.uws.client.utils.error.UwsErrorMsgItem;

public class UwsErrorMsgPatternXmatchAlreadyExists extends UwsAbstractErrorMsgPattern
        implements UwsErrorMsgHandler {

    private static final String XMATCH_POSITIONAL = "crossmatch_positional";
    private static final String ALREADY_EXISTS    = "already exists";
    private static final String RELATION          = "relation";

    public UwsErrorMsgPatternXmatchAlreadyExists() {
        super(50, null, null, null,
                XMATCH_POSITIONAL);
    }

    public UwsErrorMsgItem handle(final String[] result) {

        final String data = result[1];

        int relationIndex = data.indexOf(RELATION);
        if (relationIndex < 0) {
            return super.handle(result);
        }

        int alreadyExistsIndex = data.indexOf(ALREADY_EXISTS);
        if (alreadyExistsIndex < 0) {
            return super.handle(result);
        }

        // Both markers are searched from the start of the text, and the name is only trimmed, so
        // quotes stay: relation "t1" already exists gives "t1" with its quotes.
        final String table =
                data.substring(relationIndex + RELATION.length(), alreadyExistsIndex).trim();

        String title;
        String msg;

        // A supplied title gets an extra heading in the message; otherwise a fixed title is used.
        if (result[0] != null) {
            title = result[0];
            msg = "<h2>Cross-Match name already exist</h2><br/>\n" + getErrorMsg(table);
        } else {
            title = "ERROR: Wrong cross-match name";
            msg = getErrorMsg(table);
        }

        return new UwsErrorMsgItem(50, new String[] { title,
                msg });
    }

    /**
     * formatError escapes the table name, so only the markup added here reaches the page as HTML.
     */
    private String getErrorMsg(final String table) {
        return "Duplicated cross-match name:<br/><br/>" + formatError(table) +
                "<br/><br/>Choose a different table name.";
    }

}
