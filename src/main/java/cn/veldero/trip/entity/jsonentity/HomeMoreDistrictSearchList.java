/*
 * Binds keyword destination search to interface search_homemoredistrictsearchlist, version v2,
 * with a SearchInfo in data and the inherited getCacheTime.
 */
package cn.veldero.trip.entity.jsonentity;

import cn.veldero.trip.dal.OSBaseJsonEntity;
import cn.veldero.trip.entity.SearchInfo;

public class HomeMoreDistrictSearchList extends
        OSBaseJsonEntity<HomeMoreDistrictSearchList> {
    public SearchInfo data;

    //根据关键字搜索目的地信息
    @Override
    protected String getInterfaceName() {
        return "search_homemoredistrictsearchlist";
    }

    @Override
    protected String getInterfaceVersion() {
        return "v2";
    }

}
