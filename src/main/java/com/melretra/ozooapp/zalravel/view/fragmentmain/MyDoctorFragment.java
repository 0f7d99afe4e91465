package com.melretra.ozooapp.zalravel.view.fragmentmain;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalravel.patient.R;
import com.melretra.app.BaseActivity;
import com.melretra.app.BaseFragment;
import com.melretra.app.BaseNetwork;
import com.melretra.app.pull.PullToRefreshLayout;
import com.melretra.ozooapp.zalravel.MainActivity;
import com.melretra.ozooapp.zalravel.entity.GroupListEntity;
import com.melretra.ozooapp.zalravel.net.Network;
import com.melretra.ozooapp.zalravel.utils.ZalraVelUtils;
import com.melretra.ozooapp.zalravel.utils.UserUtils;
import com.melretra.ozooapp.zalravel.view.GroupActivity;
import com.melretra.ozooapp.zalravel.view.LoginActivity;
import com.melretra.ozooapp.zalravel.view.RegisterActivity;
import com.melretra.ozooapp.zalravel.view.main.QuestionSelectDoctorActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.readystatesoftware.viewbadger.BadgeView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Lists the user's doctor groups. When no one is logged in, it shows a login/register prompt
 * instead and none of the list views exist.
 */
public class MyDoctorFragment extends BaseFragment implements View.OnClickListener,
        PullToRefreshLayout.OnRefreshListener, BaseNetwork.NetworkListener {

    private ImageView iv_title_bar;

    private boolean isPull, isLoad;
    private PullToRefreshLayout ScollLayout;
    /**
     * Any message sent here reloads the group list. It is assigned only on the logged-in layout,
     * and each new view creation replaces it.
     */
    public static Handler handler;
    private ImageView ivHead;
    private TextView tvTitle;
    private TextView btAdd;
    private ListView listview;
    private MyDocterAdapter adapter;
    private View view;
    private BaseActivity context;
    private String loginname;
    private Network network;
    ArrayList<GroupListEntity> list;

    private TextView tvRegister;

    private TextView tvLogin;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        context = getBaseActivity();
        // This local shadows the field. The field is filled in getdata, which onRefresh later
        // reuses.
        String loginname = UserUtils.checkLogin(context);
        // Views for the other layout stay null. onClick compares by identity, so a null field
        // never matches the clicked view.
        if (!ZalraVelUtils.isNotEmpty(loginname)) {
            view = inflater.inflate(R.layout.fragment_question_main_login, null);
            tvRegister = (TextView) view.findViewById(R.id.tv_register);
            tvLogin = (TextView) view.findViewById(R.id.tv_login);
            tvRegister.setOnClickListener(this);
            tvLogin.setOnClickListener(this);
        } else {
            view = inflater.inflate(R.layout.activity_my_doctor, null);
            ivHead = (ImageView) view.findViewById(R.id.tv_main_title_head);
            if (ZalraVelUtils.isNotEmpty(MainActivity.user.getHeadimg())) {

                ImageLoader.getInstance().displayImage(
                        MainActivity.user.getHeadimg(), ivHead,
                        context.getDefaultImageOptions(R.drawable.icon_head_empty));
            }
            tvTitle = (TextView) view.findViewById(R.id.tv_main_title_text);
            tvTitle.setText("我的医生");
            btAdd = (TextView) view
                    .findViewById(R.id.tv_main_title_right_button);
            Drawable drawable = getResources().getDrawable(R.drawable.icon_user_join_group);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            btAdd.setCompoundDrawables(null, null, drawable, null);
            iv_title_bar = (ImageView) view
                    .findViewById(R.id.iv_title_bar);
            ScollLayout = (PullToRefreshLayout) view
                    .findViewById(R.id.scroll_layout_my_docter);
            ScollLayout.setOnRefreshListener(this);
            listview = (ListView) view.findViewById(R.id.lv_my_docter);
            setlistener();
            getdata();
            handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    getdata();
                }
            };
        }

        return view;
    }

    /**
     * Rereads the login and builds a new Network, then fetches on a worker thread.
     * onNetworkSuccess receives the reply as code 10061.
     */
    public void getdata() {
        loginname = UserUtils.checkLogin(context);
        network = new Network(this, context);
        Thread thread = new Thread() {
            @Override
            public void run() {
                network.getGroupList(loginname);
            }
        };
        thread.start();
    }

    private void setlistener() {
        ivHead.setOnClickListener(this);
        btAdd.setOnClickListener(this);
        iv_title_bar.setOnClickListener(this);
    }

    private void setdata() {
        adapter = new MyDocterAdapter();
        listview.setAdapter(adapter);
    }

    /**
     * Groups with this id and no head image get the health-tips icon instead of the empty doctor
     * head.
     */
    private final String healthTipsGroupID = "group0001";

    /**
     * Reads the list field directly, so the list must be set before setdata attaches a new
     * adapter. Every load replaces both.
     */
    class MyDocterAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int arg0) {
            return arg0;
        }

        @Override
        public long getItemId(int arg0) {
            return arg0;
        }

        @Override
        public View getView(int position, View view, ViewGroup group) {

            ViewHolder holder;
            if (view == null) {
                holder = new ViewHolder();
                view = View.inflate(context, R.layout.item_group, null);
                holder.ivHead = (ImageView) view
                        .findViewById(R.id.iv_docter_head);
                holder.tvDocterName = (TextView) view
                        .findViewById(R.id.tv_docter_name);
                holder.tvGroupName = (TextView) view
                        .findViewById(R.id.tv_docter_hospital);
                holder.tvTime = (TextView) view.findViewById(R.id.tv_time);
                holder.tvDetail = (TextView) view
                        .findViewById(R.id.tv_docter_deatil);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            final GroupListEntity entity = list.get(position);
            if (ZalraVelUtils.isNotEmpty(entity.strheadimg)) {
                ImageLoader.getInstance().displayImage(entity.strheadimg, holder.ivHead,
                        context.getDefaultImageOptions(R.drawable.icon_docter_head_empty));
            } else if (entity.groupid.equals(healthTipsGroupID)) {
                holder.ivHead.setImageResource(R.drawable.icon_health_tips);
            } else {
                holder.ivHead.setImageResource(R.drawable.icon_docter_head_empty);
            }
            if (ZalraVelUtils.isNotEmpty(entity.doctorname))
                holder.tvDocterName.setText(entity.doctorname);
            else
                holder.tvDocterName.setText("");
            if (ZalraVelUtils.isNotEmpty(entity.group_name))
                holder.tvGroupName.setText(entity.group_name);
            else
                holder.tvGroupName.setText("");
            if (ZalraVelUtils.isNotEmpty(entity.strreplytime))
                holder.tvTime.setText(entity.strreplytime);
            else
                holder.tvTime.setText("");
            if (ZalraVelUtils.isNotEmpty(entity.comments))
                holder.tvDetail.setText(entity.comments);
            else
                holder.tvDetail.setText("");
            // An empty count means 0. A non-numeric count throws NumberFormatException.
            String strUnreadMsgCnt = entity.unReadMessageCount;
            int unreadCount = 0;
            if (ZalraVelUtils.isNotEmpty(strUnreadMsgCnt))
                unreadCount = Integer.parseInt(strUnreadMsgCnt);
            if (unreadCount > 0) {
                BadgeView badgeViewUnreadCount = new BadgeView(context, holder.ivHead);
                badgeViewUnreadCount.setText(unreadCount + "");
                badgeViewUnreadCount.setBadgeMargin(0, 0);
                badgeViewUnreadCount.show();
            }
            // The listener is reset on every bind, so a recycled row opens the group of the entity
            // it shows now.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    Intent intent = new Intent(context, GroupActivity.class);
                    intent.putExtra("GroupID", entity.groupid);
                    intent.putExtra("GroupName", entity.group_name);
                    intent.putExtra("DoctorID", entity.doctorid);
                    context.startActivity(intent);
                }
            });

            return view;
        }

        class ViewHolder {
            ImageView ivHead;
            TextView tvDocterName;
            TextView tvGroupName;
            TextView tvTime;
            TextView tvDetail;
        }

    }

    @Override
    public void onClick(View v) {
        if (v == ivHead) {
            // MainActivity's handler receives 111111 whenever the head image is tapped.
            MainActivity.handler.sendEmptyMessage(111111);
        } else if (v == btAdd) {
            Intent intent = new Intent(context,
                    QuestionSelectDoctorActivity.class);
            intent.putExtra("title", "添加医生");
            // Both flags are passed as the string "1", not as booleans.
            intent.putExtra("isGuahao", "1");
            intent.putExtra("isAddDoctor","1");
            context.startActivity(intent);
        } else if (v == iv_title_bar) {
            // the title bar image has no action
        }else if (v==tvRegister){
            context.startActivity(RegisterActivity.class);
        }else if (v==tvLogin){
            context.startActivity(LoginActivity.class);
        }

    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // isPull tells the response handlers to end the pull animation. This call reuses the
        // Network and loginname from the last getdata.
        isPull = true;
        pageNum = 0;
        new Thread() {
            @Override
            public void run() {
                network.getGroupList(loginname);
            }
        }.start();

    }

    private int pageNum = 0;
    private int pageSize = 10;

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        // Ends load-more at once; the whole list arrives in one request.
        pullToRefreshLayout.loadmoreFinish(0);
    }

    @Override
    public void onNetworkSuccess(BaseNetwork.NetworkResult result) {
        // Ends the refresh and closes the dialog before parsing. A parse exception below then
        // cannot leave the spinner showing.
        if (isPull) {
            ScollLayout.refreshFinish(0);
            isPull = false;
        }
        context.closeLoadingDialog();
        int status = Integer.parseInt(result.args[0].toString());
        switch (result.requestCode) {
            case 10061:
                if (status == 0) {
                    // Any non-zero status falls through to an empty list, so the adapter is always
                    // replaced.
                    list = (ArrayList<GroupListEntity>) result.args[1];

                    sortGroupListEntity(list);

                    setdata();
                } else {
                    list = new ArrayList<GroupListEntity>();
                    setdata();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onNetworkFail(BaseNetwork.NetworkError error) {
        if (isPull) {
            ScollLayout.refreshFinish(0);
            isPull = false;
        }
        context.closeLoadingDialog();
        switch (error.requestCode) {
            case 10061:
                showToast("网络连接失败，请检查！");
                break;

            default:
                break;
        }
    }

    /**
     * Overwrites comments, reply time and unread count in place. They come from indices 0, 1 and 3
     * of the latest RongIM message info for "group" + groupid, e.g. groupid "12" gives "group12".
     * The list is then sorted newest first.
     */
    private void sortGroupListEntity(
            ArrayList<GroupListEntity> listGroup) {
        for (GroupListEntity groupEntity : listGroup) {
            ArrayList<String> latestMsgInfo = ZalraVelUtils.getRongIMGroupLatestMsgContent("group" + groupEntity.groupid);
            groupEntity.comments = latestMsgInfo.get(0);
            groupEntity.strreplytime = latestMsgInfo.get(1);
            groupEntity.unReadMessageCount = latestMsgInfo.get(3);
        }
        Collections.sort(listGroup, new SortByReplyTime());
    }

    /**
     * Descending order by plain string comparison. This is chronological only when every time
     * string has the same fixed-width format: "9:30" sorts above "10:05". A null time throws, and
     * equal times keep their order.
     */
    class SortByReplyTime implements Comparator<GroupListEntity> {
        @Override
        public int compare(GroupListEntity o1, GroupListEntity o2) {
            String replyTime1 = o1.strreplytime;
            String replyTime2 = o2.strreplytime;
            return (replyTime1.compareTo(replyTime2) > 0) ? -1 : (replyTime1.compareTo(replyTime2) < 0) ? 1 : 0;
        }
    }

}
