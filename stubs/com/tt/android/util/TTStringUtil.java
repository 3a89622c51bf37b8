package com.tt.android.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Stand-in for the outside TT utility library's string and date helpers, written from this app's
 * callers. Dates travel as text in the form yyyy-MM-dd.
 */
public class TTStringUtil {

	private static final String DATE_FORMAT = "yyyy-MM-dd";

	public static boolean isNullorEmpty(String s) {
		return s == null || s.trim().length() == 0;
	}

	public static String getCurrentDate() {
		return format(new Date());
	}

	public static String getCurrentDateTime() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
	}

	/**
	 * The date that lies amount units (field 0 year, 1 month, 2 day) before (direction 0) or
	 * after (any other direction) the given date; today when the date does not parse.
	 */
	public static String getDate(int direction, String date, int field, int amount) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(getDateFromStr(date));
		int[] fields = { Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH };
		calendar.add(fields[field], direction == 0 ? -amount : amount);
		return format(calendar.getTime());
	}

	/** Today when the text is not a date. */
	public static Date getDateFromStr(String date) {
		try {
			return new SimpleDateFormat(DATE_FORMAT, Locale.CHINA).parse(date);
		} catch (ParseException | NullPointerException e) {
			return new Date();
		}
	}

	/** 1 when the first date is later, -1 when it is earlier, 0 when they are the same day. */
	public static int compareDate(String date1, String date2) {
		return Integer.signum(getDateFromStr(date1).compareTo(getDateFromStr(date2)));
	}

	public static String format(Date date) {
		return new SimpleDateFormat(DATE_FORMAT, Locale.CHINA).format(date);
	}

	public static int getYear(Date date) {
		return get(date, Calendar.YEAR);
	}

	/** Zero-based, as DatePickerDialog takes it. */
	public static int getMonth(Date date) {
		return get(date, Calendar.MONTH);
	}

	public static int getDay(Date date) {
		return get(date, Calendar.DAY_OF_MONTH);
	}

	private static int get(Date date, int field) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		return calendar.get(field);
	}
}
