/*
 * Application class that, when the process starts, initialises the default image loader, the
 * dhroid IoC container, the shared ZalravelContext and RongIM in that order. It also offers a
 * lookup of the current process name.
 */
package com.melretra.ozooapp.zalravel;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;

import com.melretra.app.ZalravelContext;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.List;

import net.duohuo.dhroid.ioc.IocContainer;

/**
 * 应用入口：初始化图片加载、融云和 dhroid 的 Ioc 容器
 */
public class ZalravelApplication extends Application {

	// 挂号流程中打开的界面
	public static List<Activity> task = new ArrayList<Activity>();

	@Override
	public void onCreate() {
		super.onCreate();
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
		IocContainer.getShare().initApplication(this);
		ZalravelContext.getInstance().init(this);
		RongIM.init(this);
	}

	/**
	 * 获取当前进程名
	 */
	public static String getCurProcessName(Context context) {
		int pid = android.os.Process.myPid();
		ActivityManager activityManager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		// Matches this process's pid against the running processes and returns null when none
		// matches.
		for (ActivityManager.RunningAppProcessInfo appProcess : activityManager
				.getRunningAppProcesses()) {
			if (appProcess.pid == pid) {
				return appProcess.processName;
			}
		}
		return null;
	}
}
