/*
 * Base for JSON response entities that also build their own request: each instance owns a
 * ReqParam, collects parameters through addParam, and yields either the signed request map or a
 * parameter-based cache key, while URL, success code and cache time get fixed defaults.
 */
package cn.veldero.trip.dal;

import cn.welrevo.dal.BaseJsonEntity;
import cn.veldero.trip.app.AppConfig;

import java.util.HashMap;

/**
 * json返回的实体类基类
 *
 */
public abstract class OSBaseJsonEntity<T> extends BaseJsonEntity<T> {
    /**
     * 接口名称 ，子类必须实现
     */
    protected abstract String getInterfaceName();

    /**
     * 接口版本，子类必须实现
     */
    protected abstract String getInterfaceVersion();

    /**
     * Set during construction, so a subclass's getInterfaceName, getInterfaceVersion and debug run
     * before that subclass's own fields are assigned.
     */
    private transient ReqParam reqParam = ReqParam.create(getInterfaceName(), getInterfaceVersion(), debug());

    public void addParam(String key, String value) {
        reqParam.addParam(key, value);
    }

    public HashMap<String, String> getReqMapParam() {
        return reqParam.generateReqMap();
    }

    public String getCacheKey() {
        return reqParam.generateCacheKey();
    }

    /**
     * 默认的成功码
     */
    @Override
    public String successCode() {
        return "0000";
    }

    @Override
    public String getUrl() {
        return AppConfig.apiBaseUrl;
    }

    /**
     * 是否为调试模式，子类可以重写
     */
    protected boolean debug() {
        return false;
    }

    @Override
    public int getCacheTime() {
        return -1;
    }

}
