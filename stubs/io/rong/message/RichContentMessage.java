// Stands in for the RongCloud IM SDK.
package io.rong.message;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import org.json.JSONObject;

/** A titled text with a picture. */
@MessageTag(value = "RichContentMessage", flag = 3)
public class RichContentMessage extends MessageContent {

    /**
     * RongCloud tags this type RC:ImgTextMsg and also carries a link url and an optional extra;
     * this stub keeps just these three fields under another tag.
     */
    private String title;
    private String content;
    private String imgUrl;

    private RichContentMessage() {
    }

    public RichContentMessage(byte[] data) {
        JSONObject json = Json.decode(this, data);
        title = json.optString("title", null);
        content = json.optString("content", null);
        imgUrl = json.optString("imgUrl", null);
    }

    public static RichContentMessage obtain(String title, String content, String imgUrl) {
        RichContentMessage message = new RichContentMessage();
        message.title = title;
        message.content = content;
        message.imgUrl = imgUrl;
        return message;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    @Override
    public byte[] encode() {
        return Json.encode(this, "title", title, "content", content, "imgUrl", imgUrl);
    }

    public static final Parcelable.Creator<RichContentMessage> CREATOR = new Parcelable.Creator<RichContentMessage>() {
        @Override
        public RichContentMessage createFromParcel(Parcel source) {
            return new RichContentMessage(source.createByteArray());
        }

        @Override
        public RichContentMessage[] newArray(int size) {
            return new RichContentMessage[size];
        }
    };
}
