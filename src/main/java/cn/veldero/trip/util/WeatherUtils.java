/*
 * Converts raw weather feed values into Chinese display strings and numeric categories, and parses
 * a weather query response into WeatherInfo objects. Every method is static and keeps no state.
 * parseWeatherInfos reads query.results.channel and hands that array to Gson through
 * WeatherInfoListTypeToken.
 */
package cn.veldero.trip.util;

import cn.veldero.trip.entity.weather.WeatherInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import cn.welrevo.utils.JsonUtils;

public class WeatherUtils {
	public static String fahrenheitToCelsius(int data) {
		// Integer division truncates toward zero: 100 gives 340/9 = 37, and 0 gives -160/9 = -17.
		return String.format("%d", (data - 32) * 5 / 9);
	}

	/**
	 * Matching is exact and case-sensitive on three-letter English abbreviations. Any other text
	 * returns an empty string, and null throws.
	 */
	public static String weekdayToChinese(String weekday) {
		String weekChinese = "";
		if (weekday.equals("Mon"))
			weekChinese = "星期一";
		else if (weekday.equals("Tue"))
			weekChinese = "星期二";
		else if (weekday.equals("Wed"))
			weekChinese = "星期三";
		else if (weekday.equals("Thu"))
			weekChinese = "星期四";
		else if (weekday.equals("Fri"))
			weekChinese = "星期五";
		else if (weekday.equals("Sat"))
			weekChinese = "星期六";
		else if (weekday.equals("Sun"))
			weekChinese = "星期日";
		return weekChinese;
	}

	/**
	 * Non-numeric or null speed text throws. Example: "10" with unit "mph" gives 4.49, which falls
	 * in the 3.4 to 5.5 band and returns "3级". Any unit other than "mph" uses the 0.279 factor.
	 */
	public static String windSpeedToBeaufort(String mphSpeed, String originUnit) {
		Double mphSpeedDouble = Double.valueOf(mphSpeed);
		Double speed;
		if (originUnit.equals("mph"))
			speed = mphSpeedDouble * Double.valueOf("0.449");
		else
			speed = mphSpeedDouble * Double.valueOf("0.279");
		int level = 0;
		// A NaN speed fails every comparison below and stays at level 0.
		if (speed < 0.3f)
			level = 0;
		else if (speed >= 0.3f && speed < 1.6f)
			level = 1;
		else if (speed >= 1.6f && speed < 3.4f)
			level = 2;
		else if (speed >= 3.4f && speed < 5.5)
			level = 3;
		else if (speed >= 5.5 && speed < 8.0)
			level = 4;
		else if (speed >= 8.0 && speed < 10.8f)
			level = 5;
		else if (speed >= 10.8f && speed < 13.9f)
			level = 6;
		else if (speed >= 13.9f && speed < 17.2f)
			level = 7;
		else if (speed >= 17.2f && speed < 20.8f)
			level = 8;
		else if (speed >= 20.8f && speed < 24.5)
			level = 9;
		else if (speed >= 24.5 && speed < 28.5)
			level = 10;
		else if (speed >= 28.5 && speed < 32.6f)
			level = 11;
		else if (speed >= 32.6f)
			level = 12;
		return String.format("%d级", level);
	}

	public static int weatherCodeToCategory(int code) {
		// Codes not listed in any case, such as 31 to 34, 36 or negative values, keep the default
		// category 2.
		int category = 2;
		switch (code) {
		case 19:
		case 20:
		case 21:
		case 22:
		case 26:
		case 27:
		case 28:
		case 29:
		case 30:
		case 44:
			category = 3;
			break;
		case 0:
		case 1:
		case 2:
		case 23:
		case 24:
		case 25:
			category = 6;
			break;
		case 5:
		case 6:
		case 7:
		case 8:
		case 9:
		case 10:
		case 11:
		case 12:
		case 18:
		case 35:
		case 40:
		case 45:
			category = 1;
			break;
		case 13:
		case 14:
		case 15:
		case 16:
		case 17:
		case 41:
		case 42:
		case 43:
		case 46:
		case 47:
			category = 4;
			break;
		case 3:
		case 4:
		case 37:
		case 38:
		case 39:
			category = 5;
			break;
		}
		return category;
	}

	public static String windDegreeToDirection(String degreeString) {
		float degree = Float.valueOf(degreeString);
		// The diagonal sectors include both bounds, and the cardinal sectors exclude them, so 67.5
		// is northeast and 67.6 is east. Values below 22.5 or above 337.5, including negatives and
		// 360 or more, fall through to north.
		if (degree >= 22.5 && degree <= 67.5)
			return "东北风";
		else if (degree > 67.5 && degree < 112.5)
			return "东风";
		else if (degree >= 112.5 && degree <= 157.5)
			return "东南风";
		else if (degree > 157.5 && degree < 202.5)
			return "南风";
		else if (degree >= 202.5 && degree <= 247.5)
			return "西南风";
		else if (degree > 247.5 && degree < 292.5)
			return "西风";
		else if (degree >= 292.5 && degree <= 337.5)
			return "西北风";
		else
			return "北风";
	}

	public static String weatherCodeToDescription(int code) {
		String desc = "";
		// Codes 0 through 47 all share one description, and any other code returns an empty
		// string.
		switch (code) {
		case 0:
		case 1:
		case 2:
		case 3:
		case 4:
		case 5:
		case 6:
		case 7:
		case 8:
		case 9:
		case 10:
		case 11:
		case 12:
		case 13:
		case 14:
		case 15:
		case 16:
		case 17:
		case 18:
		case 19:
		case 20:
		case 21:
		case 22:
		case 23:
		case 24:
		case 25:
		case 26:
		case 27:
		case 28:
		case 29:
		case 30:
		case 31:
		case 32:
		case 33:
		case 34:
		case 35:
		case 36:
		case 37:
		case 38:
		case 39:
		case 40:
		case 41:
		case 42:
		case 43:
		case 44:
		case 45:
		case 46:
		case 47:
			desc="局部雷阵雨";
			break;
		}
		return desc;
	}

	public static ArrayList<WeatherInfo> parseWeatherInfos(String responseJson) {
		ArrayList<WeatherInfo> weatherInfos = new ArrayList<WeatherInfo>();
		// On a JSONException, such as a missing query, results or channel key, the trace is
		// printed and an empty list is returned, because addAll only runs after all three lookups
		// succeed.
		try {
			JSONObject json = new JSONObject(responseJson);
			JSONArray channel = json.getJSONObject("query")
					.getJSONObject("results").getJSONArray("channel");
			weatherInfos.addAll(JsonUtils.fromJsonToList(channel.toString(),
					new WeatherInfoListTypeToken().getType()));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return weatherInfos;
	}
}
