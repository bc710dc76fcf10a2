/*
 * Changes the title of one of a user's invoices in the background; the request names the invoice
 * by uuid, is sent with no cache key, and work yields null.
 */
package cn.veldero.trip.api;

import cn.welrevo.Exception.BaseException;
import cn.welrevo.app.TaskManager;
import cn.welrevo.dal.DataAccessor;
import cn.veldero.trip.entity.Invoice;
import cn.veldero.trip.entity.jsonentity.EditCommInvoice;

class EditInvoiceTask implements TaskManager.TaskWorker<Void, Void>{

	final String userId, userToken;
	final Invoice invoice;
	final CommApi service;
	
	EditInvoiceTask(CommApi service, String userId, String userToken, Invoice invoice) {
		this.service = service;
		this.userId = userId;
		this.userToken = userToken;
		this.invoice = invoice;
	}
	
	@Override
	public Void work(Void... params) throws BaseException {
		EditCommInvoice editIoc = new EditCommInvoice();
        editIoc.addParam("user_id",userId);
        editIoc.addParam("user_token",userToken);
        // uuid picks the invoice and title carries the new value; DelInvoiceTask sends the same
        // uuid under "id" instead.
        editIoc.addParam("uuid",invoice.uuid);
        editIoc.addParam("title",invoice.title);
        DataAccessor<EditCommInvoice> editIocdb = new DataAccessor<EditCommInvoice>(editIoc);
        editIocdb.request(editIoc.getReqMapParam(), false, null);
        
        return null;
	}

}
