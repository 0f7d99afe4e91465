/*
 * Shows a scrollable list of doctors for the user to pick one before choosing a visit date. The
 * activity keeps no data of its own: the adapter reads ForDateGuahaoFragment.findDoctorList each
 * time it is asked, so that shared list must be filled before this screen opens. Pull-to-refresh
 * and load-more are wired up but finish straight away. Tapping a row opens DateSelectActivity for
 * that doctor. The "+好友" button hands an AddGoodEntity to MainActivity's static handler. The file
 * also holds a pager adapter that pages over a fixed list of views.
 */
package com.melretra.ozooapp.zalravel.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalravel.patient.R;
import com.melretra.app.BaseActivity;
import com.melretra.app.net.Helper;
import com.melretra.app.pull.PullToRefreshLayout;
import com.melretra.ozooapp.zalravel.MainActivity;
import com.melretra.ozooapp.zalravel.entity.AddGoodEntity;
import com.melretra.ozooapp.zalravel.entity.DoctorEntity;
import com.melretra.ozooapp.zalravel.utils.ZalraVelUtils;
import com.melretra.ozooapp.zalravel.utils.UserUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 选择医生
 *
 */
public class DoctorForDateListActivity extends BaseActivity implements PullToRefreshLayout.OnRefreshListener, View.OnClickListener {
    private ImageButton btBack;
    /**
     * This activity, kept so the inner adapter can inflate rows, get image options and start
     * activities.
     */
    private BaseActivity context;
    private ListView listview;
    private PullToRefreshLayout ScollLayout;
    private FindDocterAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The adapter's getView reads this field, so it is set before the adapter is attached in
        // getdata().
        context = this;
        setContentView(R.layout.activity_doctor_list_for_date);
        btBack = (ImageButton) findViewById(R.id.ibtn_back);
        ScollLayout = (PullToRefreshLayout) findViewById(R.id.scroll_layout_my_docter);
        ScollLayout.setOnRefreshListener(this);
        listview = (ListView) findViewById(R.id.lv_my_docter);
        initlistener();
        // getdata() loads nothing. It only creates the adapter and attaches it, and the rows come
        // from the shared list as it stands now.
        getdata();
    }

    private void initlistener() {
        btBack.setOnClickListener(this);
    }

    private void getdata() {
        adapter = new FindDocterAdapter();
        listview.setAdapter(adapter);
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // The refresh completes at once with result 0 and nothing is reloaded. Rows change only
        // when the shared list changes and the list view redraws.
        pullToRefreshLayout.refreshFinish(0);
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        // Load-more also completes at once with result 0 and adds nothing.
        pullToRefreshLayout.loadmoreFinish(0);
    }

    @Override
    public void onClick(View v) {
        if (v == btBack)
            finishActivity();

    }

    /**
     * Row count and row contents follow the shared findDoctorList at call time, with no copy
     * taken.
     */
    class FindDocterAdapter extends BaseAdapter {
        public FindDocterAdapter() {
        }

        @Override
        public int getCount() {
            return ForDateGuahaoFragment.findDoctorList.size();
        }

        @Override
        public Object getItem(int position) {
            // This returns the position as an Integer, not the DoctorEntity. A caller that needs
            // the doctor must index the shared list with it.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Each new row is inflated once and its child views are cached in a ViewHolder stored
            // as the view's tag. Recycled rows reuse that holder instead of calling findViewById
            // again.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = View.inflate(context, R.layout.item_doctor, null);
                holder.ivHead = (ImageView) convertView.findViewById(R.id.iv_docter_head);
                holder.tvDocterName = (TextView) convertView.findViewById(R.id.tv_docter_name);
                holder.tvDocterPosition = (TextView) convertView.findViewById(R.id.tv_docter_position);
                holder.tvHospital = (TextView) convertView.findViewById(R.id.tv_docter_hospital);
                holder.tvDepartments = (TextView) convertView.findViewById(R.id.tv_docter_departments);
                holder.tvDetail = (TextView) convertView.findViewById(R.id.tv_docter_deatil);
                holder.tvAddGood = (TextView) convertView.findViewById(R.id.tv_docter_add_good);
                holder.tvShare = (TextView) convertView.findViewById(R.id.tv_docter_share);
                holder.tvPrice = (TextView) convertView.findViewById(R.id.tv_guahao_price);

                holder.tvAddHeart = (ImageButton) convertView.findViewById(R.id.ibtn_add_heart);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // The heart button is hidden on every bind, so a recycled row never shows it.
            holder.tvAddHeart.setVisibility(View.GONE);
            // The entity is final so the click listeners made below capture this row's doctor.
            // Because the listeners are set again on every bind, a recycled view always acts on
            // the doctor it now shows.
            final DoctorEntity entity = ForDateGuahaoFragment.findDoctorList.get(position);
            // ==========================头像===================================
            if (ZalraVelUtils.isNotEmpty(entity.getDoctorphoto())) {
                // The image view's tag holds the URL last loaded into it, and a load starts only
                // when the URL differs. Example: a row recycled from a doctor with photo "a" to
                // one with "b" has tag "a", which does not equal "b", so it loads and stores "b".
                // Rebinding the same doctor skips the load.
                if (holder.ivHead.getTag() == null || !holder.ivHead.getTag().toString().equals(entity.getDoctorphoto())) {
                    ImageLoader.getInstance().displayImage(entity.getDoctorphoto(), holder.ivHead, context.getDefaultImageOptions(R.drawable.icon_docter_head_empty));
                    holder.ivHead.setTag(entity.getDoctorphoto());
                }
            } else {
                holder.ivHead.setImageResource(R.drawable.icon_docter_head_empty);
                // The tag is cleared so that a later doctor who does have a photo is not skipped
                // by the URL check above.
                holder.ivHead.setTag(null);
            }
            // ==========================医生姓名==================================
            if (ZalraVelUtils.isNotEmpty(entity.getDoctorName()))
                holder.tvDocterName.setText(entity.getDoctorName());
            else
                holder.tvDocterName.setText("——");
            // ==========================医院职称==================================
            if (ZalraVelUtils.isNotEmpty(entity.getTitle()))
                holder.tvDocterPosition.setText(entity.getTitle());
            else
                holder.tvDocterPosition.setText("——");
            // ==========================医院名称==================================
            if (ZalraVelUtils.isNotEmpty(entity.getStrMecName()))
                holder.tvHospital.setText(entity.getStrMecName());
            else
                holder.tvHospital.setText("——");
            // ==========================所属科室==================================
            if (ZalraVelUtils.isNotEmpty(entity.getDepartments()))
                holder.tvDepartments.setText(entity.getDepartments());
            else
                holder.tvDepartments.setText("——");
            // ==========================专家经验==================================
            if (ZalraVelUtils.isNotEmpty(entity.getDoctornote()))
                holder.tvDetail.setText(entity.getDoctornote());
            else
                holder.tvDetail.setText("——");
            // ==========================门诊费用==================================
            if (ZalraVelUtils.isNotEmpty(entity.getDoctorprice()))
                holder.tvPrice.setText("挂号费:" + entity.getDoctorprice());
            else
                holder.tvPrice.setText("——");
            // ==========================点击“+好友”========================================
            holder.tvAddGood.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AddGoodEntity good = new AddGoodEntity();
                    good.setDoctorid(entity.getDoctorId());
                    // The login name comes from UserUtils.checkLogin, and the user-ip field gets
                    // the value of Helper.getMacAddress.
                    good.setLoginname(UserUtils.checkLogin(context));
                    good.setUserip(Helper.getMacAddress(context));
                    Message msg = new Message();
                    msg.obj = good;
                    // The entity travels in obj, and what is the tag the receiving handler sees.
                    msg.what = 111112;
                    // The handler is a static field. When it is null the tap does nothing and
                    // gives the user no feedback.
                    if (MainActivity.handler != null) {
                        MainActivity.handler.sendMessage(msg);
                    }
                }
            });

            // ==========================点击“分享”========================================
            holder.tvShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // TODO 分享
                }
            });
            // Tapping anywhere on the row passes the doctor id to the date screen under the key
            // "doctorID".
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, DateSelectActivity.class);
                    intent.putExtra("doctorID", entity.getDoctorId());
                    context.startActivity(intent);
                }
            });
            return convertView;
        }

        /**
         * Caches one row's child views so rebinding skips the lookups.
         */
        class ViewHolder {
            ImageView ivHead;
            TextView tvDocterName;
            TextView tvDocterPosition;
            TextView tvHospital;
            TextView tvDepartments;
            TextView tvDetail;
            TextView tvPrice;
            TextView tvAddGood;
            TextView tvShare;

            ImageButton tvAddHeart;
        }

    }

    /**
     * Each page is one of the given views. instantiateItem adds the view to the pager at child
     * index 0 and returns the view itself as the page key. isViewFromObject therefore compares by
     * identity, and destroyItem removes the view at that position.
     */
    public class MyPagerAdapter extends PagerAdapter {
        public List<View> mListViews;

        public MyPagerAdapter(List<View> mListViews) {
            // The list reference is kept as given, so edits to the caller's list change the pages.
            this.mListViews = mListViews;
        }

        @Override
        public void destroyItem(View arg0, int arg1, Object arg2) {
            ((ViewPager) arg0).removeView(mListViews.get(arg1));
        }

        @Override
        public void finishUpdate(View arg0) {
        }

        @Override
        public int getCount() {
            return mListViews.size();
        }

        @Override
        public Object instantiateItem(View arg0, int arg1) {
            ((ViewPager) arg0).addView(mListViews.get(arg1), 0);
            return mListViews.get(arg1);
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == (arg1);
        }

        @Override
        public void restoreState(Parcelable arg0, ClassLoader arg1) {
        }

        @Override
        public Parcelable saveState() {
            // No pager state is saved, and restoreState ignores what it receives.
            return null;
        }

        @Override
        public void startUpdate(View arg0) {
        }
    }

}
