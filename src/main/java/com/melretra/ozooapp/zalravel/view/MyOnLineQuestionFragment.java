/*
 * Lists the logged-in user's online questions to one doctor, the doctor taken from the "doctor"
 * extra of the host activity's intent. onCreateView builds a full-size ListView in code, reads the
 * doctor id and the login name, and starts the request on a background thread. A success under
 * request code 10043 sets an adapter over the returned list. Any other status shows its message as
 * a toast.
 */
package com.melretra.ozooapp.zalravel.view;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.melretra.app.BaseActivity;
import com.melretra.app.BaseFragment;
import com.melretra.app.BaseNetwork;
import com.melretra.ozooapp.zalravel.entity.DoctorEntity;
import com.melretra.ozooapp.zalravel.entity.OnlineQuestionDoctor;
import com.melretra.ozooapp.zalravel.net.Network;
import com.melretra.ozooapp.zalravel.utils.UserUtils;

import java.util.ArrayList;

@SuppressLint("ValidFragment")
public class MyOnLineQuestionFragment extends BaseFragment implements
		BaseNetwork.NetworkListener {
	private BaseActivity context;
	private ListView MyquestionListview;
	private ArrayList<OnlineQuestionDoctor> MyquestionList;
	private Network network;
	private String loginname;
	private String doctor_id;
	private DoctorEntity ListDocter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		context = getBaseActivity();
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		LinearLayout layout = new LinearLayout(context);
		MyquestionListview = new ListView(context);
		MyquestionListview.setDivider(null);
		layout.addView(MyquestionListview, lp);
		// The host activity's intent must carry a DoctorEntity under "doctor"; its id is used as
		// the request's doctor id.
		ListDocter = (DoctorEntity) context.getIntent().getExtras()
				.get("doctor");
		doctor_id = ListDocter.getDoctorId();
		loginname = UserUtils.checkLogin(context);
		getDoctorMessagedata();
		return layout;
	}

	/**
	 * 获取向该医生的在线提问
	 */
	private void getDoctorMessagedata() {
		// A new Network is created each time the data is fetched. The question list arrives later
		// through onNetworkSuccess.
		network = new Network(context);
		new Thread() {
			public void run() {
				network.getMyOnlineDoctorQuestion(loginname, doctor_id, 2);
			}
		}.start();
	}

	/**
	 * 设置医生在线提问
	 */
	private void setMyOnlineQuestion() {
		ONlineAdapter adapter = new ONlineAdapter(MyquestionList, context);
		MyquestionListview.setAdapter(adapter);
	}

	@Override
	public void onNetworkSuccess(BaseNetwork.NetworkResult result) {
		int status = Integer.parseInt(result.args[0].toString());
		switch (result.requestCode) {
		case 10043:
			if (status == 0) {
				// The whole list is replaced, and a new adapter is built over it, on every
				// successful response.
				MyquestionList = (ArrayList<OnlineQuestionDoctor>) result.args[1];
				setMyOnlineQuestion();
			} else {
				// On a non-zero status, the second argument is shown as the toast message.
				showToast(result.args[1].toString());
			}
			break;
		}

	}

	/**
	 * A failure shows nothing; the ListView keeps no adapter and stays blank.
	 */
	@Override
	public void onNetworkFail(BaseNetwork.NetworkError error) {
	}
}
