package esac.archive.absi.modules.cl.vo.gwt.utils.client.xml;

import com.google.gwt.i18n.client.DateTimeFormat;
import com.google.gwt.i18n.client.DateTimeFormat.PredefinedFormat;
import com.google.gwt.xml.client.Document;
import com.google.gwt.xml.client.Element;
import com.google.gwt.xml.client.Node;
import com.google.gwt.xml.client.NodeList;

import java.util.Date;

/**
 * Reads text, dates and numbers out of XML nodes.
 */
public class UtilsXmlParserHandler {

	/**
	 * The text of the node: its text and CDATA children joined, "" when it has none.
	 */
	public static String extractNodeValue(Node node) {
		StringBuilder sb = new StringBuilder();
		NodeList nl = node.getChildNodes();
		for (int i = 0; i < nl.getLength(); i++) {
			Node n = nl.item(i);
			// Nested elements and comments are skipped, so <a>x<b>y</b>z</a> gives "xz".
			if (n.getNodeType() == Node.TEXT_NODE || n.getNodeType() == Node.CDATA_SECTION_NODE) {
				sb.append(n.getNodeValue());
			}
		}
		return sb.toString();
	}

	/**
	 * The text of the node read as a UWS (ISO 8601) date; null when the node is empty.
	 */
	public static Date extractDate(Node node) {
		// Whitespace-only text counts as empty.
		String text = extractNodeValue(node).trim();
		if (text.isEmpty()) {
			return null;
		}
		// Text not in ISO 8601 form makes parse throw IllegalArgumentException.
		return DateTimeFormat.getFormat(PredefinedFormat.ISO_8601).parse(text);
	}

	/**
	 * The text of the node read as a long; 0 when the node is empty.
	 */
	public static long extractLong(Node node) {
		return toLong(extractNodeValue(node));
	}

	/**
	 * The text of the first element with that tag in the document; null when there is none.
	 */
	public static String getNodeValue(Document doc, String tag) {
		NodeList nl = doc.getElementsByTagName(tag);
		// Only the first match in document order is read, at any depth.
		if (nl.getLength() < 1) {
			return null;
		}
		return extractNodeValue(nl.item(0));
	}

	/**
	 * The text of the first element with that tag read as a long; 0 when there is none.
	 */
	public static long getNodeValueAsLong(Document doc, String tag) {
		return toLong(getNodeValue(doc, tag));
	}

	/**
	 * The text of the first child element of parent with that tag; null when there is none.
	 */
	public static String getTextChild(Element parent, String tag) {
		NodeList nl = parent.getChildNodes();
		for (int i = 0; i < nl.getLength(); i++) {
			Node n = nl.item(i);
			// Only direct children are searched, unlike getNodeValue. The name must match exactly,
			// including any prefix.
			if (n.getNodeType() == Node.ELEMENT_NODE && tag.equals(n.getNodeName())) {
				return extractNodeValue(n);
			}
		}
		return null;
	}

	private static long toLong(String text) {
		// Null or blank gives 0, so an empty node and a missing one look the same.
		if (text == null || text.trim().isEmpty()) {
			return 0;
		}
		// Surrounding whitespace is allowed; any other non-digit text throws
		// NumberFormatException.
		return Long.parseLong(text.trim());
	}
}
