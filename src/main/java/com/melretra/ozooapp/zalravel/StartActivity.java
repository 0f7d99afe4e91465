/*
 * Runs the first-launch guide: unless the "first" preference already holds 1, it starts the
 * hospital-list request on a background thread, shows five full-screen images in a ViewPager, and
 * two seconds after the last page is selected opens MainActivity and finishes. The delay is a
 * message on a Handler, and shouldStartTimer records that the countdown has begun so onResume can
 * re-post it after onPause has cleared all pending messages. The NetworkListener methods store a
 * successful hospital list in GlobalData.hospitals or show a toast on failure.
 */
package com.melretra.ozooapp.zalravel;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.zalravel.patient.R;
import com.melretra.app.BaseActivity;
import com.melretra.app.BaseNetwork;
import com.melretra.ozooapp.zalravel.net.Network;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 启动页面
 */


public class StartActivity extends BaseActivity implements ViewPager.OnPageChangeListener,BaseNetwork.NetworkListener{
    private ViewPager mViewpager;
    private BaseActivity context;
    /**
     * One ImageView per entry in res, in the same order; MyPagerAdapter reads pages straight from
     * this list, so its size is the page count.
     */
    public List<View> mListViews ;

    private MyPagerAdapter adapter;
    /**
     * Stays null when onCreate leaves early for WelcomeActivity, which is why onResume and onPause
     * check it.
     */
    private Handler handler;
    //防止滑到最后一页时启动多个线程
    private boolean shouldStartTimer =true;
    /*图片*/
    private int[] res = new int[]{R.drawable.start_page_one,
            R.drawable.start_page_two,
            R.drawable.start_page_three,
            R.drawable.start_page_four,
            R.drawable.start_page_five};
    //如果判断,是非第一次启动.就跳转欢迎页面
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context =  this;
        //判断sp里面first是否为1,如果是,说明应用程序启动过,直接跳转欢迎页面.
        //否则说明为第一次启动,继续执行这个页面.
        SharedPreferences sp = getSharedPreferences("first", MODE_PRIVATE);
        // A missing key reads as 0, so a fresh install shows the guide pages.
        int i = sp.getInt("first", 0);
        if (i == 1) {
            startActivity(WelcomeActivity.class);
            finish();
            return;
        }
        initHospitalList();

        mViewpager = new ViewPager(context);
        setContentView(mViewpager);

        //1.显示图片
        mListViews = new ArrayList<View>();
        // Builds five pages for the five drawables; CENTER_CROP fills each page and crops the
        // image edges when aspect ratios differ.
        for (int i1 = 0; i1 < res.length; i1++) {
            ImageView view = new ImageView(context);
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            view.setImageResource(res[i1]);
            mListViews.add(view);
        }

        //2.适配器
        adapter = new MyPagerAdapter();
        mViewpager.setAdapter(adapter);

        //3.设置滑动监听
        mViewpager.setOnPageChangeListener(this);

        /*****************利用Handler,在结束了2秒之后跳转界面*********************/
        handler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                // Every message on this handler, whatever its what code, opens MainActivity and
                // closes this page.
                startActivity(MainActivity.class);
                finish();
            }
        };
    }
    /**
     * 获取医院列表-10005
     */
    private void initHospitalList() {
        final Network network=new Network(StartActivity.this);
        Thread getHospitalListThread = new Thread() {
            @Override
            public void run() {
                network.getHospitalList(null);
            }
        };
        getHospitalListThread.start();
    }

    /**
     * 接口请求成功
     */
    @Override
    public void onNetworkSuccess(BaseNetwork.NetworkResult result) {
        // args[0] must print as an integer; otherwise parseInt throws NumberFormatException before
        // the request code is even checked.
        int errorCode = Integer.parseInt(result.args[0].toString());
        switch (result.requestCode) {
            // 获取医院列表
            case 10005:
                if (errorCode == 0) {
                    // Only error code 0 replaces the global list; any other code leaves the
                    // previous value, possibly null, in place.
                    GlobalData.hospitals = (ArrayList) result.args[1];
                }
                break;

            default:
                break;
        }
    }

    /**
     * 请求失败
     */
    @Override
    public void onNetworkFail(BaseNetwork.NetworkError error) {
        switch (error.requestCode) {
            // 获取医院列表
            case 10005:
                showToast("网络连接失败，请检查！");
                break;

            default:
                break;
        }

    }

    /**
     * 适配器
     *
     */
    public class MyPagerAdapter extends PagerAdapter {
        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView(mListViews.get(position));
        }
        @Override
        public void finishUpdate(View arg0) {

        }
        @Override
        public int getCount() {
            return mListViews.size();
        }
        /**
         * Adds the page at child index 0 and returns the view itself as the key, which
         * isViewFromObject then matches by identity.
         */
        @Override
        public Object instantiateItem(View container, int position) {
            ((ViewPager) container).addView(mListViews.get(position), 0);
            return mListViews.get(position);
        }
        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }
        @Override
        public void restoreState(Parcelable arg0, ClassLoader arg1) {
        }
        @Override
        public Parcelable saveState() {
            return null;
        }
        @Override
        public void startUpdate(View arg0) {
        }
    }


    @Override
    public void onPageScrollStateChanged(int arg0) {
    }
    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }
    //滑动到最后一页的时候,2秒后跳转主页面.
    @Override
    public void onPageSelected(int arg0) {
        // With five images res.length - 1 is 4, so the countdown starts only when the fifth page
        // becomes selected.
        if (arg0==res.length-1) {
            // The flag is cleared before the timer starts and never set again, so leaving and
            // returning to the last page starts no second timer.
            if(shouldStartTimer){
                shouldStartTimer = false;
                // The 2000 ms wait is a delayed message on handler, so the jump runs on the
                // main thread.
                handler.sendEmptyMessageDelayed(0, 2000);

            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A false flag means the countdown had started; since onPause removed its message, the
        // full 2000 ms wait starts over on return.
        if (!shouldStartTimer && handler != null) {
            handler.sendEmptyMessageDelayed(0, 2000);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (handler != null) {
            // Passing null removes every pending message and callback, so the jump cannot fire
            // while the activity is paused.
            handler.removeCallbacksAndMessages(null);
        }
    }
}
