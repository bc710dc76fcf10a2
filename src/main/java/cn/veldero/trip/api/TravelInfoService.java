/*
 * Entry point for destination, travel-information and consume queries. Each void method builds a
 * task and passes it, with the caller's callback, to the inherited executeParallel under a name;
 * the paged ones give the page index to the task's constructor and put the query values as strings
 * after the task. Each getCached method runs on the calling thread: it builds the request object a
 * task would send, fills the same parameters, calls loadCache with its cache key and returns the
 * stored data or null. The class declares no fields, so calls share no state here.
 */
package cn.veldero.trip.api;

import cn.welrevo.Exception.DBException;
import cn.welrevo.app.TaskManager;
import cn.welrevo.dal.DataAccessor;
import cn.veldero.trip.entity.AgcPdu;
import cn.veldero.trip.entity.ConsumeList;
import cn.veldero.trip.entity.DestinationList;
import cn.veldero.trip.entity.POI;
import cn.veldero.trip.entity.TravelInformation;
import cn.veldero.trip.entity.comm.PageData;
import cn.veldero.trip.entity.jsonentity.DistrictInformationListByPageById;
import cn.veldero.trip.entity.jsonentity.GetAirportInformationListByPage;
import cn.veldero.trip.entity.jsonentity.GetConsumeIndex;
import cn.veldero.trip.entity.jsonentity.GetDestinationIndex;
import cn.veldero.trip.entity.jsonentity.GetDestinationPoiList;
import cn.veldero.trip.entity.jsonentity.GetDistrictInformationListByPage;
import cn.veldero.trip.entity.jsonentity.GetLibunitInformationListByPage;

public class TravelInfoService extends TaskManager{
	
	/*****************************择地**************************************/
	
	public void getDestinationPoiList(final int pageIndex,final int pageSize,final int targetType,final String targetId, final SimpleTaskCallback<PageData<POI>> callback) {
		// The page index doubles as forceRefresh, so only page 1 turns on request's second
		// argument inside the task.
		GetDestinationPoiListTask task = new GetDestinationPoiListTask(this, pageIndex);
		// The strings follow the order the task reads as params[0] to params[3]; for example, (2,
		// 20, 3, "t1") sends "2", "20", "3" and "t1" with forceRefresh 2.
		executeParallel("getDestinationPoiList", callback, task, String.valueOf(pageIndex),String.valueOf(pageSize),String.valueOf(targetType),targetId);
	}
	
	public void getDestinationIndex(final SimpleTaskCallback<DestinationList> callback) {
		// No query values or page index are given; the task fixes request's second argument at
		// true itself.
		GetDestinationIndexTask task = new GetDestinationIndexTask(this);
		executeParallel("getdestinationindex", callback, task);
	}
	
	/**
	 * Reads the index stored under GetDestinationIndex's cache key without any callback; a
	 * DBException is printed and treated like a miss, and both give null.
	 */
	public DestinationList getCachedDestinationIndex() {
		GetDestinationIndex getList = new GetDestinationIndex();

		DataAccessor<GetDestinationIndex> db = new DataAccessor<GetDestinationIndex>(getList);
		GetDestinationIndex cachedList = null;
		try {
			cachedList = db.loadCache(getList.getCacheKey());
		} catch (DBException e) {
			e.printStackTrace();
		}
		if(cachedList != null) {
			return cachedList.data;
		} else {
			return null;
		}
	}
	
	/**
	 * Fills the same four keys with the same String.valueOf conversions that getDestinationPoiList
	 * sends, so both describe the same request.
	 */
	public PageData<POI> getCachedDestinationPoiList(final int pageIndex,final int pageSize,final int targetType,final String targetId) {
		
		GetDestinationPoiList getList = new GetDestinationPoiList();
		getList.addParam("page_index", String.valueOf(pageIndex));
		getList.addParam("page_size", String.valueOf(pageSize));
		getList.addParam("target_type", String.valueOf(targetType));
		getList.addParam("target_id", targetId);

		DataAccessor<GetDestinationPoiList> db = new DataAccessor<GetDestinationPoiList>(getList);
		GetDestinationPoiList cachedList = null;
		try {
			cachedList = db.loadCache(getList.getCacheKey());
		} catch (DBException e) {
			e.printStackTrace();
		}
		// null comes back when nothing is stored, when loadCache threw DBException, or when the
		// stored object's data is itself null.
		if(cachedList != null) {
			return cachedList.data;
		} else {
			return null;
		}
	}
	
	public void getAgcPduListByCity(final int pageIndex,final int pageSize,final String cityId,final int option,final SimpleTaskCallback<PageData<AgcPdu>> callback){
		// This task gets every value through its constructor, in the order pageIndex, pageSize,
		// option, cityId, and no strings follow it in executeParallel.
		CityAgcPduListTask task = new CityAgcPduListTask(this, pageIndex,pageSize,option,cityId);
		executeParallel("getAgcPduListByCity", callback, task);
	}
	
	/*****************************游记----列表数据**************************************/
	
	public void getDistrictInformationListByPage(final int pageIndex,final int pageSize,final String disId,final String key, final SimpleTaskCallback<PageData<TravelInformation>> callback) {
		// As with the POI list, the page index is the forceRefresh flag, so page 1 gives true.
		GetDistrictInformationListTask task = new GetDistrictInformationListTask(this, pageIndex);
		// The strings go in the order page index, page size, disId, key, matching params[0] to
		// params[3] in the task.
		executeParallel("getDistrictInformationListByPage", callback, task, String.valueOf(pageIndex),String.valueOf(pageSize),disId,key);
	}
	
	/**
	 * Mirrors getDistrictInformationListByPage's parameters, with disId and key added as given;
	 * returns null on a miss or a DBException.
	 */
	public PageData<TravelInformation> getCachedDistrictInformationList(final int pageIndex,final int pageSize,final String disId,final String key) {
		
		GetDistrictInformationListByPage getList = new GetDistrictInformationListByPage();
		getList.addParam("page_index", String.valueOf(pageIndex));
		getList.addParam("page_size", String.valueOf(pageSize));
		getList.addParam("dis_id", disId);
		getList.addParam("key", key);
		
		DataAccessor<GetDistrictInformationListByPage> db = new DataAccessor<GetDistrictInformationListByPage>(getList);
		GetDistrictInformationListByPage cachedList = null;
		try {
			cachedList = db.loadCache(getList.getCacheKey());
		} catch (DBException e) {
			e.printStackTrace();
		}
		if(cachedList != null) {
			return cachedList.data;
		} else {
			return null;
		}
	}
	
	/**
	 * Cached read for getDistrictInformationListByPageById: type is turned into text with
	 * String.valueOf, so 4 becomes "4", just as the async method converts it before sending.
	 */
	public PageData<TravelInformation> getCachedDistrictInformationListById(final int pageIndex,final int pageSize,final int type,final String id) {
		
		DistrictInformationListByPageById getListById = new DistrictInformationListByPageById();
		getListById.addParam("page_index", String.valueOf(pageIndex));
		getListById.addParam("page_size", String.valueOf(pageSize));
		getListById.addParam("type", String.valueOf(type));
		getListById.addParam("id", id);
		
		DataAccessor<DistrictInformationListByPageById> db = new DataAccessor<DistrictInformationListByPageById>(getListById);
		DistrictInformationListByPageById cachedList = null;
		try {
			cachedList = db.loadCache(getListById.getCacheKey());
		} catch (DBException e) {
			e.printStackTrace();
		}
		if(cachedList != null) {
			return cachedList.data;
		} else {
			return null;
		}
	}
	
	/**
	 * Reads the stored GetLibunitInformationListByPage page for three parameters, with page index
	 * and size as decimal text and strParam as given; null on a miss or a DBException.
	 */
	public PageData<TravelInformation> getCachedLibunitInformationList(final int pageIndex,final int pageSize,final String strParam) {
		GetLibunitInformationListByPage getList = new GetLibunitInformationListByPage();
		getList.addParam("page_index", String.valueOf(pageIndex));
		getList.addParam("page_size", String.valueOf(pageSize));
		getList.addParam("str_param", strParam);
		
		DataAccessor<GetLibunitInformationListByPage> db = new DataAccessor<GetLibunitInformationListByPage>(getList);
		GetLibunitInformationListByPage cachedList = null;
		try {
			cachedList = db.loadCache(getList.getCacheKey());
		} catch (DBException e) {
			e.printStackTrace();
		}
		if(cachedList != null) {
			return cachedList.data;
		} else {
			return null;
		}
	}
	
	/**
	 * Same steps as the Libunit read, with GetAirportInformationListByPage and the same three
	 * keys.
	 */
	public PageData<TravelInformation> getCachedAirportInformationList(final int pageIndex,final int pageSize,final String strParam) {
		GetAirportInformationListByPage getList = new GetAirportInformationListByPage();
		getList.addParam("page_index", String.valueOf(pageIndex));
		getList.addParam("page_size", String.valueOf(pageSize));
		getList.addParam("str_param", strParam);
		
		DataAccessor<GetAirportInformationListByPage> db = new DataAccessor<GetAirportInformationListByPage>(getList);
		GetAirportInformationListByPage cachedList = null;
		try {
			cachedList = db.loadCache(getList.getCacheKey());
		} catch (DBException e) {
			e.printStackTrace();
		}
		if(cachedList != null) {
			return cachedList.data;
		} else {
			return null;
		}
	}
	
	public void getLibunitInformationListByPage(final int pageIndex,final int pageSize,final String strParam, final SimpleTaskCallback<PageData<TravelInformation>> callback) {
		// Three strings follow the task instead of four: page index, page size and strParam; the
		// page index is also the constructor's second argument.
		LibunitInformationTask task = new LibunitInformationTask(this, pageIndex);
		executeParallel("getLibunitInformationListByPage", callback, task, String.valueOf(pageIndex),String.valueOf(pageSize),strParam);
	}
	
	public void getDistrictInformationListByPageById(final int pageIndex,final int pageSize,final int type,final String id, final SimpleTaskCallback<PageData<TravelInformation>> callback) {
		// type is converted with String.valueOf before sending, so 4 becomes "4", while id goes as
		// given; the order matches the task's params[0] to params[3].
		DistrictInformationListByIdTask task = new DistrictInformationListByIdTask(this, pageIndex);
		executeParallel("districtInformationListByPageById", callback, task, String.valueOf(pageIndex),String.valueOf(pageSize),String.valueOf(type),id);
	}
	
	public void getAirportInformationListByPage(final int pageIndex,final int pageSize,final String strParam, final SimpleTaskCallback<PageData<TravelInformation>> callback) {
		// Same shape as getLibunitInformationListByPage, with AirportInformationTask and the page
		// index as its constructor's second argument.
		AirportInformationTask task = new AirportInformationTask(this, pageIndex);
		executeParallel("getAirportInformationListByPage", callback, task, String.valueOf(pageIndex),String.valueOf(pageSize),strParam);
	}
	
	public void getConsumeIndex(final SimpleTaskCallback<ConsumeList> callback) {
		// Like getDestinationIndex, this sends no query values, and the task sets request's second
		// argument to true itself.
		GetConsumeIndexTask task = new GetConsumeIndexTask(this);
		executeParallel("getconsumeindex", callback, task);
	}
	
	/**
	 * Reads the consume index stored under GetConsumeIndex's cache key on the calling thread;
	 * returns null on a miss, on a DBException (stack trace printed) or when the stored data is
	 * null.
	 */
	public ConsumeList getCachedConsumeIndex() {
		GetConsumeIndex getList = new GetConsumeIndex();

		DataAccessor<GetConsumeIndex> db = new DataAccessor<GetConsumeIndex>(getList);
		GetConsumeIndex cachedList = null;
		try {
			cachedList = db.loadCache(getList.getCacheKey());
		} catch (DBException e) {
			e.printStackTrace();
		}
		if(cachedList != null) {
			return cachedList.data;
		} else {
			return null;
		}
	}
}
