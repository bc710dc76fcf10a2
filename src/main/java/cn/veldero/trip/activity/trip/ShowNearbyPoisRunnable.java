/*
 * Reads the cached points stored under the map activity's dataHolderUuid. It draws them with
 * showPois, or shows a toast saying this area has no data yet when the list is empty.
 */
package cn.veldero.trip.activity.trip;

import cn.veldero.trip.entity.NearbyPoi;
import cn.welrevo.utils.ValidationUtils;

import java.util.List;

class ShowNearbyPoisRunnable implements Runnable {

    final DiscoverNearbyMapActivity activity;

    ShowNearbyPoisRunnable(DiscoverNearbyMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        List<NearbyPoi> pois = NearbyPoiCache.getInstance().getPois(this.activity.dataHolderUuid);
        if(ValidationUtils.isEmpty2(pois)){
            this.activity.showToast("当前区域暂无数据，我们正在努力新增，敬请期待");
        }else {
            this.activity.showPois(pois);
        }
    }
}
