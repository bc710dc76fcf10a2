/*
 * Fetches a weather forecast for the location list given at construction. The task builds a query
 * over city, condition, forecast, astronomy, unit and wind fields, percent-encodes it with
 * Uri.encode and asks for the json format. It sends the query through ApiClient and returns the
 * raw response string unparsed.
 */
package cn.veldero.trip.api;

import android.net.Uri;

import cn.welrevo.Exception.BaseException;
import cn.welrevo.app.TaskManager.TaskWorker;
import cn.welrevo.net.ApiClient;

import com.squareup.okhttp.OkHttpClient;

import java.util.HashMap;

class WeatherTask implements TaskWorker<String,String> {
    /**
     * The location list is inserted between the parentheses of the query's in(...) clause, for
     * example "123,456" gives in(123,456).
     */
    final String location;
    final TripApi api;

    WeatherTask(TripApi _api,String _location){
        location=_location;
        api=_api;
    }

    @Override
    public String work(String... params) throws BaseException {
        HashMap<String,String> reqParam=new HashMap<String, String>();
        reqParam.put("", Uri.encode("select location.city, link, item.condition.temp, item.forecast.day, item.forecast.date, item.forecast.code, item.forecast.high, item.forecast.low, item.forecast.text, astronomy.sunrise, astronomy.sunset, units.speed, wind.direction, wind.speed from weather.forecast where woeid in("+location+")","UTF-8"));
        reqParam.put("format", "json");

        final String _ret;
        {
            OkHttpClient client;
            client= ApiClient.getClient();
            // Sets all three timeout values to 30 on the client before the request is made.
            ApiClient.configureTimeouts(client,30, 30, 30);
            _ret=ApiClient.request(client, "", "", reqParam, null);
        }
        return _ret;
    }
}
