/*
 * Lists a doctor's feedback in a ListView that is built in code rather than inflated from a
 * layout. onCreateView reads the DoctorEntity from the hosting activity's intent under "doctor"
 * and starts a background request for the doctor's heart list by id. Replies reach
 * onNetworkSuccess. A heart-list payload is stored in heartList, and a question-list payload is
 * stored in questionList and then shown through ONlineAdapter.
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
import com.melretra.ozooapp.zalravel.entity.DoctorHeartListEntity;
import com.melretra.ozooapp.zalravel.entity.OnlineQuestionDoctor;
import com.melretra.ozooapp.zalravel.net.Network;

import java.util.ArrayList;

/**
 * 全部评价界面fragment
 */

@SuppressLint("ValidFragment")
public class DoctorEvaluationFragment extends BaseFragment implements
		BaseNetwork.NetworkListener {

	private ListView OnLinelistview;
	private BaseActivity context;
	private DoctorEntity ListDocter;

	Network network;

	private ArrayList<DoctorHeartListEntity> heartList;
	private ArrayList<OnlineQuestionDoctor> questionList;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		context = getBaseActivity();
		
		// The container and the list both fill their parent, and the list is drawn without
		// dividers.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);

		LinearLayout layout = new LinearLayout(context);

		OnLinelistview = new ListView(context);
		OnLinelistview.setDivider(null);

		layout.addView(OnLinelistview, lp);

		// The hosting activity's intent must carry a DoctorEntity under "doctor"; getExtras and
		// the cast assume it is present.
		ListDocter = (DoctorEntity) context.getIntent().getExtras()
				.get("doctor");

		doctor_id = ListDocter.getDoctorId();

		getdata();

		return layout;

	}
	
	private String doctor_id;

	// 获取医生的心意列表
	private void getdata() {
		// The request runs on a new thread with the doctor_id captured in onCreateView, so that
		// field must be set before this is called.
		network = new Network(this, context);

		new Thread() {
			public void run() {
				network.getDoctorHeartList(doctor_id);
			}
		}.start();
	}

	private void setOnlineQuestionAdapter() {
		// A fresh adapter is built from the current questionList each time a question reply
		// arrives, and it replaces any earlier one.
		ONlineAdapter adapter = new ONlineAdapter(questionList, context);

		OnLinelistview.setAdapter(adapter);
		
	}
	
	private void setDoctorHeartAdapter(){
		
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onNetworkSuccess(BaseNetwork.NetworkResult result) {

		// args[0] holds the status text, parsed as an int, where 0 means success. On success
		// args[1] is the list, and otherwise it is the message shown in the toast.
		final int status = Integer.parseInt(result.args[0].toString());

		switch (result.requestCode) {

		// 心意列表
		case 10023:

			if (status == 0) {

				heartList = (ArrayList<DoctorHeartListEntity>) result.args[1];

				setDoctorHeartAdapter();

			} else {
				showToast(result.args[1].toString());
			}

			break;

		// 在线提问列表
		case 10042:

			if (status == 0) {

				questionList = (ArrayList<OnlineQuestionDoctor>) result.args[1];

				setOnlineQuestionAdapter();

			} else {
				showToast(result.args[1].toString());
			}

			break;

		default:
			break;
		}

	}

	/**
	 * Failures show nothing and leave the list as it is.
	 */
	@Override
	public void onNetworkFail(BaseNetwork.NetworkError error) {

	}

}
