package esac.archive.absi.modules.cl.vo.gwt.uws.client.utils.error;

import esac.archive.absi.modules.cl.vo.gwt.uws.client.utils.error.handlers.UwsErrorMsgPatternAlphaDeltaNotFound;
import esac.archive.absi.modules.cl.vo.gwt.uws.client.utils.error.handlers.UwsErrorMsgPatternHtmlTableGeneric;
import esac.archive.absi.modules.cl.vo.gwt.uws.client.utils.error.handlers.UwsErrorMsgPatternIdNotFound;
import esac.archive.absi.modules.cl.vo.gwt.uws.client.utils.error.handlers.UwsErrorMsgPatternReferences;
import esac.archive.absi.modules.cl.vo.gwt.uws.client.utils.error.handlers.UwsErrorMsgPatternTableAlreadyExists;
import esac.archive.absi.modules.cl.vo.gwt.uws.client.utils.error.handlers.UwsErrorMsgPatternTapExecSyntax;
import esac.archive.absi.modules.cl.vo.gwt.uws.client.utils.error.handlers.UwsErrorMsgPatternWrongColumnName;
import esac.archive.absi.modules.cl.vo.gwt.uws.client.utils.error.handlers.UwsErrorMsgPatternWrongSyntax;
import esac.archive.absi.modules.cl.vo.gwt.uws.client.utils.error.handlers.UwsErrorMsgPatternXmatchAlreadyExists;
import esac.archive.absi.modules.cl.vo.gwt.uws.client.utils.UwsConstants;

/**
 * Turns the TAP service's error pages into readable errors.
 */
public class UwsErrorMessageParser {

	/**
	 * Tried in the order of their ids, so the more specific pattern comes before the general one.
	 */
	private static final UwsErrorMsgHandler[] HANDLERS = {
		new UwsErrorMsgPatternReferences(),
		new UwsErrorMsgPatternIdNotFound(),
		new UwsErrorMsgPatternWrongSyntax(),
		new UwsErrorMsgPatternTableAlreadyExists(),
		new UwsErrorMsgPatternXmatchAlreadyExists(),
		new UwsErrorMsgPatternWrongColumnName(),
		new UwsErrorMsgPatternAlphaDeltaNotFound(),
		new UwsErrorMsgPatternHtmlTableGeneric(),
		new UwsErrorMsgPatternTapExecSyntax()
	};

	/**
	 * The first pattern that accepts the text makes the error; when none does, the error has the
	 * page's title (or "ERROR") and the shortened text.
	 */
	public static UwsErrorMsgItem parseTapErrorMessage(String text) {
		String title = null;
		// The title is taken only when both tags are present in order; for "<title> Query error
		// </title>" it is "Query error" after the trim.
		int start = text.indexOf("<title>");
		int end = text.indexOf("</title>");
		if (start >= 0 && end > start) {
			title = text.substring(start + "<title>".length(), end).trim();
		}
		// The first handler that accepts the text wins, so moving an entry changes which id a text
		// gets.
		for (UwsErrorMsgHandler handler : HANDLERS) {
			if (handler.canHandle(text)) {
				// Handlers get the whole text, neither shortened nor stripped of its stack trace;
				// the title may be null.
				return handler.handle(new String[] { title, text });
			}
		}
		// Id 0 marks a text that no pattern accepted.
		return new UwsErrorMsgItem(0, new String[] { title == null ? "ERROR" : title,
				fixErrorMessageLength(text, true) });
	}

	/**
	 * Drops the stack trace when asked, then cuts a text longer than MAX_MESSAGE_ERROR_SIZE_TO_SHOW
	 * to its beginning and its last TRAILING_MESSAGE_ERROR_SIZE characters.
	 */
	public static String fixErrorMessageLength(String message, boolean removeStackTrace) {
		if (message == null) {
			return null;
		}
		// The marker is looked for before the length check, so the cut applies to the text without
		// its stack trace.
		int p = message.indexOf(UwsConstants.ERROR_MESSAGE_STACK_TRACE_ID);
		if (removeStackTrace && p >= 0) {
			message = message.substring(0, p);
		}
		if (message.length() > UwsConstants.MAX_MESSAGE_ERROR_SIZE_TO_SHOW) {
			// TRAILING_MESSAGE_ERROR_SIZE must not exceed MAX_MESSAGE_ERROR_SIZE_TO_SHOW, or
			// headSize is negative. With a limit of 100 and a tail of 20, a 150-character text
			// becomes its first 80 characters, " ... " and its last 20: 105 in all.
			int headSize = UwsConstants.MAX_MESSAGE_ERROR_SIZE_TO_SHOW - UwsConstants.TRAILING_MESSAGE_ERROR_SIZE;
			message = message.substring(0, headSize) + " ... "
					+ message.substring(message.length() - UwsConstants.TRAILING_MESSAGE_ERROR_SIZE);
		}
		return message;
	}
}
