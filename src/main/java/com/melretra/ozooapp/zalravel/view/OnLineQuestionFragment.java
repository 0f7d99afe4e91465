/*
 * Builds a full-screen list of a doctor's online questions for the host activity. onCreateView
 * creates the layout, reads the doctor from the host activity's intent, and starts a background
 * request. The list stays empty until onNetworkSuccess gets a reply with request code 10042 and
 * status 0; the returned list is then wrapped in an ONlineAdapter and attached. Any other status
 * shows the reply's message as a toast.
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

import java.util.ArrayList;

@SuppressLint("ValidFragment")
public class OnLineQuestionFragment extends BaseFragment  implements BaseNetwork.NetworkListener{
	private ArrayList<OnlineQuestionDoctor> questionList;
	private BaseActivity context;
	private ListView OnLinelistview;
	private DoctorEntity ListDocter;
	private String doctor_id;
	Network network;

	public OnLineQuestionFragment()
	{
		super();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		context = getBaseActivity();
		android.widget.LinearLayout.LayoutParams lp = new android.widget.LinearLayout.LayoutParams(
				android.widget.LinearLayout.LayoutParams.MATCH_PARENT,
				android.widget.LinearLayout.LayoutParams.MATCH_PARENT);
		LinearLayout layout = new LinearLayout(context);
		OnLinelistview = new ListView(context);
		OnLinelistview.setDivider(null);
		layout.addView(OnLinelistview, lp);
		// The host activity's intent must carry a DoctorEntity under "doctor"; if getExtras()
		// returns null, this line throws a NullPointerException before the view is returned.
		ListDocter = (DoctorEntity) context.getIntent().getExtras().get("doctor");
		doctor_id = ListDocter.getDoctorId();
		
		//网络数据请求
		this.getDoctorMessagedata();
		return layout;
	}

	private void getDoctorMessagedata(){
		// Network is given this fragment as its listener, so results come back through
		// onNetworkSuccess and onNetworkFail below.
		network = new Network(this,context);
		new Thread(){
			public void run() {
				// Runs on a new thread so the request does not block onCreateView; the empty first
				// argument and the 2 are passed on as given.
				network.getOnlineDoctorQuestion("", doctor_id, 2);
			};
		}.start();

	}

	private void setOnlineQuestionAdapter() {
		ONlineAdapter adapter = new ONlineAdapter(questionList, context);
		OnLinelistview.setAdapter(adapter);

	}

	@Override
	public void onNetworkSuccess(BaseNetwork.NetworkResult result) {
		// args[0] carries the status as text; a value that is not an integer makes parseInt throw
		// NumberFormatException.
		int status = Integer.parseInt(result.args[0].toString());
		switch (result.requestCode) {
		case 10042:
			//获取名医在线问答数据
			if (status == 0) {
				// args[1] is cast to the list only when status is 0; on other statuses it holds
				// the message text shown in the toast.
				questionList = (ArrayList<OnlineQuestionDoctor>) result.args[1];
				setOnlineQuestionAdapter();
			} else {
				showToast(result.args[1].toString());
			}
			break;
		}
	}

	@Override
	public void onNetworkFail(BaseNetwork.NetworkError error) {

	}
}
