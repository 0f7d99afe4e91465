/*
 * Lists a doctor's messages. On view creation it reads the doctor ID from the host activity's
 * "doctor" extra and requests the messages on a background thread. The 10041 result replaces the
 * list and sets a fresh adapter on the ListView, while a nonzero status shows the returned text as
 * a toast.
 */
package com.melretra.ozooapp.zalravel.view;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.TextView;

import com.zalravel.patient.R;
import com.melretra.app.BaseActivity;
import com.melretra.app.BaseFragment;
import com.melretra.app.BaseNetwork.NetworkError;
import com.melretra.app.BaseNetwork.NetworkListener;
import com.melretra.app.BaseNetwork.NetworkResult;
import com.melretra.ozooapp.zalravel.entity.DoctorEntity;
import com.melretra.ozooapp.zalravel.entity.JKTXEntity;
import com.melretra.ozooapp.zalravel.net.Network;
import com.melretra.ozooapp.zalravel.utils.ZalraVelUtils;

import java.util.ArrayList;

@SuppressLint("ValidFragment")
public class DocterTalkFragment extends BaseFragment implements NetworkListener {

	private ListView listview;
	private BaseActivity context;
	private Network network;

	private DoctorEntity ListDocter;
	private String doctor_id;
	private ArrayList<JKTXEntity> list;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		context = getBaseActivity();
		LayoutParams lp = new LayoutParams(-1, -1);
		LinearLayout linearLayout = new LinearLayout(context);
		listview = new ListView(context);
		listview.setDivider(null);
		linearLayout.addView(listview, lp);

		// 获取DoctorEntity----------------------------------------------------------------------------
		ListDocter = (DoctorEntity) context.getIntent().getExtras()
				.get("doctor");
		// The host intent must carry a "doctor" entity; its ID is kept for the background request.
		doctor_id = ListDocter.getDoctorId();

		// 网络获取医生留言----------------------------------------------------------------------------
		getDoctorMessagedata();
		
		return linearLayout;
	}

	// 网络获取医生留言----------------------------------------------------------------------------
	private void getDoctorMessagedata() {
		// This fragment is passed as the listener, so results arrive in onNetworkSuccess below.
		network = new Network(this,context);
		new Thread() {
			public void run() {
				network.getShowDoctorMessage("", 20, doctor_id, 3);
			};
		}.start();
	}
	
	private void setDoctorYouhuashuo() {
		// A new adapter is built for each result, so the list shows the latest response in full.
		DoctorMessageAdapter doctormessageadapter = new DoctorMessageAdapter(list);
		listview.setAdapter(doctormessageadapter);
	}

	class DoctorMessageAdapter extends BaseAdapter {
		private ArrayList<JKTXEntity> list;

		public DoctorMessageAdapter(ArrayList<JKTXEntity> list) {
			this.list = list;
		}

		@Override
		public int getCount() {
			// The list given to the constructor must be non-null; it is set only after a
			// successful response.
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			// Rows are recycled: a view is inflated only when none is offered, and its ViewHolder
			// is kept in the tag so reuse skips findViewById.
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = View.inflate(context,
						R.layout.item_online_question, null);
				viewHolder.tvContent = (TextView) convertView
						.findViewById(R.id.tv_content);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}

			JKTXEntity entity = list.get(position);
			// Shows the creation time and message joined by a space, or a dash when the message is
			// empty.
			if (ZalraVelUtils.isNotEmpty(entity.getMessage()))
				viewHolder.tvContent.setText(entity.getCreatetime() + " "
						+ entity.getMessage());
			else
				viewHolder.tvContent.setText("——");

			return convertView;
		}

		class ViewHolder {
			TextView tvContent;
		}

	}

	@Override
	public void onNetworkSuccess(NetworkResult result) {

		// args[0] must parse as an integer; 0 means args[1] is the message list, otherwise args[1]
		// is the error text.
		int flag = Integer.parseInt(result.args[0].toString());

		switch (result.requestCode) {
		case 10041:
			if (flag == 0) {
				list = (ArrayList<JKTXEntity>) result.args[1];
				setDoctorYouhuashuo();
			} else {
				showToast(result.args[1].toString());
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void onNetworkFail(NetworkError error) {
		
	}
}
