package esac.archive.absi.modules.cl.vo.gwt.utils.client.date;

import com.google.gwt.i18n.client.DateTimeFormat;
import com.google.gwt.i18n.client.DateTimeFormat.PredefinedFormat;

import java.text.ParseException;
import java.util.Date;

/**
 * Date formatting for UWS dates.
 */
public class DateTimeUtils {

	/**
	 * The form that users read and type in the search panel (24-hour clock).
	 */
	private static final String SIMPLE_UWS_DATE_PATTERN = "dd-MMM-yyyy, HH:mm:ss";

	/**
	 * Formats a date in the UWS (ISO 8601) form that the service writes.
	 */
	public static String parseUwsDate(Date date) throws ParseException {
		// Despite the name, this formats the date; it does not parse.
		return DateTimeFormat.getFormat(PredefinedFormat.ISO_8601).format(date);
	}

	/**
	 * Formats a date as "dd-MMM-yyyy, HH:mm:ss".
	 */
	public static String parseToSimpleUwsDateRepresentation(Date date) throws ParseException {
		// MMM is the short month name of the current locale, and HH runs from 00 to 23.
		return DateTimeFormat.getFormat(SIMPLE_UWS_DATE_PATTERN).format(date);
	}
}
