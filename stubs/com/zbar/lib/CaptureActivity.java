// Stands in for the zbar camera scanner screen. The stand-in device's camera sees the code in the JVM
// property scanner.code; with none it closes at once without a scan (RESULT_CANCELED).
package com.zbar.lib;

import android.net.Uri;
import android.os.Bundle;

import com.melretra.app.BaseActivity;
import com.melretra.app.BaseNetwork;
import com.melretra.ozooapp.zalravel.entity.GroupEntity;
import com.melretra.ozooapp.zalravel.net.Network;
import com.melretra.ozooapp.zalravel.utils.UserUtils;

/**
 * A doctor's code is the doctor's page address (ZalraVelUtils.GetShareURLWithDoctorInfo). Scanning
 * it joins the user to the doctor's group, then the screen closes with RESULT_OK; a code without a
 * doctor closes it with RESULT_CANCELED, and so does a join the server refuses, showing its reason.
 */
public class CaptureActivity extends BaseActivity implements BaseNetwork.NetworkListener {

	private Network network;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String code = System.getProperty("scanner.code");
		final String doctorId = code == null ? null : Uri.parse(code).getQueryParameter("doctorid");
		setResult(RESULT_CANCELED);
		if (doctorId == null) {
			finish();
			return;
		}
		network = new Network(this, this);
		new Thread() {
			public void run() {
				network.getGroup(doctorId, UserUtils.checkLogin(CaptureActivity.this));
			}
		}.start();
	}

	@Override
	public void onNetworkSuccess(BaseNetwork.NetworkResult result) {
		if (!"0".equals(result.args[0].toString())) {
			showToast(result.args[1].toString());
			finish();
		} else if (result.requestCode == 10060) {
			final GroupEntity group = (GroupEntity) result.args[1];
			new Thread() {
				public void run() {
					network.addGroup(group.groupid, UserUtils.checkLogin(CaptureActivity.this));
				}
			}.start();
		} else {
			setResult(RESULT_OK);
			finish();
		}
	}

	@Override
	public void onNetworkFail(BaseNetwork.NetworkError error) {
		showToast("网络连接失败，请检查！");
		finish();
	}
}
