/*
 * Process-wide holder for lists of nearby points, keyed by random UUID strings, so a list stored
 * under an id can be read back elsewhere by that id, as the runnables here do with dataHolderUuid.
 */
package cn.veldero.trip.activity.trip;

import cn.veldero.trip.entity.NearbyPoi;

import java.util.HashMap;
import java.util.List;
import java.util.UUID;

public class NearbyPoiCache {
    HashMap<String, List<NearbyPoi>> poiCache = new HashMap<>();

    private NearbyPoiCache() {
    }

    private static NearbyPoiCache instance;

    /**
     * Created lazily on first call; synchronized so that concurrent first calls share one
     * instance.
     */
    public static synchronized NearbyPoiCache getInstance(){
        if(instance == null){
            instance = new NearbyPoiCache();
        }
        return instance;
    }

    public static String generateId(){
        return UUID.randomUUID().toString();
    }

    /**
     * Returns null for an id that was never stored or has been removed.
     */
    public List<NearbyPoi> getPois(String id){
        return poiCache.get(id);
    }

    public void putPois(String id, List<NearbyPoi> pois){
        poiCache.put(id, pois);
    }

    public void removePois(String id){
        poiCache.remove(id);
    }

}
