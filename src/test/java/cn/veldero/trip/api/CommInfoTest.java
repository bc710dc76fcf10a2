/*
 * Exercises CommApi's add, edit and delete calls for three kinds of profile records. Each test
 * logs in, stores the user in the shared user field, and reads back through a fetch helper after
 * every change. The user already has one record of each kind. So the new record is read at list
 * index 1, and the total returns to 1 after deletion.
 */
package cn.veldero.trip.api;

import static org.junit.Assert.assertEquals;

import cn.veldero.trip.entity.Address;
import cn.veldero.trip.entity.Invoice;
import cn.veldero.trip.entity.Traveller;
import cn.veldero.trip.entity.UserInfo;
import cn.veldero.trip.entity.comm.PageData;

import org.junit.Test;

/**
 * Addresses, travellers and invoices: add, edit and delete, as the profile screens do.
 */
public class CommInfoTest extends ApiTestBase {

	final CommApi api = new CommApi();
	/**
	 * Each test sets this through login(). The fetch helpers read its uuid and token, so they must
	 * not run before that.
	 */
	UserInfo user;

	@Test
	public void addressesAddEditDelete() {
		user = login();
		Address a = new Address();
		a.receiver_name = "王杰";
		a.mobile_phone = "13800000002";
		a.addr_district = "北京市朝阳区";
		a.addr_detail = "建国路1号";
		a.zip = "100020";
		Result<Void> added = new Result<Void>();
		api.addAddress(user.uuid, user.token, a, added);
		added.get();
		// Index 0 holds the user's existing address. The fetched copy, not the local one, is then
		// edited and deleted.
		Address stored = addresses().list.get(1);
		assertEquals("建国路1号", stored.addr_detail);

		stored.addr_detail = "建国路2号";
		Result<Void> edited = new Result<Void>();
		api.editAddress(user.uuid, user.token, stored, edited);
		edited.get();
		assertEquals("建国路2号", addresses().list.get(1).addr_detail);

		Result<Void> deleted = new Result<Void>();
		api.deleteAddress(user.uuid, user.token, stored, deleted);
		deleted.get();
		// Only the address that was there before remains.
		assertEquals(1, addresses().totalcount);
		Result<Void> again = new Result<Void>();
		// Deleting the same record a second time is refused with 203.
		api.deleteAddress(user.uuid, user.token, stored, again);
		assertEquals("203", again.errorCode());
	}

	@Test
	public void travellersAddEditDelete() {
		user = login();
		Traveller t = new Traveller();
		t.name_zh = "林二";
		t.name_en_last = "LIN";
		t.name_en_first = "ER";
		t.sex = 2;
		t.birthday_str = "2010-06-01";
		t.passport_no = "E87654321";
		t.passport_period_str = "2030-06-01";
		t.nationality = "中国";
		t.mobile_phone = "13800000001";
		Result<Void> added = new Result<Void>();
		api.addTraveller(user.uuid, user.token, t, added);
		added.get();
		// As with addresses, the added traveller sits at index 1, and its passport number and sex
		// come back unchanged.
		Traveller stored = travellers().list.get(1);
		assertEquals("E87654321", stored.passport_no);
		assertEquals(2, stored.sex);

		stored.passport_no = "E11111111";
		Result<Void> edited = new Result<Void>();
		api.editTraveller(user.uuid, user.token, stored, edited);
		edited.get();
		assertEquals("E11111111", travellers().list.get(1).passport_no);

		Result<Void> deleted = new Result<Void>();
		api.deleteTraveller(user.uuid, user.token, stored, deleted);
		deleted.get();
		// Travellers and invoices are not deleted a second time, so the 203 case is checked for
		// addresses only.
		assertEquals(1, travellers().totalcount);
	}

	@Test
	public void invoicesAddEditDelete() {
		user = login();
		Invoice invoice = new Invoice();
		invoice.title = "个人";
		Result<Void> added = new Result<Void>();
		api.addInvoice(user.uuid, user.token, invoice, added);
		added.get();
		// The new invoice is likewise second in the list, after the existing one.
		Invoice stored = invoices().list.get(1);
		assertEquals("个人", stored.title);

		stored.title = "北京某某有限公司";
		Result<Void> edited = new Result<Void>();
		api.editInvoice(user.uuid, user.token, stored, edited);
		edited.get();
		assertEquals("北京某某有限公司", invoices().list.get(1).title);

		Result<Void> deleted = new Result<Void>();
		api.deleteInvoice(user.uuid, user.token, stored, deleted);
		deleted.get();
		assertEquals(1, invoices().totalcount);
	}

	/**
	 * Each helper makes a new request and blocks on it, so assertions after a change see the
	 * server's current state.
	 */
	PageData<Address> addresses() {
		Result<PageData<Address>> list = new Result<PageData<Address>>();
		api.fetchAddresses(user.uuid, user.token, list);
		return list.get();
	}

	PageData<Traveller> travellers() {
		Result<PageData<Traveller>> list = new Result<PageData<Traveller>>();
		api.fetchTravellers(user.uuid, user.token, list);
		return list.get();
	}

	PageData<Invoice> invoices() {
		Result<PageData<Invoice>> list = new Result<PageData<Invoice>>();
		api.fetchInvoices(user.uuid, user.token, list);
		return list.get();
	}
}
