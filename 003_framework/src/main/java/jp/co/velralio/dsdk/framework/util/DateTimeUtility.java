package jp.co.velralio.dsdk.framework.util;

import java.util.Calendar;

/**
 * The machine's date.
 */
public class DateTimeUtility {
	/** Today's year, month (1 to 12) and day. */
	public static class Date {
		/**
		 * The time is taken once, at construction, so repeated getter calls never advance.
		 */
		private final Calendar now = Calendar.getInstance();

		public int getYear() {
			return now.get(Calendar.YEAR);
		}

		public int getMonth() {
			// Calendar counts months from 0, so January gives 1 here.
			return now.get(Calendar.MONTH) + 1;
		}

		public int getDay() {
			return now.get(Calendar.DAY_OF_MONTH);
		}
	}

	public static Date getRealTime() {
		return new Date();
	}
}
