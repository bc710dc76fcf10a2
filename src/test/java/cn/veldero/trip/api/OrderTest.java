/*
 * Drives the ordering API through a trip product, a charter car, a local product and coupons.
 * Dates come from inDays, relative to today, so dated prices and availability stay in the future
 * on any run. Prices go into the submit calls as strings and come back as strings in SubmitOrder.
 * The order detail and the payment result give them as numbers.
 */
package cn.veldero.trip.api;

import static org.junit.Assert.assertEquals;

import cn.veldero.trip.entity.Coupon;
import cn.veldero.trip.entity.CouponsNum;
import cn.veldero.trip.entity.GetAgcPduItemData;
import cn.veldero.trip.entity.GetAgcPduPriceData;
import cn.veldero.trip.entity.Order;
import cn.veldero.trip.entity.OrderAlipayResult;
import cn.veldero.trip.entity.OrderDetail;
import cn.veldero.trip.entity.SubmitOrder;
import cn.veldero.trip.entity.TicketActOrderInfo;
import cn.veldero.trip.entity.TripPduInfo4Order;
import cn.veldero.trip.entity.UserInfo;
import cn.veldero.trip.entity.comm.PageData;
import cn.veldero.trip.entity.jsonentity.GetPduPrice;

import org.junit.Test;

import java.time.LocalDate;

/**
 * Products, their prices by date, coupons and orders.
 */
public class OrderTest extends ApiTestBase {

	final OrderApi api = new OrderApi();

	/**
	 * Returns today plus the given number of days in ISO yyyy-MM-dd form, which is how these APIs
	 * take dates.
	 */
	static String inDays(int days) {
		return LocalDate.now().plusDays(days).toString();
	}

	@Test
	public void tripProductPricedOrderedAndPaid() {
		UserInfo user = login();
		Result<GetPduPrice> prices = new Result<GetPduPrice>();
		new PduService().loadPduPrice("p1", prices);
		// Product p1 has prices on three dates.
		assertEquals(3, prices.get().data.price_list.size());
		Result<TripPduInfo4Order> full = new Result<TripPduInfo4Order>();
		api.getTripPduInfo4Order("sch3", "p1", inDays(21), full);
		// Schedule sch3 three weeks out is refused with 204. Schedule sch1 a week out gives the
		// adult price 5999.
		assertEquals("204", full.errorCode());
		Result<TripPduInfo4Order> info = new Result<TripPduInfo4Order>();
		api.getTripPduInfo4Order("sch1", "p1", inDays(7), info);
		assertEquals(5999, info.get().price_adult);

		Result<CouponsNum> coupons = new Result<CouponsNum>();
		// cp2 is a 代金券 (type 2); the 优惠券 cp1 (type 1) asks for 1000 or more
		new CouponService().getSuitedCouponNum(user.uuid, user.token, "1", "500", "500", coupons);
		assertEquals(1, coupons.get().cash_coupon_num);
		assertEquals(0, coupons.get().discount_coupon_num);

		Result<SubmitOrder> submitted = new Result<SubmitOrder>();
		// The "2" count at 5999 each gives 11898, the total sent with coupon cp1 and schedule
		// sch1. The string arguments are positional, so their order matters.
		api.submitTripPdu(user.uuid, user.token, "p1", inDays(7), "2", "0", "1", "", "", "tr1", "林一", PHONE,
				"lin@example.com", "0", "", "", "0", "0", "0", "100", "cp1", "11898", "sch1", submitted);
		SubmitOrder order = submitted.get();
		// Status 2 here is set against status 1 for the unpriced date below.
		assertEquals(2, order.order_status);
		assertEquals("11898", order.price);

		Result<OrderDetail> detail = new Result<OrderDetail>();
		api.getTripOrderDetail(user.uuid, user.token, order.order_id, detail);
		// The order detail and the payment request both carry the submitted total of 11898.
		assertEquals(11898, detail.get().need_pay);
		assertEquals("林一", detail.get().persons.get(0).name_zh);
		Result<OrderAlipayResult> pay = new Result<OrderAlipayResult>();
		api.orderAlipay(user.uuid, user.token, order.order_id, pay);
		assertEquals(11898, pay.get().fee);

		// a date without a fixed price waits for the service's confirmation
		Result<SubmitOrder> realTime = new Result<SubmitOrder>();
		// One traveller on sch2 at 6499 with no coupon, fourteen days out.
		api.submitTripPdu(user.uuid, user.token, "p1", inDays(14), "1", "0", "0", "", "", "tr1", "林一", PHONE,
				"lin@example.com", "0", "", "", "0", "0", "0", "0", "", "6499", "sch2", realTime);
		assertEquals(1, realTime.get().order_status);
	}

	/** A charter car is priced on each day from its start to its end, as the order screen sums them. */
	@Test
	public void charterCarPricedOnEachDay() {
		UserInfo user = login();
		Result<SubmitOrder> submitted = new Result<SubmitOrder>();
		// The car runs from inDays(5) to inDays(6), and 6000 is the total expected back as the
		// order price.
		api.submitCharterCarPdu(user.uuid, user.token, "ap3", inDays(5), "it3-2", inDays(5), inDays(6), "新宿酒店", "新宿1-1",
				inDays(5) + " 09:00", "林一", PHONE, "lin@example.com", "0", "", "", "0", "0", "", "6000", submitted);
		assertEquals("6000", submitted.get().price);
	}

	@Test
	public void localProductOrderedThenCancelled() {
		UserInfo user = login();
		Result<GetAgcPduItemData> items = new Result<GetAgcPduItemData>();
		api.getAgcPduItem("ap1", items);
		assertEquals("it1", items.get().item_list.get(0).id);
		Result<GetAgcPduPriceData> prices = new Result<GetAgcPduPriceData>();
		api.getAgcPduPrice("it1", prices);
		// The second price entry for item it1 is 328, and the order below submits 656, which is 2
		// × 328.
		assertEquals(328, prices.get().price_list.get(1).price);

		Result<SubmitOrder> submitted = new Result<SubmitOrder>();
		api.submitActPdu(user.uuid, user.token, "ap1", inDays(4), "it1-2", "林一", PHONE, "lin@example.com",
				"0", "", "", "0", "0", "", "656", submitted);
		SubmitOrder order = submitted.get();
		assertEquals("656", order.price);
		Result<TicketActOrderInfo> booked = new Result<TicketActOrderInfo>();
		new TripApi().fetchActivityOrder(user.uuid, user.token, order.order_id, booked);
		assertEquals(inDays(4), booked.get().date);
		// The two current orders include the new one. Cancelling with type 8 brings the count down
		// to one and puts the order at index 1 of the history list.
		assertEquals(2, orders(user, false).totalcount);

		Result<Void> cancelled = new Result<Void>();
		api.cancelOrder(user.uuid, user.token, 8, order.order_id, cancelled);
		cancelled.get();
		assertEquals(1, orders(user, false).totalcount);
		assertEquals(order.order_id, orders(user, true).list.get(1).order_id);
		Result<Void> again = new Result<Void>();
		api.cancelOrder(user.uuid, user.token, 8, order.order_id, again);
		// A second cancel of the same order gives 204.
		assertEquals("204", again.errorCode());
	}

	@Test
	public void couponRedeemedOnceByCode() {
		UserInfo user = login();
		CouponService service = new CouponService();
		Result<Void> added = new Result<Void>();
		// Redeeming SPRING50 once succeeds, and the second try gives 203. The coupon list then
		// totals three.
		service.addCoupon(user.uuid, user.token, "SPRING50", added);
		added.get();
		Result<Void> again = new Result<Void>();
		service.addCoupon(user.uuid, user.token, "SPRING50", again);
		assertEquals("203", again.errorCode());
		Result<PageData<Coupon>> mine = new Result<PageData<Coupon>>();
		service.getCouponList(user.uuid, user.token, 1, 10, 0, mine);
		assertEquals(3, mine.get().totalcount);
	}

	/**
	 * The history flag chooses getOrderHisList over getOrderList. Both fetch page 1 of 10.
	 */
	PageData<Order> orders(UserInfo user, boolean history) {
		Result<PageData<Order>> page = new Result<PageData<Order>>();
		if (history) {
			api.getOrderHisList(user.uuid, user.token, 1, 10, page);
		} else {
			api.getOrderList(user.uuid, user.token, 1, 10, page);
		}
		return page.get();
	}
}
