/*
 * Loads the "url" extra in a WebView with JavaScript turned on, under the "title" extra as its
 * title. shouldOverrideUrlLoading closes the activity when a URL the page navigates to contains
 * "success", which also sets RESULT_OK, or contains "xxxx.php"; every other URL takes the default
 * handling. Page script can call GuaShengTangQrCode on the object named GuaShengTangInterface,
 * which posts to mHandler to open CaptureActivity.
 */
package com.melretra.ozooapp.zalravel.view;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.TextView;

import com.zalravel.patient.R;
import com.melretra.app.BaseActivity;
import com.melretra.app.BaseNetwork;
import com.zbar.lib.CaptureActivity;

@SuppressLint("JavascriptInterface")
public class WebViewActivity extends BaseActivity implements View.OnClickListener, BaseNetwork.NetworkListener {

	private WebView webview;
	private ImageButton btn_back;
	private TextView tvTitle;
	private String url;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_webview);
		// Created on the main thread, so Runnables posted from the JavaScript bridge run there;
		// because the field is static, the most recently created instance sets it.
		mHandler = new Handler();
		webview = (WebView) findViewById(R.id.webView);
		btn_back = (ImageButton) findViewById(R.id.ibtn_back);
		tvTitle = (TextView) findViewById(R.id.iTitle);
		url = getIntent().getStringExtra("url");
		String title = getIntent().getStringExtra("title");
		tvTitle.setText(title);
		initwebview();
		initlistener();
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void initwebview() {
		webview.setWebViewClient(webViewClient);
		webview.getSettings().setJavaScriptEnabled(true);
		webview.setWebChromeClient(webChromeClient);
		webview.getSettings().setBuiltInZoomControls(true);//可缩放
		webview.getSettings().setUseWideViewPort(true);
		webview.setDownloadListener(downloadListener);
		// Scripts see this object as window.GuaShengTangInterface, and on API 17 and later only
		// its @JavascriptInterface methods can be called.
		webview.addJavascriptInterface(new GuaShengTangInterface(), "GuaShengTangInterface");
		
		webview.loadUrl(url);
	}

	private void initlistener() {
		btn_back.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v == btn_back) {
			finish();
			// Called right after finish() to set the animation for this exit.
			this.overridePendingTransition(R.anim.scoll_right_start,R.anim.scoll_left_start);
		}
	}

	public static Handler mHandler;
	private WebViewClient webViewClient = new WebViewClient() {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// 拦截url 处理自己的相关逻辑
			boolean flag = false;
			// indexOf matches anywhere in the URL, query string included.
			if (url.indexOf("success") != -1) {
				WebViewActivity.this.setResult(RESULT_OK);
				flag = true;
				WebViewActivity.this.finish();
			} else if (url.indexOf("xxxx.php") != -1) {

				flag = true;
				WebViewActivity.this.finish();
			} else {
				// The default returns false, so the WebView loads the URL itself.
				flag = super.shouldOverrideUrlLoading(view, url);
			}
			return flag;
		};

		@Override
		public void onPageFinished(WebView view, String url) {

		}
	};

	@Override
	public void onNetworkSuccess(BaseNetwork.NetworkResult result) {

	}

	@Override
	public void onNetworkFail(BaseNetwork.NetworkError error) {

	}

	private WebChromeClient webChromeClient = new WebChromeClient() {

		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			super.onProgressChanged(view, newProgress);
		}
	};
	
	private DownloadListener downloadListener = new DownloadListener(){

		@Override
		public void onDownloadStart(String url, String userAgent,
				String contentDisposition, String mimetype,
				long contentLength) {
		}
		
	};
	
	public class GuaShengTangInterface {
		
		@JavascriptInterface
		public void GuaShengTangQrCode(){
			// JavaScript interface methods are called on a WebView background thread, so the
			// activity is started through the main-thread handler.
			mHandler.post(new Runnable() {
				
				@Override
				public void run() {
					Intent intent = new Intent(WebViewActivity.this ,CaptureActivity.class);
					WebViewActivity.this.startActivity(intent);
				}
			});
		}
	}
}
