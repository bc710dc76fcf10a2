/*
 * Holds one API call's interface name, version and parameters, and turns them into either a signed
 * request map or a cache key. Instances come only from create, and generateReqMap serializes the
 * whole object with Gson, so every non-transient field ends up in the request JSON.
 */
package cn.veldero.trip.dal;

import cn.welrevo.utils.CryptoUtils;
import cn.welrevo.utils.DateUtils;
import cn.welrevo.utils.DeviceUtils;
import cn.welrevo.utils.ValidationUtils;
import cn.welrevo.dal.CacheKeyUtils;
import cn.veldero.trip.app.AppConfig;

import com.google.gson.GsonBuilder;

import java.util.HashMap;

public class ReqParam {
    private transient boolean debug = false;
    private final HashMap<String, String> param = new HashMap<String, String>();
    private String app_v = DeviceUtils.getVersionName();
    private String sid;// 接口名称
    private String s_v;// 接口版本
    /**
     * Taken once when the object is built, so a reused instance keeps its original timestamp.
     */
    private String transdate = DateUtils.formatNow("yyyyMMddHHmmss");
    private String app_plat = "2";
    /**
     * Starts as the app secret; generateReqMap later replaces this text in the JSON with the
     * digest.
     */
    private String sign = AppConfig.appSecret;

    private ReqParam() {

    }

    /**
     * Returns null instead of an object when sid or s_v is empty.
     */
    public static ReqParam create(String sid, String s_v, boolean debug) {
        ReqParam reqParam = null;
        if (ValidationUtils.isEmpty2((Object) sid) || ValidationUtils.isEmpty2((Object) s_v)) {
            return reqParam;
        }
        reqParam = new ReqParam();
        reqParam.sid = sid;
        reqParam.s_v = s_v;
        reqParam.debug = debug;
        return reqParam;
    }

    private String object2json(Object obj) {
        return new GsonBuilder().disableHtmlEscaping().create().toJson(obj);
    }

    public void addParam(String key, String value) {
        this.param.put(key, value);
    }

    public void clearParams() {
        this.param.clear();
    }

    /**
     * Leaves out transdate and app_v and drops user_token, so calls that differ only in those
     * values share one key.
     */
    public String generateCacheKey() {
        HashMap<String, String> cacheMap = new HashMap<String, String>();
        cacheMap.putAll(param);
        cacheMap.put("sid", sid);
        cacheMap.put("s_v", s_v);
        if (cacheMap.containsKey("user_token")) {
            cacheMap.remove("user_token");
        }
        return CacheKeyUtils.generateKey(cacheMap);
    }

    /**
     * 签名：将json中的sign替换为整个json的md5（大写）
     */
    public HashMap<String, String> generateReqMap() {
        // debug is transient, so Gson leaves it out of the JSON; it only decides whether the
        // separate debug entry is added.
        String jsonStr = object2json(this);
        String md5 = CryptoUtils.md5(jsonStr).toUpperCase();
        // String.replace swaps every occurrence of the secret text, including one inside a
        // parameter value.
        String jsonSignStr = jsonStr.replace(sign, md5);
        HashMap<String, String> reqMap = new HashMap<String, String>();
        if (debug) {
            reqMap.put("debug", "1");
        }
        reqMap.put("reqStr", jsonSignStr);
        return reqMap;
    }

    /**
     * @return the param
     */
    public HashMap<String, String> getParam() {
        return param;
    }

    /**
     * @return the s_v
     */
    public String getS_v() {
        return s_v;
    }

    /**
     * @return the sid
     */
    public String getSid() {
        return sid;
    }

}
