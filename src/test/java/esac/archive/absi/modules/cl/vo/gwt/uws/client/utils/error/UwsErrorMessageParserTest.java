/*
 * Feeds TAP error pages built by page() to UwsErrorMessageParser. It checks which pattern id is
 * chosen, the fallback for unknown pages, how an offending part of a query is wrapped in MARK,
 * that HTML in it is escaped exactly once, and how fixErrorMessageLength shortens text. The ids 10
 * to 90 follow the order of the parser's handler array, so adding or reordering a handler changes
 * the id a page gets.
 */
package esac.archive.absi.modules.cl.vo.gwt.uws.client.utils.error;

import com.google.gwt.junit.client.GWTTestCase;

import esac.archive.absi.modules.cl.vo.gwt.uws.client.utils.UwsConstants;

/**
 * Readable errors made from the TAP service's error pages.
 */
public class UwsErrorMessageParserTest extends GWTTestCase {

	/**
	 * These are the opening tags the handlers wrap around a highlighted part. Each expected
	 * highlight ends with the matching </font></b>.
	 */
	private static final String MARK = "<b><font color=\"800c0c\">";

	@Override
	public String getModuleName() {
		return "esac.archive.absi.modules.cl.vo.gwt.uws.UwsTest";
	}

	/**
	 * A TAP error page with the given context, exception and message.
	 */
	private static String page(String context, String exception, String message) {
		// Every page carries the title Query error, which the fallback and the id 90 tests expect
		// back as the item's title.
		return "<html><head><title>Query error</title></head><body><ul><li><b>Action: </b>Query</li>"
				+ "<li><b>Context: </b>" + context + "</li><li><b>Exception: </b>" + exception + "</li>"
				+ "<li><b>Message: </b>" + message + "</li></ul></body></html>";
	}

	private static int idOf(String text) {
		return UwsErrorMessageParser.parseTapErrorMessage(text).getId();
	}

	/**
	 * The pages for 60 and 90 both report a syntax error from executed SQL, but they differ in
	 * context and in query text. Since 60 is tried before 90, its pattern must reject the second
	 * page for 90 to be reached.
	 */
	public void testEachPatternIsChosenByItsText() {
		assertEquals(10, idOf(page("Jobs", "e", "cannot drop table user_a.t1 because other objects depend on it."
				+ " Detail: constraint fk on table user_a.t2 depends on table user_a.t1")));
		assertEquals(20, idOf(page("Query", "e", "Cannot parse query SELECT a FROM t for job 1A:"
				+ " 1 unresolved identifiers: a [l.1 c.8 - l.1 c.9]")));
		assertEquals(30, idOf(page("Query", "e", "Cannot parse query 'SELECT FROM' for job '1A': Encountered \"FROM\"."
				+ " Was expecting one of: \"*\"")));
		assertEquals(40, idOf(page("Upload", "e", "relation \"user_a.t1\" already exists")));
		assertEquals(50, idOf(page("Query", "e", "crossmatch_positional: relation \"user_a.xm1\" already exists")));
		assertEquals(60, idOf(page("Upload", "e", "Can not execute the following SQL: SELECT 1a FROM t."
				+ " Because: ERROR: syntax error at or near \"1a\" Position: 8")));
		assertEquals(70, idOf(page("Upload", "java.security.InvalidParameterException",
				"UPLOAD error: ra2 not found in file")));
		// A page with an error-table heading and no title still gets id 80.
		assertEquals(80, idOf("<html><h1 class=\"error-table\">Table</h1><h2>Description</h2><br/>Bad table</html>"));
		assertEquals(90, idOf(page("Query", "e", "Can not execute the following SQL: SELECT a FRM t."
				+ " Because: ERROR: syntax error at or near \"FRM\" Position: 10")));
	}

	/**
	 * No pattern matches, so the fallback returns the page title and the text unchanged, because
	 * the text is short and has no stack trace marker. Without a <title>, the title is ERROR.
	 */
	public void testUnknownPageGivesItsTitleAndText() {
		String text = page("Jobs", "e", "Something else went wrong");
		UwsErrorMsgItem item = UwsErrorMessageParser.parseTapErrorMessage(text);
		assertEquals("Query error", item.getTitle());
		assertEquals(text, item.getExplanation());

		item = UwsErrorMessageParser.parseTapErrorMessage("plain failure");
		assertEquals("ERROR", item.getTitle());
		assertEquals("plain failure", item.getExplanation());
	}

	/**
	 * Position 10 is one-based in the executed SQL. Character 10 of SELECT a FRM t is F, so the
	 * highlight starts at FRM and runs to the end of the query. The source query prefix does not
	 * change the id.
	 */
	public void testTapExecSyntaxHighlightsFromTheReportedPosition() {
		UwsErrorMsgItem item = UwsErrorMessageParser.parseTapErrorMessage(page("Query", "e",
				"(source query: 'SELECT a FRM t') Can not execute the following SQL: SELECT a FRM t."
				+ " Because: ERROR: syntax error at or near \"FRM\" Position: 10"));

		assertEquals(90, item.getId());
		assertEquals("Query error", item.getTitle());
		assertTrue(item.getExplanation(), item.getExplanation().contains("SELECT a " + MARK + "FRM t</font></b>"));
	}

	/**
	 * c.8 to c.9 are one-based columns with the end excluded. Column 8 of SELECT a FROM t is a, so
	 * only that one character is wrapped.
	 */
	public void testIdNotFoundHighlightsTheIdentifierAtItsOneBasedColumn() {
		String explanation = UwsErrorMessageParser.parseTapErrorMessage(page("Query", "e",
				"Cannot parse query SELECT a FROM t for job 1A: 1 unresolved identifiers: a [l.1 c.8 - l.1 c.9]"))
				.getExplanation();

		assertTrue(explanation, explanation.endsWith("SELECT " + MARK + "a</font></b> FROM t"));
	}

	/**
	 * The quotes around the table name appear as &quot; and not &amp;quot;, which shows the
	 * escaping is applied only once.
	 */
	public void testXmatchAlreadyExistsEscapesTheTableOnce() {
		String explanation = UwsErrorMessageParser.parseTapErrorMessage(page("Query", "e",
				"crossmatch_positional: relation \"user_a.xm1\" already exists")).getExplanation();

		assertTrue(explanation, explanation.contains(MARK + "&quot;user_a.xm1&quot;</font></b>"));
	}

	public void testWrongSyntaxEscapesTheEncounteredTokenOnce() {
		String explanation = UwsErrorMessageParser.parseTapErrorMessage(page("Query", "e",
				"Cannot parse query 'SELECT a < b' for job '1A': Encountered \"<\". Was expecting one of: \"FROM\""))
				.getExplanation();

		// The token < must come out as &lt; inside the mark, not as a raw tag or as &amp;lt;.
		assertTrue(explanation, explanation.contains(MARK + "&lt;</font></b>"));
	}

	/**
	 * The first two checks show the stack trace marker cuts the text only when removeStackTrace is
	 * true. The loop builds 849 characters: 90 nine-letter fillers, <0>, and nine four-character
	 * markers <10> to <90>. The numbered markers make a wrong head or tail slice visible. The
	 * checks need this length to exceed MAX_MESSAGE_ERROR_SIZE_TO_SHOW, and the head to be at
	 * least 100 characters.
	 */
	public void testFixErrorMessageLengthDropsStackTraceAndCutsLongTexts() {
		String text = "Query failed. " + UwsConstants.ERROR_MESSAGE_STACK_TRACE_ID + ": at x.y(Z.java:1)";
		assertEquals("Query failed. ", UwsErrorMessageParser.fixErrorMessageLength(text, true));
		assertEquals(text, UwsErrorMessageParser.fixErrorMessageLength(text, false));

		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < 100; i++) {
			sb.append(i % 10 == 0 ? "<" + i + ">" : "abcdefghi");
		}
		String longText = sb.toString();
		String cut = UwsErrorMessageParser.fixErrorMessageLength(longText, true);
		// A cut text is MAX_MESSAGE_ERROR_SIZE_TO_SHOW plus the five characters of " ... ", which
		// stays inside this bound of ten.
		assertTrue(cut.length() < UwsConstants.MAX_MESSAGE_ERROR_SIZE_TO_SHOW + 10);
		assertTrue(cut.startsWith(longText.substring(0, 100)));
		assertTrue(cut.endsWith(longText.substring(longText.length() - UwsConstants.TRAILING_MESSAGE_ERROR_SIZE)));
	}
}
