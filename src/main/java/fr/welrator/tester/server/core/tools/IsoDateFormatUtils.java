/*
 * Formats Dates with SimpleDateFormat patterns; the "--" in the date pattern becomes "T", giving
 * eight digits, T, six digits.
 */
package fr.welrator.tester.server.core.tools;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class IsoDateFormatUtils {

	private static final String DATE_ISO_FORMAT = "yyyyMMdd--HHmmss";
	private static final String DURATION_ISO_FORMAT = "HH:mm:ss";

	private IsoDateFormatUtils() {}
	
	/**
	 * Formats in the default time zone, so a Date of 90 000 ms reads "00:01:30" only under UTC.
	 */
	public static final String getISODuration(Date date) {
		return getFormat(date, DURATION_ISO_FORMAT);
	}
	
	public static final String getISODate(Date date) {
		return getFormat(date, DATE_ISO_FORMAT);
	}

	private static final String getFormat(Date date, String format) {
		
		SimpleDateFormat dateFormat = new SimpleDateFormat(format);
		
		String result = dateFormat.format(date);
		
		result = result.replace("--", "T");
		
		return result;
	}
}
