/*
 * List adapter for online consultation entries. Each row shows the asker's mobile number with four
 * characters masked, followed by the comment text. Tapping a row builds a QuestionListEntity from
 * four fields of the entry and opens QuestionDetailActivity with Other set to 1, marking it as an
 * online consultation.
 */
package com.melretra.ozooapp.zalravel.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalravel.patient.R;
import com.melretra.app.BaseActivity;
import com.melretra.ozooapp.zalravel.entity.OnlineQuestionDoctor;
import com.melretra.ozooapp.zalravel.entity.QuestionListEntity;
import com.melretra.ozooapp.zalravel.utils.ZalraVelUtils;
import com.melretra.ozooapp.zalravel.view.qustion.QuestionDetailActivity;

import java.util.ArrayList;

public class ONlineAdapter extends BaseAdapter{
	ArrayList<OnlineQuestionDoctor> list;
	BaseActivity	context;
	
	
	
	/**
	 * The list is kept as given, so later changes to it appear after notifyDataSetChanged.
	 */
	public ONlineAdapter(ArrayList<OnlineQuestionDoctor> list,
			BaseActivity pContext) {
		super();
		this.list = list;
		this.context = pContext;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup viewGroup) {
		ViewHolder holder ;
		// Inflated rows are reused through the tagged ViewHolder, so only the text is set on each
		// call.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(context,
					R.layout.item_online_question, null);
			holder.tvContent = (TextView) convertView
					.findViewById(R.id.tv_content);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		final OnlineQuestionDoctor entity = list.get(position);
		// Rows without comment text show a dash, and the mobile number is not read at all.
		if (ZalraVelUtils.isNotEmpty(entity.getStrcommentcontent())){
			// Keeps characters 0 to 2 and everything from index 7 on, replacing indexes 3 to 6
			// with four asterisks. For example, abcdefghijk becomes abc****hijk.
			holder.tvContent.setText(entity.getStrmobile().substring(0,3)+"****"+entity.getStrmobile().substring(7, entity.getStrmobile().length())+" "+entity.getStrcommentcontent());
		}else {
			holder.tvContent.setText("——");
		}
		
		// The listener is replaced on every bind, so a recycled row always opens the entry it
		// currently shows.
		convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Only the comment status, reply time, dcid and doctor id are copied, which is all
				// the detail screen receives about the question.
				QuestionListEntity question  = new QuestionListEntity();
				question.setStrcommentstatus(entity.getStrcommentstatus());
				question.setStrreplytime(entity.getStrreplytime());
				question.setStrdcid(entity.getStrdcid());
				question.setStrdoctorid(entity.getStrdoctorid());
				Intent intent = new Intent(context,
						QuestionDetailActivity.class);
				Bundle bundle = new Bundle();
				bundle.putInt("Other", 1);//等于1表示在线问诊
				bundle.putSerializable("question", question);
				intent.putExtras(bundle);
				context.startActivity(intent);

			}
		});
		
		return convertView;
	}

	class ViewHolder {
		TextView tvContent;

	}

}
