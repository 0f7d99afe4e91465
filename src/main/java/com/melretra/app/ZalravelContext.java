/*
 * Lazily created singleton for the whole process. It holds the doctor of the current chat, the
 * application context that the patient name, sex and age getters pass to UserUtils, and the last
 * location callback that the chat hands to the location screen. The patient getters depend on init
 * having stored that context.
 */
package com.melretra.app;

import android.content.Context;

import com.melretra.ozooapp.zalravel.utils.UserUtils;

import io.rong.imkit.RongIM;

/**
 * 进程内共用的数据：当前聊天的医生、登录患者的信息、地图界面要回调的定位回调
 */
public class ZalravelContext {

  private static ZalravelContext instance;

  private Context context;
  private String docID;
  private RongIM.LocationProvider.LocationCallback lastLocationCallback;

  private ZalravelContext() {
  }

  public static synchronized ZalravelContext getInstance() {
    if (instance == null) {
      instance = new ZalravelContext();
    }
    return instance;
  }

  /**
   * 由 Application 启动时设置，患者信息从这里读取
   */
  public void init(Context context) {
    this.context = context.getApplicationContext();
  }

  public void setDocID(String docID) {
    this.docID = docID;
  }

  public String getDocID() {
    return docID;
  }

  /** 登录用户的姓名 */
  public String getPatientName() {
    return UserUtils.getUsername(context);
  }

  /** 登录用户的性别 */
  public String getPatientSex() {
    return UserUtils.getsex(context);
  }

  /** 登录用户的年龄 */
  public String getPatientAge() {
    return UserUtils.getage(context);
  }

  /**
   * Each call replaces the previous callback; the location screen reports to whichever callback
   * was stored last.
   */
  public void setLastLocationCallback(RongIM.LocationProvider.LocationCallback callback) {
    this.lastLocationCallback = callback;
  }

  public RongIM.LocationProvider.LocationCallback getLastLocationCallback() {
    return lastLocationCallback;
  }
}
