/*
 * Builds the home screen around a carousel, shortcut tiles, four department tiles, a short list of
 * doctor entries and three count badges. onCreateView binds the views, builds the pager with two
 * fixed pages, attaches click listeners, and then starts six requests. Each request uses a fresh
 * Network object with this fragment as listener and runs on its own thread. onNetworkSuccess
 * switches on the request code to append banner pages, sort and label the departments, draw the
 * doctor rows or show badges. The loopPlay runnable, posted on MainActivity's shared handler,
 * turns the carousel every six seconds until onDestroyView removes it.
 */
package com.melretra.ozooapp.zalravel.view.fragmentmain;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalravel.patient.R;
import com.melretra.app.BaseActivity;
import com.melretra.app.BaseFragment;
import com.melretra.app.BaseFragmentPagerAdapter;
import com.melretra.app.BaseNetwork;
import com.melretra.app.CornerImageView;
import com.melretra.ozooapp.zalravel.MainActivity;
import com.melretra.ozooapp.zalravel.entity.BannerEntitty;
import com.melretra.ozooapp.zalravel.entity.DoctorEntity;
import com.melretra.ozooapp.zalravel.entity.DoctorInfoEntity;
import com.melretra.ozooapp.zalravel.entity.MingYiHuiCuiEntity;
import com.melretra.ozooapp.zalravel.net.Network;
import com.melretra.ozooapp.zalravel.utils.DialogQuestionType;
import com.melretra.ozooapp.zalravel.utils.ZalraVelUtils;
import com.melretra.ozooapp.zalravel.utils.UserUtils;
import com.melretra.ozooapp.zalravel.view.DoctorDetailActivity;
import com.melretra.ozooapp.zalravel.view.LoginActivity;
import com.melretra.ozooapp.zalravel.view.MingYiHuiCuiActivity;
import com.melretra.ozooapp.zalravel.view.MingYiTypeListActivity;
import com.melretra.ozooapp.zalravel.view.MyChufangActivity;
import com.melretra.ozooapp.zalravel.view.MyMessageCenterActivity;
import com.melretra.ozooapp.zalravel.view.MyYuyueActivity;
import com.melretra.ozooapp.zalravel.view.NewSearchDoctorActivity;
import com.melretra.ozooapp.zalravel.view.WebViewActivity;
import com.melretra.ozooapp.zalravel.view.main.GuShengYiXunActivity;
import com.melretra.ozooapp.zalravel.view.main.QuestionSelectDoctorActivity;
import com.melretra.ozooapp.zalravel.view.qustion.MyQuestionActivity;
import com.melretra.ozooapp.zalravel.widget.ChildViewPager;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.readystatesoftware.viewbadger.BadgeView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * One instance serves as listener for its own clicks, network results, pager page changes and
 * single taps on the carousel, so every callback below works on the same fields. The ValidFragment
 * lint warning is suppressed for the whole class.
 */
@SuppressLint("ValidFragment")
public class MainFragment extends BaseFragment implements View.OnClickListener, BaseNetwork.NetworkListener,ViewPager.OnPageChangeListener, ChildViewPager.OnSingleTouchListener{

    /**
     * Root of the inflated layout; every findViewById in onCreateView searches inside it, and
     * onCreateView returns it.
     */
    private View				view;
    /**
     * Each of the three badges stays null until a positive count arrives for a logged-in user;
     * onClick checks for null before hiding one, and a later positive count replaces the field
     * with a new badge object.
     */
    private BadgeView			   mBadgeViewOfMyQuestion;
    private BadgeView			   mBadgeViewOfMyYuYue;
    private BadgeView			   mBadgeViewOfMyChuFang;
    /**
     * Wraps mListViews directly, so pages appended to that list appear in the pager only after
     * notifyDataSetChanged is called on this adapter.
     */
    private BaseFragmentPagerAdapter adapter;
    /** 主视图容器 */
    private ChildViewPager       viewpager;
    /** 存放图片的集合 */
    public  ArrayList<Fragment>   mListViews;
    /**
     * The hosting BaseActivity, captured once in onCreateView and then used for every intent,
     * badge, Network object and login check in this fragment.
     */
    private BaseActivity		  context;
    boolean isTixing;
    /** 搜索团队 */
    private LinearLayout          mLytSearchDoctor;
    /** 消息中心 */
    ImageView 					  mIvMsgCenter;
    /** 提问 */
    private LinearLayout          mLytAddQuestion;
    /** 添加预约 */
    private LinearLayout          mLytAddYuyue;
    /** 我的问题 */
    private LinearLayout          mLytMyQuestion;
    /** 我的预约 */
    private LinearLayout          mLytMyYuyue;
    /** 我的处方 */
    private LinearLayout          mLytMyChuFang;
    
    /** 内科 */
    private TextView mTvFuke;
    /** 儿科 */
    private TextView mTvErke;
    /** 皮肤科 */
    private TextView mTvPifu;
    /** 推拿科 */
    private TextView mTvTuina;
    
    /** 内科 */
    private LinearLayout mLytFuke;
    /** 儿科 */
    private LinearLayout mLytErke;
    /** 皮肤科 */
    private LinearLayout mLytPifu;
    /** 推拿科 */
    private LinearLayout mLytTuiNa;
    
    /** 更多名医 */
    private TextView mBtMoreDoctor;
    /** 更多咨讯 */
    private TextView mBtMoreNews;
    /** 操作类型 */
    private DialogQuestionType QuestionType;
    /** 咨询布局 */
    private LinearLayout          mLayoutZiXun;
    
    /** 用户中心头像 */
    private ImageView ivHead;
    
    /**
     * Maps a pager position to the banner shown there. Keys start at 2 because positions 0 and 1
     * hold the two fixed pages, so the first banner is key 2 and the second is key 3.
     * onSingleTouch reads it to find the link for the current page.
     */
    private Map<Integer, BannerEntitty> bannerMap = new HashMap<Integer, BannerEntitty>();
    
    /** 名医荟萃数据 */
    private ArrayList<MingYiHuiCuiEntity> mMingYiList;
    /** 古圣医讯数据 */
    private ArrayList<DoctorInfoEntity> mDoctorInfoList;

    /**
     * Binds every view before initviewpager and setlistener run, and builds the pager before any
     * request starts, because the banner callback appends to mListViews and notifies adapter. Each
     * of the six fetch calls returns at once and leaves its request to a background thread.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated with no parent, so the root element's layout attributes are not resolved
        // against the container; this root is what the method returns.
        view = inflater.inflate(R.layout.fragment_main, null);
        
        context = getBaseActivity();
        
        ivHead = (ImageView) view.findViewById(R.id.tv_main_title_head);
        
        
        // The head image is loaded only when MainActivity.user has a non-empty head image value;
        // otherwise the ImageView keeps what its layout sets.
        if(ZalraVelUtils.isNotEmpty(MainActivity.user.getHeadimg())){
            // 加载用户头像
            ImageLoader.getInstance().displayImage(MainActivity.user.getHeadimg(), ivHead, context.getDefaultImageOptions(R.drawable.icon_head_empty));
        }
        
        // The pager is a ChildViewPager, which supplies the single-touch callback that opens
        // carousel links.
        viewpager = (ChildViewPager) view.findViewById(R.id.viewpager);
        
        /** 搜索医生布局 */
        mLytSearchDoctor = (LinearLayout) view.findViewById(R.id.layout_search_doctor);
        
        /** 消息中心 */
        mIvMsgCenter = (ImageView) view.findViewById(R.id.imageview_msg_center);
        
        /** 提问 */
        mLytAddQuestion = (LinearLayout) view.findViewById(R.id.lyt_main_fragment_add_question);
        
        /** 添加预约*/
        mLytAddYuyue = (LinearLayout) view.findViewById(R.id.lyt_main_fragment_yuyue);
        
        /** 我的问题*/
        mLytMyQuestion = (LinearLayout) view.findViewById(R.id.lyt_main_fragment_my_questions);
        
        /** 我的预约*/
        mLytMyYuyue = (LinearLayout) view.findViewById(R.id.lyt_main_fragment_my_yuyue);
        
        /** 我的处方*/
        mLytMyChuFang = (LinearLayout) view.findViewById(R.id.lyt_main_fragment_my_chufang);
        
        /**
         * 名医荟萃-- 围绕科室-- 内科，儿科，皮肤科，推拿科
         */
        
        /** 内科 */
        mTvFuke = (TextView) view.findViewById(R.id.ibtn_main_fragment_fuke);
        /** 儿科 */
        mTvErke = (TextView) view.findViewById(R.id.ibtn_main_fragment_erke);
        /** 皮肤科 */
        mTvPifu = (TextView) view.findViewById(R.id.ibtn_main_fragment_pifu);
        /** 推拿科 */
        mTvTuina = (TextView) view.findViewById(R.id.ibtn_main_fragment_tuina);
        /** 内科 */
        mLytFuke = (LinearLayout) view.findViewById(R.id.lyt_main_fragment_fuke);
        /** 儿科 */
        mLytErke = (LinearLayout) view.findViewById(R.id.lyt_main_fragment_erke);
        /** 皮肤科 */
        mLytPifu = (LinearLayout) view.findViewById(R.id.lyt_main_fragment_pifu);
        /** 推拿科 */
        mLytTuiNa = (LinearLayout) view.findViewById(R.id.lyt_main_fragment_tuina);
        /** 更多名医 */
        mBtMoreDoctor = (TextView) view.findViewById(R.id.ibtn_main_fragment_more_doctor);
        /** 更多资讯*/
        mBtMoreNews = (TextView) view.findViewById(R.id.ibtn_main_fragment_more_news);
        /** 咨询布局*/
        mLayoutZiXun = (LinearLayout) view.findViewById(R.id.layout_gusheng_yixun);
        
        // One dialog is built per view creation and reused; onClick shows it only when a logged-in
        // user taps the add-question tile.
        QuestionType = new DialogQuestionType(context);
        
        // 初始化数据
        initviewpager();
        
        // 初始化监听
        setlistener();
        
        // 获取广告数据
        getBanner();
        
        // 获取名医数据
        getMingYiHuiCui();
        
        // 获取古圣医讯最新
        getdataGuShengYiXun();
        
        // 获取我的提问
        getMyQuestionCnt();
        
        // 获取我的预约
        getMyYuYueCnt();
        
        // 获取我的处方
        getMyChuFangCnt();

        return view;
    }
    
    /*** 初始化数据 */
    private void initviewpager(){
        // The list starts with exactly two fixed pages at positions 0 and 1, and banner pages from
        // the server are appended after them. This is why bannerMap keys begin at 2 and why
        // position 1 is special in onSingleTouch.
        mListViews = new ArrayList<Fragment>();
        mListViews.add(new MainTopOneFragment());
        mListViews.add(new MainTopTwoFragment());
        // The child fragment manager is used because the pages are fragments nested inside this
        // fragment; onDetach later clears that manager's field.
        adapter = new BaseFragmentPagerAdapter(mListViews, getChildFragmentManager());
        viewpager.setAdapter(adapter);
        // The page-change methods of this class are empty, so only the single-touch listener
        // registered next acts on the carousel.
        viewpager.setOnPageChangeListener(this);
        viewpager.setOnSingleTouchListener(this);
    }


    /**
     * Creates a Network bound to this fragment as listener and runs the banner request on a new
     * thread, so the result comes back later through onNetworkSuccess or onNetworkFail.
     */
    private void getBanner(){
        final Network mNetwork = new Network(this, context);
        new Thread() {
            @Override
            public void run() {
                mNetwork.getBanner();
                }
        }.start();
    }

    
    /*** 名医荟萃数据 */
    private void getMingYiHuiCui(){
        // Same pattern as getBanner: a new Network and a throwaway thread per call; the returned
        // list is sorted and applied in onNetworkSuccess.
        final Network mNetwork = new Network(this, context);
        new Thread() {
            @Override
            public void run() {
                mNetwork.getMingYiHuiCui();
            }
        }.start();
    }
    
    // 获取我的提问数量
    private void getMyQuestionCnt(){
        // The three count requests follow the same pattern; a badge appears only when the returned
        // count parses to a value above zero.
        final Network mNetwork = new Network(this, context);
        new Thread() {
            @Override
            public void run() {
                mNetwork.getMyQuestionCount();
            }
        }.start();
    }
    
    // 获取我的预约数量
    private void getMyYuYueCnt(){
        final Network mNetwork = new Network(this, context);
        new Thread() {
            @Override
            public void run() {
                mNetwork.getMyYuYueCount();
            }
        }.start();
    }
    
    // 获取我的处方数量
    private void getMyChuFangCnt(){
        final Network mNetwork = new Network(this, context);
        new Thread() {
            @Override
            public void run() {
                mNetwork.getMyChuFangCount();
            }
        }.start();
    }
    
    // 获取古圣医讯最新数据
    private void getdataGuShengYiXun(){
        final Network mNetwork = new Network(this, context);
        new Thread() {
            @Override
            public void run() {
                // Passes 1, 5, "001" and the city code from UserUtils as given; only the first
                // three returned entries are drawn by setDataGuShengYiXun.
                mNetwork.getGushengYiXunNew(1, 5, "001", UserUtils.getCityCode(context));
            }
        }.start();
        
    }
    
    //初始化监听
    private void setlistener(){
        // All fourteen targets share this fragment as listener, and onClick tells them apart by
        // reference, so a view added here also needs its own branch there.
        ivHead.setOnClickListener(this);
        mLytSearchDoctor.setOnClickListener(this);
        mIvMsgCenter.setOnClickListener(this);
        mLytAddQuestion.setOnClickListener(this);
        mLytAddYuyue.setOnClickListener(this);
        mLytMyQuestion.setOnClickListener(this);
        mLytMyYuyue.setOnClickListener(this);
        mLytMyChuFang.setOnClickListener(this);
        mLytFuke.setOnClickListener(this);
        mLytErke.setOnClickListener(this);
        mLytPifu.setOnClickListener(this);
        mLytTuiNa.setOnClickListener(this);
        mBtMoreDoctor.setOnClickListener(this);
        mBtMoreNews.setOnClickListener(this);
    }

    @Override
    public void onNetworkSuccess(BaseNetwork.NetworkResult result) {
        // Each result must carry a numeric status in args[0]; every case below acts only when it
        // is 0, and args[1] holds a payload whose type depends on the request code.
        int resultCode = Integer.parseInt(result.args[0].toString());

        switch (result.requestCode) {
        // 广告
        case 10068:
            // Each banner becomes a MainBannerFragment that receives only the image path under the
            // "litpic" key, while the whole entity is kept in bannerMap for the tap handler.
            // Example: three banners become pages 2, 3 and 4 and bannerMap keys 2, 3 and 4.
            if (resultCode == 0) {
                ArrayList<BannerEntitty> bannerList = (ArrayList<BannerEntitty>) result.args[1];
                for (int i = 0; i < bannerList.size(); i++) {
                    final MainBannerFragment fragBanner = new MainBannerFragment();
                    Bundle mBundle = new Bundle();
                    mBundle.putString("litpic", bannerList.get(i).litpic);
                    fragBanner.setArguments(mBundle);
                    bannerMap.put(i + 2, bannerList.get(i)); // 保存对应的url信息
                    mListViews.add(fragBanner);
                }
                // Notified once after the loop, so the pager picks up all new banner pages
                // together.
                adapter.notifyDataSetChanged();
            }
            // Keeps every page alive: with two fixed pages and three banners the list has five
            // entries and the limit is 4, so no page is destroyed as the carousel loops.
            viewpager.setOffscreenPageLimit(mListViews.size() - 1);
            // Each banner success (re)starts the loopPlay chain, even when the list is empty or
            // resultCode is not 0. A failed banner request never starts the carousel.
            MainActivity.handler.removeCallbacks(loopPlay);
            MainActivity.handler.postDelayed(loopPlay, 6000); // 初始化轮播图
            break;
        
        //名医荟萃
        case 10057:
            // Builds mMingYiList as a stable grouping on secno: first all entries with secno 1,
            // then 2, 3 and 4, each group in the order received, and entries with any other secno
            // are dropped. Example: secno values 3, 1, 2, 1 yield the second, fourth, third and
            // first entries in that order.
            if (resultCode == 0) {
                ArrayList<MingYiHuiCuiEntity> List = (ArrayList<MingYiHuiCuiEntity>) result.args[1];
                mMingYiList = new ArrayList<MingYiHuiCuiEntity>();
                // 重排序
                for (int i = 0; i < List.size(); i++) {
                    if(List.get(i).secno == 1){
                        mMingYiList.add(List.get(i));
                    }
                }
                
                for (int i = 0; i < List.size(); i++) {
                    if(List.get(i).secno == 2){
                        mMingYiList.add(List.get(i));
                    }
                }
                
                for (int i = 0; i < List.size(); i++) {
                    if(List.get(i).secno == 3){
                        mMingYiList.add(List.get(i));
                    }
                }
                
                for (int i = 0; i < List.size(); i++) {
                    if(List.get(i).secno == 4){
                        mMingYiList.add(List.get(i));
                    }
                }
                // The sorted list is stored before setMinYiHuiCui runs, so that method and the
                // department branches of onClick read the same order.
                setMinYiHuiCui();
            }
            break;
        
        // 我的问题数量
        case 10067:    
            if (resultCode == 0) {
                String strMyQuestionCnt = result.args[1].toString();
                // The count arrives as a string and is checked for null and emptiness before
                // parsing; a zero or negative count leaves any existing badge untouched.
                if(strMyQuestionCnt != null && !(strMyQuestionCnt.isEmpty()) && Integer.parseInt(strMyQuestionCnt) > 0){
                    setMyQuestionCnt(strMyQuestionCnt);
                }
            }
            break;
            
        // 我的预约数量
        case 10065:
            if (resultCode == 0) {
                String strMyYuYueCnt = result.args[1].toString();
                if(strMyYuYueCnt != null && !(strMyYuYueCnt.isEmpty()) && Integer.parseInt(strMyYuYueCnt) > 0){
                    setMyYuYueCnt(strMyYuYueCnt);
                }
            }
            break;
            
        // 我的处方数量
        case 10066:
            if (resultCode == 0) {
                String strMyChuFangCnt = result.args[1].toString();
                if(strMyChuFangCnt != null && !(strMyChuFangCnt.isEmpty()) && Integer.parseInt(strMyChuFangCnt) > 0){
                    setMyChuFangCnt(strMyChuFangCnt);
                }
            }
            break;
            
        //  古圣医讯
        case 10069:
            if (resultCode == 0) {
            // Stored in a field so setDataGuShengYiXun can read it. Each successful result appends
            // new rows to mLayoutZiXun rather than replacing earlier ones.
            mDoctorInfoList = (ArrayList<DoctorInfoEntity>)result.args[1];
            setDataGuShengYiXun();
            }
            break;
        default:
            break;
        }

    }

    @Override
    public void onNetworkFail(BaseNetwork.NetworkError error) {
        // A failed request changes no view, so the affected section keeps its layout defaults or
        // earlier data.
        int errorCode = error.requestCode;
    }

    
     // 设置我的问题数量
    private void setMyQuestionCnt(String strMyQuestionCnt){
        
        // The badge is shown only while UserUtils.checkLogin returns non-null. Each call creates a
        // new BadgeView on the tile instead of updating the earlier one; the same holds for the
        // two methods below.
        if(UserUtils.checkLogin(context) != null){
            mBadgeViewOfMyQuestion = new BadgeView(context, mLytMyQuestion);
            mBadgeViewOfMyQuestion.setText(strMyQuestionCnt);
            mBadgeViewOfMyQuestion.setBadgeMargin(0, 0);
            mBadgeViewOfMyQuestion.show();
        }
        
    }
    
    // 设置我的预约数量
    private void setMyYuYueCnt(String strMyYuYueCnt){
        
        if(UserUtils.checkLogin(context) != null){
            mBadgeViewOfMyYuYue = new BadgeView(context, mLytMyYuyue);
            mBadgeViewOfMyYuYue.setText(strMyYuYueCnt);
            mBadgeViewOfMyYuYue.setBadgeMargin(0, 0);
            mBadgeViewOfMyYuYue.show();
        }
        
    }
    
  //  设置我的处方数量
    private void setMyChuFangCnt(String strMyChuFangCnt){
        
        if(UserUtils.checkLogin(context) != null){
            mBadgeViewOfMyChuFang = new BadgeView(context, mLytMyChuFang);
            mBadgeViewOfMyChuFang.setText(strMyChuFangCnt);
            mBadgeViewOfMyChuFang.setBadgeMargin(0, 0);
            mBadgeViewOfMyChuFang.show();
        }
        
    }
    

    // 设置名医荟萃的内容
    private void setMinYiHuiCui(){
        // Fills up to four department labels by position from the sorted list. With only two
        // entries, the third and fourth labels keep their layout text.
        if(mMingYiList.size() > 0){
            mTvFuke.setText(mMingYiList.get(0).department);
        }
        
        if(mMingYiList.size() > 1){
            mTvErke.setText(mMingYiList.get(1).department);
        }
        
        if(mMingYiList.size() > 2){
            mTvPifu.setText(mMingYiList.get(2).department);
        }
        
        if(mMingYiList.size() > 3){
            mTvTuina.setText(mMingYiList.get(3).department);
        }
    }
    
    /**
     * Identifies the tapped view by reference. The question, appointment and prescription tiles
     * first require a login and send a logged-out user to LoginActivity. The department tiles do
     * nothing until their list entry has arrived.
     */
    @Override
    public void onClick(View v) {
        // 搜索团队
        if(v == mLytSearchDoctor)
        {
            Intent intent = new Intent(context, NewSearchDoctorActivity.class);
            startActivity(intent);
        }
        
        else if (v == mIvMsgCenter) {
            // 消息中心
            Intent intent = new Intent(context, MyMessageCenterActivity.class);
            startActivity(intent);
        }
        
        else if (v == mLytAddQuestion){
            if (UserUtils.checkLogin(context) == null) {
                context.startActivity(LoginActivity.class);
            }else
            {
                QuestionType.show();
            }
        }
        else if (v == mLytAddYuyue){
            if (UserUtils.checkLogin(context) == null) {
                context.startActivity(LoginActivity.class);
            }
            else{
                Intent intent = new Intent(context, QuestionSelectDoctorActivity.class);
                intent.putExtra("title", "快速预约");
                intent.putExtra("isGuahao", "1");
                context.startActivity(intent);
            }       
        }
        
        else if (v == mLytMyQuestion){
            if (UserUtils.checkLogin(context) == null) {
                context.startActivity(LoginActivity.class);
            }else
            {
                // Calls SaveLastGetMyQuestionTimeStamp and hides the badge before opening the
                // list, so the badge is gone when the user returns. The appointment and
                // prescription branches below use the same order.
                ZalraVelUtils.SaveLastGetMyQuestionTimeStamp(context);
                if(mBadgeViewOfMyQuestion != null)
                    mBadgeViewOfMyQuestion.hide();
                context.startActivity(MyQuestionActivity.class);
            }
        }
        else if (v == mLytMyYuyue){
            if (UserUtils.checkLogin(context) == null) {
                context.startActivity(LoginActivity.class);
            }else
            {
                ZalraVelUtils.SaveLastGetMyYuYueTimeStamp(context);
                if(mBadgeViewOfMyYuYue != null)
                mBadgeViewOfMyYuYue.hide();
                context.startActivity(MyYuyueActivity.class);
            }
        }
        else if (v == mLytMyChuFang){
            if (UserUtils.checkLogin(context) == null) {
                context.startActivity(LoginActivity.class);
            }else
            {
                ZalraVelUtils.SaveLastGetMyChuFangTimeStamp(context);
                if(mBadgeViewOfMyChuFang != null)
                mBadgeViewOfMyChuFang.hide();
                context.startActivity(MyChufangActivity.class);
            }
        }
        
        /**
         * 名医荟萃各个科室
         */
        else if (v == mLytFuke){
            //内科
            if(mMingYiList != null && mMingYiList.size() > 0){
                // Index 0 of the sorted list, the first secno group, backs this tile. The size
                // guard above skips the tap when the list is missing or too short, and the next
                // three tiles use indexes 1, 2 and 3.
                Intent intent = new Intent(context, MingYiTypeListActivity.class);
                intent.putExtra("mingyi_huicui_type_name", mMingYiList.get(0).department);
                startActivity(intent);
            }
        }
        else if (v == mLytErke){
            //儿科
            if(mMingYiList != null && mMingYiList.size() > 1){
                Intent intent = new Intent(context, MingYiTypeListActivity.class);
                intent.putExtra("mingyi_huicui_type_name", mMingYiList.get(1).department);
                startActivity(intent);
            }
        }
        else if (v == mLytPifu){
            //皮肤科
            if(mMingYiList != null && mMingYiList.size() > 2){
                Intent intent = new Intent(context, MingYiTypeListActivity.class);
                intent.putExtra("mingyi_huicui_type_name", mMingYiList.get(2).department);
                startActivity(intent);
            }
        }
        else if(v == mLytTuiNa)
        {
            //推拿科
            if(mMingYiList != null && mMingYiList.size() > 3){
                Intent intent = new Intent(context, MingYiTypeListActivity.class);
                intent.putExtra("mingyi_huicui_type_name", mMingYiList.get(3).department);
                startActivity(intent);
            }
        }
        else if(v == mBtMoreDoctor)
        {
            //更多名医
            context.startActivity(MingYiHuiCuiActivity.class);
        }
        else if(v == mBtMoreNews)
        {
            //更多咨讯
            context.startActivity(GuShengYiXunActivity.class);
        }
        else if(v == ivHead){
            //跳转个人中心
            MainActivity.handler.sendEmptyMessage(111111);
        }
        
    }

    /**
     * 古圣医讯最新数据
     * */
    private void setDataGuShengYiXun(){
        // Draws at most three rows even when more entries arrive. Each row is inflated and added
        // to mLayoutZiXun before its child views are looked up.
        for (int i = 0; i < mDoctorInfoList.size() && i < 3; i++) {
            View mItem = View.inflate(context, R.layout.item_gusheng_yixun_detail_new, null);
            mLayoutZiXun.addView(mItem);

            LinearLayout mLayout = (LinearLayout) mItem.findViewById(R.id.lyt_mingyi_huicui_detail);

            // 圆形图标
            CornerImageView ivHead = (CornerImageView) mItem.findViewById(R.id.iv_doctor_head);

            //名字
            TextView tvDoctorName = (TextView) mItem.findViewById(R.id.tv_doctor_name);
            
            
            // Held in a final local so the click listener below reads the entry for this row, not
            // the entry at a later loop index.
            final DoctorInfoEntity doctorInfoEntity = mDoctorInfoList.get(i);

            // 头像
            if (ZalraVelUtils.isNotEmpty(doctorInfoEntity.strdoctorphoto))
            {
                ImageLoader.getInstance().displayImage(doctorInfoEntity.strdoctorphoto, ivHead,
                        context.getDefaultImageOptions(R.drawable.icon_docter_head_empty));
            }
            else {
                // A missing photo sets the empty doctor head drawable directly instead of going
                // through the image loader.
                ivHead.setImageResource(R.drawable.icon_docter_head_empty);
            }
            
            if(ZalraVelUtils.isNotEmpty(doctorInfoEntity.doctorname)){
                tvDoctorName.setText(doctorInfoEntity.doctorname);
            }
            else{
                tvDoctorName.setText("——");
            }
            
            mLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Copies into a new DoctorEntity the fields the detail screen receives, with
                    // the doctor price stored as the consult price. The entity goes into the
                    // bundle as a Serializable under "doctor", with "IsFree" set to "1".
                    DoctorEntity entityDoctor = new DoctorEntity();
                    entityDoctor.setDoctorId(doctorInfoEntity.doctorid);
                    entityDoctor.setMecid(doctorInfoEntity.mecid);
                    entityDoctor.setDoctorName(doctorInfoEntity.doctorname);
                    entityDoctor.setDoctorPhoto(doctorInfoEntity.strdoctorphoto);
                    entityDoctor.setDepartments(doctorInfoEntity.departments);
                    entityDoctor.setStrconsultprice(doctorInfoEntity.doctorprice);
                    
                    Intent intent = new Intent(context, DoctorDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("doctor", entityDoctor);
                    bundle.putString("IsFree", "1");
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            });
        }
    }
    
    @Override
    public void onDestroyView() {
        // loopPlay reposts itself on MainActivity's handler, which outlives this view. Removing it
        // here stops it from moving a pager whose view is gone.
        MainActivity.handler.removeCallbacks(loopPlay);
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        // super.onDetach runs first, then reflection sets the support Fragment's private
        // mChildFragmentManager field to null. If the field cannot be found or set, the checked
        // exception is rethrown as a RuntimeException.
        super.onDetach();
        try {
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);
        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Moves the carousel forward one page with animation, and from the last page jumps to position
     * 0 without animation. Example: with five pages it goes from 2 to 3, and from 4 back to 0. It
     * then reposts itself after 6000 ms, which keeps one chain running; the banner case removes
     * any pending post first so a second chain is not started.
     */
    Runnable loopPlay = new Runnable() {
        @Override
        public void run() {
            int iViewPageIdx = viewpager.getCurrentItem();
            if (iViewPageIdx == (mListViews.size() - 1)) {
                viewpager.setCurrentItem(0, false);
            } else {
                viewpager.setCurrentItem(iViewPageIdx + 1, true);
            }
            MainActivity.handler.postDelayed(loopPlay, 6000);
        }
    };

    /**
     * The three page-change callbacks are left empty; the carousel's timing comes only from
     * loopPlay.
     */
    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int arg0) {

    }

    /**
     * Position 1, the second fixed page, always opens WebViewActivity with a fixed URL. Any other
     * position opens the banner's description as the URL only if bannerMap holds that position.
     * Position 0 has no entry, so a tap there does nothing.
     */
    @Override
    public void onSingleTouch() {
        int iViewPageIdx = viewpager.getCurrentItem();
        if (iViewPageIdx == 1) {
            Intent intent = new Intent(context, WebViewActivity.class);
            intent.putExtra("url", "http://www.health-portal.example/h5app/");
            startActivity(intent);
        } else {
            if (bannerMap.get(iViewPageIdx) != null) {
                Intent intent = new Intent(context, WebViewActivity.class);
                intent.putExtra("url", bannerMap.get(iViewPageIdx).description);
                startActivity(intent);
            }

        }
    }
}
