// Stands in for the RongCloud IM SDK.
package io.rong.message;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import org.json.JSONObject;

@MessageTag(value = "ImageMessage", flag = 3)
public class ImageMessage extends MessageContent {

    private Uri thumUri;
    private Uri localUri;

    private ImageMessage() {
    }

    public ImageMessage(byte[] data) {
        JSONObject json = Json.decode(this, data);
        thumUri = Json.uri(json, "thumUri");
        localUri = Json.uri(json, "localUri");
    }

    public static ImageMessage obtain(Uri thumUri, Uri localUri) {
        ImageMessage message = new ImageMessage();
        message.thumUri = thumUri;
        message.localUri = localUri;
        return message;
    }

    public Uri getThumUri() {
        return thumUri;
    }

    public Uri getLocalUri() {
        return localUri;
    }

    /** Messages stay in the process and nothing is uploaded, so there is no remote copy. */
    public Uri getRemoteUri() {
        return null;
    }

    @Override
    public byte[] encode() {
        return Json.encode(this, "thumUri", thumUri, "localUri", localUri);
    }

    public static final Parcelable.Creator<ImageMessage> CREATOR = new Parcelable.Creator<ImageMessage>() {
        @Override
        public ImageMessage createFromParcel(Parcel source) {
            return new ImageMessage(source.createByteArray());
        }

        @Override
        public ImageMessage[] newArray(int size) {
            return new ImageMessage[size];
        }
    };
}
