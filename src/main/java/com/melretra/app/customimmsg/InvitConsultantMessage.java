/*
 * Custom chat message that carries a doctor ID. For sending, encode writes the ID and optional
 * sender user info as UTF-8 JSON, and the byte[] constructor reads the same keys back. Between
 * components, the Parcel constructor and writeToParcel carry only the doctor ID.
 */
package com.melretra.app.customimmsg;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.sea_monster.common.ParcelUtils;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 医生邀请面诊消息。The value string is the message type name; the doctor's side must register
 * the same name.
 */
@MessageTag(flag = 3, value = "InvitConsultantMessageContent")
public class InvitConsultantMessage extends MessageContent {

	private String mStrDoctorID;

	/**
	 * 将数据转换为InvitConsultantMessage对象
	 *
	 * @param data 由Json组成的字节数据
	 */
	public InvitConsultantMessage(byte[] data) {

		String jsonStr = null;

		try {
			jsonStr = new String(data, "UTF-8");
		} catch (UnsupportedEncodingException e1) {
		}

		try {
			// Malformed JSON is logged, and the message keeps a null doctor ID and no user info.
			JSONObject jsonObj = new JSONObject(jsonStr);

			// A missing doctor id stays null; the tap then falls back to the chat's doctor.
			mStrDoctorID = jsonObj.optString("doctorID", null);

			// User info is optional and is parsed only when the key is present.
			if (jsonObj.has("user")) {
				setUserInfo(parseJsonToUserInfo(jsonObj.getJSONObject("user")));
			}
		} catch (JSONException e) {
			Log.e("JSONException", e.getMessage());
		}
	}

	@Override
	public byte[] encode() {

		JSONObject jsonObj = new JSONObject();

		try {
			// JSONObject.put with a null value removes the key, so a message with no ID encodes as
			// JSON without doctorID.
			jsonObj.put("doctorID", mStrDoctorID);

			if (getJSONUserInfo() != null) {
				jsonObj.putOpt("user", getJSONUserInfo());
			}
		} catch (JSONException e) {
			Log.e("JSONException", e.getMessage());
		}

		try {
			return jsonObj.toString().getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		return null;
	}

	public InvitConsultantMessage(Parcel in) {
		mStrDoctorID = ParcelUtils.readFromParcel(in);
	}

	public static final Parcelable.Creator<InvitConsultantMessage> CREATOR = new Parcelable.Creator<InvitConsultantMessage>() {

		@Override
		public InvitConsultantMessage createFromParcel(Parcel source) {
			return new InvitConsultantMessage(source);
		}

		@Override
		public InvitConsultantMessage[] newArray(int size) {
			return new InvitConsultantMessage[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		ParcelUtils.writeToParcel(dest, mStrDoctorID);
	}

	/**
	 * 邀请面诊的医生ID
	 */
	public String getDoctorID() { return mStrDoctorID; }
}
