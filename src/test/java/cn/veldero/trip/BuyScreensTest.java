/*
 * Drives the buying screens under Robolectric, moving between activities with the base class's
 * helpers and reading shown text to check prices, toasts and order status. The local-product test
 * follows one order from the item list through date, form and payment, then finds it in the order
 * list. The trip test carries a total from confirmation to the pay screen. PayTask.answerPaid
 * decides whether a payment succeeds.
 */
package cn.veldero.trip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import cn.veldero.trip.activity.MainTabActivity;
import cn.veldero.trip.activity.buy.AgcActivityPduSubmitActivity;
import cn.veldero.trip.activity.buy.AgcPduChooseDateActivity;
import cn.veldero.trip.activity.buy.AgcPduChooseItemActivity;
import cn.veldero.trip.activity.buy.ChooseTravellerActivity;
import cn.veldero.trip.activity.buy.TripPduChooseDateActivity;
import cn.veldero.trip.activity.buy.TripPduConfirmActivity;
import cn.veldero.trip.activity.buy.TripPduOrderSubmitActivity;
import cn.veldero.trip.activity.order.AgcOrderDetailActivity;
import cn.veldero.trip.activity.order.OrderListActivity;
import cn.veldero.trip.activity.order.OrderPayActivity;
import cn.veldero.trip.app.Constants;

import com.alipay.sdk.app.PayTask;
import com.squareup.timessquare.CalendarCellView;

import org.junit.After;
import org.junit.Test;

/**
 * Buy a local product: item, date and price, the order form, payment, the order's detail; buy a
 * trip product with its insurance and visa.
 */
public class BuyScreensTest extends ScreenTestBase {

	/**
	 * Runs after each test, including failed ones, so a paid answer set during a test does not
	 * carry into the next one.
	 */
	@After
	public void unpaid() {
		PayTask.answerPaid(false);
	}

	/** The first day the calendar shows a price on. */
	static View pricedDay(View view) {
		// A calendar cell counts as priced when its text holds the yuan sign ￥.
		if (view instanceof CalendarCellView && ((CalendarCellView) view).getText().toString().contains("￥")) {
			return view;
		}
		// Depth-first: children are searched in order and the first priced cell found wins; an
		// unpriced leaf gives null.
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View day = pricedDay(((ViewGroup) view).getChildAt(i));
			if (day != null) {
				return day;
			}
		}
		return null;
	}

	@Test
	public void buyALocalProductPayAndSeeTheOrder() throws Exception {
		// The item screen is started with a real MainTabActivity as caller, product id ap1 and the
		// activity product type.
		AgcPduChooseItemActivity.start(open(MainTabActivity.class, new Intent()), "ap1", Constants.PduTypeEnum.ACTIVITY);
		AgcPduChooseItemActivity items = next(AgcPduChooseItemActivity.class);
		View item = row(list(items), 0);
		// Clears the starts recorded so far, so the next start read belongs to the booking click.
		forgetStarted();
		item.findViewById(R.id.btn_book).performClick();
		AgcActivityPduSubmitActivity submit = next(AgcActivityPduSubmitActivity.class);

		tap(submit, R.id.layout_time1);
		// The date screen is opened by hand from the intent the submit screen asked to start for a
		// result.
		Intent dateIntent = shadowOf(submit).getNextStartedActivityForResult().intent;
		AgcPduChooseDateActivity date = open(AgcPduChooseDateActivity.class, dateIntent);
		// The calendar list is the first child of the layout, and its first row is searched for a
		// priced day.
		ListView calendar = (ListView) ((ViewGroup) date.findViewById(R.id.layout)).getChildAt(0);
		pricedDay(row(calendar, 0)).performClick();
		tap(date, R.id.comm_txt_btn_right);
		assertEquals(Activity.RESULT_OK, shadowOf(date).getResultCode());
		// Hands the date screen's own result intent back to the submit screen, as the system would
		// on return.
		shadowOf(submit).receiveResult(dateIntent, Activity.RESULT_OK, shadowOf(date).getResultIntent());
		assertFalse(text(submit, R.id.tv_date).isEmpty());

		type(submit, R.id.edt_name, "林一");
		type(submit, R.id.edt_phone, "13800000001");
		type(submit, R.id.edt_email, "lin@example.com");
		tap(submit, R.id.btn_submit);
		OrderPayActivity pay = next(OrderPayActivity.class);
		// The order number is taken from the pay screen by stripping its label, so the order can
		// be found in the list later.
		String sn = text(pay, R.id.tv_ordersn).replace("商品订单号: ", "");
		tap(pay, R.id.tv_alipay);
		// With answerPaid still false, the first payment is refused and the pay screen stays open.
		assertEquals("支付未完成", toast());
		assertFalse(pay.isFinishing());
		PayTask.answerPaid(true);
		tap(pay, R.id.tv_alipay);
		assertEquals("支付成功", toast());
		assertStarted(AgcPduChooseItemActivity.class);

		ListView orders = list(open(OrderListActivity.class, new Intent()));
		// Only data rows are visited, since header and footer views are subtracted from the
		// adapter count; the row whose order text holds the number is clicked after earlier starts
		// are cleared.
		for (int i = 0; i < orders.getAdapter().getCount() - orders.getHeaderViewsCount() - orders.getFooterViewsCount(); i++) {
			View row = row(orders, i);
			if (((TextView) row.findViewById(R.id.tv_order)).getText().toString().contains(sn)) {
				forgetStarted();
				row.performClick();
			}
		}
		AgcOrderDetailActivity detail = next(AgcOrderDetailActivity.class);
		assertTrue(text(detail, R.id.tv_order).contains(sn));
		assertEquals("待支付", text(detail, R.id.tv_status));
	}

	/** A priced date, one adult with an insurance and a visa, a traveller: the pay screen asks for all of them. */
	@Test
	public void buyATripProductWithInsurance() throws Exception {
		// The date screen gets the product id and name as the pdu_id and pdu_name extras.
		TripPduChooseDateActivity date = open(TripPduChooseDateActivity.class, new Intent().putExtra("pdu_id", "p1").putExtra("pdu_name", "东京京都经典5日游"));
		ListView calendar = (ListView) ((ViewGroup) date.findViewById(R.id.layout)).getChildAt(0);
		pricedDay(row(calendar, 0)).performClick();
		tap(date, R.id.comm_layout_btn_right);
		TripPduConfirmActivity confirm = next(TripPduConfirmActivity.class);
		// one adult, with one insurance and one visa (the screen starts at two of each)
		tap(confirm, R.id.btn_adult_minus);
		row((ListView) confirm.findViewById(R.id.list_insure), 0).findViewById(R.id.btn_minus).performClick();
		row((ListView) confirm.findViewById(R.id.list_visa), 0).findViewById(R.id.btn_minus).performClick();
		// The total after the three decrements; the pay screen below must show the same figure.
		assertEquals("6349", text(confirm, R.id.tv_money));
		tap(confirm, R.id.btn_confirm);

		TripPduOrderSubmitActivity submit = next(TripPduOrderSubmitActivity.class);
		// Tapping the first traveller row asks for a result: openForResult opens the chooser that
		// the tap requested, and returnResult hands the chooser's pick back.
		tapRow((ListView) submit.findViewById(R.id.list), 0);
		ChooseTravellerActivity travellers = openForResult(submit, ChooseTravellerActivity.class);
		tapRow((ListView) travellers.findViewById(R.id.list), 0);
		tap(travellers, R.id.comm_txt_btn_right_2);
		returnResult(submit, travellers);
		tap(submit, R.id.btn_submit);
		assertEquals("6349", text(next(OrderPayActivity.class), R.id.tv_money));
	}
}
