/*
 * Shows one news article: the news ID from the launching intent is fetched on a background thread,
 * and the reply comes back through onNetworkSuccess. That method stores the article, shows its
 * comment count and loads its Base64-encoded HTML body into the WebView. The stored entity is
 * shared state: the comment, free-booking, share and favourite actions do nothing until the detail
 * reply has set it. The more button opens NewsMoreDialog, which calls back into share and fav. A
 * favourite request runs on its own thread and its result is also handled in onNetworkSuccess,
 * picked out by request code.
 */
package com.melretra.ozooapp.zalravel.view.newmsg;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalravel.patient.R;
import com.melretra.app.BaseActivity;
import com.melretra.app.BaseNetwork;
import com.melretra.ozooapp.zalravel.entity.NewsEntity;
import com.melretra.ozooapp.zalravel.net.Network;
import com.melretra.ozooapp.zalravel.utils.UserUtils;
import com.melretra.ozooapp.zalravel.view.LoginActivity;
import com.melretra.ozooapp.zalravel.view.MianFeiYuYueActivity;
import com.melretra.ozooapp.zalravel.view.ShareActivity;

public class NewsMessageDetailActivity extends BaseActivity implements View.OnClickListener,BaseNetwork.NetworkListener,NewsMoreDialog.NewsDialogMoreListener{

	private BaseActivity context;
	private NewsEntity entity;
	private Network network;
	private String loginname;
	private String newsID;
	private String newsDigest;
	
	private RelativeLayout layout;
	private ImageButton btBack,btMore;
	private TextView tvCommet,tvMianFeiGuahao;
	private TextView tv_guahao_mianfei;
	private NewsMoreDialog dialog;
	private WebView webview;
	/**
	 * Read from the intent with a default of 0. A value of 0 hides both free-booking views; any
	 * other value hides the comment count and the more button instead.
	 */
	private int isMainPage;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context=this;
		setContentView(R.layout.activity_news_detail);
		
		setview();
		setlistener();
		// getdata runs last because it reads newsID, which setview fills in from the intent.
		getdata();
	}
	
	private void getdata() {
		network=new Network(this);
		// The request runs off the calling thread while the loading dialog shows; both
		// onNetworkSuccess and onNetworkFail close that dialog.
		new Thread(){
			public void run() {
				
				network.getNewsDetail(newsID);
			};
		}.start();
		
		showLoadingDialog(null);
	}

	private void setlistener() {
		btBack.setOnClickListener(this);
		btMore.setOnClickListener(this);
		
		tvMianFeiGuahao.setOnClickListener(this);
		tvCommet.setOnClickListener(this);
	}

	private void setview() {
		newsID=getIntent().getStringExtra("newsID");
		newsDigest=getIntent().getStringExtra("newsDigest");
		isMainPage = getIntent().getIntExtra("isMainPage", 0);
		
		layout=(RelativeLayout) findViewById(R.id.layout);
		btBack=(ImageButton) findViewById(R.id.ibtn_back);
		btMore=(ImageButton) findViewById(R.id.ibtn_more);
		loginname=UserUtils.checkLogin(context);
		tvCommet = (TextView) findViewById(R.id.tv_comment);
		tvMianFeiGuahao = (TextView) findViewById(R.id.tv_guahao);
		tv_guahao_mianfei = (TextView) findViewById(R.id.tv_guahao_mianfei);
		
		// Built once here and reused on every click of the more button.
		dialog=new NewsMoreDialog(context);
		dialog.setNewsDialogMoreListener(this);
		
		webview = (WebView) findViewById(R.id.webView);
		
		if(isMainPage==0){
			tv_guahao_mianfei.setVisibility(View.GONE);//免费预约
			tvMianFeiGuahao.setVisibility(View.GONE);//免费预约

		}else{
			tvCommet.setVisibility(View.GONE);
			btMore.setVisibility(View.GONE);
		}
		
		initwebview();
	}
	
		@SuppressLint("SetJavaScriptEnabled")
		private void initwebview() {
			webview.setWebViewClient(webViewClient);
			webview.getSettings().setJavaScriptEnabled(true);
			webview.setWebChromeClient(webChromeClient);
			webview.getSettings().setBuiltInZoomControls(true);
			
			webview.getSettings().setUseWideViewPort(true);
			webview.setDownloadListener(downloadListener);
			
		}
		
		private WebViewClient webViewClient = new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Returning false lets the WebView load clicked links itself instead of handing
				// them to another app.
				return false;
			}
			
			@Override
			public void onPageFinished(WebView view, String url) {
			}
		};

		private WebChromeClient webChromeClient = new WebChromeClient() {
			public void onProgressChanged(WebView view, int newProgress) {
				super.onProgressChanged(view,newProgress);
			}
			
		};
		private DownloadListener downloadListener=new DownloadListener() {
			
			@Override
			public void onDownloadStart(String url, String userAgent,
					String contentDisposition, String mimetype, long contentLength) {
			}
		};//下载监听器
	
	@Override
	public void onClick(View v) {
		if (v == btBack) {
			finishActivity();
		} else if (v == btMore) {
			dialog.ShowAtView(layout);
		}else if(v==tvMianFeiGuahao && entity!=null){
			Intent intent=new Intent(context,MianFeiYuYueActivity.class);//免费咨询页面
			Bundle bundle = new Bundle();
			bundle.putString("mecID",entity.getType());
			intent.putExtras(bundle);
			context.startActivity(intent);

		}else if(v==tvCommet && entity!=null){
			// Login is checked again at click time rather than reusing loginname from setview, so
			// a login made after the page opened is seen.
			if (UserUtils.checkLogin(context) == null) {
				context.startActivity(LoginActivity.class);
			} else {		

			    Bundle bundle=new Bundle();
			    bundle.putSerializable("newsId", entity.id);
			    
				Intent intent=new Intent(context,NewsCommentActivity.class);
				intent.putExtras(bundle);
				context.startActivity(intent);
				
			}	
		}
	}
	
	
	@Override
	public void onNetworkSuccess(BaseNetwork.NetworkResult result) {
		closeLoadingDialog();
		// args[0] carries the status: 0 means success, and any other value shows args[1] as the
		// toast message. A non-numeric status makes parseInt throw NumberFormatException.
		int status=Integer.parseInt(result.args[0].toString());
		
		switch (result.requestCode) {
		
		case 10036://收藏文章
			if(status==0){
				showToast("收藏成功！");
			}else{
				
				showToast(result.args[1].toString());
				}
			break;
			
		case 10051://新闻详情
			
			if(status==0){
				// On success args[1] is the article and args[2] its comment count, which becomes
				// the text of the comment view.
				entity=(NewsEntity)result.args[1];
				String messagecount=result.args[2].toString();
				tvCommet.setText(messagecount);
				
				// The body arrives Base64-encoded; it is decoded to bytes, turned into a string
				// and loaded as HTML with no base URL.
				byte[] arr = Base64.decode(entity.getContent(), Base64.DEFAULT);// 返回byte数组  
	            String url = new String(arr);
				
				webview.loadDataWithBaseURL(null, url, "text/html", "utf-8", null);
				
			}else{
			
				showToast(result.args[1].toString());
			}	
				break;
			
		case 10035://评论
			
			if(status==0){
				showToast("评论成功！");
			}else{
				showToast(result.args[1].toString());
				}
			break;


		}
				
		}
	
	@Override
	public void onNetworkFail(BaseNetwork.NetworkError error) {
			closeLoadingDialog();	
			
		}
	@Override
	public void share() {
		if(entity==null) return;
			
				Intent intent = new Intent(context, ShareActivity.class);
				intent.putExtra("shareURL", entity.shareurl);
				//公共处理：如果摘要太长，只截取前面一部分
				if (newsDigest != null && !newsDigest.isEmpty() && newsDigest.length() > 20) {
					newsDigest = newsDigest.substring(0, 20);
				}
				intent.putExtra("shareContent", newsDigest);
				intent.putExtra("shareTitle", entity.title);
				intent.putExtra("sharePicture", entity.litpic);
				startActivity(intent);
				context.overridePendingTransition(R.anim.dialog_enter,
						R.anim.dialog_exit);

			
	}
	@Override
	public void fav() {
		
			// Without a login the login screen opens instead; favNews also returns early while
			// entity is still null.
			if(UserUtils.checkLogin(context)==null){
				context.startActivity(LoginActivity.class);
			}else{
				favNews();
			}
			
		
		
	}
	private void favNews(){
		if(entity==null) return;
		network=new Network(this);
		new Thread(){
			public void run() {
				
				// A fresh Network replaces the field before the thread starts, and the login name
				// is read again on the worker thread.
				network.FavNews(entity.id, "3", UserUtils.checkLogin(context));
			};
		}.start();
		
		
	}
	
	
		
	}
