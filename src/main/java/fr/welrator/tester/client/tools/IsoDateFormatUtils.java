package fr.welrator.tester.client.tools;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Helper class for creating dates and durations used in the reporting.
 */
public class IsoDateFormatUtils {

	/**
	 * Format for Xml date
	 */
	private static final String DATE_ISO_FORMAT = "yyyyMMdd--HHmmss";

	/**
	 * Format for Xml duration
	 */
	private static final String DURATION_ISO_FORMAT = "HH:mm:ss";
	
	/**
	 * Generates the Xml formated Duration.
	 * @param d the Date to be formated
	 * @return a s tring formated
	 */
	public static String getISODuration(Date d)
	{
		// HH:mm:ss formats the time of day in the default time zone. Values of 24 hours or more
		// wrap, and the zone offset applies.
		return getFormat(d, DURATION_ISO_FORMAT);
	}
	
	/**
	 * Generates the Xml format date.
	 * @param d the date to be formated
	 * @return a string formated date
	 */
	public static String getISODate(Date d)
	{
		return getFormat(d, DATE_ISO_FORMAT);
	}
	
	private static String getFormat(Date d, String outputFormat)
	{
		// A new formatter is made per call because SimpleDateFormat is not thread-safe.
		SimpleDateFormat dateFormat = new SimpleDateFormat(outputFormat);
		
		String result = dateFormat.format(d);
		
		// The pattern uses "--" as a placeholder for the separator, so the output has the form
		// yyyyMMddTHHmmss.
		result = result.replace("--", "T");
		
		return result;
	}
}
