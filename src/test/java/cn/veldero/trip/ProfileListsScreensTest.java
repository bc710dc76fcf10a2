/*
 * Exercises the list screens under the account. Each add flow opens the edit screen that the list
 * started for a result, fills it and saves. It then hands the result back through returnResult,
 * and the list's row count grows from the seeded entries by one. Deletion by long press is checked
 * both on the open screen and on a freshly opened one, so it has to outlast that screen's own
 * list.
 */
package cn.veldero.trip;

import static org.junit.Assert.assertEquals;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.veldero.trip.activity.profile.CommAddressEditActivity;
import cn.veldero.trip.activity.profile.CommAddressesActivity;
import cn.veldero.trip.activity.profile.CommInvoiceEditActivity;
import cn.veldero.trip.activity.profile.CommInvoicesActivity;
import cn.veldero.trip.activity.profile.CommTravellerEditActivity;
import cn.veldero.trip.activity.profile.CommTravellersActivity;
import cn.veldero.trip.activity.profile.CouponAddActivity;
import cn.veldero.trip.activity.profile.CouponListActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The account's lists: an address, a traveller and an invoice title added; a coupon redeemed by its code. */
public class ProfileListsScreensTest extends ScreenTestBase {

	/**
	 * Reads the text of the TextView with the given id inside data row i; row() already skips the
	 * header rows.
	 */
	static String rowText(ListView list, int i, int id) {
		return ((TextView) row(list, i).findViewById(id)).getText().toString();
	}

	@Test
	public void addAnAddress() throws Exception {
		CommAddressesActivity addresses = open(CommAddressesActivity.class, new Intent());
		// One address is seeded, so the new one is expected at row 1.
		assertEquals(1, rowCount(list(addresses)));
		tap(addresses, R.id.comm_txt_btn_right);
		CommAddressEditActivity edit = openForResult(addresses, CommAddressEditActivity.class);
		type(edit, R.id.edt_name, "林二");
		type(edit, R.id.edt_phone, "13800000003");
		tap(edit, R.id.tv_district);
		// Confirms the district picker dialog with its right button, accepting its current
		// selection.
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_right).performClick();
		type(edit, R.id.edt_addr, "南京路100号");
		type(edit, R.id.edt_zip, "200001");
		tap(edit, R.id.comm_txt_btn_right);
		// Delivers the edit screen's result code and intent to the list screen's onActivityResult,
		// as the framework would when the editor finishes.
		returnResult(addresses, edit);
		ListView rows = list(addresses);
		assertEquals(2, rowCount(rows));
		assertEquals("林二", rowText(rows, 1, R.id.tv_name));
	}

	@Test
	public void longPressDeletesThatAddress() throws Exception {
		CommAddressesActivity addresses = open(CommAddressesActivity.class, new Intent());
		ListView rows = list(addresses);
		// The listener gets adapter positions, which count header rows, so data row 0 sits at
		// getHeaderViewsCount(); the same value is passed as the id.
		int position = rows.getHeaderViewsCount();
		rows.getOnItemLongClickListener().onItemLongClick(rows, row(rows, 0), position, position);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("删除常用地址\"林一\"?", ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());
		dialog.findViewById(R.id.btn_right).performClick();
		assertEquals(0, rowCount(list(addresses)));
		// A newly opened screen loads its list again, so zero rows there shows the deletion was
		// kept, not only removed from the open adapter.
		assertEquals(0, rowCount(list(open(CommAddressesActivity.class, new Intent()))));
	}

	@Test
	public void addATraveller() throws Exception {
		CommTravellersActivity travellers = open(CommTravellersActivity.class, new Intent());
		tap(travellers, R.id.comm_txt_btn_right);
		CommTravellerEditActivity edit = openForResult(travellers, CommTravellerEditActivity.class);
		type(edit, R.id.edt_name_zh, "林二");
		type(edit, R.id.edt_name_en_last, "LIN");
		type(edit, R.id.edt_name_en_first, "ER");
		type(edit, R.id.edt_phone, "13800000003");
		type(edit, R.id.edt_passport, "E7654321");
		tap(edit, R.id.layout_passport_period);
		((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ScreensOpenTest.idle();
		tap(edit, R.id.comm_txt_btn_right);
		returnResult(travellers, edit);
		ListView rows = list(travellers);
		assertEquals(2, rowCount(rows));
		assertEquals("林二", rowText(rows, 1, R.id.tv_name));
	}

	@Test
	public void addAnInvoiceTitle() throws Exception {
		CommInvoicesActivity invoices = open(CommInvoicesActivity.class, new Intent());
		tap(invoices, R.id.comm_txt_btn_right);
		CommInvoiceEditActivity edit = openForResult(invoices, CommInvoiceEditActivity.class);
		type(edit, R.id.edt_text, "北京某某贸易有限公司");
		tap(edit, R.id.comm_txt_btn_right);
		returnResult(invoices, edit);
		ListView rows = list(invoices);
		assertEquals(2, rowCount(rows));
		assertEquals("北京某某贸易有限公司", rowText(rows, 1, R.id.textview));
	}

	@Test
	public void redeemACoupon() throws Exception {
		CouponListActivity coupons = open(CouponListActivity.class, new Intent().putExtra("coupon_type", 3));
		ListView rows = list(coupons);
		assertEquals(2, rowCount(rows));
		// The add entry is looked for among the header rows only: each header view is built and
		// the one holding layout_add is clicked, while headers without it give null and are
		// skipped.
		for (int i = 0; i < rows.getHeaderViewsCount(); i++) {
			View add = rows.getAdapter().getView(i, null, rows).findViewById(R.id.layout_add);
			if (add != null) {
				add.performClick();
			}
		}
		CouponAddActivity add = openForResult(coupons, CouponAddActivity.class);
		type(add, R.id.edt_text, "SPRING50");
		tap(add, R.id.btn_commit);
		assertEquals("添加成功", toast());
		returnResult(coupons, add);
		rows = list(coupons);
		// Redeeming the code adds one coupon, so two rows become three once the result is returned
		// and the list reloads.
		assertEquals(3, rowCount(rows));
	}
}
