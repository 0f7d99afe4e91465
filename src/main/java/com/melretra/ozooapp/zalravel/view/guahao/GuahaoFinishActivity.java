/*
 * Ends a registration order. setview reads Orderingid from the intent and the login name; a submit
 * tap sends closeGuahao on a background thread, with this activity as the network listener. For
 * request code 10039 with status 0, it signals MyYuyueActivity's handler, opens the result page
 * with guahao_result 1 and finishes; a nonzero status shows the server message instead. A network
 * failure opens the result page with 0 and leaves this screen open.
 */
package com.melretra.ozooapp.zalravel.view.guahao;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.zalravel.patient.R;
import com.melretra.app.BaseActivity;
import com.melretra.app.BaseNetwork;
import com.melretra.ozooapp.zalravel.net.Network;
import com.melretra.ozooapp.zalravel.utils.UserUtils;
import com.melretra.ozooapp.zalravel.view.MyYuyueActivity;

/**
 * 发起挂号结束页
 */
public class GuahaoFinishActivity extends BaseActivity implements
		View.OnClickListener, BaseNetwork.NetworkListener {
	private BaseActivity context;
	private ImageButton ibtnBack;
	private TextView btSubmit;
	private String loginname;
	private Network network;
	private String Orderingid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.activity_finish_question);
		setview();
		setlistener();
	}

	private void setlistener() {
		btSubmit.setOnClickListener(this);
		ibtnBack.setOnClickListener(this);
	}

	private void setview() {
		ibtnBack = (ImageButton) findViewById(R.id.ibtn_back);
		btSubmit = (TextView) findViewById(R.id.tv_submit);
		// Stays null if the launching intent lacks the "Orderingid" extra, and is sent as is.
		Orderingid = this.getIntent().getStringExtra("Orderingid");
		loginname = UserUtils.checkLogin(context);
	}

	@Override
	public void onClick(View v) {
		if (v == btSubmit) {
			submit();
		} else if (v == ibtnBack) {
			finishActivity();
		}
	}

	/**
	 * 结束挂号
	 */
	private void submit() {
		// A new Network is built on each tap, with this activity passed as the listener for its
		// results.
		network = new Network(this);
		// The request runs off the UI thread.
		new Thread() {
			public void run() {
				network.closeGuahao(loginname, Orderingid, "1");
			}
		}.start();
	}

	@Override
	public void onNetworkSuccess(BaseNetwork.NetworkResult result) {
		// args[0] carries the numeric status; on a nonzero status, args[1] carries the text shown
		// to the user.
		int responseStatus = Integer.parseInt(result.args[0].toString());
		switch (result.requestCode) {
		case 10039:
			if (responseStatus == 0) {
				// The static handler is null when MyYuyueActivity is not alive, so message 99 is
				// sent only if it exists.
				if(MyYuyueActivity.handler!=null)
					{
					MyYuyueActivity.handler.sendEmptyMessage(99);
					}

				Intent intent = new Intent(this,
						GuahaoFinishResultActivity.class);
				intent.putExtra("guahao_result", 1);

				startActivity(intent);
				finishActivity();
			} else {
				showToast(result.args[1].toString());
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onNetworkFail(BaseNetwork.NetworkError error) {
		Intent intent = new Intent(this, GuahaoFinishResultActivity.class);
		intent.putExtra("guahao_result", 0);
		// This activity is not finished here, so back returns to the submit screen.
		startActivity(intent);
	}
}
