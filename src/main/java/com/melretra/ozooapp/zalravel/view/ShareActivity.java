/*
 * Shows a share panel and posts a link, text and picture to SMS, WeChat friends or WeChat Moments
 * through the Umeng social SDK. onCreate reads the shareURL, shareContent, shareTitle and
 * sharePicture extras. A tap on a platform row runs initshare, which registers the platform
 * handlers and fills the controller's content from those values; share then posts to that
 * platform. Missing extras fall back: the link to MainActivity.share_url, the picture to an app
 * icon, the title to the content or the app name. Tapping the root view or pressing back closes
 * the panel.
 */
package com.melretra.ozooapp.zalravel.view;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.zalravel.patient.R;
import com.melretra.app.BaseActivity;
import com.melretra.ozooapp.zalravel.MainActivity;
import com.melretra.ozooapp.zalravel.utils.ZalraVelUtils;
import com.umeng.socialize.bean.RequestType;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.SmsShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.SmsHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

/**
 * 分享界面
 */
public class ShareActivity extends BaseActivity implements View.OnClickListener{
	//上下文	
	private BaseActivity context;
	//短信
	private LinearLayout btMessage;
	//微信
	private LinearLayout btWeixin;
	//朋友圈
	private LinearLayout btPengYouQuan;	
	//根布局，点击关闭
	private View view;
	private ImageButton btBack;	
	private UMSocialService mController;
	private String shareURL;
	private String shareTitle;
	private String shareContent;
	private String sharePicture;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		// The root is inflated by hand so it can take the click listener that closes the panel on
		// a tap outside the rows.
		view = View.inflate(context, R.layout.activity_share, null);
		view.setOnClickListener(this);
		setContentView(view);
		setview();
		setlistener();
		// Read after setview; these are only used once a platform row is clicked, after onCreate
		// has returned.
		shareURL = getIntent().getStringExtra("shareURL");
		shareContent = getIntent().getStringExtra("shareContent");
		shareTitle = getIntent().getStringExtra("shareTitle");
		sharePicture = getIntent().getStringExtra("sharePicture");
	}

	private void setlistener() {
		btMessage.setOnClickListener(this);
		btWeixin.setOnClickListener(this);
		btPengYouQuan.setOnClickListener(this);
	}

	private void setview() {
		int[] wh = ZalraVelUtils.getPixels(context);
		// The window is sized to the width and height that getPixels returns at index 0 and 1.
		getWindow().setLayout(wh[0],wh[1]);
		btMessage = ((LinearLayout) findViewById(R.id.layout_message));
		btWeixin = ((LinearLayout) findViewById(R.id.layout_weixin));
		btPengYouQuan = ((LinearLayout) findViewById(R.id.layout_PengyouQuan));		
		// One controller, keyed "com.umeng.share", holds the content that initshare sets and share
		// posts.
		mController = UMServiceFactory.getUMSocialService("com.umeng.share",RequestType.SOCIAL);	
	}

	@Override
	public void onClick(View v) {
		if (v == btBack) {
			finish();
		} else if (v == btMessage) {
			
			initshare();
			share(SHARE_MEDIA.SMS);
		}else if (v == btWeixin) {
			
			initshare();
			share(SHARE_MEDIA.WEIXIN);
		}else if (v == btPengYouQuan) {
			
			initshare();
			share(SHARE_MEDIA.WEIXIN_CIRCLE);
		}
		else if (v == view) {
			finish();
		}
	}

	private void share(com.umeng.socialize.bean.SHARE_MEDIA shareMedia) {
		// Both callbacks are empty, so the outcome of the post is neither shown nor acted on.
		mController.postShare(context, shareMedia,new SocializeListeners.SnsPostListener() {
				@Override
				public void onStart() {
				}
	
				@Override
				public void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity entity) {
				}
				});
	}

	/**
	 * Runs again on every tap: the handlers are registered anew and every content object is
	 * rebuilt from the current extras.
	 */
	private void initshare() {
		//要分享的链接
		String shasre_url = MainActivity.share_url;
		// Falls back to MainActivity.share_url when shareURL is null or empty.
		if(shareURL != null && !shareURL.isEmpty()){
			shasre_url = shareURL;
		}
		//要分享的内容
		String shasre_content = shareContent;
		// The general share text prefers the title over the content.
		if(shareTitle != null && !shareTitle.isEmpty()){
			mController.setShareContent(shareTitle);
		}else{
			mController.setShareContent(shasre_content);
		}
		
		if(sharePicture != null && !sharePicture.isEmpty()){
			mController.setShareMedia(new UMImage(context,sharePicture));
		}else{
			mController.setShareMedia(new UMImage(context,R.drawable.ic_launcher));
		}
		
		String wechatappID = "YOUR_WECHAT_APP_ID";
		String wechatappKey = "YOUR_WECHAT_APP_SECRET";
		// 微信好友分享
		UMWXHandler wxHandler = new UMWXHandler(context, wechatappID, wechatappKey);
		wxHandler.addToSocialSDK();
		
		// 微信朋友圈分享
		UMWXHandler wxCircleHandler = new UMWXHandler(context, wechatappID, wechatappKey);
		wxCircleHandler.setToCircle(true);
		wxCircleHandler.addToSocialSDK();
		
		//微信朋友圈分享内容
		CircleShareContent CircleContent = new CircleShareContent();
		if(shareTitle != null && !shareTitle.isEmpty()){
			CircleContent.setTitle(shareTitle);
		}else{
			CircleContent.setTitle(shasre_content);
		}
		CircleContent.setShareContent(shasre_content);
		// 设置分享内容跳转URL
		CircleContent.setTargetUrl(shasre_url);
		//分享图片
		if(sharePicture != null && !sharePicture.isEmpty()){
			CircleContent.setShareMedia(new UMImage(context,sharePicture));
		}else{
			CircleContent.setShareMedia(new UMImage(context,net.duohuo.dhroid.R.drawable.app_icon));
		}
		// 设置朋友圈分享的内容
		mController.setShareMedia(CircleContent);
		
		WeiXinShareContent weixinContent = new WeiXinShareContent();
		if(shareTitle != null && !shareTitle.isEmpty()){
			weixinContent.setTitle(shareTitle);
		}else{
			weixinContent.setTitle(context.getResources().getString(R.string.app_name));
		}
		weixinContent.setShareContent(shasre_content);
		weixinContent.setTargetUrl(shasre_url);
		if(sharePicture != null && !sharePicture.isEmpty()){
			weixinContent.setShareMedia(new UMImage(context,sharePicture));
		}else{
			weixinContent.setShareMedia(new UMImage(context,net.duohuo.dhroid.R.drawable.app_icon));
		}
		mController.setShareMedia(weixinContent);
		
		// 短信分享
		SmsHandler smshandler = new SmsHandler();
		smshandler.addToSocialSDK();
		// 短信分享内容
		SmsShareContent smsContent = new SmsShareContent();
		// SMS text is the title, else the content, else empty, followed by a space and the link,
		// e.g. title "名中医 A" and link "u" give "名中医 A u".
		String strSmsShareTitle = shasre_content != null ? shasre_content : "";
		if(shareTitle != null && !shareTitle.isEmpty()){
			strSmsShareTitle = shareTitle;
		}
		strSmsShareTitle += " " + shasre_url;
		smsContent.setShareContent(strSmsShareTitle);
		smsContent.setShareImage(new UMImage(context,net.duohuo.dhroid.R.drawable.app_icon));
		mController.setShareMedia(smsContent);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = false;
		// Back is consumed on ACTION_DOWN and closes the panel; other keys get the default
		// handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			finish();
			ret = true;
		}else {
			ret = super.onKeyDown(keyCode, event);
		}
		return ret;
	}
}
