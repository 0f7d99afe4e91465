// Stands in for the zbar camera scanner. The stand-in device has no camera, so it closes at once
// without a scan (RESULT_CANCELED).
package com.zbar.lib;

import android.app.Activity;
import android.os.Bundle;

public class CaptureActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setResult(RESULT_CANCELED);
		finish();
	}
}
