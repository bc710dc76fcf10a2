/*
 * Carries the generic type List<WeatherInfo> for Gson list parsing.
 */
package cn.veldero.trip.util;

import cn.veldero.trip.entity.weather.WeatherInfo;

import com.google.gson.reflect.TypeToken;

import java.util.List;

final class WeatherInfoListTypeToken extends TypeToken<List<WeatherInfo>> {

}
