/*
 * Runs the app's main screen: a four-tab bottom bar that swaps fragments into one container, a
 * sliding side menu whose entries open other screens (most only after a login check), and a start
 * image that fades out. On creation it starts background requests through Network for hospital
 * data, ID types, an update check and, when a login name is stored, a RongIM token. Their replies
 * come back through onNetworkSuccess or onNetworkFail, which fill the public static lists, save
 * the user, show an update dialog or connect to RongIM. Other classes drive this screen through
 * the static handler, so sethandler must run before startTime posts to it.
 */
package com.melretra.ozooapp.zalravel;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.android.pushservice.PushManager;
import com.zalravel.patient.R;
import com.melretra.app.BaseActivity;
import com.melretra.app.BaseNetwork;
import com.melretra.app.net.Helper;
import com.melretra.ozooapp.zalravel.bean.IdTypeBean;
import com.melretra.ozooapp.zalravel.entity.AddGoodEntity;
import com.melretra.ozooapp.zalravel.entity.DepartmentEntity;
import com.melretra.ozooapp.zalravel.entity.HeartEntitty;
import com.melretra.ozooapp.zalravel.entity.HospitalEntity;
import com.melretra.ozooapp.zalravel.entity.IdTypeEntity;
import com.melretra.ozooapp.zalravel.entity.RongIMTokenEntity;
import com.melretra.ozooapp.zalravel.entity.TisaneInfoEntity;
import com.melretra.ozooapp.zalravel.entity.UpdataEntity;
import com.melretra.ozooapp.zalravel.entity.UserEntity;
import com.melretra.ozooapp.zalravel.net.Network;
import com.melretra.ozooapp.zalravel.utils.DialogUpdata;
import com.melretra.ozooapp.zalravel.utils.ZalraVelUtils;
import com.melretra.ozooapp.zalravel.utils.PushUtils;
import com.melretra.ozooapp.zalravel.utils.UserUtils;
import com.melretra.ozooapp.zalravel.view.EditUserInfoActivity;
import com.melretra.ozooapp.zalravel.view.FamilyActivity;
import com.melretra.ozooapp.zalravel.view.LoginActivity;
import com.melretra.ozooapp.zalravel.view.MyFavActivity;
import com.melretra.ozooapp.zalravel.view.MyWalletActivity;
import com.melretra.ozooapp.zalravel.view.SettingActivity;
import com.melretra.ozooapp.zalravel.view.ShareActivity;
import com.melretra.ozooapp.zalravel.view.fragmentmain.MainFragment;
import com.melretra.ozooapp.zalravel.view.fragmentmain.MyDoctorFragment;
import com.melretra.ozooapp.zalravel.view.fragmentmain.NewMessageMainFragment;
import com.melretra.ozooapp.zalravel.view.fragmentmain.ZiXunHuDongMainFragment;
import com.melretra.ozooapp.zalravel.widget.SlidingMenu;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import net.duohuo.dhroid.db.DhDB;
import net.duohuo.dhroid.ioc.IocContainer;

/**
 * The suppressed lint warning concerns the anonymous Handler subclass built in sethandler, which
 * keeps a reference to this activity.
 */
@SuppressLint("HandlerLeak")
public class MainActivity extends BaseActivity implements View.OnClickListener, BaseNetwork.NetworkListener {
    /**
     * Static so other classes can post messages to this screen; it is null until sethandler runs
     * and is replaced by each new instance of the activity.
     */
    public static Handler handler;
    /**
     * Loaded from storage in setUserInfo and replaced by the user object in the reply handled
     * under 10012, which is then saved.
     */
    public static UserEntity user;
    /**
     * These four lists are swapped for the reply's lists as a whole, not appended to, when the
     * 10005 reply succeeds.
     */
    public static ArrayList<HeartEntitty> heartlist = new ArrayList<HeartEntitty>();
    public static ArrayList<HospitalEntity> hospitals = new ArrayList<HospitalEntity>();
    public static ArrayList<DepartmentEntity> departmentlist = new ArrayList<DepartmentEntity>();
    public static ArrayList<TisaneInfoEntity> tisaneinfolist = new ArrayList<TisaneInfoEntity>();
    public static String cityCode = "020";
    public static String share_url = "http://share.example/upload/html/1_27.html";
    public static String share_content;

    private BaseActivity context;
    /**
     * layouts, ibtns and texts are parallel arrays of length 4 indexed by tab position, and that
     * index also picks the fragment from fragments.
     */
    private LinearLayout[] layouts;
    private ImageButton[] ibtns;
    private TextView[] texts;

    private UpdataEntity updata;
    private DialogUpdata dialog;
    private Network network;
    /**
     * Holds one fragment instance per tab in tab order; initfragment reuses these instances on
     * every switch instead of creating new ones.
     */
    private ArrayList<Fragment> fragments;

    private SlidingMenu mMenu;

    private ImageView ivHead;
    private TextView tvNickName;
    private RelativeLayout pageOne, pageTwo;
    private ImageView ivStartPage;
    /**
     * Delay in milliseconds before the start image begins its 1000 ms fade, so it is gone about
     * 4000 ms after startTime runs.
     */
    private int startPageTime = 3000;
    /**
     * Time of the last back press that showed the exit toast; it starts at 0, so the first press
     * always shows the toast.
     */
    private long exitTime;
    public static MediaPlayer mMediaPlayer;

    private LinearLayout btMenuMyInformation;
    private LinearLayout btMenuFamily;
    private LinearLayout btMenuFav;

    private LinearLayout btMenuMyShare;
    private LinearLayout btMenuHealth;
    private LinearLayout btMenuSetting;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // startlocation and initHospitalList run before setContentView; the loading dialog is
        // shown at this point, before the layout exists.
        startlocation();
        context = this;
        initHospitalList(true);
        initIdTypeList();

        setContentView(R.layout.layout_main);
        // setview must come before setlistener and setUserInfo, since those use the views it looks
        // up, and it also shows tab 0 through onClick.
        setview();
        check();
        setlistener();
        // The handler has to exist before startTime, which posts the delayed fade to it.
        sethandler();
        setUserInfo();
        startTime();
        initpush();
    }

    private void startlocation() {
        boolean b = Helper.isNetworkAvailable(this);
        // Without a network only a toast is shown and the location service is not started.
        if (!b) {
            Toast.makeText(this, getString(R.string.network_isclosed), Toast.LENGTH_SHORT).show();
        } else {
            // Checking first keeps startService from being called again for a service already
            // running.
            boolean isServiceWorked = isServiceWorked(LocationService.class.getName());
            if (!isServiceWorked) {
                Intent service = new Intent(this, LocationService.class);
                startService(service);
            }
        }
    }

    public boolean isServiceWorked(String servicename) {
        boolean bl;
        ActivityManager myManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        // Integer.MAX_VALUE as the limit asks for every running service, and the loop returns true
        // on the first whose class name equals servicename.
        List<ActivityManager.RunningServiceInfo> runningService = myManager.getRunningServices(Integer.MAX_VALUE);
        for (int i = 0; i < runningService.size(); i++) {
            if (runningService.get(i).service.getClassName().toString().equals(servicename)) {
                bl = true;
                return bl;
            }
        }
        bl = false;
        return bl;
    }

    private void check() {
        network = new Network(this);
        new Thread() {
            public void run() {
                // The update check runs off the main thread; its reply is handled under 10046 in
                // onNetworkSuccess.
                network.updata();
            }
        }.start();
        SharedPreferences preferences = getSharedPreferences("first", Context.MODE_PRIVATE);
        int first = preferences.getInt("first", 0);
        // On the first launch the "first" preference is 0 and is set to 1 here; later launches
        // find 1 and skip the write.
        if (first == 0) {
            SharedPreferences.Editor editor = this.getSharedPreferences("first", 0).edit();
            editor.putInt("first", 1);
            editor.commit();
        }

        final String loginname = UserUtils.checkLogin(context);
        // The token request only starts when a login name is stored; its reply, handled under
        // 10071, connects to RongIM.
        if (ZalraVelUtils.isNotEmpty(loginname)) {
            final Network rongNetwork = new Network(this);
            new Thread() {
                public void run() {
                    rongNetwork.requestRongIMUserToken(loginname);
                }
            }.start();

        }
    }

    private void initpush() {
        // Registers with the Baidu push service, using the "api_key" meta value that PushUtils
        // reads from this context.
        PushManager.startWork(getApplicationContext(), 0, PushUtils.getMetaValue(this, "api_key"));
    }

    private void sethandler() {

        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Each message code maps to one action: 111111 toggles the side menu, 111112 sends
                // a like, 11 reloads the user, 111113 finishes, and 12 and 13 switch to tabs 1 and
                // 2.
                if (msg.what == 111111) {
                    if (null != mMenu)
                        mMenu.toggle();
                } else if (msg.what == 111112) {
                    // A sender of 111112 must put an AddGoodEntity in msg.obj; any other object
                    // makes this cast throw.
                    final AddGoodEntity entity = (AddGoodEntity) msg.obj;
                    new Thread() {
                        public void run() {
                            network.addGood(entity.getLoginname(), entity.getDoctorid(), entity.getUserip());
                        }
                    }.start();
                } else if (msg.what == 11) {
                    // A fresh Network is built before the user info request, and the 10012 reply
                    // stores the new user and refreshes the menu header.
                    network = new Network(context);
                    new Thread() {
                        public void run() {
                            network.getuserInfo(user.getStrloginname());
                        }
                    }.start();

                } else if (msg.what == 111113) {
                    finishActivity();
                } else if (msg.what == 12) {
                    // Going through onClick runs the same path as a tap, so both the button
                    // highlight and the fragment change.
                    onClick(layouts[1]);
                } else if (msg.what == 13) {
                    onClick(layouts[2]);
                }
            }
        };

    }

    private void setview() {// 设置基本数据 设置 左侧菜单 (自定义菜单)
        // A new static MediaPlayer replaces any earlier one each time this runs.
        mMediaPlayer = new MediaPlayer();
        mMenu = (SlidingMenu) findViewById(R.id.id_menu);
        layouts = new LinearLayout[4];
        ibtns = new ImageButton[4];
        texts = new TextView[4];
        dialog = new DialogUpdata(context);
        layouts[0] = (LinearLayout) findViewById(R.id.layout_main_table_layout_one);
        layouts[1] = (LinearLayout) findViewById(R.id.layout_main_table_layout_two);
        layouts[2] = (LinearLayout) findViewById(R.id.layout_main_table_layout_three);
        layouts[3] = (LinearLayout) findViewById(R.id.layout_main_table_layout_four);
        ibtns[0] = (ImageButton) findViewById(R.id.ibtn_main_table_button_one);
        ibtns[1] = (ImageButton) findViewById(R.id.ibtn_main_table_button_two);
        ibtns[2] = (ImageButton) findViewById(R.id.ibtn_main_table_button_three);
        ibtns[3] = (ImageButton) findViewById(R.id.ibtn_main_table_button_four);
        texts[0] = (TextView) findViewById(R.id.tv_main_table_text_one);
        texts[1] = (TextView) findViewById(R.id.tv_main_table_text_two);
        texts[2] = (TextView) findViewById(R.id.tv_main_table_text_three);
        texts[3] = (TextView) findViewById(R.id.tv_main_table_text_four);

        btMenuMyInformation = (LinearLayout) findViewById(R.id.bt_main_menu_my_information);
        btMenuFamily = (LinearLayout) findViewById(R.id.bt_main_menu_family);
        btMenuFav = (LinearLayout) findViewById(R.id.bt_main_menu_fav);

        btMenuMyShare = (LinearLayout) findViewById(R.id.bt_main_menu_share);
        btMenuHealth = (LinearLayout) findViewById(R.id.bt_main_menu_health);
        btMenuSetting = (LinearLayout) findViewById(R.id.bt_main_menu_setting);

        pageOne = (RelativeLayout) findViewById(R.id.iv_start_page_one);
        pageTwo = (RelativeLayout) findViewById(R.id.iv_start_page_two);
        ivHead = (ImageView) findViewById(R.id.iv_main_head);
        ivStartPage = (ImageView) findViewById(R.id.iv_start_page);
        tvNickName = (TextView) findViewById(R.id.tv_main_nickname);

        fragments = new ArrayList<Fragment>();

        // The order added here fixes which tab index shows which fragment; onActivityResult
        // expects MyDoctorFragment at index 1.
        fragments.add(new MainFragment());
        fragments.add(new MyDoctorFragment());
        fragments.add(new ZiXunHuDongMainFragment());
        fragments.add(new NewMessageMainFragment());

        // Listeners are not set yet, so this direct call is what shows tab 0 on first display.
        onClick(layouts[0]); // 默认进来的界面

    }

    private void setUserInfo() {
        user = UserUtils.GetUserInfo(context);
        // Name and avatar are only set when present; otherwise the layout's own defaults stay.
        if (ZalraVelUtils.isNotEmpty(user.getUsername())) {
            tvNickName.setText(user.getUsername());
        }
        if (ZalraVelUtils.isNotEmpty(user.getHeadimg())) {
            // The icon_docter_head_empty drawable is passed in the default image options for the
            // avatar load.
            ImageLoader.getInstance().displayImage(user.getHeadimg(), ivHead, context.getDefaultImageOptions(R.drawable.icon_docter_head_empty));
        }
    }

    private void setlistener() {
        btMenuMyInformation.setOnClickListener(this);
        btMenuFamily.setOnClickListener(this);
        btMenuFav.setOnClickListener(this);
        btMenuMyShare.setOnClickListener(this);
        btMenuHealth.setOnClickListener(this);
        btMenuSetting.setOnClickListener(this);

        pageOne.setOnClickListener(this);
        pageTwo.setOnClickListener(this);
        ivHead.setOnClickListener(this);
        // The four tabs share this activity as listener, and onClick tells them apart by comparing
        // the view with each entry of layouts.
        for (int i = 0; i < layouts.length; i++) {
            layouts[i].setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == btMenuMyInformation) {
            String loginname = UserUtils.checkLogin(context);

            // Entries that need a login send a user with no stored login name to LoginActivity
            // instead of the target screen.
            if (!ZalraVelUtils.isNotEmpty(loginname)) {
                context.startActivity(LoginActivity.class);
            } else {
                startActivity(EditUserInfoActivity.class);
            }

        } else if (v == btMenuFamily) {
            startActivity(FamilyActivity.class);
        } else if (v == btMenuFav) {
            String loginname = UserUtils.checkLogin(context);

            if (!ZalraVelUtils.isNotEmpty(loginname)) {
                context.startActivity(LoginActivity.class);
            } else {
                startActivity(MyFavActivity.class);
            }
        } else if (v == pageOne) {
            // The two guide pages step in order: a tap on the first shows the second, and a tap on
            // the second hides it.
            pageOne.setVisibility(View.GONE);
            pageTwo.setVisibility(View.VISIBLE);
        } else if (v == pageTwo) {
            pageTwo.setVisibility(View.GONE);
        } else if (v == btMenuMyShare) {
            String loginname = UserUtils.checkLogin(context);

            if (!ZalraVelUtils.isNotEmpty(loginname)) {
                context.startActivity(LoginActivity.class);
            } else {
                // The share screen gets its URL, content and title as "shareURL", "shareContent"
                // and "shareTitle" extras, then opens with the dialog enter and exit animations.
                Intent intent = new Intent(context, ShareActivity.class);
                String url = "http://eqxiu.com/s/z7wHTflz";
                intent.putExtra("shareURL", url);
                intent.putExtra("shareContent", "好中医，可以免费咨询和便捷挂号，快速解决您的健康问题");
                intent.putExtra("shareTitle", "好中医 ");
                startActivity(intent);
                context.overridePendingTransition(R.anim.dialog_enter, R.anim.dialog_exit);
            }
        } else if (v == ivHead) {

            String loginname = UserUtils.checkLogin(context);

            if (!ZalraVelUtils.isNotEmpty(loginname)) {
                context.startActivity(LoginActivity.class);
            } else {
                startActivity(EditUserInfoActivity.class);
            }
        } else if (v == btMenuHealth) {
            startActivity(MyWalletActivity.class);
        } else if (v == btMenuSetting) {
            String loginname = UserUtils.checkLogin(context);

            if (!ZalraVelUtils.isNotEmpty(loginname)) {
                context.startActivity(LoginActivity.class);
            } else {
                startActivity(SettingActivity.class);
            }
        } else {
            // Anything not matched above is checked against the four tabs; a view that is none of
            // them does nothing.
            for (int i = 0; i < layouts.length; i++) {
                if (v == layouts[i]) {
                    updataButton(i);
                    initfragment(i);
                }
            }
        }
    }

    private void updataButton(int index) {
        // Every button and label is cleared before the chosen one is selected, so exactly one tab
        // shows as selected; index must be 0 to 3.
        for (int i = 0; i < ibtns.length; i++) {
            ibtns[i].setSelected(false);
        }
        for (int i = 0; i < texts.length; i++) {
            texts[i].setSelected(false);
        }
        ibtns[index].setSelected(true);
        texts[index].setSelected(true);

    }

    private void initfragment(int index) {
        int container = R.id.main_layout;
        Fragment newFragment = fragments.get(index);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // replace removes whatever fragment is in main_layout before adding the chosen one.
        transaction.replace(container, newFragment);
        // commitAllowingStateLoss does not throw if the switch comes after the state is saved, for
        // example from a handler message, but the change may then be lost on restore.
        transaction.commitAllowingStateLoss();
    }

    private void initIdTypeList() {
        network = new Network(this);
        new Thread() {
            public void run() {
                // The reply, handled under 10073, replaces the stored ID types through
                // saveIdTypeToDb.
                network.getIdType();
            }
        }.start();
    }

    private void initHospitalList(boolean isShowLoadingDialog) {
        // true is the first load: it shows the loading dialog and requests at once; false is a
        // retry that waits 3000 ms and reuses the current network field.
        if (isShowLoadingDialog) {
            // The dialog is only closed once a non-empty hospital list arrives, so it stays up
            // through every retry.
            showLoadingDialog(null);

            network = new Network(this);
            Thread getHospitalListThread = new Thread() {
                @Override
                public void run() {
                    network.getHospitalList(null);
                }
            };
            getHospitalListThread.start();
        } else {
            // retry after a short delay
            Thread getHospitalListThread = new Thread() {
                @Override
                public void run() {
                    try {
                        // An interruption is ignored and the request still goes out, just sooner.
                        Thread.sleep(3000);
                    } catch (Exception e) {
                    }

                    network.getHospitalList(null);
                }
            };
            getHospitalListThread.start();
        }
    }

    @Override
    public void onNetworkSuccess(BaseNetwork.NetworkResult result) {
        int status = 0;
        // args[0] carries the status for every reply; a non-numeric value makes parseInt throw
        // NumberFormatException before the switch.
        status = Integer.parseInt(result.args[0].toString());
        switch (result.requestCode) {
            case 10005:// 网络请求医馆列表
                if (status == 0) {
                    // The reply's args[1] to args[4] must be the hospital, heart, department and
                    // tisane lists, in that order, for these casts to hold.
                    hospitals = (ArrayList<HospitalEntity>) result.args[1];
                    heartlist = (ArrayList<HeartEntitty>) result.args[2];
                    departmentlist = (ArrayList<DepartmentEntity>) result.args[3];
                    tisaneinfolist = (ArrayList<TisaneInfoEntity>) result.args[4];

                    // A successful reply with zero hospitals counts as a failure and retries, so
                    // the request repeats every 3 seconds until a list with at least one hospital
                    // arrives.
                    if (hospitals.size() == 0) {
                        showToast("获取医馆列表信息失败，请检查！错误信息：数据记录条数为0");
                        initHospitalList(false);
                    } else {
                        closeLoadingDialog();
                    }
                } else {
                    showToast("获取医馆列表信息失败，请检查！错误信息：" + result.args[1].toString());
                    initHospitalList(false);
                }
                break;
            case 10011:
                if (status == 0) {
                    showToast("点赞成功");
                } else {
                    showToast(result.args[1].toString());
                }
                break;
            case 10012:
                if (status == 0) {
                    user = (UserEntity) result.args[1];
                    // The ID type name is filled from the stored value before saving, so the saved
                    // user and the menu header agree.
                    user.setIdtypeName(ZalraVelUtils.getIdTypeNameByVaue(user.getIdtype()));
                    UserUtils.SaveUser(user, context);
                    setUserInfo();
                } else {
                    showToast("GetUserInfo：" + result.args[1].toString());
                }

                break;
            case 10046:
                if (status == 0) {
                    updata = (UpdataEntity) result.args[1];
                    try {
                        int VersionCode = ZalraVelUtils.getVersionCode(context);
                        // A dialog appears only when the server version is higher than the
                        // installed version code; for example, server 12 against installed 11
                        // shows it, while 11 against 11 shows nothing.
                        if (updata.getVersionid() > VersionCode) {
                            // An update status of "T" opens the dialog in mode 1, and any other
                            // value opens it in mode 0.
                            if (updata.getUpdatestatus().equals("T")) {
                                dialog.ShowAtView(1, updata);
                            } else {
                                dialog.ShowAtView(0, updata);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {
                    showToast(result.args[1].toString());
                }
                break;

            case 10071:
                if (status == 0) {
                    // The token is only used when the current process name equals the package
                    // string, so no other process of the app opens a RongIM connection.
                    if ("com.zalravel.patient".equals(ZalravelApplication.getCurProcessName(getApplicationContext()))) {
                        // 连接融云
                        RongIMTokenEntity rongIMTokenEntity = (RongIMTokenEntity) result.args[1];
                        ZalraVelUtils.connectRongIMSvr(rongIMTokenEntity.rong_token);
                    }

                } else {
                    showToast("获取融云token接口失败，请检查！");
                }
                break;
            case 10073: {
                // This branch reads args[1] whatever the status is and replaces the stored ID
                // types with it.
                ArrayList<IdTypeEntity> listIdType = (ArrayList<IdTypeEntity>) result.args[1];
                saveIdTypeToDb(listIdType);
                break;
            }
        }
    }

    @Override
    public void onNetworkFail(BaseNetwork.NetworkError error) {
        switch (error.requestCode) {
            case 10005:// 网络请求医馆列表
                // A failed hospital request also enters the delayed retry, so there too the
                // attempts go on until a non-empty list arrives.
                showToast("获取医馆列表信息失败，请检查！错误信息：网络连接失败");
                initHospitalList(false);
                break;
            case 10011:
                showToast("网络连接失败，请检查！");
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Only request code 30011 with RESULT_OK triggers a refresh; every other result is ignored
        // here.
        if (requestCode == 30011) {
            if (resultCode == RESULT_OK) {

                // The doctor tab sits at index 1 of fragments. When it is not found, or not shown
                // (its list loads again when its tab is opened), nothing is refreshed.
                MyDoctorFragment myDoctorFrag = null;
                for (int i = 0; i < fragments.size(); i++) {
                    Fragment f = fragments.get(i);
                    if (f instanceof MyDoctorFragment) {
                        myDoctorFrag = (MyDoctorFragment) f;
                    }
                }

                if (myDoctorFrag != null && myDoctorFrag.isAdded()) {
                    myDoctorFrag.getdata();
                }
            }
        }
    }

    private void startTime() {

        // The handler was created on the main thread, so finishStartPage runs there and can touch
        // views.
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                finishStartPage();
            }
        }, startPageTime);

    }

    private void saveIdTypeToDb(ArrayList<IdTypeEntity> listIdTypeEntity) {
        DhDB db = IocContainer.getShare().get(DhDB.class);
        // Each row this query returns is deleted before the new rows are saved, so the table ends
        // up holding only the latest list; an empty list leaves only the deletions, and a null
        // list throws in the loop.
        List<IdTypeBean> listIdTypeBean = db.queryList(IdTypeBean.class, "");
        for (IdTypeBean oldIdType : listIdTypeBean) {
            db.delete(oldIdType);
        }
        for (IdTypeEntity idTypeEntity : listIdTypeEntity) {
            IdTypeBean idTypeBean = new IdTypeBean();
            idTypeBean.idtype = idTypeEntity.idtype;
            idTypeBean.idname = idTypeEntity.idname;
            db.save(idTypeBean);
        }
    }

    private void finishStartPage() {
        // Fades from fully opaque to transparent over 1000 ms.
        Animation hiddenAnim = new AlphaAnimation(1f, 0f);
        hiddenAnim.setDuration(1000);
        hiddenAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation arg0) {
            }

            @Override
            public void onAnimationRepeat(Animation arg0) {
            }

            @Override
            public void onAnimationEnd(Animation arg0) {
                // An AlphaAnimation does not keep its end state, so without GONE the image would
                // be fully visible again after the fade.
                ivStartPage.setVisibility(View.GONE);
            }
        });
        ivStartPage.startAnimation(hiddenAnim);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Two back presses within 2000 ms exit: a press at 10000 ms shows the toast, a press
            // at 11500 ms (1500 ms later) exits, and a press at 12500 ms (2500 ms later) would
            // show the toast again.
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                Toast.makeText(getApplicationContext(), getString(net.duohuo.dhroid.R.string.more_click_close), Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
            } else {
                finish();
                // After finish, System.exit(0) ends the whole process, including any request
                // threads still running.
                System.exit(0);
            }
            // Returning true consumes every back press, so the default back handling never closes
            // the screen on its own.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
