/*
 * Front end for the trip API. Every public method except three wraps its arguments in one of this
 * package's task classes and hands it, with a task name and the caller's callback, to
 * executeParallel or executeSerial inherited from TaskManager. loadTripContactInfo and
 * loadCommentList instead read a stored response synchronously. They build the same params, in the
 * same order, as TripContactTask and CommentListTask before asking the entity for its cache key.
 * submitTripComment skips the task queue and uploads through XUtilsTransfer directly.
 */
package cn.veldero.trip.api;

import cn.welrevo.Exception.DBException;
import cn.welrevo.app.TaskManager;
import cn.welrevo.dal.TaskWorkCache;
import cn.welrevo.net.XUtilsTransfer;
import cn.veldero.trip.app.AppConfig;
import cn.veldero.trip.entity.NearbyPoi;
import cn.veldero.trip.entity.POIComment;
import cn.veldero.trip.entity.PreviewTripFileInfo;
import cn.veldero.trip.entity.TrainInfo;
import cn.veldero.trip.entity.TripContactInfo;
import cn.veldero.trip.entity.comm.PageData;
import cn.veldero.trip.entity.jsonentity.GetCommentList;
import cn.veldero.trip.entity.jsonentity.GetTripContactInfo;
import cn.veldero.trip.entity.jsonentity.TripCommentSubmit;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * 旅游相关接口
 */

public class TripService extends TaskManager {

    /**
     * 从缓存获取行程联系信息
     * @return 缓存中没有时返回null
     */
    public TripContactInfo loadTripContactInfo(int tripCategory, String tripId){
        // These params match TripContactTask's "type" and "id" in name, order and string form. For
        // example, category 2 becomes "2", just as String.valueOf produces it in
        // getTripContactInfo.
        GetTripContactInfo contactInfo = new GetTripContactInfo();
        contactInfo.addParam("type", String.valueOf(tripCategory));
        contactInfo.addParam("id", tripId);

        //从缓存读取
        TaskWorkCache<GetTripContactInfo> tripCache = new TaskWorkCache<GetTripContactInfo>(contactInfo);
        // Null comes back in three cases: nothing is stored under the key, a stored entity has
        // null data, or a DBException occurs, which is printed and swallowed. Callers cannot tell
        // these cases apart.
        try {
            GetTripContactInfo info = tripCache.loadObject(contactInfo.getCacheKey());
            if(null != info){
                return info.data;
            }
            return null;
        } catch (DBException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 从缓存获取评论列表
     * @return 缓存中没有时返回null
     */
    public PageData<POIComment> loadCommentList(String pageIndex, String pageSize, String userId, String userToken, String targetId, String target_type){
        // These are the same six keys in the same order as CommentListTask. Any value that differs
        // from the earlier getCommentList call, such as "01" for "1", builds a different request.
        GetCommentList getCommentList = new GetCommentList();
        getCommentList.addParam("page_index", pageIndex);
        getCommentList.addParam("page_size", pageSize);
        getCommentList.addParam("user_id", userId);
        getCommentList.addParam("user_token", userToken);
        getCommentList.addParam("target_id",targetId);
        getCommentList.addParam("target_type",target_type);

        //从缓存读取
        TaskWorkCache<GetCommentList> taskWork = new TaskWorkCache<GetCommentList>(getCommentList);
        try {
            // As in loadTripContactInfo, null means there is no entry, the entry has null data, or
            // a DBException was printed.
            GetCommentList contactInfo = taskWork.loadObject(getCommentList.getCacheKey());
            if(null != contactInfo){
                return contactInfo.data;
            }
            return null;
        } catch (DBException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 分页加载poi信息
     */
    public void searchNearbyPoiPage(int pageIndex, int pageSize,
                                    int mainTypeId, String lat, String lng, String userId, SimpleTaskCallback<PageData<NearbyPoi>> taskCallback) {
        // The task name ends with the current time in milliseconds, so calls made in different
        // milliseconds get distinct names. Methods such as getTripContactInfo reuse one fixed name
        // each.
        executeParallel(
                "searchNearPoiByPage" + Calendar.getInstance().getTimeInMillis(),
                taskCallback, new NearbyPoiPageTask(this, pageIndex, pageSize, mainTypeId, lat, lng, userId));
    }

    /**
     * 获取行程联系信息
     */
    public void getTripContactInfo(final int tripCategory, final String tripId, SimpleTaskCallback<TripContactInfo> simpleTaskCallback) {
        // The category and id go in as varargs in the order TripContactTask reads them: params[0],
        // then params[1].
        executeParallel("getTripContactInfo", simpleTaskCallback, new TripContactTask(this),
                String.valueOf(tripCategory), tripId);
    }

    /**
     * 预览文件
     */
    public void previewTripFile(final int tripCategory, final String tripId, final String fileType, SimpleTaskCallback<PreviewTripFileInfo> simpleTaskCallback) {
        // TripService passes three varargs, which PreviewFileTask reads as trip type, trip id and
        // file type, in that order.
        executeParallel("previewTripFile", simpleTaskCallback, new PreviewFileTask(this),
                String.valueOf(tripCategory), tripId, fileType);
    }

    /**
     * 搜索附近poi信息
     */
    public void searchNearPoi(final int mainTypeId, String latitude, String longitude, String distance, String userId, SimpleTaskCallback<PageData<NearbyPoi>> simpleTaskCallback){
        // This is the only call in this class that uses executeSerial, and its task name is also
        // time-suffixed.
        executeSerial("searchNearPoiByPage"+Calendar.getInstance().getTimeInMillis(), simpleTaskCallback,
                new NearbyPoiTask(this, mainTypeId, latitude, longitude, distance, userId));
    }

    /**
     * 根据关键字查找poi
     */
    public void searchNearbyPoiByKey(final String key, final int pageIndex, final int pageSize, String latitude, String longitude, String userId, final SimpleTaskCallback<PageData<NearbyPoi>> callback){
        // This search uses a fixed task name, unlike the two other nearby searches, which append
        // the time.
        executeParallel("searchNearbyPoiByKey", callback, new NearbyPoiKeyTask(this, pageIndex, pageSize, latitude, longitude, key, userId));
    }

    public void getTripTrainInfo(String ticketId, SimpleTaskCallback<TrainInfo> trainInfoSimpleTaskCallback) {
        // ticketId becomes TripTrainTask's strParam and is sent as "str_param".
        executeParallel("getTripTrainInfo", trainInfoSimpleTaskCallback, new TripTrainTask(this, ticketId));
    }

    public void submitTripComment(String userId, String userToken, int target_type, String targetId, int grade, String comment, ArrayList<File> files, SimpleTaskCallback<TripCommentSubmit> callback) {
        // This entity serves only to build the param map. grade and target_type are sent as
        // decimal strings, so a grade of 4 becomes "4".
        TripCommentSubmit commentSubmit = new TripCommentSubmit();
        commentSubmit.addParam("user_id", userId);
        commentSubmit.addParam("user_token", userToken);
        commentSubmit.addParam("target_type", String.valueOf(target_type));
        commentSubmit.addParam("target_id", targetId);
        commentSubmit.addParam("grade", String.valueOf(grade));
        commentSubmit.addParam("comment", comment);

        // The upload goes straight to AppConfig.apiBaseUrl with the field name "file", the file
        // name "img.jpg" and the type "image/jpeg" given for the files. The callback is handed to
        // XUtilsTransfer unchanged.
        XUtilsTransfer.upload(AppConfig.apiBaseUrl, new TripCommentSubmit(), commentSubmit.getReqMapParam(), null, "file", "img.jpg", files, "image/jpeg", callback);
    }

    public void buildTripFile(String userId, String userToken, final int tripType, String tripId,
                              String email, String fileType, SimpleTaskCallback<Void> simpleTaskCallback) {
        // The task name is fixed as "buildTripFile", and the task's result is always null.
        executeParallel("buildTripFile", simpleTaskCallback, new BuildTripFileTask(this, userId, userToken, tripType, tripId, email, fileType));
    }

    public void recommendComment(String userId, String userToken, final String commentId, SimpleTaskCallback<Void> simpleTaskCallback) {
        // Appending the comment id gives each comment its own task name, so comment id "42"
        // produces "recommendComment_42".
        executeParallel("recommendComment_" + commentId, simpleTaskCallback, new RecommendCommentTask(this, userId, userToken, commentId));
    }

    public void getCommentList(String pageIndex, String pageSize, String userId,
                               String userToken, final String targetId, String targetType,
                               SimpleTaskCallback<PageData<POIComment>> simpleTaskCallback) {
        // The page index reaches CommentListTask unchanged, and there only "1" sets the loadData
        // flag.
        executeParallel("getCommentList", simpleTaskCallback, new CommentListTask(this, pageIndex, pageSize, userId, userToken, targetId, targetType));
    }

    public void userCustomizeTrip(String user_id, String user_token, String setout_date,
                                  String traveller_num, String trip_days, String has_child,
                                  String has_baby, String has_oldman, String to_country,
                                  String to_city, String to_other, String from_city,
                                  String type_hotel, String type_trip_feature, String type_hobbies,
                                  String contact_person, String contact_tel, String price_range,
                                  SimpleTaskCallback<Void> simpleTaskCallback) {

        // Eighteen string values are forwarded by position to CustomizeTripTask. A swapped pair
        // here would still compile.
        executeParallel("userCustomizeTrip", simpleTaskCallback, new CustomizeTripTask(this, user_id, user_token, setout_date, traveller_num, trip_days, has_child, has_baby, has_oldman, to_country, to_city, to_other, from_city, type_hotel, type_trip_feature, type_hobbies, contact_person, contact_tel, price_range));
    }

    public void userGetTripTrainInfo(String user_id, String user_token, String id, SimpleTaskCallback<TrainInfo> simpleTaskCallback) {
        // Unlike getTripTrainInfo, this method sends the user id and token along with the id,
        // through UserTrainTask.
        executeParallel("userGetTripTrainInfo", simpleTaskCallback, new UserTrainTask(this, user_id, user_token, id));
    }
}
