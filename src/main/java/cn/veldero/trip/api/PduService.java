/*
 * Gives product-related access in two styles. The synchronous methods read cached home-list and
 * subject pages directly through DalClient.readCache and return null when there is nothing usable.
 * The asynchronous methods create task workers and submit them through the inherited
 * executeParallel, and results come back through SimpleTaskCallback. Each synchronous reader
 * builds the same request entity, with the same page parameters, that the matching task builds. It
 * then looks up that entity's getCacheKey(), the same key the task passes to request.
 */
package cn.veldero.trip.api;

import cn.welrevo.Exception.DBException;
import cn.welrevo.app.TaskManager;
import cn.welrevo.dal.DalClient;
import cn.veldero.trip.entity.HomeObj;
import cn.veldero.trip.entity.Product;
import cn.veldero.trip.entity.comm.PageData;
import cn.veldero.trip.entity.jsonentity.GetPduPrice;
import cn.veldero.trip.entity.jsonentity.PduBySubject;
import cn.veldero.trip.entity.jsonentity.PduHomeList;

public class PduService extends TaskManager {


    //====================对外界提供的方法(同步)================//
    /**
     * 同步从缓存读取主页产品列表
     */
    public HomeObj getHomeObj(int pageIndex,int pageSize){
        PduHomeList homeList = new PduHomeList();
        homeList.addParam("page_index",String.valueOf(pageIndex));
        homeList.addParam("page_size",String.valueOf(pageSize));
        DalClient<PduHomeList> dal = new DalClient<>(homeList);
        PduHomeList cache;
        try {
            // The key comes from a PduHomeList holding the same page_index and page_size strings
            // that HomeListTask would send.
            cache = dal.readCache(homeList.getCacheKey());
            if (null != cache) {
                return cache.homeObj;
            }
        } catch (DBException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * 同步 从缓存获取专题序列
     */
    public PageData<Product> getPduBySubject(int pageIndex,int pageSize,String subjectId){
        PduBySubject pduBySubject = new PduBySubject();
        pduBySubject.addParam("page_index",String.valueOf(pageIndex));
        pduBySubject.addParam("page_size",String.valueOf(pageSize));
        pduBySubject.addParam("subject_id",subjectId);
        DalClient<PduBySubject> dal = new DalClient<>(pduBySubject);
        PduBySubject cache;
        try {
            // The lookup uses a PduBySubject filled the same way as in PduBySubjectTask, so both
            // use the same cache key.
            cache = dal.readCache(pduBySubject.getCacheKey());
            if(null == cache){
                return null;
            }
            return cache.data;
        } catch (DBException e) {
            e.printStackTrace();
        }
        return null;
    }


    //=================对外界提供的方法(异步)==========================//
    /**
     * 异步获取主页产品列表
     */
    public void loadHomeList(int pageIndex,int pageSize,SimpleTaskCallback<HomeObj> callback){
        // The page index is passed twice. It goes once as the task's int field, which chooses the
        // flag, and once as the string in params[0].
        executeParallel("pduHomeList", callback,new HomeListTask(this,pageIndex),
                String.valueOf(pageIndex),String.valueOf(pageSize));
    }

    /**
     * 异步 获取专题序列
     */
    public void loadPduBySubject(int pageIndex,int pageSize,String subjectId, SimpleTaskCallback<PageData<Product>> callback){
        // The varargs order must be page index, page size, subject id, which is how
        // PduBySubjectTask reads params[0] to params[2].
        executeParallel("pduBySubject",callback,new PduBySubjectTask(this,pageIndex),
                String.valueOf(pageIndex),String.valueOf(pageSize),subjectId);
    }

    /**
     *  获取产品价格
     */
    public void loadPduPrice(String params,SimpleTaskCallback<GetPduPrice> callback){
        // The params string is forwarded unchanged as the price request's str_param.
        executeParallel("getPduPriceList",callback,new PduPriceTask(this,params));
    }

    /**
     * 导入行程到日程表
     */
    public void importTripToSchedule(String userId,String userToken,String pduId,String date,SimpleTaskCallback<Void> callback){
        // The varargs order must match ImportScheduleTask's params[0] to params[3]. A null or
        // empty date leaves the date parameter out.
        executeParallel("importTrip2MySchedule",callback,new ImportScheduleTask(this),
                userId,userToken,pduId,date);
    }

    /**
     * This method takes page size before page index, while the task constructor takes index first.
     * The next line swaps them back, so callers must pass size first here.
     */
    public void loadPduListByCountry(int pageSize, int pageIndex, String country, SimpleTaskCallback<PageData<Product>> callback){
        executeParallel("getPduListByCountry",callback,new PduListByCountryTask(this,pageIndex,pageSize,country));
    }
}
