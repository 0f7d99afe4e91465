/*
 * Handles click events from the RongIM conversation screen, chiefly by opening a screen suited to
 * the clicked message's content type. onMessageClick tests the content against the location,
 * rich-content, image, prescription and invitation types in that order and acts on the first
 * match. The prescription and invitation screens are looked up at run time with Class.forName from
 * class-name strings, so a class that cannot be loaded only skips that launch. Patient details and
 * a fallback doctor ID come from ZalravelContext.getInstance(). Every callback returns false.
 */
package com.melretra.app.listener;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.melretra.app.ZalravelContext;
import com.melretra.app.customimmsg.ChufangMessage;
import com.melretra.app.customimmsg.InvitConsultantMessage;
import com.melretra.app.map.SOSOLocationActivity;
import com.melretra.app.photo.PhotoActivity;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.ImageMessage;
import io.rong.message.LocationMessage;
import io.rong.message.RichContentMessage;

import org.apache.commons.lang3.StringUtils;

public class  GstConversationBehaviorListener implements RongIM.ConversationBehaviorListener{
	@Override
	public boolean onUserPortraitClick(Context context, Conversation.ConversationType conversationType, UserInfo targetId) {
		return false;
	}

	@Override
	public boolean onUserPortraitLongClick(Context context, Conversation.ConversationType conversationType, UserInfo targetId) {


		return false;
	}

	@Override
	public boolean onMessageClick(Context context, View view, Message message) {
		//LocationMessage 地理位置消息
		if (message.getContent() instanceof LocationMessage) {
			Intent intent = new Intent(context, SOSOLocationActivity.class);
			// The whole LocationMessage is passed as the extra under the key location.
			intent.putExtra("location", message.getContent());
			context.startActivity(intent);
		}

		//RichContentMessage 图文消息
		else if (message.getContent() instanceof RichContentMessage) {
			RichContentMessage richContentMessage = (RichContentMessage)message.getContent();
		}

		//ImageMessage 图片消息
		else if (message.getContent() instanceof ImageMessage) {
			ImageMessage imageMessage = (ImageMessage)message.getContent();
			Intent intent = new Intent(context, PhotoActivity.class);
			// Prefers the local copy: the remote URI is sent only when getLocalUri() returns null.
			intent.putExtra("photo", imageMessage.getLocalUri() == null ? imageMessage.getRemoteUri() : imageMessage.getLocalUri());
			// The thumbnail extra is added only when a thumbnail URI exists, so the photo screen
			// may receive no thumbnail key.
			if (imageMessage.getThumUri() != null)
				intent.putExtra("thumbnail", imageMessage.getThumUri());

			context.startActivity(intent);
		}

		//自定义消息，处方消息
		else if (message.getContent() instanceof ChufangMessage) {
			ChufangMessage chufangMessage = (ChufangMessage)message.getContent();
            Class chufangDetailActivityClass = null;
            // A null or empty registration number opens the prescription list screens. Any
            // non-empty number opens the detail screens for that registration.
            if (chufangMessage.getRegNo() == null || chufangMessage.getRegNo().isEmpty()) {
                // Each candidate class is tried in its own try block and any exception is ignored.
                // If one class is absent, nothing starts for it and the next one is still tried;
                // if both exist, both are started.
                try {
                    String strClassName = "com.melretra.ozooapp.zalravel.view.MyChufangActivity";
                    chufangDetailActivityClass = Class.forName(strClassName);
                    Intent intent = new Intent(context, chufangDetailActivityClass);
                    context.startActivity(intent);
                } catch(Exception e) {
                }
                try {
                    String strClassName = "com.melretra.ozooapp.zalravel.view.main.ChuFangSuifangActivity";
                    chufangDetailActivityClass = Class.forName(strClassName);
                    Intent intent = new Intent(context, chufangDetailActivityClass);
                    context.startActivity(intent);
                } catch(Exception e) {
                }
            } else {
                try {
                    String strClassName = "com.melretra.ozooapp.zalravel.view.QuestionPresecribeActivity";
                    chufangDetailActivityClass = Class.forName(strClassName);
                    Intent intent = new Intent(context, chufangDetailActivityClass);

                    // Patient name, sex and age come from the shared context, not from the
                    // message; only RegNo and MecId are taken from the message.
                    intent.putExtra("name", ZalravelContext.getInstance().getPatientName());
                    intent.putExtra("sex", ZalravelContext.getInstance().getPatientSex());
                    intent.putExtra("age", ZalravelContext.getInstance().getPatientAge());
                    intent.putExtra("RegNo", chufangMessage.getRegNo());
                    intent.putExtra("MecId", chufangMessage.getMecID());

                    context.startActivity(intent);
                } catch (Exception e) {
                }
                // A second detail class in another package is tried with the same extras, under
                // the same rule as the list screens above.
                try {
                    String strClassName = "com.melretra.ozooapp.zalravel.view.qustion.QuestionPresecribeActivity";
                    chufangDetailActivityClass = Class.forName(strClassName);
                    Intent intent = new Intent(context, chufangDetailActivityClass);

                    intent.putExtra("name", ZalravelContext.getInstance().getPatientName());
                    intent.putExtra("sex", ZalravelContext.getInstance().getPatientSex());
                    intent.putExtra("age", ZalravelContext.getInstance().getPatientAge());
                    intent.putExtra("RegNo", chufangMessage.getRegNo());
                    intent.putExtra("MecId", chufangMessage.getMecID());

                    context.startActivity(intent);
                } catch (Exception e) {
                }
            }
		}

		//自定义消息，预约消息
		else if (message.getContent() instanceof InvitConsultantMessage) {
			Class dateSelectActivityClass = null;
			InvitConsultantMessage msgInvitConsultant = (InvitConsultantMessage)message.getContent();

			try {
				String strClassName = "com.melretra.ozooapp.zalravel.view.DateSelectActivity";
				dateSelectActivityClass = Class.forName(strClassName);

				Intent intent = new Intent(context, dateSelectActivityClass);
                String doctorID = msgInvitConsultant.getDoctorID();
                // StringUtils.isEmpty is true for both null and "", so either case falls back to
                // the doctor ID held in ZalravelContext.
                if (StringUtils.isEmpty(doctorID)) {
                    doctorID = ZalravelContext.getInstance().getDocID();
                }
				intent.putExtra("doctorID", doctorID);

				context.startActivity(intent);
			} catch(Exception e) {
			}
		}

		// false is returned for every message type, including the ones that opened a screen.
		return false;
	}

	@Override
	public boolean onMessageLongClick(Context context, View view, Message message) {
		return false;
	}

	@Override
	public boolean onMessageLinkClick(String link) {
		return false;
	}
}
