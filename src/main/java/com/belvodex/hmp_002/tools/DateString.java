package com.belvodex.hmp_002.tools;

public class DateString {
	/**
	 * Input matching the pattern is reordered, for example "3/7/2024 1:05:09 PM" becomes "2024/3/7
	 * 13:05:09" and "3/7/2024 12:05:09 AM" becomes "2024/3/7 00:05:09". Anything else is returned
	 * unchanged.
	 */
	public static String datatostring(String string) {
		String matchstring = "^(\\d{1,2}/){2}(\\d{4})\\s*(\\d{1,2}[:|：]){2}\\d{1,2}\\s[A-Z]{2}\\s*";
		if (string.matches(matchstring)) {
			String[] date = string.split(" ");
			String[] ymd = date[0].split("/");

			string = ymd[2] + "/" + ymd[0] + "/" + ymd[1];
			if (date[2].equals("PM")) {
				String[] time = date[1].split("[:：]");
				int hour = Integer.parseInt(time[0]);
				// 12 PM stays 12
				if (hour < 12) {
					hour += 12;
				}
				time[0]=hour+"";
				string = string + " " + time[0] + ":" + time[1] + ":" + time[2];
			} else {
				// 12 AM is midnight
				string = string + " " + date[1].replaceFirst("^12(?=[:：])", "00");
			}

		}
		return string;
	}

	/**
	 * type gives the order of the parts. Example: data "2024-3-7 1:05:09 PM", type "Y-M-D h:m:s",
	 * "-", ":" gives "2024-03-07 13:05:09".
	 */
	public static String datatostring(String data, String type, String dsplit,
			String tsplit) {

		String[] datatime = data.split(" ");
		String[] date = datatime[0].split(dsplit);
		String[] time = datatime[1].split(tsplit);

		String[] datatimetype = type.split(" ");
		String datetype = datatimetype[0].replace(dsplit, "");
		String timetype = datatimetype[1].replace(tsplit, "");

		String YEAR = date[datetype.indexOf("Y")];
		String MONTH = date[datetype.indexOf("M")];
		String DAY = date[datetype.indexOf("D")];

		String TIME = time[timetype.indexOf("h")];
		String MINUTES = time[timetype.indexOf("m")];
		String SECONDS = time[timetype.indexOf("s")];

		// Only a third token can shift the hour. "下午", "PM" and "pm" add 12 unless the hour is
		// already 12; any other marker is the morning, where 12 becomes 00.
		switch (datatime.length) {
		case 3:// 还需要判断上下午
			if (datatime[2].equals("下午") || datatime[2].equals("PM") || datatime[2].equals("pm")) {
				int hour = Integer.parseInt(TIME);
				// 12 PM stays 12
				if (hour < 12) {
					TIME = (hour + 12) + "";
				}
			} else if (Integer.parseInt(TIME) == 12) {
				// 12 in the morning is midnight
				TIME = "00";
			}
			break;
		}
		// Single-digit parts are zero-padded to two digits; the year is left as given.
		if (MONTH.length() == 1) {
			MONTH = "0" + MONTH;
		}
		if (DAY.length() == 1) {
			DAY = "0" + DAY;
		}
		if (TIME.length() == 1) {
			TIME = "0" + TIME;
		}
		if (MINUTES.length() == 1) {
			MINUTES = "0" + MINUTES;
		}
		if (SECONDS.length() == 1) {
			SECONDS = "0" + SECONDS;
		}
		return YEAR + "-" + MONTH + "-" + DAY + " " + TIME + ":" + MINUTES
				+ ":" + SECONDS;
	}
}
