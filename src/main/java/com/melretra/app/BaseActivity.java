/*
 * Base for the app's activities. onCreate applies window settings through initConfig before the
 * platform setup, and each resume logs the concrete class name. The back key and finishActivity
 * close the screen with a paired animation, which startActivity(Class) mirrors when opening one.
 * Subclasses also get helpers for universal-image-loader display options, one loading dialog held
 * in mLoadingDialog, int and float preferences in private SharedPreferences files, toasts and
 * hiding the soft keyboard.
 */
package com.melretra.app;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.melretra.ozooapp.zalravel.widget.LoadingDialog;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import net.duohuo.dhroid.R;

/**
 * 基础Activity
 * @description
 * <p>
 * 提供了一些,创建图片配置，打开activity等封装
 * </p>
 * 
 */

public abstract class BaseActivity extends FragmentActivity {
  /**
   * 默认图片配置
   * 
   * @return 默认图片配置
   */
  public DisplayImageOptions getDefaultImageOptions(int errorImage) {
    // The same drawable stands in while loading, for an empty URI and after a failed load. Images
    // are cached in memory and on disk, decoded as RGB_565 (2 bytes per pixel instead of 4 for
    // ARGB_8888) and faded in over 300 ms.
    return new DisplayImageOptions.Builder().showImageOnLoading(errorImage)
        .showImageForEmptyUri(errorImage).imageScaleType(ImageScaleType.EXACTLY)
        .showImageOnFail(errorImage).cacheInMemory(true).cacheOnDisc(true)
        .bitmapConfig(Bitmap.Config.RGB_565).displayer(new FadeInBitmapDisplayer(300)).build();
  }

  public DisplayImageOptions getHeadImageOptions(int errorImage) {
    // Unlike getDefaultImageOptions, errorImage is set only as the loading placeholder, so these
    // options give no replacement drawable for empty URIs or failed loads.
    return new DisplayImageOptions.Builder().showImageOnLoading(errorImage)
        .imageScaleType(ImageScaleType.EXACTLY).cacheInMemory(true).cacheOnDisc(true)
        .bitmapConfig(Bitmap.Config.RGB_565).displayer(new FadeInBitmapDisplayer(300)).build();
  }

  public ImageButton mBtback;
  public TextView mTvTitle;
  public int mPageIndex, mPageSize;

  private LoadingDialog mLoadingDialog;

  /**
   * 显示加载对话框
   * 
   * @param s
   *          显示内容
   */
  public void showLoadingDialog(String s) {
    // Any dialog still showing is closed before the stored one is replaced, so closeLoadingDialog
    // reaches the one on screen. A null text shows the dialog's default content.
    closeLoadingDialog();
    mLoadingDialog = new LoadingDialog(this);
    if (s == null) {
      mLoadingDialog.ShowLoadingDialog();
    } else {
      mLoadingDialog.ShowLoadingDialog(s);
    }
  }

  /**
   * 关闭加载对话框
   */
  public void closeLoadingDialog() {
    // Null until showLoadingDialog first runs, so closing before any dialog was shown does
    // nothing.
    if (mLoadingDialog != null) {
      mLoadingDialog.CloseLoadingDialog();
    }
  }

  /**
   * 设置配置文件
   * 
   * @param strPreferenName
   * @param key
   * @param value
   */
  public void setIntPref(String strPreferenName, String key, int value) {
    // The preferences file is opened on each call in private mode. commit writes synchronously on
    // the calling thread, and its boolean result is not checked.
    SharedPreferences pref = getSharedPreferences(strPreferenName, Context.MODE_PRIVATE);
    SharedPreferences.Editor edit = pref.edit();
    edit.putInt(key, value);
    edit.commit();
  }

  /**
   * 获取配置文件
   * 
   * @param strPreferenName
   * @param key
   * @param value
   */
  public int getIntPref(String strPreferenName, String key, int value) {
    SharedPreferences pref = getSharedPreferences(strPreferenName, Context.MODE_PRIVATE);
    // value is only the fallback returned when key is missing. A key stored with another type
    // makes getInt throw ClassCastException.
    return pref.getInt(key, value);
  }

  /**
   * 设置配置文件
   * 
   * @param strPreferenName
   * @param key
   * @param value
   */
  public void setFloatPref(String strPreferenName, String key, float value) {
    SharedPreferences pref = getSharedPreferences(strPreferenName, Context.MODE_PRIVATE);
    SharedPreferences.Editor edit = pref.edit();
    edit.putFloat(key, value);
    edit.commit();
  }

  /**
   * 获取配置文件
   * 
   * @param strPreferenName
   * @param key
   * @param value
   */
  public float getFloatPref(String strPreferenName, String key, float value) {
    SharedPreferences pref = getSharedPreferences(strPreferenName, Context.MODE_PRIVATE);
    return pref.getFloat(key, value);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // initConfig runs before super.onCreate so that its requestWindowFeature call comes before any
    // content is set, which the platform requires. A subclass that calls setContentView after
    // super in its own onCreate keeps this order.
    initConfig();
    super.onCreate(savedInstanceState);
  }

  @Override
  protected void onPause() {
    super.onPause();
  }

  @Override
  protected void onResume() {
    super.onResume();
    // 获取当前activity对象对应的类名
    String className = getClass().getName();
    // Logged at error level on each resume, so the class of the active screen shows under the
    // ShowActivityClassName tag.
    Log.e("ShowActivityClassName", "CURRENT ACTIVITY CLASS NAME: " + className);
  }

  /**
   * Toast显示
   * 
   * @param s
   *          要显示的文字
   */
  public void showToast(String s) {
    Toast toast = Toast.makeText(getApplicationContext(), s, Toast.LENGTH_LONG);
    toast.show();
  }

  /**
   * 隐藏输入法
   */
  protected void hideIme() {
    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
    // Does nothing without a focused view, because getCurrentFocus() returns null then.
    // HIDE_IMPLICIT_ONLY leaves alone a keyboard the user opened explicitly.
    if (getCurrentFocus() == null) {
      return;
    }
    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
        InputMethodManager.HIDE_IMPLICIT_ONLY);
  }

  /**
   * 打开Activity
   * 
   * @param open
   *          需要打开的Activity
   */
  public void startActivity(Class<?> open) {
    Intent i = new Intent();
    i.setClass(this, open);
    this.startActivity(i);
    // overridePendingTransition must come right after startActivity to apply to this transition.
    // The pair used here is matched by the _start pair in finishActivity.
    overridePendingTransition(R.anim.scoll_right, R.anim.scoll_left);
  }

  /**
   * 关闭Activity
   */
  public void finishActivity() {
    finish();
    overridePendingTransition(R.anim.scoll_right_start, R.anim.scoll_left_start);
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent evt) {
    // Back presses go through finishActivity so the closing animation plays. Returning true
    // consumes the event, so the default back handling does not also finish the activity.
    if (keyCode == KeyEvent.KEYCODE_BACK && evt.getAction() == KeyEvent.ACTION_DOWN) {
      finishActivity();
      return true;
    }
    return super.onKeyDown(keyCode, evt);
  }

  // 是否隐藏软键盘
  protected boolean hideSoftKeybord() {
    // Hook read once by initConfig during onCreate. A subclass returns false to have the soft
    // keyboard always shown on entry instead of always hidden.
    return true;
  }

  private void initConfig() {
    if (hideSoftKeybord()) {// 隐藏软键盘
      getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    } else {
      getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    // 没有标题栏
    requestWindowFeature(Window.FEATURE_NO_TITLE);
  }

}
