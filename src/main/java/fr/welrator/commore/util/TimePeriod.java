/*
 * Represents a signed duration as whole seconds plus a microsecond part that the two-argument
 * constructor normalizes to share the sign of the seconds and stay within one second.
 * Decomposition splits a duration into weeks down to microseconds for toString and rebuilds one
 * from such parts. The static helpers add durations to each other or to Date values, going through
 * milliseconds and clamping at the long limits through sumNoOverflow and productNoOverflow instead
 * of wrapping.
 */
package fr.welrator.commore.util;

import java.io.Serializable;
import java.util.Date;

public class TimePeriod implements Comparable<TimePeriod>, Serializable {

	private static final long MILLIS_PER_SECOND = 1000;
	private static final int MICROS_PER_SECOND = 1000000;
	private static final int MICROS_PER_MILLI = 1000;

	private static final long SECONDS_PER_WEEK = 7 * 24 * 3600;
	private static final long SECONDS_PER_DAY = 24 * 3600;
	private static final long SECONDS_PER_HOUR = 3600;
	private static final long SECONDS_PER_MINUTE = 60;

	private long seconds;
	private int uPrecision; // micro-second precision

	static public class Decomposition {
		public int sign;
		public long weeks;
		public long days;
		public long hours;
		public long minutes;
		public long seconds;
		public int microseconds;

		public Decomposition() {
		}

		public Decomposition(int sign, long weeks, long days, long hours,
				long minutes, long seconds, int microseconds) {
			set(sign, weeks, days, hours, minutes, seconds, microseconds);
		}

		public void set(int sign, long weeks, long days, long hours,
				long minutes, long seconds, int microseconds) {
			this.sign = sign;
			this.weeks = weeks;
			this.days = days;
			this.hours = hours;
			this.minutes = minutes;
			this.seconds = seconds;
			this.microseconds = microseconds;
		}

		/**
		 * Works on absolute values and records the sign apart; e.g. 694861 s splits into 1 week, 1
		 * day, 1 hour, 1 minute and 1 second.
		 */
		public static Decomposition fromTimePeriod(TimePeriod tp) {
			Decomposition decomp = new Decomposition();
			decomp.sign = tp.sign();
			long val;
			long remainingSeconds = Math.abs(tp.seconds());
			val = remainingSeconds / SECONDS_PER_WEEK;
			decomp.weeks = val;
			remainingSeconds -= val * SECONDS_PER_WEEK;
			val = remainingSeconds / SECONDS_PER_DAY;
			decomp.days = val;
			remainingSeconds -= val * SECONDS_PER_DAY;
			val = remainingSeconds / SECONDS_PER_HOUR;
			decomp.hours = val;
			remainingSeconds -= val * SECONDS_PER_HOUR;
			val = remainingSeconds / SECONDS_PER_MINUTE;
			decomp.minutes = val;
			remainingSeconds -= val * SECONDS_PER_MINUTE;
			decomp.seconds = Math.abs(remainingSeconds);
			decomp.microseconds = Math.abs(tp.uPrecision());
			
			return decomp;
		}
		
		/**
		 * Inverse of fromTimePeriod: each unit is multiplied back into seconds and by the sign,
		 * and the microseconds go through the normalizing constructor.
		 */
		public static TimePeriod toTimePeriod(Decomposition decomp) {
			return new TimePeriod(
					(decomp.sign * (decomp.weeks * SECONDS_PER_WEEK)
							+ decomp.sign * (decomp.days * SECONDS_PER_DAY)
							+ decomp.sign * (decomp.hours * SECONDS_PER_HOUR)
							+ decomp.sign * (decomp.minutes * SECONDS_PER_MINUTE) + decomp.sign
							* decomp.seconds),
					decomp.sign * decomp.microseconds);
		}
	}

	// ------------------------------------------------
	// CONSTRUCTION
	// ------------------------------------------------
	public TimePeriod() {
		this.seconds = 0;
		this.uPrecision = 0;
	}

	public TimePeriod(long seconds) {
		this.seconds = seconds;
	}

	/**
	 * Construction of a TimePeriod.
	 * If uPrecision is negative but seconds are
	 * positive or if seconds are negative and uPrecision positive,
	 * normalisation is performed to set the sign of uPrecision to the sign of
	 * seconds. For instance, construction with -1 s and 5 us yield -999995 us.
	 */
	public TimePeriod(long seconds, int uPrecision) {
		// Whole seconds held in uPrecision move first, e.g. 1 s with 2500000 us becomes 3 s with
		// 500000 us.
		seconds += uPrecision / MICROS_PER_SECOND; // carry whole seconds before taking the signs
		uPrecision %= MICROS_PER_SECOND;
		int signSec = Long.signum(seconds);
		int signPrec = Integer.signum(uPrecision);
		if ((signPrec == signSec) || (signPrec == 0) || (signSec == 0)) {
			this.seconds = seconds + uPrecision / MICROS_PER_SECOND;
			this.uPrecision = uPrecision % MICROS_PER_SECOND;
		} else { // seconds and uPrecision signs differ
			// Borrows one second toward the microsecond sign: 2 s with -300000 us becomes 1 s with
			// 700000 us, and -1 s with 5 us becomes 0 s with -999995 us.
			this.seconds = seconds + uPrecision / MICROS_PER_SECOND;
			this.uPrecision = uPrecision % MICROS_PER_SECOND;
			this.seconds += signPrec;
			this.uPrecision = signSec * (MICROS_PER_SECOND - Math.abs(this.uPrecision));
		}
	}

	// ------------------------------------------------
	// ACCESSORS
	// ------------------------------------------------
	public long seconds() {
		return seconds;
	}

	public int uPrecision() {
		return uPrecision;
	}

	public long milliseconds() {
		// Seconds scale to milliseconds with clamping, then the rounded microsecond part is added,
		// also clamping.
		return sumNoOverflow(productNoOverflow(seconds, MILLIS_PER_SECOND), milliPrecision());
	}

	public int sign() {
		// Seconds are tested first; after normalization both fields share a sign, so whichever is
		// nonzero gives it.
		if (seconds > 0 || uPrecision > 0)
			return 1;
		else if (seconds < 0 || uPrecision < 0)
			return -1;
		else
			return 0;
	}
	
	private long milliPrecision() {
		// Rounds to the nearest millisecond, halves upward: 2500 us gives 3 and -1500 us gives -1.
		return Math.round((float) uPrecision / MICROS_PER_MILLI);
	}

	// ------------------------------------------------
	// MODIFIERS
	// ------------------------------------------------
	public void replaceBy(TimePeriod tp) {
		this.seconds = tp.seconds();
		this.uPrecision = tp.uPrecision();
	}

	// ------------------------------------------------
	// OPERATORS
	// ------------------------------------------------
	@Override
	public String toString() {
		final StringBuilder sb = new StringBuilder();
		Decomposition decomp = Decomposition.fromTimePeriod(this);
		// A zero duration gets no prefix, and with every unit zero only "0 microseconds" is
		// printed.
		if (decomp.sign > 0) {
			sb.append("positive duration of ");
		} else if (decomp.sign < 0) {
			sb.append("negative duration of ");
		} 
		
		long[] decompValues = {decomp.weeks, decomp.days, decomp.hours, decomp.minutes, decomp.seconds};
		String[] decompStrings = {" weeks, "," days, "," hours, "," minutes, "," seconds and "};
		// Leading zero units are dropped but later zeros kept: 61 s prints "1 minutes, 1 seconds
		// and 0 microseconds" after the sign prefix.
		int indexFirstNonZero = decompValues.length;
		//Skipping 0 on the left
		for (int i = 0; i < decompValues.length; ++i)
			if (decompValues[i] != 0) {
				indexFirstNonZero = i;
				break;
			}
		for (int i = indexFirstNonZero; i < decompValues.length; ++i) {
			sb.append(decompValues[i] + decompStrings[i]);
		}
		sb.append(decomp.microseconds + " microseconds");
		
		return sb.toString();
	}

	@Override
	public boolean equals(Object o) {
		// Compares the stored fields directly, so two periods are equal only when their normalized
		// seconds and microseconds match.
		return (o != null) && (o instanceof TimePeriod) 
				&& ((TimePeriod)o).seconds() == seconds 
				&& ((TimePeriod)o).uPrecision() == uPrecision;
	}

	@Override
	public int hashCode() {
		return (int) (seconds % Integer.MAX_VALUE) | (uPrecision);
	}

	@Override
	public int compareTo(TimePeriod other) {
		// Microseconds break ties; their difference cannot overflow an int because every
		// constructor leaves them within one second of zero.
		if (seconds != other.seconds)
			return Long.compare(seconds, other.seconds());
		else
			return uPrecision - other.uPrecision();
	}
	
	// ------------------------------------------------
	// ALGORITHMS
	// ------------------------------------------------
	public static Date add(Date referenceDate, TimePeriod addPeriod) {
		return new Date(sumNoOverflow(referenceDate.getTime(),
				addPeriod.milliseconds()));
	}

	public static Date substract(Date referenceDate, TimePeriod subPeriod) {
		// Subtracts by adding the negated millisecond count, clamping like add.
		return new Date(sumNoOverflow(referenceDate.getTime(), -subPeriod.milliseconds()));
	}
	
	public static TimePeriod add(TimePeriod tp1, TimePeriod tp2) {
		long sec = sumNoOverflow(tp1.seconds(), tp2.seconds());
		// Carries whole seconds from the summed microseconds: 700000 + 500000 adds 1 s and leaves
		// 200000 us; mixed signs are left to the constructor.
		sec += (tp1.uPrecision() + tp2.uPrecision())/MICROS_PER_SECOND;
		int uPrec = (tp1.uPrecision() + tp2.uPrecision()) % MICROS_PER_SECOND;
		return new TimePeriod(sec, uPrec);
	}

	public static TimePeriod substract(Date date1, Date date2) {
		long milli = sumNoOverflow(date1.getTime(), - date2.getTime());
		long seconds = milli / MILLIS_PER_SECOND;
		// Leftover milliseconds keep the sign of the difference: -1500 ms gives -1 s and -500000
		// us.
		int micros = (int) ((milli % MILLIS_PER_SECOND) * MICROS_PER_MILLI);
		return new TimePeriod(seconds, micros);
	}

	// ================================================================
	// Maths without overflow
	// ================================================================
	
	private static long sumNoOverflow(long a, long b) {
		int signA = Long.signum(a);
		int signB = Long.signum(b);
		
		// Overflow is possible only when both operands share a sign, so only those cases are
		// checked; the result then clamps to the nearest long limit.
		if ((signA > 0 && signB > 0) && (a > Long.MAX_VALUE - b))
			return Long.MAX_VALUE;
		if ((signA < 0 && signB < 0) && (a < Long.MIN_VALUE - b))
			return Long.MIN_VALUE;
		return a + b;
	}

	private static long productNoOverflow(long a, long b) {
		int signA = Long.signum(a);
		int signB = Long.signum(b);
		
		// With a zero operand the sign product is 0, so the division by b is skipped; with b =
		// 1000, any a above Long.MAX_VALUE / 1000 clamps to Long.MAX_VALUE.
		if ((signA * signB > 0) && (a > Long.MAX_VALUE / b))
			return Long.MAX_VALUE;
		if ((signA * signB < 0) && (a < Long.MIN_VALUE / b))
			return Long.MIN_VALUE;
		return a * b;
	}
}
