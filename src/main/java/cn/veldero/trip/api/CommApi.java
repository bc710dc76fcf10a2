package cn.veldero.trip.api;

import cn.welrevo.Exception.DBException;
import cn.welrevo.app.TaskManager;
import cn.welrevo.dal.EntityDal;
import cn.veldero.trip.entity.Address;
import cn.veldero.trip.entity.Invoice;
import cn.veldero.trip.entity.Traveller;
import cn.veldero.trip.entity.comm.PageData;
import cn.veldero.trip.entity.jsonentity.GetCommAddress;
import cn.veldero.trip.entity.jsonentity.GetCommInvoice;
import cn.veldero.trip.entity.jsonentity.GetCommTraveller;

/**
 * 公共信息API
 */
public class CommApi extends TaskManager {
	/**
	 * 添加旅客
	 * @param userId
	 * @param userToken
	 * @param t
	 * @param callback
	 */
	public void addTraveller(String userId, String userToken, Traveller t, 
			SimpleTaskCallback<Void> callback) {
		// Each public call hands a new worker to executeParallel under its own task name. The
		// callback receives what the worker's work() returns.
		executeParallel("addCommTraveller", callback, new AddTravellerTask(this, userId, 
				userToken, t));
	}
	
	/**
	 * 获取旅客
	 * @param userId
	 * @param userToken
	 * @param callback
	 */
	public void fetchTravellers(String userId, String userToken, SimpleTaskCallback<PageData<Traveller>> callback) {
		executeParallel("getCommTraveller", callback, new FetchTravellersTask(this, userId, userToken));
	}
	
	/**
	 * 获取缓存的旅客
	 * @param userId
	 * @param userToken
	 * @return
	 */
	public PageData<Traveller> getCachedTravellers(String userId, String userToken) {
		// These must be the same parameters, in the same order, as in FetchTravellersTask.
		// Otherwise getCacheKey() may not match the key that task stored its response under.
		GetCommTraveller m = new GetCommTraveller();
		m.addParam("user_id", userId);
		m.addParam("user_token", userToken);
		EntityDal<GetCommTraveller> bll = new EntityDal<GetCommTraveller>(m);
		try {
			// This only reads the cache, synchronously on the caller's thread.
			GetCommTraveller data = bll.loadCache(m.getCacheKey());
			if (null != data) {
				return data.data;
			}
		} catch (DBException e) {
			// A DBException is only printed. Callers get null both on a cache miss and on a read
			// error.
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * 添加地址
	 * @param userId
	 * @param userToken
	 * @param a
	 * @param callback
	 */
	public void addAddress(String userId, String userToken, Address a, 
			SimpleTaskCallback<Void> callback) {
		executeParallel("addCommAddress", callback, new AddAddressTask(this, userId, 
				userToken, a));
	}
	
	/**
	 * 添加发票
	 * @param userId
	 * @param userToken
	 * @param invoice
	 * @param callback
	 */
	public void addInvoice(String userId, String userToken, Invoice invoice,  
			SimpleTaskCallback<Void> callback) {
		executeParallel("addCommInvoice", callback, new AddInvoiceTask(this, userId, 
				userToken, invoice));
	}
	
	/**
	 * 获取发票
	 * @param userId
	 * @param userToken
	 * @param callback
	 */
	public void fetchInvoices(String userId, String userToken, SimpleTaskCallback<PageData<Invoice>> callback) {
		executeParallel("getCommInvoices", callback, new FetchInvoicesTask(this, userId, userToken));
	}
	
	/**
	 * 获取缓存的发票
	 * @param userId
	 * @param userToken
	 * @return
	 */
	public PageData<Invoice> getCachedInvoices(String userId, String userToken) {
		// The parameters must match FetchInvoicesTask exactly so that getCacheKey() finds what
		// that task cached.
		GetCommInvoice m = new GetCommInvoice();
		m.addParam("user_id", userId);
		m.addParam("user_token", userToken);
		EntityDal<GetCommInvoice> bll = new EntityDal<GetCommInvoice>(m);
		try {
			GetCommInvoice data = bll.loadCache(m.getCacheKey());
			if (null != data) {
				return data.data;
			}
		} catch (DBException e) {
			// Read errors are swallowed here, so null can mean either no cache or a failed read.
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * 删除旅客
	 * @param userId
	 * @param userToken
	 * @param t
	 * @param callback
	 */
	public void deleteTraveller(String userId, String userToken, Traveller t, 
			SimpleTaskCallback<Void> callback) {
		executeParallel("delCommTraveller", callback, new DelTravellerTask(this, userId, 
				userToken, t));
	}
	
	/**
	 * 获取缓存的地址
	 * @param userId
	 * @param userToken
	 * @return
	 */
	public PageData<Address> getCachedAddresses(String userId, String userToken) {
		// The parameters must match FetchAddressesTask exactly so that getCacheKey() finds what
		// that task cached.
		GetCommAddress m = new GetCommAddress();
		m.addParam("user_id", userId);
		m.addParam("user_token", userToken);
		EntityDal<GetCommAddress> bll = new EntityDal<GetCommAddress>(m);
		try {
			GetCommAddress data = bll.loadCache(m.getCacheKey());
			if (null != data) {
				return data.data;
			}
		} catch (DBException e) {
			// Read errors are swallowed here, so null can mean either no cache or a failed read.
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * 获取地址
	 * @param userId
	 * @param userToken
	 * @param callback
	 */
	public void fetchAddresses(String userId, String userToken, SimpleTaskCallback<PageData<Address>> callback) {
		executeParallel("getCommAddressed", callback, new FetchAddressesTask(this, userId, userToken));
	}
	
	/**
	 * 编辑发票
	 * @param userId
	 * @param userToken
	 * @param invoice
	 * @param callback
	 */
	public void editInvoice(String userId, String userToken, Invoice invoice, 
			SimpleTaskCallback<Void> callback) {
		executeParallel("editCommInvoice", callback, new EditInvoiceTask(this, userId, userToken, 
				invoice));
	}
	
	/**
	 * 编辑地址
	 * @param userId
	 * @param userToken
	 * @param address
	 * @param callback
	 */
	public void editAddress(String userId, String userToken, Address address, 
			SimpleTaskCallback<Void> callback) {
		executeParallel("editCommAddress", callback, new EditAddressTask(this, userId, 
				userToken, address));
	}
	
	/**
	 * 编辑旅客
	 * @param userId
	 * @param userToken
	 * @param traveller
	 * @param callback
	 */
	public void editTraveller(String userId, String userToken,Traveller traveller,SimpleTaskCallback<Void> callback){
		executeParallel("editCommTraveller", callback, new EditTravellerTask(this,userId,userToken,traveller));
	}
	
	/**
	 * 删除发票
	 * @param userId
	 * @param userToken
	 * @param invoice
	 * @param callback
	 */
	public void deleteInvoice(String userId, String userToken, Invoice invoice, 
			SimpleTaskCallback<Void> callback) {
		executeParallel("delCommInvoice", callback, new DelInvoiceTask(this, userId, 
				userToken, invoice));
	}
	
	/**
	 * 删除地址
	 * @param userId
	 * @param userToken
	 * @param address
	 * @param callback
	 */
	public void deleteAddress(String userId, String userToken, Address address, 
			SimpleTaskCallback<Void> callback) {
		// The whole Address is passed in, but the worker sends only its uuid.
		executeParallel("delCommAddress", callback, new DeleteAddressTask(this, userId, 
				userToken, address));
	}
	
}
