/*
 * Binds keyword ticket search to interface search_homemoreagcpdusearchlist, version v2, with a
 * SearchInfo in data, the type HomeMoreDistrictSearchList also uses; cache time is inherited.
 */
package cn.veldero.trip.entity.jsonentity;

import cn.veldero.trip.dal.OSBaseJsonEntity;
import cn.veldero.trip.entity.SearchInfo;

/**
 * <p>
 * Description:(门票搜索)通过关健词获取门票
 * </p>

 */
public class HomeMoreAgcPduSearchList extends
        OSBaseJsonEntity<HomeMoreAgcPduSearchList> {
    public SearchInfo data;

    //根据关键字搜索
    @Override
    protected String getInterfaceName() {
        return "search_homemoreagcpdusearchlist";
    }

    @Override
    protected String getInterfaceVersion() {
        return "v2";
    }

}
