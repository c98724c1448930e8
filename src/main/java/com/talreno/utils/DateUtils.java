/*
 * Static date helpers that format the current time, name weekdays in Chinese, parse with a pattern
 * and compare calendar days.
 */
package com.talreno.utils;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtils {

	// 格式化
	public static String formatNow(String formatStr) {
		SimpleDateFormat format = new SimpleDateFormat(formatStr);
		Date now = new Date(System.currentTimeMillis());
		return format.format(now);
	}
	
	// 获取日期是星期几
	public static String getWeekdayName(Date date) {
		 // Null gives an empty string; otherwise DAY_OF_WEEK picks the matching Chinese weekday
		 // name.
		 if(date == null)
			 return "";
		 Calendar calendarPost = Calendar.getInstance();
		 calendarPost.setTime(date);
		 int weekDay = calendarPost.get(Calendar.DAY_OF_WEEK);
		switch (weekDay) {
		 case Calendar.MONDAY:
			 return "星期一";		 
		 case Calendar.TUESDAY:
			 return "星期二";
		 case Calendar.WEDNESDAY:
			 return "星期三";
		 case Calendar.THURSDAY:
			 return "星期四";
		 case Calendar.FRIDAY:
			 return "星期五";
		 case Calendar.SATURDAY:
			 return "星期六";
		 case Calendar.SUNDAY:
			 return "星期日";
		default:
			return "";
		 }

	}
	
	public static Date parseDate(String dateStr, String formatStr){
		if(StringUtils.isEmpty(dateStr) || StringUtils.isEmpty(formatStr))
			return null;
		 SimpleDateFormat formatter = new SimpleDateFormat(formatStr);
		 // Parsing from position 0 returns null instead of throwing when the text does not match,
		 // and any text after a matched prefix is ignored.
		 return formatter.parse(dateStr, new ParsePosition(0));
	}
	public static boolean isSameDay(Date d1, Date d2){
		if(d1 == null || d2 == null)
			return false;
		// Compares year, month and day of month in the default time zone and ignores the time of
		// day, so 00:10 and 23:50 on one date count as the same day.
		return d1.getYear() == d2.getYear() && d1.getMonth() == d2.getMonth() && d1.getDate() == d2.getDate();
	}
}
