package cn.veldero.trip.entity;

import cn.veldero.trip.entity.comm.BaseSerializableEntity;

public class OrderAlipayResult extends BaseSerializableEntity {

	/*
	 orderString   需要签名的订单信息
	 fee           所需现金
	 publicKey     公钥
	 */

    public String  orderString;  // orderString 需要签名的订单信息
    public String  orderPay_uuid;// 订单支付订单号
    /**
     * fee reads 0 when absent, the same as a real zero fee.
     */
    public int     fee;          //所需现金
    public String  publicKey;    //公钥

}
