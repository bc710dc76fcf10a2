/*
 * Gives the app one place to load trip data, in two kinds of calls. Each fetch method schedules a
 * TaskWorker through the inherited executeParallel with a task name and a callback. The worker's
 * input comes either as trailing strings, which it reads as params in order, or as values given to
 * its constructor. Each get method builds the same request entity with the same parameters as the
 * matching worker and calls only CacheManager.getCache. It returns the entity's data, or null on a
 * miss or a DBException, so a get call yields data only once a matching entry is in the cache.
 */
package cn.veldero.trip.api;

import cn.welrevo.Exception.DBException;
import cn.welrevo.app.TaskManager;
import cn.welrevo.dal.CacheManager;
import cn.veldero.trip.entity.AirportShuttleOrderInfo;
import cn.veldero.trip.entity.DailyRecommendPOI;
import cn.veldero.trip.entity.DriverShuttleOrderInfo;
import cn.veldero.trip.entity.GetHotScheduleResult;
import cn.veldero.trip.entity.Schedule;
import cn.veldero.trip.entity.TicketActOrderInfo;
import cn.veldero.trip.entity.TripGuideInfo;
import cn.veldero.trip.entity.UserAgcPdu;
import cn.veldero.trip.entity.UserScheduleInfo;
import cn.veldero.trip.entity.comm.PageData;
import cn.veldero.trip.entity.jsonentity.GetOrderInfo4AgcPoiPduOrder;
import cn.veldero.trip.entity.jsonentity.GetOrderInfoActivity;
import cn.veldero.trip.entity.jsonentity.GetOrderInfoAirportShuttle;
import cn.veldero.trip.entity.jsonentity.GetOrderInfoDriverShuttle;
import cn.veldero.trip.entity.jsonentity.GetPduTripDailyRecommendPoi;
import cn.veldero.trip.entity.jsonentity.GetPduTripGuide;
import cn.veldero.trip.entity.jsonentity.GetUserAgcPduByDate;
import cn.veldero.trip.entity.jsonentity.GetUserScheduleCurrentByPage;
import cn.veldero.trip.entity.jsonentity.GetUserScheduleHistoryByPage;
import cn.veldero.trip.entity.jsonentity.GetUserTripDailyRecommendPOI;
import cn.veldero.trip.entity.jsonentity.GetUserTripGuide;

import java.util.List;

public class TripApi extends TaskManager {
    /**
     * Cache-only read of a current-schedule page. The ints become decimal strings exactly as in
     * fetchCurrentSchedulePage, for example page 2 and size 20 give "2" and "20", so the
     * parameters match CurrentSchedulePageLoader's request.
     */
    public PageData<UserScheduleInfo> getCurrentSchedulePage(int _pageIndex, int _pageSize, String _userId, String _userToken) {
        GetUserScheduleCurrentByPage getUserScheduleCurrentByPage=new GetUserScheduleCurrentByPage();
        getUserScheduleCurrentByPage.addParam("page_index",String.valueOf(_pageIndex));
        getUserScheduleCurrentByPage.addParam("page_size",String.valueOf(_pageSize));
        getUserScheduleCurrentByPage.addParam("user_id",_userId);
        getUserScheduleCurrentByPage.addParam("user_token",_userToken);
        CacheManager<GetUserScheduleCurrentByPage> CMUserScheduleCurrentByPage=new CacheManager<GetUserScheduleCurrentByPage>(getUserScheduleCurrentByPage);
        // A DBException is only printed; it and a cache miss both end in return null, so callers
        // cannot tell the two apart.
        try{
            getUserScheduleCurrentByPage=CMUserScheduleCurrentByPage.getCache(getUserScheduleCurrentByPage.getCacheKey());
            if(getUserScheduleCurrentByPage!=null)   return getUserScheduleCurrentByPage.data;
        }catch(DBException e){
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Looks up what DailyRecommendPoiTask stored for this trip and day; the day order goes in as a
     * decimal string, so day 3 becomes "3".
     */
    public PageData<DailyRecommendPOI> getDailyRecommendPois(String _tripId, int _dayOrder) {
        GetPduTripDailyRecommendPoi getDailyRecommend=new GetPduTripDailyRecommendPoi();
        getDailyRecommend.addParam("",_tripId);
        getDailyRecommend.addParam("day_order",String.valueOf(_dayOrder));
        CacheManager<GetPduTripDailyRecommendPoi> CMPDTDRP=new CacheManager<GetPduTripDailyRecommendPoi>(getDailyRecommend);
        try{
            getDailyRecommend=CMPDTDRP.getCache(getDailyRecommend.getCacheKey());
            if(getDailyRecommend!=null)   return getDailyRecommend.data;
        }catch(DBException e){
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The page values go to GetHotScheduleTask's constructor rather than as trailing params.
     */
    public void fetchHotSchedule(int _pageIndex, int _pageSize, SimpleTaskCallback<GetHotScheduleResult> _callback) {
        executeParallel("getHomePage4AddUserSchedule", _callback, new GetHotScheduleTask(this,_pageIndex, _pageSize));
    }


    /**
     * The four trailing strings become params 0 to 3 of CurrentSchedulePageLoader, in the order
     * that loader adds them to its request.
     */
    public void fetchCurrentSchedulePage(int _pageIndex, int _pageSize, String _userId, String _userToken, SimpleTaskCallback<PageData<UserScheduleInfo>> _callback) {
        executeParallel("getUserScheduleCurrentByPage", _callback, new CurrentSchedulePageLoader(this, _pageIndex), String.valueOf(_pageIndex), String.valueOf(_pageSize), _userId, _userToken);
    }

    /**
     * The keyword and paging values travel in SearchScheduleTask's constructor, and no trailing
     * params are passed.
     */
    public void searchSchedules(String _keyword, int _pageIndex, int _pageSize, SimpleTaskCallback<PageData<Schedule>> _callback) {
        executeParallel("searchSchedule", _callback, new SearchScheduleTask(this,_pageIndex, _pageSize, _keyword));
    }

    /**
     * The day order is turned into a string so that DailyRecommendPoiTask can read the trip id as
     * params[0] and the day order as params[1].
     */
    public void fetchDailyRecommendPois(String _tripId, int _dayOrder, SimpleTaskCallback<PageData<DailyRecommendPOI>> _callback) {
        executeParallel("getPduTripDailyRecommendPOI",_callback,new DailyRecommendPoiTask(this),_tripId,String.valueOf(_dayOrder));
    }

    /**
     * The id becomes the only param of PduTripGuideTask; getPduTripGuide later reads back the same
     * request from the cache.
     */
    public void fetchPduTripGuide(String _tripId, SimpleTaskCallback<TripGuideInfo> _callback) {
        executeParallel("getPduTripGuide", _callback, new PduTripGuideTask(this),_tripId);
    }

    /**
     * Cache-only lookup of an activity order, keyed by the request built from user id, token and
     * order token; fetchActivityOrder schedules the call that can fill it.
     */
    public TicketActOrderInfo getActivityOrder(String _userId, String _userToken, String _orderToken) {
        GetOrderInfoActivity getOrderInfoActivity=new GetOrderInfoActivity();
        getOrderInfoActivity.addParam("user_id",_userId);
        getOrderInfoActivity.addParam("user_token",_userToken);
        getOrderInfoActivity.addParam("",_orderToken);
        CacheManager<GetOrderInfoActivity> getOrderInfoActivityCM=new CacheManager<GetOrderInfoActivity>(getOrderInfoActivity);
        try{
            getOrderInfoActivity=getOrderInfoActivityCM.getCache(getOrderInfoActivity.getCacheKey());
            if(getOrderInfoActivity!=null)    return getOrderInfoActivity.data;
        }catch(DBException e){
            e.printStackTrace();
        }
        return null;
    }

    public void fetchActivityOrder(String _userId, String _userToken, String _orderToken, SimpleTaskCallback<TicketActOrderInfo> _callback){
        executeParallel("getOrderInfoActivity",_callback,new GetOrderActivityTask(this),_userId,_userToken,_orderToken);
    }

    /**
     * All four values go to SetScheduleDateTask's constructor; the callback type is Void, so it
     * carries no data.
     */
    public void setScheduleDate(String _userId,String _userToken,String _userTripId,String _date, SimpleTaskCallback<Void> _callback){
        executeParallel("setDate4MySchedule",_callback,new SetScheduleDateTask(this,_userId,_userToken,_userTripId,_date));
    }

    /**
     * Builds the request that PduTripGuideTask sends, with the id as its only parameter, and reads
     * only the cache.
     */
    public TripGuideInfo getPduTripGuide(String _tempalteId){
        GetPduTripGuide getPduTripGuide=new GetPduTripGuide();
        getPduTripGuide.addParam("",_tempalteId);
        CacheManager<GetPduTripGuide> getPduTripGuideCM=new CacheManager<GetPduTripGuide>(getPduTripGuide);
        try{
            getPduTripGuide=getPduTripGuideCM.getCache(getPduTripGuide.getCacheKey());
            if(getPduTripGuide!=null)    return getPduTripGuide.data;
        }catch(DBException e){
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Adds user id, token and template id in the same order that UserTripGuideTask adds params 0
     * to 2, so the lookup targets that task's request.
     */
    public TripGuideInfo getUserTripGuide(String _userId,String _token,String _templateId){
        GetUserTripGuide getUserTripGuide=new GetUserTripGuide();
        getUserTripGuide.addParam("user_id",_userId);
        getUserTripGuide.addParam("user_token",_token);
        getUserTripGuide.addParam("",_templateId);
        CacheManager<GetUserTripGuide> getUserTripGuideCM=new CacheManager<GetUserTripGuide>(getUserTripGuide);
        try{
            getUserTripGuide=getUserTripGuideCM.getCache(getUserTripGuide.getCacheKey());
            if(getUserTripGuide!=null)      return getUserTripGuide.data;
        }catch(DBException e){
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Cache-only counterpart of fetchHistorySchedulePage; the ints become decimal strings just as
     * they do before scheduling HistorySchedulePageLoader.
     */
    public PageData<UserScheduleInfo> getHistorySchedulePage(int _pageIndex, int _pageSize, String _userId, String _userToken) {
        GetUserScheduleHistoryByPage getUserScheduleHistoryByPage=new GetUserScheduleHistoryByPage();
        getUserScheduleHistoryByPage.addParam("page_index",String.valueOf(_pageIndex));
        getUserScheduleHistoryByPage.addParam("page_size",String.valueOf(_pageSize));
        getUserScheduleHistoryByPage.addParam("user_id",_userId);
        getUserScheduleHistoryByPage.addParam("user_token",_userToken);
        CacheManager<GetUserScheduleHistoryByPage> CMGetUserScheduleHistoryByPage=new CacheManager<GetUserScheduleHistoryByPage>(getUserScheduleHistoryByPage);
        try{
            getUserScheduleHistoryByPage=CMGetUserScheduleHistoryByPage.getCache(getUserScheduleHistoryByPage.getCacheKey());
            if(getUserScheduleHistoryByPage!=null)   return getUserScheduleHistoryByPage.data;
        }catch(DBException e){
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The lookup uses the user trip id and the day order, the same two parameters
     * UserDailyRecommendPoiTask sends.
     */
    public PageData<DailyRecommendPOI> getUserDailyRecommendPois(String _userTripId, int _dayOrder){
        GetUserTripDailyRecommendPOI getDailyRecommend=new GetUserTripDailyRecommendPOI();
        getDailyRecommend.addParam("user_trip_id",_userTripId);
        getDailyRecommend.addParam("day_order",String.valueOf(_dayOrder));
        CacheManager<GetUserTripDailyRecommendPOI> CMPDTDRP=new CacheManager<GetUserTripDailyRecommendPOI>(getDailyRecommend);
        try{
            getDailyRecommend=CMPDTDRP.getCache(getDailyRecommend.getCacheKey());
            if(getDailyRecommend!=null)   return getDailyRecommend.data;
        }catch(DBException e){
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The four trailing strings become params 0 to 3 of HistorySchedulePageLoader.
     */
    public void fetchHistorySchedulePage(int _pageIndex, int _pageSize, String _userId, String _userToken, SimpleTaskCallback<PageData<UserScheduleInfo>> _callback) {
        executeParallel("getUserScheduleHistoryByPage", _callback, new HistorySchedulePageLoader(this, _pageIndex), String.valueOf(_pageIndex), String.valueOf(_pageSize), _userId, _userToken);
    }

    /**
     * Here _tripId is the user trip id; as params[0] it is sent under user_trip_id.
     */
    public void fetchUserDailyRecommendPois(String _tripId, int _dayOrder, SimpleTaskCallback<PageData<DailyRecommendPOI>> _callback) {
        executeParallel("getUserTripDailyRecommendPOI",_callback,new UserDailyRecommendPoiTask(this),_tripId,String.valueOf(_dayOrder));
    }

    /**
     * The woeid list is appended to the task name, so different lists give different names, for
     * example "getWeatherInfo123,456"; the list reaches WeatherTask through its constructor, not
     * through params.
     */
    public void fetchWeatherInfo(String _woeids,SimpleTaskCallback<String> _callback){
        executeParallel("getWeatherInfo"+_woeids,_callback,new WeatherTask(this,_woeids));
    }

    public void deleteFromMySchedule(String _userId,String _usertoken,String _tripId,SimpleTaskCallback<Void> _callback){
        executeParallel("delFromMySchedule",_callback,new DelScheduleTask(this,_userId,_usertoken,_tripId));
    }

    /**
     * The constructor takes the recipient before the user trip id, which is the reverse of this
     * method's parameter order.
     */
    public void shareUserTrip(String _userId,String _usertoken,String _userTripId,String _to,SimpleTaskCallback<Void> _callback){
        executeParallel("userShareTrip",_callback,new ShareTripTask(this,_userId,_usertoken,_to,_userTripId));
    }

    /**
     * Returns the whole cached UserAgcPdu, whereas UserAgcPduListTask hands its callback only the
     * list inside it; both use the same three parameters.
     */
    public UserAgcPdu getUserAgcPduByDate(String _userId,String _userToken,String _date){
        GetUserAgcPduByDate getUserAgcPduByDate=new GetUserAgcPduByDate();
        getUserAgcPduByDate.addParam("user_id",_userId);
        getUserAgcPduByDate.addParam("user_token",_userToken);
        getUserAgcPduByDate.addParam("date",_date);
        CacheManager<GetUserAgcPduByDate> getUserAgcPduByDateCM=new CacheManager<GetUserAgcPduByDate>(getUserAgcPduByDate);
        try{
            getUserAgcPduByDate=getUserAgcPduByDateCM.getCache(getUserAgcPduByDate.getCacheKey());
            if(getUserAgcPduByDate!=null)   return getUserAgcPduByDate.data;
        }catch(DBException e){
            e.printStackTrace();
        }
        return null;
    }

    public void fetchUserTripGuide(String _userId,String _token,String _tempalteId,SimpleTaskCallback<TripGuideInfo> _callback){
        executeParallel("getUserTripGuide",_callback,new UserTripGuideTask(this),_userId,_token,_tempalteId);
    }

    /**
     * Cache-only read of the request that PoiPduOrderTask sends for the same user, token and order
     * id.
     */
    public TicketActOrderInfo getPoiPduOrder(String _userId,String _token,String _orderId){
        GetOrderInfo4AgcPoiPduOrder getOrderInfo4AgcPoiPduOrder=new GetOrderInfo4AgcPoiPduOrder();
        getOrderInfo4AgcPoiPduOrder.addParam("user_id",_userId);
        getOrderInfo4AgcPoiPduOrder.addParam("user_token",_token);
        getOrderInfo4AgcPoiPduOrder.addParam("",_orderId);
        CacheManager<GetOrderInfo4AgcPoiPduOrder> getOrderInfo4AgcPoiPduOrderCM=new CacheManager<GetOrderInfo4AgcPoiPduOrder>(getOrderInfo4AgcPoiPduOrder);
        try{
            getOrderInfo4AgcPoiPduOrder=getOrderInfo4AgcPoiPduOrderCM.getCache(getOrderInfo4AgcPoiPduOrder.getCacheKey());
            if(getOrderInfo4AgcPoiPduOrder!=null)    return getOrderInfo4AgcPoiPduOrder.data;
        }catch(DBException e){
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The callback receives only the list from the UserAgcPdu response; getUserAgcPduByDate reads
     * the full object from the cache.
     */
    public void fetchUserAgcPduList(String _userId, String _usertoken, String _date, SimpleTaskCallback<List<UserScheduleInfo>> _callback){
        executeParallel("",_callback,new UserAgcPduListTask(this),_userId,_usertoken,_date);
    }

    /**
     * Mirrors the three parameters of AirportShuttleOrderTask and reads only the cache.
     */
    public AirportShuttleOrderInfo getAirportShuttleOrder(String _userId,String _token,String _orderId){
        GetOrderInfoAirportShuttle getOrderInfoAirportShuttle=new GetOrderInfoAirportShuttle();
        getOrderInfoAirportShuttle.addParam("user_id",_userId);
        getOrderInfoAirportShuttle.addParam("user_token",_token);
        getOrderInfoAirportShuttle.addParam("",_orderId);
        CacheManager<GetOrderInfoAirportShuttle> getOrderInfoAirportShuttleCM=new CacheManager<GetOrderInfoAirportShuttle>(getOrderInfoAirportShuttle);
        try{
            getOrderInfoAirportShuttle=getOrderInfoAirportShuttleCM.getCache(getOrderInfoAirportShuttle.getCacheKey());
            if(getOrderInfoAirportShuttle!=null)    return getOrderInfoAirportShuttle.data;
        }catch(DBException e){
            e.printStackTrace();
        }
        return null;
    }

    public void fetchPoiPduOrder(String _userId, String _userToken, String _orderId, SimpleTaskCallback<TicketActOrderInfo> _callback){
        executeParallel("",_callback,new PoiPduOrderTask(this),_userId,_userToken,_orderId);
    }

    /**
     * Mirrors the three parameters of DriverShuttleOrderTask and reads only the cache.
     */
    public DriverShuttleOrderInfo getDriverShuttleOrder(String _userId,String _token,String _orderId){
        GetOrderInfoDriverShuttle getOrderInfoDriverShuttle=new GetOrderInfoDriverShuttle();
        getOrderInfoDriverShuttle.addParam("user_id",_userId);
        getOrderInfoDriverShuttle.addParam("user_token",_token);
        getOrderInfoDriverShuttle.addParam("",_orderId);
        CacheManager<GetOrderInfoDriverShuttle> getOrderInfoDriverShuttleCM=new CacheManager<GetOrderInfoDriverShuttle>(getOrderInfoDriverShuttle);
        try{
            getOrderInfoDriverShuttle=getOrderInfoDriverShuttleCM.getCache(getOrderInfoDriverShuttle.getCacheKey());
            if(getOrderInfoDriverShuttle!=null)   return getOrderInfoDriverShuttle.data;
        }catch(DBException e){
            e.printStackTrace();
        }
        return null;
    }

    /**
     * User id, token and order id become params 0 to 2 of AirportShuttleOrderTask.
     */
    public void fetchAirportShuttleOrder(String _userId, String _userToken, String _orderId,SimpleTaskCallback<AirportShuttleOrderInfo> _callback){
        executeParallel("getOrderInfoAirportShuttle",_callback,new AirportShuttleOrderTask(this),_userId,_userToken,_orderId);
    }

    public void fetchDriverShuttleOrder(String _userId,String _userToken,String _orderId,SimpleTaskCallback<DriverShuttleOrderInfo> _callback){
        executeParallel("getOrderInfoDriverShuttle",_callback,new DriverShuttleOrderTask(this),_userId,_userToken,_orderId);
    }
}
