/*
 * Draws a prescription message as a chat bubble. newView inflates the item layout and caches its
 * four views in a ViewHolder stored as the view's tag. bindView takes that holder back and fills
 * it from a ChufangMessage, picking the right or left bubble by message direction. The
 * conversation-list summary is fixed text, and the click and long-click callbacks do nothing here.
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

 @ProviderTag(messageContent = ChufangMessage.class)
 public class ChufangMessageProvider extends IContainerItemProvider.MessageProvider<ChufangMessage> {

	 class ViewHolder {
		 TextView doctorName;
		 TextView diagContent;
         TextView diagTime;
		 LinearLayout msgDirLayout;
    }

    @Override
    public View newView(Context context, ViewGroup group) {
        View view = LayoutInflater.from(context).inflate(R.layout.rc_item_chufang_message, null);


        ViewHolder holder = new ViewHolder();

		holder.msgDirLayout = (LinearLayout) view.findViewById(R.id.layout_chufang_msg);
        holder.doctorName = (TextView) view.findViewById(R.id.tv_doctor_name);
        holder.diagContent = (TextView) view.findViewById(R.id.tv_diag_content);
        holder.diagTime = (TextView) view.findViewById(R.id.tv_diag_time);

        // The tag is how bindView reaches the views without searching again, so bindView only
        // works on views created by newView.
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(View view, int i, ChufangMessage content, UIMessage message) {
        ViewHolder holder = (ViewHolder) view.getTag();

		if (message.getMessageDirection() == Message.MessageDirection.SEND) {//消息方向，自己发送的
			holder.msgDirLayout.setBackgroundResource(R.drawable.rc_ic_bubble_right);
		} else {
			holder.msgDirLayout.setBackgroundResource(R.drawable.rc_ic_bubble_left);
		}

        String strDoctorName = null;
        // Only null triggers the fallback text; an empty name is shown as an empty line.
        if (content.getDoctorName() == null) {
            strDoctorName = "医生已为您开具处方";
        } else {
            strDoctorName = content.getDoctorName();
        }
        holder.doctorName.setText(strDoctorName);

        String strDiagContent = null;
        // Example: a diagnosis of "fever" is shown as "诊断：fever". A null diagnosis shows the
        // fallback hint instead, while an empty one shows the bare prefix.
        if (content.getDiagContent() == null) {
            strDiagContent = "请进入我的处方查看详情";
        } else {
            strDiagContent = "诊断：" + content.getDiagContent();
        }
        holder.diagContent.setText(strDiagContent);

        // The time is shown as received, with no formatting; a null time leaves the field empty.
        holder.diagTime.setText(content.getDiagTime());

        return;
    }

     @Override
     public Spannable getContentSummary(ChufangMessage data) {
         // The same summary is returned for every message; the data argument is not read.
         return new SpannableString("点击获取处方详情");
     }

    @Override
     public void onItemClick(View view, int position,
                             ChufangMessage content, UIMessage message) {
     }

     @Override
     public void onItemLongClick(View view, int position, ChufangMessage content, UIMessage message) {

	   }
 }
