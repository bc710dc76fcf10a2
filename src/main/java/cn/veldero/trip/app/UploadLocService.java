/*
 * Looks up the country and city for a coordinate and reports them with the location to the server,
 * as a started service. startUpload packs the coordinates, origin and logged-in user id into an
 * intent. onStartCommand hands each request to BaseApplication's executor as a GeocodeUploadTask,
 * which first queries the geocoder and then sends a SaveUserLocation use case. Each task stops the
 * service with its own start id when it finishes.
 */
package cn.veldero.trip.app;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import cn.welrevo.app.BaseApplication;
import cn.welrevo.dal.UseCase;
import cn.welrevo.net.UrlConnectionRequest;
import cn.welrevo.utils.JsonUtils;
import cn.veldero.trip.entity.GoogleGeocodeResult;
import cn.veldero.trip.entity.UserInfo;
import cn.veldero.trip.entity.jsonentity.SaveUserLocation;

public class UploadLocService extends Service {

    /**
     * Static and only incremented in onStartCommand, which Android calls on the main thread, so
     * each task gets an increasing id.
     */
    private static long requestCounter = 1;

    public static void startUpload(String latitude, String longitude, String origin) {
        UserInfo userInfo = AppPreferences.getLoginUser();
        Intent intent = new Intent(BaseApplication.getAppContext(), UploadLocService.class);
        intent.putExtra("lat", latitude);
        intent.putExtra("lng", longitude);
        // With no logged-in user the userId extra is not set, so the task reads null for it.
        if (userInfo != null) {
            intent.putExtra("userId", userInfo.uuid);
        }
        intent.putExtra("origin", origin);
        BaseApplication.getAppContext().startService(intent);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; clients start the service through startUpload.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            Bundle bundle = intent.getExtras();
            String latitude = bundle.getString("lat");
            String longitude = bundle.getString("lng");
            String userId = bundle.getString("userId");
            String origin = bundle.getString("origin");
            // A missing intent or missing extras throw here and are caught, so no task is queued
            // for that start.
            BaseApplication.getExecutor().execute(new GeocodeUploadTask(startId, latitude, longitude, requestCounter++, userId, origin));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // START_REDELIVER_INTENT makes the system resend the last intent if the process is killed
        // before stopSelf(startId) runs.
        return Service.START_REDELIVER_INTENT;
    }

    private class GeocodeUploadTask implements Runnable {

        private String latitude;
        private String longitude;
        private String userId;
        private long requestId;
        private String origin;
        private int startId;

        GeocodeUploadTask(int startId, String latitude, String longitude, long requestId, String userId, String origin) {
            this.startId = startId;
            this.latitude = latitude;
            this.longitude = longitude;
            this.requestId = requestId;
            this.userId = userId;
            this.origin = origin;
        }

        @Override
        public void run() {
            String country = "";
            String city = "";
            //通过谷歌反查当前坐标对应的国家和城市
            String url = String.format("%s?latlng=%s,%s&language=zh-CN&sensor=false", AppConfig.geocodeUrl, latitude, longitude);
            try {
                // Uses a 20000 ms timeout. On any failure or an unsuccessful response, country and
                // city stay "" and the upload below still runs.
                UrlConnectionRequest.HttpResponse response = UrlConnectionRequest.get(url, null, null, 20000);
                if (response.isSuccess()) {
                    GoogleGeocodeResult result = JsonUtils.fromJson(response.getBody(), GoogleGeocodeResult.class);
                    String[] countryAndCity = result.getCountryAndCity();
                    country = countryAndCity[0];
                    city = countryAndCity[1];
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            try {
                //将获取到的地址参数上报到服务器上更新数据库
                SaveUserLocation requestParam = new SaveUserLocation();
                requestParam.addParam("user_id", userId);
                requestParam.addParam("lon", longitude);//经度
                requestParam.addParam("lat", latitude);
                requestParam.addParam("city", city);
                requestParam.addParam("country", country);
                requestParam.addParam("origin", origin);
                UseCase<SaveUserLocation> saveUserLocationUc = new UseCase<>(requestParam);
                saveUserLocationUc.execute(requestParam.getReqMapParam(), false, null);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            // stopSelf(startId) stops the service only when startId is the latest start, so an
            // older task that finishes does not stop one that is still queued.
            stopSelf(startId);  //we need do the stop.
        }
    }
}
