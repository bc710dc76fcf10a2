/*
 * Deletes one of a user's invoices in the background, sending the user's id and token and the
 * invoice's uuid in a request with no cache key; work yields null.
 */
package cn.veldero.trip.api;

import cn.welrevo.Exception.BaseException;
import cn.welrevo.app.TaskManager;
import cn.welrevo.dal.DataAccessor;
import cn.veldero.trip.entity.Invoice;
import cn.veldero.trip.entity.jsonentity.DelCommInvoice;

class DelInvoiceTask implements TaskManager.TaskWorker<Void, Void>{

	final String userId, userToken;
	final Invoice invoice;
	final CommApi service;
	
	DelInvoiceTask(CommApi service, String userId, String userToken, Invoice invoice) {
		this.service = service;
		this.userId = userId;
		this.userToken = userToken;
		this.invoice = invoice;
	}
	
	@Override
	public Void work(Void... params) throws BaseException {
		DelCommInvoice delIoc = new DelCommInvoice();
        delIoc.addParam("user_id",userId);
        delIoc.addParam("user_token",userToken);
        // The invoice's uuid is sent under the key "id" here, whereas EditInvoiceTask sends it
        // under "uuid".
        delIoc.addParam("id",invoice.uuid);
        DataAccessor<DelCommInvoice> delIocdb = new DataAccessor<DelCommInvoice>(delIoc);
        delIocdb.request(delIoc.getReqMapParam(), false, null);

        return null;
	}

}
