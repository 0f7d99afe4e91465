/*
 * Base for the app's fragments: it logs the concrete class name on each start and gives shortcuts
 * for finding views and for showing toasts through the hosting BaseActivity.
 */
package com.melretra.app;

import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

/**
 * 基础Fragment
 * 
 */
public class BaseFragment extends Fragment {
  @Override
  public void onStart() {
    super.onStart();
    String className = getClass().getName();
    Log.e("ShowFragmentClassName", "CURRENT FRAGMENT CLASS NAME: " + className);
  }

  /**
   * 封装了一下，调用的时候方便
   * 
   * @param id
   *          控件ID
   * @return
   */
  public View findViewById(int id) {
    // getView() is null before the view is created and after it is destroyed, so calling this then
    // throws NullPointerException.
    return getView().findViewById(id);
  }

  protected BaseActivity getBaseActivity() {
    return (BaseActivity) getActivity();
  }

  /**
   * Toast显示
   * 
   * @param s
   *          要显示的文字
   */
  public void showToast(String s) {
    // Returns silently once the fragment is detached, since getActivity() is null then.
    if (getBaseActivity() == null || getBaseActivity().getApplicationContext() == null) {
      return;
    }

    Toast toast = Toast.makeText(getBaseActivity().getApplicationContext(), s, Toast.LENGTH_LONG);
    toast.show();
  }
}
