/*
 * Renders invitation-to-consultation messages as chat bubbles. newView inflates the item layout
 * and keeps its views in a ViewHolder set as the view's tag, which bindView reads back. Both the
 * bubble side and the text depend only on the message direction. The InvitConsultantMessage
 * content itself is never read, and the list summary is a fixed string.
 */
package com.melretra.app.customimmsg;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Message;

import net.duohuo.dhroid.R;

@ProviderTag(messageContent = InvitConsultantMessage.class)
public class InvitConsultantMessageProvider extends IContainerItemProvider.MessageProvider<InvitConsultantMessage> {

	 class ViewHolder {
		 TextView message;
		 LinearLayout msgLayout;
		 LinearLayout msgDirLayout;
	 }

	 @Override
	 public View newView(Context context, ViewGroup group) {
		 View view = LayoutInflater.from(context).inflate(R.layout.rc_item_invit_consultant_message, null);

		 ViewHolder holder = new ViewHolder();
		 holder.message = (TextView) view.findViewById(R.id.rc_invit_consultant_msg);
		 holder.msgLayout = (LinearLayout) view.findViewById(R.id.rc_msg_layout);
		 holder.msgDirLayout = (LinearLayout) view.findViewById(R.id.layout_msg_direction);

		// bindView relies on this tag, so it must be given only views that were created here.
		view.setTag(holder);
		return view;
	}

	@Override
	public void bindView(View view, int i, InvitConsultantMessage content, UIMessage message) {
		ViewHolder holder = (ViewHolder) view.getTag();

		// The sender sees the invitation label in a right bubble; the receiver sees a prompt to
		// book an outpatient visit in a left bubble.
		if (message.getMessageDirection() == Message.MessageDirection.SEND) {//消息方向，自己发送的
			holder.msgDirLayout.setBackgroundResource(R.drawable.rc_ic_bubble_right);
			holder.message.setText("【邀请面诊】");
		} else {
			holder.msgDirLayout.setBackgroundResource(R.drawable.rc_ic_bubble_left);
			holder.message.setText("【请预约门诊进一步咨询】");
		}
	}

     @Override
     public Spannable getContentSummary(InvitConsultantMessage data) {
         // The summary is the same for every message; the data argument is not read.
         return new SpannableString("点击去往预约挂号");
     }

    @Override
     public void onItemClick(View view, int position,
                             InvitConsultantMessage content, UIMessage message) {
     }

     @Override
     public void onItemLongClick(View view, int position, InvitConsultantMessage content, UIMessage message) {

	   }
 }
