/*
 * Singleton that stores RongIM user info as UserInfos entities in ObjectCache under keys "RCUSER"
 * plus the user id, and rebuilds RongIM UserInfo objects from them. init must be called with a
 * context before use. If getInstance is called first, it builds an instance whose context and
 * preferences are null, and that null context is what gets passed to ObjectCache. Building through
 * init also installs a location provider that does nothing.
 */
package cn.veldero.trip.app;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;

import cn.welrevo.utils.ObjectCache;
import cn.veldero.trip.entity.UserInfos;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.UserInfo;

import java.util.HashMap;

public class RongUserInfoManager {

    /**
     * Replaced on every init call.
     */
    private static RongUserInfoManager instance;
    public Context context;
    private SharedPreferences preferences;
    private HashMap<String, Group> groups;

    private RongUserInfoManager() {
    }

    private RongUserInfoManager(Context context) {
        this.context = context;
        RongUserInfoManager.instance = this;
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // 禁止显示地图
        RongIM.setLocationProvider(new NoopLocationProvider());
    }

    /**
     * onStartLocation is empty, so the location callback is never invoked.
     */
    class NoopLocationProvider implements RongIM.LocationProvider {

        @Override
        public void onStartLocation(Context context, LocationCallback callback) {
        }
    }

    public static RongUserInfoManager getInstance() {
        if (instance == null) {
            instance = new RongUserInfoManager();
        }
        return instance;
    }

    public static void init(Context context) {
        instance = new RongUserInfoManager(context);
    }

    public UserInfo getUserInfo(String userId) {
        if (userId == null)
            return null;
        // Example: user id "42" is looked up under "RCUSER42", the same key that saveUserInfo
        // writes.
        UserInfos userInfo = (UserInfos) ObjectCache.getInstance(context).getObject("RCUSER" + userId);
        if (userInfo == null && RongUserInfoManager.getInstance() != null)
            return null;
        // The portrait is stored via String.valueOf, so a null portrait URI is saved as the text
        // "null" and parsed back as that text.
        return new UserInfo(userInfo.getUserId(), userInfo.getName(), Uri.parse(userInfo.getPortraitUri()));
    }

    public void saveUserInfo(UserInfo userInfo, String userId) {
        UserInfos userInfos = new UserInfos();
        userInfos.setName(userInfo.getName());
        userInfos.setPortraitUri(String.valueOf(userInfo.getPortraitUri()));
        userInfos.setUserId(userInfo.getUserId());
        // The cache key is built from the id inside userInfo, not from the separate userId
        // argument.
        ObjectCache.getInstance(context).putObject(userInfos, "RCUSER" + userInfo.getUserId());
    }

    public HashMap<String, Group> getGroups() {
        return groups;
    }

}
