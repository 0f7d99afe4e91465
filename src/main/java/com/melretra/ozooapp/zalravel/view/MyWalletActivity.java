/*
 * Shows the logged-in user's wallet balance. onCreate finds the views and starts a user-info
 * request on a background thread. A success under request code 10012 stores the returned
 * UserEntity. setdata then shows the balance after a yen sign and saves it through
 * UserUtils.SetMoney. A non-zero status shows its message as a toast, and a failure leaves the
 * balance text unchanged.
 */
package com.melretra.ozooapp.zalravel.view;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.zalravel.patient.R;
import com.melretra.app.BaseActivity;
import com.melretra.app.BaseNetwork;
import com.melretra.ozooapp.zalravel.entity.UserEntity;
import com.melretra.ozooapp.zalravel.net.Network;
import com.melretra.ozooapp.zalravel.utils.UserUtils;

public class MyWalletActivity extends BaseActivity implements View.OnClickListener,BaseNetwork.NetworkListener {
	private ImageButton btBack;
	private BaseActivity context;
	private TextView tvWallet;
	private Network network;
	private UserEntity user;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.activity_my_wallet);
		setview();
		setlistener();
		getdata();
	}

	private void getdata() {
		network  = new Network(this);
		new Thread(){
			public void run() {
				// The login name is looked up on the request thread, just before the call is made.
				network.getuserInfo(UserUtils.checkLogin(context));
			};
		}.start();
	}

	private void setlistener() {
		btBack.setOnClickListener(this);
	}

	private void setview() {
		btBack = (ImageButton) findViewById(R.id.ibtn_back);
		tvWallet = (TextView) findViewById(R.id.tv_wallet);
	}

	@Override
	public void onClick(View v) {
		if(v==btBack){
			finishActivity();
		}
		
	}

	@Override
	public void onNetworkSuccess(BaseNetwork.NetworkResult result) {
		// A status of 0 is success, and the second argument is then the user entity.
		int status = Integer.parseInt(result.args[0].toString());
		switch (result.requestCode) {
		case 10012:
			if (status == 0) {				
					user = (UserEntity) result.args[1];
					setdata();
				

			} else {
				// On a non-zero status, the second argument holds the message shown to the user.
				showToast(result.args[1].toString());
			}
			break;

		}
		
	}

	private void setdata() {
		// The balance string is shown as returned, with only the yen sign added in front.
		tvWallet.setText("￥"+user.getStrwalletmoney());
		// The balance is also saved through UserUtils, so it can be read outside this screen.
		UserUtils.SetMoney(context, user.getStrwalletmoney());
	}

	@Override
	public void onNetworkFail(BaseNetwork.NetworkError error) {
		
	}

}
