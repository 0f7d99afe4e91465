/*
 * Carries a prescription notice as custom chat-message content, held in six string fields:
 * registration number, institution ID, message text, doctor name, diagnosis and diagnosis time.
 * The byte[] constructor and encode() convert between these fields and UTF-8 JSON using the same
 * key names. The Parcel constructor and writeToParcel move the fields through an Android Parcel,
 * and CREATOR lets the platform rebuild instances from one. Attached user info travels only in the
 * JSON form, through helpers inherited from MessageContent.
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
 * The value names this content type for the messaging library, so it has to be the same wherever
 * this message is sent or read.
 */
@MessageTag(flag = 3, value = "RecipeMessageContent")
public class ChufangMessage extends MessageContent{

	private String mStrRegNo;
	private String mStrMecID;
	private String mStrMessage;
    private String mStrDoctorName;
    private String mStrDiagContent;
    private String mStrDiagTime;

	/**
	 * Builds an outgoing message straight from its fields; a null argument leaves its key out of
	 * the JSON, since JSONObject.put with a null value removes the key.
	 */
	public ChufangMessage(String strRegNo, String strMecID, String strMessage,
                          String strDoctorName, String strDiagContent, String strDiagTime) {
        mStrRegNo       = strRegNo;
        mStrMecID       = strMecID;
        mStrMessage     = strMessage;
        mStrDoctorName  = strDoctorName;
        mStrDiagContent = strDiagContent;
        mStrDiagTime = strDiagTime;
	}

	/**
	 * 将数据转换为ChufangMessage对象
	 *
	 * @param data 由Json组成的字节数据
	 */
	public ChufangMessage(byte[] data) {

		String jsonStr = null;

		try {
			// If UTF-8 is unavailable the exception is ignored and jsonStr stays null.
			jsonStr = new String(data, "UTF-8");
		} catch (UnsupportedEncodingException e1) {
		}

		// A missing key leaves only its own field null, and decoding goes on with the later
		// fields. "user" is read only when present.
		try {
			JSONObject jsonObj = new JSONObject(jsonStr);

            // The JSON keys differ from the field names (for example strRegno with a lowercase n)
            // and must match the keys written by encode().
            setRegNo(jsonObj.optString("strRegno", null));
            setMecID(jsonObj.optString("strMecid", null));
			setMessage(jsonObj.optString("message", null));
            setDoctorName(jsonObj.optString("docName", null));
            setDiagContent(jsonObj.optString("diagnose", null));
            setDiagTime(jsonObj.optString("diagnoseDate", null));

			if (jsonObj.has("user")) {
				setUserInfo(parseJsonToUserInfo(jsonObj.getJSONObject("user")));
			}
		} catch (JSONException e) {
			// A malformed payload is only logged; fields set before the failing call keep their
			// values and the rest stay null.
			Log.e("JSONException", e.getMessage());
		}
	}

	/**
	 * 将ChufangMessage对象转换为Json字节数据的方法
	 *
	 * @return 转换后的字节数组
	 */
	 @Override
	 public byte[] encode() {

		 JSONObject jsonObj = new JSONObject();

		 try {
             jsonObj.put("strRegno", mStrRegNo);
             jsonObj.put("strMecid", mStrMecID);
			 jsonObj.put("message", mStrMessage);
             jsonObj.put("docName", mStrDoctorName);
             // docTitle is always written as a fixed string and is never read back by the byte[]
             // constructor.
             jsonObj.put("docTitle", "主任医师");
             jsonObj.put("diagnose", mStrDiagContent);
             jsonObj.put("diagnoseDate", mStrDiagTime);

			 if (getJSONUserInfo() != null) {
				 jsonObj.putOpt("user", getJSONUserInfo());
			 }

		 } catch (JSONException e) {
			 Log.e("JSONException", e.getMessage());
		 }

		 try {
			 // These are the UTF-8 bytes of the JSON text that the byte[] constructor decodes;
			 // null is returned only when UTF-8 is unsupported.
			 return jsonObj.toString().getBytes("UTF-8");
		 } catch (UnsupportedEncodingException e) {
			 e.printStackTrace();
		 }

		 return null;
	 }

	 public ChufangMessage(Parcel in) {
		 // Reads the six strings in exactly the order writeToParcel writes them; reordering either
		 // side would shift every later field into the wrong setter.
		 setRegNo(ParcelUtils.readFromParcel(in));
		 setMecID(ParcelUtils.readFromParcel(in));
		 setMessage(ParcelUtils.readFromParcel(in));
         setDoctorName(ParcelUtils.readFromParcel(in));
         setDiagContent(ParcelUtils.readFromParcel(in));
         setDiagTime(ParcelUtils.readFromParcel(in));
	 }

	 /**
	  * Lets the platform rebuild a ChufangMessage from a Parcel through the Parcel constructor, or
	  * allocate an array of them.
	  */
	 public static final Parcelable.Creator<ChufangMessage> CREATOR = new Parcelable.Creator<ChufangMessage>() {

		 @Override
		 public ChufangMessage createFromParcel(Parcel source) {
			 return new ChufangMessage(source);
		 }

		 @Override
		 public ChufangMessage[] newArray(int size) {
			 return new ChufangMessage[size];
		 }
	 };

	 @Override
	 public int describeContents() {
		 return 0;
	 }

	 @Override
	 public void writeToParcel(Parcel dest, int flags) {
		 ParcelUtils.writeToParcel(dest, mStrRegNo);
		 ParcelUtils.writeToParcel(dest, mStrMecID);
		 ParcelUtils.writeToParcel(dest, mStrMessage);
         ParcelUtils.writeToParcel(dest, mStrDoctorName);
         ParcelUtils.writeToParcel(dest, mStrDiagContent);
         ParcelUtils.writeToParcel(dest, mStrDiagTime);
	 }

    /**
     * 处方单挂号号码
     */
    public String getRegNo() { return mStrRegNo;}
    public void setRegNo(String regNo) { mStrRegNo = regNo;}

    /**
     * 处方单机构ID
     */
    public String getMecID() { return mStrMecID; }
    public void setMecID(String mecID) { mStrMecID = mecID;}

	/**
	 * 普通消息内容。
	 *
	 * @return 消息内容
	 */
	public String getMessage() {
		return mStrMessage;
	}

	/**
	 * 设置消息内容。
	 *
	 * @param message 发送消息内容。
	 */
	public void setMessage(String message) {
		mStrMessage = message;
	}

    public String getDoctorName() {
        return mStrDoctorName;
    }
    public void setDoctorName(String doctorName) {
        mStrDoctorName = doctorName;
    }

    public String getDiagContent() {
        return mStrDiagContent;
    }
    public void setDiagContent(String diagContent) {
        mStrDiagContent = diagContent;
    }

    public String getDiagTime() {
        return mStrDiagTime;
    }
    public void setDiagTime(String diagTime) {mStrDiagTime = diagTime; }
}
