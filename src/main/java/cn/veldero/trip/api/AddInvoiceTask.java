/*
 * Adds an invoice for a user as a background request sent with no cache key; the CommApi that
 * builds the task supplies the user's id and token and the invoice, and work yields null.
 */
package cn.veldero.trip.api;

import cn.welrevo.Exception.BaseException;
import cn.welrevo.app.TaskManager;
import cn.welrevo.dal.DataAccessor;
import cn.veldero.trip.entity.Invoice;
import cn.veldero.trip.entity.jsonentity.AddCommInvoice;

class AddInvoiceTask implements TaskManager.TaskWorker<Void, Void>{

	final String userId, userToken;
	final Invoice invoice;
	final CommApi service;
	
	AddInvoiceTask(CommApi service, String userId, String userToken, Invoice invoice) {
		this.service = service;
		this.userId = userId;
		this.userToken = userToken;
		this.invoice = invoice;
	}
	
	@Override
	public Void work(Void... params) throws BaseException {
		AddCommInvoice addIoc = new AddCommInvoice();
        addIoc.addParam("user_id",userId);
        addIoc.addParam("user_token",userToken);
        // Only the invoice's title goes into the request; no other Invoice field is sent when
        // adding.
        addIoc.addParam("title",invoice.title);
        DataAccessor<AddCommInvoice> addIocdb = new DataAccessor<AddCommInvoice>(addIoc);
        addIocdb.request(addIoc.getReqMapParam(), false, null);
		
        return null;
	}

}
