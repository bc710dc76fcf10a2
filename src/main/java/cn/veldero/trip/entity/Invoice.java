package cn.veldero.trip.entity;

import cn.veldero.trip.entity.comm.BaseSerializableEntity;

/**
 * 
 * @ClassName: Invoice 
 * @Description: 发票抬头
 */
public class Invoice extends BaseSerializableEntity {
	
	/*
	 uuid        string        Y              发票抬头ID
 	 title       string        Y              发票抬头
	 */
	public String uuid;
	public String title;

	@Override
	public boolean equals(Object o) {
		// Invoices are equal by uuid alone, and title is ignored. uuid must be non-null on the
		// receiving side.
		if (o instanceof Invoice) {
			Invoice in = (Invoice) o;
			return uuid.equals(in.uuid);
		}
		return super.equals(o);
	}

	@Override
	public int hashCode() {
		// This matches equals and needs a non-null uuid.
		return uuid.hashCode();
	}
	
}
