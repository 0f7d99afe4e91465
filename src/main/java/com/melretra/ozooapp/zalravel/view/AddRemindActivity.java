/*
 * Screen with a back button, a save text and an edit area; of these, only the back button does
 * anything on click, finishing the activity. The network callbacks handle only request code 10014,
 * showing a toast for a nonzero status or a failed connection.
 */
package com.melretra.ozooapp.zalravel.view;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalravel.patient.R;
import com.melretra.app.BaseActivity;
import com.melretra.app.BaseNetwork;

public class AddRemindActivity extends BaseActivity implements View.OnClickListener, BaseNetwork.NetworkListener{
	private ImageButton btback;
	
	private LinearLayout layout;
	
	private TextView tvSave;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_add_remind);
		
		btback = (ImageButton) findViewById(R.id.ibtn_back);
		tvSave =(TextView) findViewById(R.id.tv_submit);
		layout= (LinearLayout) findViewById(R.id.layout_edit_info);
		initlistener();
	}

	private void initlistener() {
		btback.setOnClickListener(this);
		tvSave.setOnClickListener(this);
		// tvSave and layout get this listener too, but onClick has no branch for them, so their
		// clicks are ignored.
		layout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if(v==btback){
			finishActivity();
		}
		
	}

	@Override
	public void onNetworkSuccess(BaseNetwork.NetworkResult result) {
		// args[0] is parsed as an integer status for every reply, before the request code is
		// checked.
		int status = Integer.parseInt(result.args[0].toString());
		switch (result.requestCode) {
		case 10014:
			if (status!=0) {
				showToast(result.args[1].toString());
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void onNetworkFail(BaseNetwork.NetworkError error) {
		switch (error.requestCode) {
		case 10014:
			showToast("网络连接失败，请检查！");
			break;

		default:
			break;
		}
		
	}
	
}
