/*
 * Shows and posts the follow-up comment thread for the id passed as the "mid" intent extra.
 * onCreate binds the views, then getdata requests the list on a background thread; request code
 * 10033 delivers it into list, and a fresh MessageAdapter is set. Submitting sends the typed text
 * with the login name through addSUIFang, and a successful 10034 reply reloads the whole list. The
 * loading dialog opened by a submit closes on its reply or on any network failure.
 */
package com.melretra.ozooapp.zalravel.view.qustion;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.zalravel.patient.R;
import com.melretra.app.BaseActivity;
import com.melretra.app.BaseNetwork;
import com.melretra.app.CornerImageView;
import com.melretra.ozooapp.zalravel.entity.SuifangEntity;
import com.melretra.ozooapp.zalravel.net.Network;
import com.melretra.ozooapp.zalravel.utils.ZalraVelUtils;
import com.melretra.ozooapp.zalravel.utils.UserUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 复诊列表
 * 
 */
public class SuiFangActivity extends BaseActivity implements View.OnClickListener,
		BaseNetwork.NetworkListener {

	private BaseActivity context;
	private ImageButton btBack;
	private TextView btSubmit;
	private EditText etContent;
	private ListView listview;
	private Network network;
	private String mid;
	private String loginname;
	private String content;
	/**
	 * Null until the first 10033 reply; the adapter reads it, so no adapter is attached before
	 * then.
	 */
	private ArrayList<SuifangEntity> list;
	private MessageAdapter adapter;
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		context = this;
		setContentView(R.layout.activity_suifang);
		setview();
		setlistener();
		// setview must run first because getdata reads mid, which setview takes from the intent.
		getdata();
	}


	private void getdata() {
		// Each call builds a new Network and replaces the field; the answer comes back through
		// onNetworkSuccess, not from this method.
		network = new Network(this);
		new Thread(){
			public void run() {
				network.getChufangCommentList(mid);
			};
		}.start();
	
	}

	/**
	 * A new adapter is created on every successful load instead of reusing the old one, so the
	 * list is redrawn from the replaced list field.
	 */
	private void setdata() {
		adapter = new MessageAdapter();
		listview.setAdapter(adapter);
	}

	private void setlistener() {
		btBack.setOnClickListener(this);
		btSubmit.setOnClickListener(this);
	}

	private void setview() {
		mid = getIntent().getStringExtra("mid");
		loginname = UserUtils.checkLogin(context);
		btSubmit = (TextView) findViewById(R.id.ibtn_message_send);
		btBack = (ImageButton) findViewById(R.id.ibtn_back);
		listview = (ListView) findViewById(R.id.listview_message);
		etContent = (EditText) findViewById(R.id.et_message_content);
	}

	@Override
	public void onClick(View v) {
		if (v == btBack) {
			finishActivity();
		} else if (v == btSubmit) {
			submit();
		}
	}

	private void submit() {
		content = etContent.getText().toString();
		// Empty input does nothing: no request is sent and the box keeps its text. Otherwise the
		// box is cleared right after the thread starts, without waiting for the reply.
		if (ZalraVelUtils.isNotEmpty(content)) {
			showLoadingDialog(null);
			network = new Network(this);
			new Thread() {
				public void run() {
					network.addSUIFang(mid, content, loginname);
				};
			}.start();
			etContent.setText("");
		}

	}

	/**
	 * Draws each comment as a left- or right-side row depending on its publish type.
	 */
	class MessageAdapter extends BaseAdapter {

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
		public View getView(int position, View convertView, ViewGroup arg2) {
			// A new row view is inflated for every position and convertView is not reused, so the
			// tag check below runs against a freshly inflated view each time.
			SuifangEntity entity = list.get(position);
			// Publish type "2" uses the left layout, and every other value uses the right one.
			// Both branches fill the same four views and use head_is_empty_2 as the placeholder.
			if (entity.getStrpublishtype().equals("2")) {
				convertView = View.inflate(context,
						R.layout.item_suifang_left, null);
				TextView tvName = (TextView) convertView
						.findViewById(R.id.tv_name);
				TextView tvContent = (TextView) convertView
						.findViewById(R.id.tv_content);
				TextView tvTime = (TextView) convertView
						.findViewById(R.id.tv_time);
				CornerImageView ivHead = (CornerImageView) convertView
						.findViewById(R.id.iv_head);
				if (ZalraVelUtils.isNotEmpty(entity
						.getStrcommentcontent())) {
					tvContent.setText(entity.getStrcommentcontent());
				} else {
					tvContent.setText("");
				}
				// The image is loaded only when the view has no tag yet or already holds this URL.
				// The URL is then stored as the tag.
				if (ZalraVelUtils.isNotEmpty(entity.getStrheadimg())) {
					if (ivHead.getTag() == null
							|| ivHead.getTag().toString()
									.equals(entity.getStrheadimg())) {
						ImageLoader.getInstance().displayImage(
								entity.getStrheadimg(),
								ivHead,
								getDefaultImageOptions(R.drawable.head_is_empty_2));
						ivHead.setTag(entity.getStrheadimg());
					}
				} else {
					ivHead.setImageResource(R.drawable.head_is_empty_2);
				}

				if (ZalraVelUtils.isNotEmpty(entity.getStrcreatetime())) {
					tvTime.setText(entity.getStrcreatetime());
				} else {
					tvTime.setText("");
				}

				if (ZalraVelUtils.isNotEmpty(entity.getStrusername())) {
					tvName.setText(entity.getStrusername());
				} else {
					tvName.setText("");
				}
			} else {
				convertView = View.inflate(context,
						R.layout.item_suifang_right, null);
				TextView tvName = (TextView) convertView
						.findViewById(R.id.tv_name);
				TextView tvContent = (TextView) convertView
						.findViewById(R.id.tv_content);
				TextView tvTime = (TextView) convertView
						.findViewById(R.id.tv_time);
				CornerImageView ivHead = (CornerImageView) convertView
						.findViewById(R.id.iv_head);
				if (ZalraVelUtils.isNotEmpty(entity
						.getStrcommentcontent())) {
					tvContent.setText(entity.getStrcommentcontent());
				} else {
					tvContent.setText("");
				}
				if (ZalraVelUtils.isNotEmpty(entity.getStrheadimg())) {
					if (ivHead.getTag() == null
							|| ivHead.getTag().toString()
									.equals(entity.getStrheadimg())) {
						ImageLoader.getInstance().displayImage(
								entity.getStrheadimg(),
								ivHead,
								getDefaultImageOptions(R.drawable.head_is_empty_2));
						ivHead.setTag(entity.getStrheadimg());
					}
				} else {
					ivHead.setImageResource(R.drawable.head_is_empty_2);
				}

				if (ZalraVelUtils.isNotEmpty(entity.getStrcreatetime())) {
					tvTime.setText(entity.getStrcreatetime());
				} else {
					tvTime.setText("");
				}

				if (ZalraVelUtils.isNotEmpty(entity.getStrusername())) {
					tvName.setText(entity.getStrusername());
				} else {
					tvName.setText("");
				}
			}
			return convertView;
		}

	}

	@Override
	public void onNetworkSuccess(BaseNetwork.NetworkResult result) {
		int resultccode = Integer.parseInt(result.args[0].toString());
		switch (result.requestCode) {
		// Codes 10018 and 10029 only show a failure message; a success is ignored.
		case 10018: 
			if (resultccode != 0) {
				showToast(result.args[1].toString());
			}
			break;
		case 10029: 
			if (resultccode != 0) {
				showToast(result.args[1].toString());
			}
			break;
		// This is the reply to a submit. The dialog opened in submit is closed first, and on
		// success the list is fetched again so the new entry can be shown.
		case 10034:
			closeLoadingDialog();
			if (resultccode == 0) {
				getdata();
			} else {
				showToast(result.args[1].toString());
			}
			break;
		case 10033:
			if(resultccode==0){
				list = (ArrayList<SuifangEntity>) result.args[1];
				setdata();
			}else{
				showToast(result.args[1].toString());
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void onNetworkFail(BaseNetwork.NetworkError error) {
		// Only the loading dialog is closed; no message is shown and nothing is retried.
		closeLoadingDialog();
	}

}
