/*
 * Submits a charter-car order. The constructor captures twenty order strings, covering user
 * credentials, product and dates, meeting details, contacts, invoice and payment amounts. The work
 * method copies each one into a SubmitOrder4CharterCarPdu request under a snake_case key, sends it
 * through DalClient with a false flag and no cache key, and returns the SubmitOrder from the
 * response's data. Varargs are not used. Every value, including amounts and the invoice flag,
 * travels as a string exactly as the caller supplied it, with no parsing or checking here.
 */
package cn.veldero.trip.api;

import cn.welrevo.Exception.BaseException;
import cn.welrevo.app.TaskManager;
import cn.welrevo.dal.DalClient;
import cn.veldero.trip.entity.SubmitOrder;
import cn.veldero.trip.entity.jsonentity.SubmitOrder4CharterCarPdu;

class SubmitCharterOrderTask implements TaskManager.TaskWorker<Void, SubmitOrder> {

    OrderApi service;
    /**
     * All order fields are Strings, even the numeric and yes/no ones such as balancePay,
     * totalNeedPay and invoiceNeed. Their format is whatever the caller passes, because the task
     * forwards them unchanged.
     */
    String userId,userToken,agcPduId,useDate,agcPduSelected,startDate,endDate,
            meetPlace,meetAddress,meetTime,contacts,mobilePhone,email,invoiceNeed,
            invoiceTitle,invoiceAddr,balancePay,couponPay,bonusIds,totalNeedPay;

    /**
     * The long parameter list is positional, so swapping two adjacent Strings, such as startDate
     * and endDate, compiles without complaint and sends the wrong values.
     */
    SubmitCharterOrderTask(OrderApi service, String userId, String userToken, String agcPduId, String useDate,
                           String agcPduSelected, String startDate, String endDate, String meetPlace,
                           String meetAddress, String meetTime, String contacts, String mobilePhone,
                           String email, String invoiceNeed, String invoiceTitle, String invoiceAddr,
                           String balancePay, String couponPay, String bonusIds, String totalNeedPay) {
        this.service = service;
        this.userId = userId;
        this.userToken = userToken;
        this.agcPduId = agcPduId;
        this.useDate = useDate;
        this.agcPduSelected = agcPduSelected;
        this.startDate = startDate;
        this.endDate = endDate;
        this.meetPlace = meetPlace;
        this.meetAddress = meetAddress;
        this.meetTime = meetTime;
        this.contacts = contacts;
        this.mobilePhone = mobilePhone;
        this.email = email;
        this.invoiceNeed = invoiceNeed;
        this.invoiceTitle = invoiceTitle;
        this.invoiceAddr = invoiceAddr;
        this.balancePay = balancePay;
        this.couponPay = couponPay;
        this.bonusIds = bonusIds;
        this.totalNeedPay = totalNeedPay;
    }


    @Override
    public SubmitOrder work(Void... params) throws BaseException {
        SubmitOrder4CharterCarPdu submitOrder = new SubmitOrder4CharterCarPdu();
        // Each field maps to one key; for example, agcPduId becomes agc_pdu_id and totalNeedPay
        // becomes total_need_pay. Renaming a key changes what the server receives.
        submitOrder.addParam("user_id",userId);
        submitOrder.addParam("user_token",userToken);
        submitOrder.addParam("agc_pdu_id",agcPduId);
        submitOrder.addParam("use_date",useDate);
        submitOrder.addParam("agc_pdu_selected",agcPduSelected);
        submitOrder.addParam("start_date",startDate);
        submitOrder.addParam("end_date",endDate);
        submitOrder.addParam("meet_place",meetPlace);
        submitOrder.addParam("meet_address",meetAddress);
        submitOrder.addParam("meet_time",meetTime);
        submitOrder.addParam("contacts",contacts);
        submitOrder.addParam("mobile_phone",mobilePhone);
        submitOrder.addParam("email",email);
        submitOrder.addParam("invoice_need",invoiceNeed);
        submitOrder.addParam("invoice_title",invoiceTitle);
        submitOrder.addParam("invoice_addr",invoiceAddr);
        submitOrder.addParam("balance_pay",balancePay);
        submitOrder.addParam("coupon_pay",couponPay);
        submitOrder.addParam("bonus_ids",bonusIds);
        submitOrder.addParam("total_need_pay",totalNeedPay);
        DalClient<SubmitOrder4CharterCarPdu> dal = new DalClient<>(submitOrder);
        // This submission is never given a cache key, so each call sends a fresh request.
        SubmitOrder4CharterCarPdu result = dal.request(submitOrder.getReqMapParam(),false,null);
        // Only the data part of the response, a SubmitOrder, reaches the caller's callback.
        return result.data;
    }
}
