/*
 * Defines a status message for the messaging library under the tag onestep:RFMsg, carrying a
 * content string and an optional extra string. It travels two ways: encode writes UTF-8 JSON bytes
 * that the byte[] constructor parses back, while writeToParcel and the Parcel constructor behind
 * CREATOR move it between Android components. Each pair must agree, on JSON keys for the first and
 * on field order for the second.
 */
package cn.veldero.trip.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import cn.welrevo.utils.LogUtils;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.message.StatusMessage;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

@MessageTag(value = "onestep:RFMsg", flag = 0)
public class RefreshMessage extends StatusMessage {

	private String content;
	private String extra;

	/**
	 * Protected, so callers outside the package build instances through obtain.
	 */
	protected RefreshMessage() {

	}

	public static RefreshMessage obtain(String content) {
		RefreshMessage instrance = new RefreshMessage();
		instrance.setContent(content);
		return instrance;
	}

	/**
	 * Returns 0 because the parcel carries no file descriptors.
	 */
	@Override
	public int describeContents() {

		return 0;
	}

	@Override
	public byte[] encode() {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("content", getContent());
			if (!TextUtils.isEmpty(getExtra()))
				jsonObject.put("extra", getExtra());
		} catch (JSONException e) {
			LogUtils.logError("JSONException" + e.getMessage());
		}
		byte[] bytes = null;
		try {
			bytes = jsonObject.toString().getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return bytes;
	}

	public String getContent() {
		return content;
	}

	public String getExtra() {
		return extra;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setExtra(String extra) {
		this.extra = extra;
	}

	/**
	 * Reads extra first, then content, the order writeToParcel writes them; swapping either side
	 * would exchange the two values.
	 */
	public RefreshMessage(Parcel in) {
		setExtra(ParcelUtils.readFromParcel(in));
		setContent(ParcelUtils.readFromParcel(in));
	}

	/**
	 * Decodes the bytes as UTF-8 and sets only the keys that are present, so a missing key leaves
	 * that field null. Parse errors are logged, not thrown.
	 */
	public RefreshMessage(byte[] data) {
		String jsonStr = null;

		try {
			jsonStr = new String(data, "UTF-8");
		} catch (UnsupportedEncodingException e1) {
			LogUtils.logError("JSONException" + e1.getMessage());
		}

		try {
			JSONObject jsonObject = new JSONObject(jsonStr);
			if (jsonObject.has("content"))
				setContent(jsonObject.getString("content"));
			if (jsonObject.has("extra"))
				setExtra(jsonObject.getString("extra"));
		} catch (JSONException e) {
			LogUtils.logError("JSONException" + e.getMessage());
		}

	}

	public static final Parcelable.Creator<RefreshMessage> CREATOR = new Parcelable.Creator<RefreshMessage>() {

		@Override
		public RefreshMessage createFromParcel(Parcel source) {
			return new RefreshMessage(source);
		}

		@Override
		public RefreshMessage[] newArray(int size) {
			return new RefreshMessage[size];
		}
	};

	/**
	 * Writes extra before content; the Parcel constructor depends on this order.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {

		ParcelUtils.writeToParcel(dest, getExtra());
		ParcelUtils.writeToParcel(dest, content);
	}

}
