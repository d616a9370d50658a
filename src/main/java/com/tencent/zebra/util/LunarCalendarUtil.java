/*
 * Converts Gregorian dates to Chinese lunar month-and-day text, solar-term names and moon-phase
 * keys. Each conversion counts days with 1900-01-31 as day 1. It then walks the per-year
 * CalendarData bitmasks month by month until the remainder fits in a month; that month's position
 * and the remainder give the lunar month and day, and leap months are made negative. toLunarDate
 * fills instance fields that the no-argument getLunarDateString formats, so it must run first,
 * while the static methods repeat the walk themselves. Every conversion overwrites the shared
 * static TheDate.
 */
package com.tencent.zebra.util;

import android.text.TextUtils;

import com.tencent.gezebra.R;
import com.tencent.zebra.data.prefs.AppContextHolder;
import org.json.JSONArray;
import org.json.JSONObject;
import com.tencent.zebra.watermark.CalendarConstants;

import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 阴历
 */
public class LunarCalendarUtil 
{
	private static final String TAG = "LunarCalendarUtil";

	private static Date TheDate = null;									// 当前传入的日期对象
	
	/**
	 * Index d - 1 gives the digit d, so index 9 yields 十; monString likewise maps month - 1 to the
	 * month name.
	 */
	private static String numString = "一二三四五六七八九十";
	private static String monString = "正二三四五六七八九十冬腊";
	
	// 每年一项的农历数据: 低位各位表示各月大小(1为30天,0为29天), 除以0x10000得到闰月信息
	private static long CalendarData[] = {
	526701L, 1198L, 2647L, 330317L, 3366L, 3477L, 265557L, 1386L, 2477L, 133469L,
	        1198L, 398491L, 2637L, 3365L, 334501L, 2900L, 3434L, 135898L, 2395L, 461111L, 1175L, 2635L, 333387L, 1701L,
	        1748L, 267701L, 694L, 2391L, 133423L, 1175L, 396438L, 3402L, 3749L, 331113L, 1453L, 694L, 201326L, 2350L,
	        465197L, 3221L, 3402L, 400202L, 2901L, 1386L, 267611L, 605L, 2349L, 137515L, 2709L, 464533L, 1738L, 2901L,
	        330421L, 1242L, 2653L, 199255L, 1325L, 529706L, 3733L, 1706L, 398762L, 2741L, 1206L, 267438L, 2647L, 1318L,
	        204070L, 3477L, 461653L, 1386L, 2413L, 330077L, 1197L, 2637L, 268877L, 3365L, 531109L, 2900L, 2906L,
	        398042L, 2395L, 1179L, 267415L, 2635L, 661067L, 1701L, 1748L, 398772L, 2742L, 2391L, 330031L, 1175L, 1611L,
	        200010L, 3749L, 527717L, 1372L, 2742L, 332397L, 2350L, 3222L, 268949L, 3402L, 3493L, 133973L, 1386L,
	        464219L, 605L, 2349L, 334123L, 2709L, 2890L, 267946L, 2773L, 592565L, 1210L, 2651L, 395863L, 1323L, 2707L,
	        265877L, 1706L, 2773L, 133557L, 1206L, 398510L, 2638L, 3366L, 335142L, 3411L, 1450L, 200042L, 2413L,
	        461149L, 1197L, 2637L, 399947L, 3365L, 3410L, 334676L, 2906L, 1389L, 133467L, 1179L, 464023L, 2635L, 2725L,
	        333477L, 1746L, 2778L
	 };

	// 平年中每月之前的累计天数
	private static int madd[] = { 0, 31, 59, 90, 120, 151, 181, 212, 243, 273, 304, 334 };

	/**
	 * 取m的第n位
	 */
	private static int GetBit(long m, int n) {
		// Yields 0 or 1; adding 29 gives the day count of the month whose bit is read.
		return (int) ((m >> n) & 1);
	}

	private int cYear;      // 农历年份的整数值
	private int cMonth;     // 农历月份的整数值
	private int cDay;       // 农历日期的整数值
	/**
	 * Set to (hour + 3) / 2 with integer division: hour 0 gives 1, hours 1 and 2 give 2, and hour
	 * 23 gives 13.
	 */
	private int cHour;		// 农历时辰的整数值

	private String tgString = "甲乙丙丁戊己庚辛壬癸";		//用来取天干名称
	private String dzString = "子丑寅卯辰巳午未申酉戌亥";	//用来取地支名称
	private String weekString = "日一二三四五六";			//用来取星期名称
	private String sx = "鼠牛虎兔龙蛇马羊猴鸡狗猪";		//用来取属相名称
	private SimpleDateFormat chineseDateFormat = new SimpleDateFormat("yyyy年MM月dd日");

	/**
	 * 将公历日期字符串转换为农历年、月、日及时辰
	 */
	public void toLunarDate(String date) throws ParseException {
		int i = 0;
		int iYear, daysOfYear;
		// The text must match the yyyy年MM月dd日 pattern, or ParseException reaches the caller.
		TheDate = chineseDateFormat.parse(date);
		// 计算从1900年1月31日起的天数(当天为1)
		iYear = TheDate.getYear();
		if (iYear < 1900)
			iYear += 1900;
		daysOfYear = (iYear - 1900) * 365;
		daysOfYear = daysOfYear + countLeapYears(1900, iYear);
		// madd holds the days before each month in a common year; subtracting 30 makes day 1 fall
		// on 1900-01-31, so 1 February 1900 gives 0 + 31 + 1 - 30 = 2.
		daysOfYear = daysOfYear + madd[TheDate.getMonth()] + TheDate.getDate() - 30;
		if (isLeapYear(iYear) && TheDate.getMonth() > 1)
			daysOfYear++;

		int lastMonth;
		int m;
		boolean found = false;
		while (true) {
			// 有闰月的年份共13个月
			lastMonth = CalendarData[i] < 0xfff ? 11 : 12;
			// The highest bit is the year's first lunar month; each month too short to hold the
			// remainder has its 29 or 30 days subtracted.
			for (m = lastMonth; m >= 0; m--) {
				if (daysOfYear <= GetBit(CalendarData[i], m) + 29) {
					found = true;
					break;
				}
				daysOfYear -= 29; // 减去当月的天数
				daysOfYear -= GetBit(CalendarData[i], m);
			}
			if (found)
				break;
			// No month of year i held the remainder, so the next entry is tried; i has no bound,
			// so the date must fall in a year CalendarData covers.
			i++;
		}
		cYear = i + 1900;
		// Bit lastMonth maps to month 1, so m = lastMonth - 4 gives month 5; the remaining count
		// is the 1-based day.
		cMonth = lastMonth - m + 1;
		cDay = daysOfYear;
		// In a 13-month year the leap number is the entry divided by 0x10000. The position right
		// after it is the leap month and becomes negative: with leap number 4, position 5 turns
		// into 1 - 5 = -4. Later positions drop by one, so position 6 is month 5.
		if (12 == lastMonth) { // 闰月
			if (cMonth == Math.floor(CalendarData[i] / 0x10000) + 1) {
				cMonth = 1 - cMonth;
			}
			if (cMonth > Math.floor(CalendarData[i] / 0x10000) + 1) {
				cMonth--;
			}
		}

		// / 判断时辰.
		cHour = (int) Math.floor((TheDate.getHours() + 3) / 2);
	}

	public String getLunarDateString() {
		String sLunarDate = "";
		// A leap month of -4 maps to index 3, the same name as month 4, so no leap marker appears.
		if (cMonth < 1) {
			sLunarDate += monString.charAt(-cMonth - 1);
		} else {
			sLunarDate += monString.charAt(cMonth - 1);
		}
		sLunarDate += "月";
		// Days 1-10 take 初, 11-19 take 十, 20-29 take 廿 and 30 takes 卅; the digit is skipped for 20
		// and 30, so 10 gives 初十, 15 gives 十五 and 20 gives 廿.
		sLunarDate += ((cDay < 11) ? "初" : ((cDay < 20) ? "十" : ((cDay < 30) ? "廿" : "卅")));
		if (cDay % 10 != 0 || cDay == 10)
			sLunarDate += numString.charAt((cDay - 1) % 10);
		return sLunarDate;
	}
	
	/**
	 * Repeats the walk for a yyyy-MM-dd string without touching the instance fields; unparsable
	 * text returns 某月某日.
	 */
	public static String getLunarDateString(String date) {
		int i = 0;
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		try {
			TheDate = sdf.parse(date);
		} catch (ParseException e) {
			e.printStackTrace();
			return "某月某日";
		}
		int iYear, daysOfYear;
		// 计算从1900年1月31日起的天数(当天为1)
		iYear = TheDate.getYear();
		if (iYear < 1900)
			iYear += 1900;
		daysOfYear = (iYear - 1900) * 365;
		daysOfYear = daysOfYear + countLeapYears(1900, iYear);
		daysOfYear = daysOfYear + madd[TheDate.getMonth()] + TheDate.getDate() - 30;
		if (isLeapYear(iYear) && TheDate.getMonth() > 1)
			daysOfYear++;

		int lastMonth;
		int m;
		boolean found = false;
		while (true) {
			// 有闰月的年份共13个月
			lastMonth = CalendarData[i] < 0xfff ? 11 : 12;
			for (m = lastMonth; m >= 0; m--) {
				if (daysOfYear <= GetBit(CalendarData[i], m) + 29) {
					found = true;
					break;
				}
				daysOfYear -= 29; // 减去当月的天数
				daysOfYear -= GetBit(CalendarData[i], m);
			}
			if (found)
				break;
			i++;
		}
		int mYear = i + 1900;
		int mMonth = lastMonth - m + 1;
		if (12 == lastMonth) { // 闰月
			if (mMonth == Math.floor(CalendarData[i] / 0x10000) + 1) {
				mMonth = 1 - mMonth;
			}
			if (mMonth > Math.floor(CalendarData[i] / 0x10000) + 1) {
				mMonth--;
			}
		}
		int mDay = daysOfYear;

		String sLunarDate = "";
		if (mMonth < 1) {
			sLunarDate += monString.charAt(-mMonth - 1);
		} else {
			sLunarDate += monString.charAt(mMonth - 1);
		}
		sLunarDate += "月";
		// Here 20 and 30 get 二 and 三, and a digit is always added, giving 二十 and 三十; every result
		// is four characters.
		sLunarDate += ((mDay < 11) ? "初" : ((mDay < 20) ? "十" : ((mDay == 20) ? "二" : ((mDay < 30) ? "廿" : "三"))));
		// Zero or negative counts come from dates before the epoch; they are made positive so the
		// digit index stays in range, after 初 has already been chosen.
		if (mDay <= 0) {
			if (mDay == 0){
				mDay = 1;
			} else {
				mDay = -mDay;
			}
		}
		sLunarDate += numString.charAt((mDay - 1) % 10);

		return sLunarDate;
	}
	
		
	//统计[startYear, endYear)之间的闰年数
	private static int countLeapYears(int startYear, int endYear){
		int count = 0;
		// Counts the half-open range: 1900 to 1905 gives 1, since 1900 is divisible by 100 but not
		// by 400.
		for(int i = startYear; i < endYear; i++){
			if(isLeapYear(i)){
				count++;				
			}
		}
		return count;
	}
	
	//判断是否闰年   
	private static boolean isLeapYear(int mYear){
		return ((mYear % 4 == 0 && mYear % 100 != 0) || (mYear % 400) == 0);
	} 
	
	public static String[] lunarTerm ={
		"小寒", "大寒", "立春", "雨水", "惊蛰", "春分", "清明", "谷雨", "立夏", "小满", "芒种", "夏至", "小暑", "大暑", "立秋",
		"处暑", "白露", "秋分", "寒露", "霜降", "立冬", "小雪", "大雪", "冬至"
		};
	
	/** 
     * 各节气相对于每年基准时间的分钟数
     */
	static int[] termInfo = new int[] { 0, 21208, 42467, 63836, 85337, 107014, 128867, 150921, 173149, 195551, 218072,
        240693, 263343, 285989, 308563, 331033, 353350, 375494, 397447, 419210, 440795, 462224, 483532, 504758 };

	// ////////////////////////////////////// 公历（二十四）节气日期///////////////////////////
	private static Map<String, String> lunarTermMap = new HashMap<String, String>();
	
	/**
	 * @param date
	 *            传入日期
	 * @return 节气
	 */
	public static String ChineseTwentyFourDay(Date date) {
		// Set in the default time zone; the milliseconds keep their current value, which does not
		// matter because only the day is compared.
		Calendar baseDateAndTimeZero = Calendar.getInstance();
		baseDateAndTimeZero.set(1900, Calendar.JANUARY, 6, 2, 5, 0);
		Date baseDate = baseDateAndTimeZero.getTime();
		String result = null;
		Calendar re = Calendar.getInstance();
		re.setTime(date);
		String outstr = formatData(re.getTime(), "yyyy-MM-dd").trim();
		int y = Integer.parseInt(formatData(date, "yyyy"));
		for (int i = 1; i <= 24; i++) {
			// Term i of year y falls ceil(525948.76 × (y - 1900) + termInfo[i - 1]) + 5 minutes
			// after the base, so the first term of 1900 lands 5 minutes after it. Only the
			// calendar day is then compared, and null means no term falls on the date.
			double d = 525948.76 * (y - 1900) + termInfo[i - 1];
			re.setTime(baseDate);
			re.add(Calendar.MINUTE, (int) Math.ceil(d) + 5);
			String str = formatData(re.getTime(), "yyyy-MM-dd").trim();
			if (str.equals(outstr)) {
				result = lunarTerm[i - 1];
				break;
			}
		}
		return result;
	}

	/**
	 * 
	 * @param date
	 *            传入日期
	 * @param formatstr
	 *            生成格式
	 * @return date->String
	 */
	private static String formatData(Date date, String formatstr) {
		String result = null;
		SimpleDateFormat formatter = new SimpleDateFormat(formatstr);
		result = formatter.format(date);
		return result;
	}

	public static String getLunarTerm(Date date) {
		
		String result = null;
		Calendar localCalendar = Calendar.getInstance();
		localCalendar.setTime(date);
		// Keys are yyyyMMdd day strings, matched against the keys loaded from the JSON resource.
		String outstr = formatData(localCalendar.getTime(), "yyyyMMdd").trim();
		// getLunarTermMap returns null when AppContextHolder has no context, so a context must be
		// set before this call.
		result = getLunarTermMap().get(outstr);
		return result;
	}
	
	// 通过文件解析需要添加节气的地方
	public static Map<String, String> getLunarTermMap(){
		Map<String, String> localMap = null;
		// A filled map is reused; if loading added nothing, the size stays 0 and the resource is
		// read again on the next call.
		if(lunarTermMap.size() > 0){
			localMap = lunarTermMap;
			return localMap;
		}
		if(AppContextHolder.getAppContext() != null){
			InputStream inputStream = AppContextHolder.getAppContext().getResources().openRawResource(R.raw.lunarterm);
			JSONArray folder_days = null;
			try {
				// Read into one buffer sized by available() and decoded as UTF-8; any read or JSON
				// error is printed and leaves folder_days null.
				byte[] arrayOfByte = new byte[inputStream.available()];
				inputStream.read(arrayOfByte);
				String str1 = new String(arrayOfByte, "utf-8");
				folder_days = new JSONArray(str1);
			}
			catch (Exception localException2)
			{
				localException2.printStackTrace();
			}
			finally
			{
				if (inputStream != null)
				{
					try
					{
						inputStream.close();
					}
					catch (IOException localIOException2)
					{
						localIOException2.printStackTrace();
					}
				}
				
			}
			if (folder_days != null){
				
				int i = folder_days.length();
				for (int j = 0;; j++){
					if (j >= i){
						break;
					}
					// Each array element is an object whose key-value pairs are copied into the
					// map; pairs with an empty key or value are skipped, and a repeated key keeps
					// the last value.
					JSONObject local_days = folder_days.optJSONObject(j);
					Iterator<String> localIterator = local_days.keys();
					while (true){
						if (!localIterator.hasNext()){
							break;
						}
						String key = localIterator.next();
						String value = local_days.optString(key);
						if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)){
							lunarTermMap.put(key, value);
						}
					}
				}
			}
			localMap = lunarTermMap;
		}
		return localMap;
	}
	
	public static String getFinalLunarTerm(Calendar calendar){
		if(calendar == null)
			return null;
		Date date = calendar.getTime();
		// getLunarDateString(String) parses with yyyy-MM-dd, so this format must produce text in
		// that pattern.
		String lunarDateString = LunarCalendarUtil.getLunarDateString(DateUtils.DATE_YYMMDD_FORMAT.format(date));
		String lunarTerm = LunarCalendarUtil.getLunarTerm(date);
		int maxLen = lunarDateString.length();
		if (lunarTerm != null) {
			// That string is always four characters, so any found term replaces it with 节气 plus
			// the term name.
			if(maxLen == 4){
				lunarDateString = "节气"+lunarTerm;
			}else if(maxLen == 5){
				lunarDateString = "节气"+lunarTerm;
			}
		}
		return lunarDateString;
	}
	
	public static String getSunPhase(){
		return CalendarConstants.MOON_KEYS[0];
	}
	
	public static String getMoonPhase(Calendar calendar){
		
		if(calendar == null)
			return null;
		int i = 0;
		int iYear, daysOfYear;
		int mMonthDays = 29;					// 一个月的总天数
		int moonCycleStartDay = 1;				// 一个月（阴历）中的起始天数（1,1-6,6-8,8-14,14-16,16-21,21-23,23-29,29-30）
		// The date goes through DateUtils.DATE_YYMMDD_FORMAT and back; a parse failure returns
		// MOON_KEYS[1].
		String day = DateUtils.DATE_YYMMDD_FORMAT.format(calendar.getTime());
		
		try {
			TheDate = DateUtils.DATE_YYMMDD_FORMAT.parse(day);
		} catch (ParseException e) {
			e.printStackTrace();
			return CalendarConstants.MOON_KEYS[1];
		}
		// 计算从1900年1月31日起的天数(当天为1)
		iYear = TheDate.getYear();
		if (iYear < 1900)
			iYear += 1900;
		daysOfYear = (iYear - 1900) * 365;
		daysOfYear = daysOfYear + countLeapYears(1900, iYear);
		daysOfYear = daysOfYear + madd[TheDate.getMonth()] + TheDate.getDate() - 30;
		if (isLeapYear(iYear) && TheDate.getMonth() > 1)
			daysOfYear++;

		boolean found = false;
		while (true) {
			// 有闰月的年份共13个月
			int m = CalendarData[i] < 0xfff ? 11 : 12;
			for (; m >= 0; m--) {
				if (daysOfYear <= GetBit(CalendarData[i], m) + 29) {
					// Kept so that the last two buckets can tell a 29-day month from a 30-day one.
					mMonthDays = GetBit(CalendarData[i], m) + 29;
					found = true;
					break;
				}
				daysOfYear -= 29; // 减去当月的天数
				daysOfYear -= GetBit(CalendarData[i], m);
			}
			if (found)
				break;
			i++;
		}
		int mDay = daysOfYear;
		
		// 按农历日期所在区间返回月相
		if(1 == mDay){
			return CalendarConstants.MOON_KEYS[1];
		}else if(moonCycleStartDay < mDay && 6 >= mDay){
			return CalendarConstants.MOON_KEYS[2];
		}else if(6 < mDay && 8 >= mDay){
			return CalendarConstants.MOON_KEYS[3];
		}else if(8 < mDay && 14 >= mDay){
			return CalendarConstants.MOON_KEYS[4];
		}else if(14 < mDay && 16 >= mDay){
			return CalendarConstants.MOON_KEYS[5];
		}else if(16 < mDay && 21 >= mDay){
			return CalendarConstants.MOON_KEYS[6];
		}else if(21 < mDay && 23 >= mDay){
			return CalendarConstants.MOON_KEYS[7];
		}else if(23 < mDay && mMonthDays - moonCycleStartDay >= mDay){
			return CalendarConstants.MOON_KEYS[8];
		}else if(mMonthDays == mDay){
			return CalendarConstants.MOON_KEYS[9];
		}
		return CalendarConstants.MOON_KEYS[1];
	}
}
