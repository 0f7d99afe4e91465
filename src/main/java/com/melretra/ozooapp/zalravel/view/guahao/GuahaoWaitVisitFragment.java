/*
 * Shows the user's registration orders as a paged list, with pull-to-refresh, pull-up paging and
 * keyword search. onCreateView binds the pull layout and list and starts the first fetch. Every
 * fetch calls Network.getGuahaoList on a new background thread with the shared pageNum, pageSize
 * and keyword. Results come back through onNetworkSuccess or onNetworkFail, which either replace
 * the list or append a page, and then rebuild or refresh the adapter. The isPull and isLoad flags
 * record which gesture is pending, so the callbacks end the right animation and roll pageNum back
 * when a page fails.
 */
package com.melretra.ozooapp.zalravel.view.guahao;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zalravel.patient.R;
import com.melretra.app.BaseActivity;
import com.melretra.app.BaseFragment;
import com.melretra.app.BaseNetwork;
import com.melretra.app.pull.PullToRefreshLayout;
import com.melretra.ozooapp.zalravel.entity.GuahaoOrderEntity;
import com.melretra.ozooapp.zalravel.net.Network;
import com.melretra.ozooapp.zalravel.utils.ZalraVelUtils;
import com.melretra.ozooapp.zalravel.utils.UserUtils;
import com.melretra.ozooapp.zalravel.view.AddGuahaoActivity;
import com.melretra.ozooapp.zalravel.view.main.PublicPayActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 预约挂号-待就诊列表
 */
public class GuahaoWaitVisitFragment extends BaseFragment implements View.OnClickListener,
        PullToRefreshLayout.OnRefreshListener, BaseNetwork.NetworkListener {
    /**
     * Host activity, used for loading dialogs, image options, inflating rows and starting
     * activities.
     */
    BaseActivity context;
    /**
     * Message code that the handler treats as a keyword search; msg.obj carries the search text.
     */
    public final static int SEARCH = 5;

    private PullToRefreshLayout ScollLayout;
    private ListView listview;

    private GuahaoWaitVisitAdapter adapter;
    /**
     * Shared with the adapter, which reads it on every getCount and getView; it stays null until
     * the first response arrives.
     */
    private ArrayList<GuahaoOrderEntity> list;
    /**
     * Reset to 1 by every fresh fetch and raised by onLoadMore; a failed page lowers it again, so
     * if page 3 fails it returns to 2 and the next pull-up asks for 3 again.
     */
    private int pageNum = 1; // 当前页数
    private final int pageSize = 10; // 每页数量
    private boolean isPull; // 是否是下拉刷新
    private boolean isLoad; // 是否正在加载更多

    /**
     * Replaced by each fresh fetch; onLoadMore reuses whichever instance was made last.
     */
    private Network network;
    private String loginname;// 登录名
    /**
     * Nothing in this class assigns orderingid or ordertype, so every request sends null and 0 for
     * them.
     */
    private String orderingid;
    private int ordertype;
    /**
     * Cleared by getdata and onRefresh, so a pull-up after a search keeps paging the search
     * results, while after a refresh it pages the unfiltered list.
     */
    private String keyword; // 当前搜索关键字
    /**
     * Static and assigned in inithandler, so code holding the class can post SEARCH or reload
     * messages to the newest instance.
     */
    public static Handler handler;
    private ImageView ivBunner;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Must be set before getdata, which shows the loading dialog through it.
        context = getBaseActivity();
        View view = inflater.inflate(R.layout.fragment_guahao_list, null);
        ScollLayout = (PullToRefreshLayout) view.findViewById(R.id.scroll_layout);
        ScollLayout.setOnRefreshListener(this);
        listview = (ListView) view.findViewById(R.id.lv_scroll_listview);
        ivBunner = (ImageView) view.findViewById(R.id.iv_daijiuzhen_banner);
        // The shared layout keeps this banner hidden unless a fragment turns it on, as this one
        // does.
        ivBunner.setVisibility(View.VISIBLE);
        // The first fetch is started before the handler exists; its result arrives later through
        // onNetworkSuccess.
        getdata();
        inithandler();
        return view;
    }

    @SuppressLint("HandlerLeak")
    private void inithandler() {
        // Built on the UI thread in onCreateView, so messages are handled there and may touch
        // views and dialogs.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // A search restarts at page 1 with the given text; any other message code runs a
                // plain full reload through getdata.
                if (msg.what == SEARCH) {
                    // 按关键字搜索
                    context.showLoadingDialog(null);
                    pageNum = 1;
                    // msg.obj must not be null here; its toString becomes both the request filter
                    // and the stored keyword.
                    final String content = msg.obj.toString();
                    // Stored so later pull-up loads keep the same filter.
                    keyword = content;
                    network = new Network(GuahaoWaitVisitFragment.this, context);
                    new Thread() {
                        @Override
                        public void run() {
                            network.getGuahaoList(pageNum, pageSize, orderingid, loginname, ordertype, content);
                        }
                    }.start();
                } else {
                    getdata();
                }
            }
        };
    }

    /**
     * Starts a fresh, unfiltered fetch of page 1 behind a loading dialog, which the network
     * callbacks close.
     */
    private void getdata() {
        context.showLoadingDialog(null);
        pageNum = 1;
        keyword = null;
        // Re-read on each fresh fetch, so a login change is picked up the next time the list
        // reloads.
        loginname = UserUtils.checkLogin(context);
        network = new Network(this, context);
        new Thread() {
            @Override
            public void run() {
                network.getGuahaoList(pageNum, pageSize, orderingid, loginname, ordertype, null);
            }
        }.start();
        Log.e("actionlog", "待就诊开始");
    }

    /**
     * Builds a new adapter over whatever list currently holds, so callers must assign list first.
     */
    private void setdata() {
        adapter = new GuahaoWaitVisitAdapter();
        listview.setAdapter(adapter);

    }

    @Override
    public void onClick(View v) {

    }

    // 下拉刷新
    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // Same request as getdata but without a dialog; isPull tells onNetworkSuccess to end the
        // refresh animation.
        isPull = true;
        pageNum = 1;
        keyword = null;
        loginname = UserUtils.checkLogin(context);
        network = new Network(this, context);
        new Thread() {
            @Override
            public void run() {
                network.getGuahaoList(pageNum, pageSize, orderingid, loginname, ordertype, null);
            }
        }.start();
    }

    // 上拉加载
    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        // The page number is raised before the thread starts, and both callbacks undo it if the
        // page fails.
        isLoad = true;
        pageNum++;
        new Thread() {
            @Override
            public void run() {
                network.getGuahaoList(pageNum, pageSize, orderingid, loginname, ordertype, keyword);
            }
        }.start();
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onNetworkSuccess(BaseNetwork.NetworkResult result) {
        // The refresh animation ends before the response is parsed, for every request code and
        // status.
        if (isPull) {
            ScollLayout.refreshFinish(0);
            isPull = false;
        }
        // args[0] must hold an integer status, where 0 means success; a non-numeric value makes
        // parseInt throw.
        int status = Integer.parseInt(result.args[0].toString());

        switch (result.requestCode) {
            // 10016 is the only request code this fragment handles; all others are ignored.
            case 10016: // 挂号列表
                context.closeLoadingDialog();
                if (status == 0) {
                    // A pull-up appends the new page and refreshes the existing adapter, which
                    // keeps the list in place.
                    if (isLoad) {
                        ScollLayout.loadmoreFinish(0);
                        isLoad = false;
                        ArrayList<GuahaoOrderEntity> morelist = (ArrayList<GuahaoOrderEntity>) result.args[1];
                        // Without a list from an earlier load, the appended page starts one.
                        if (list == null) {
                            list = new ArrayList<GuahaoOrderEntity>();
                            setdata();
                        }
                        list.addAll(morelist);
                        adapter.notifyDataSetChanged();
                    } else {
                        // A fresh fetch replaces the whole list and attaches a new adapter.
                        list = (ArrayList<GuahaoOrderEntity>) result.args[1];
                        setdata();
                    }

                } else {
                    // A failed status on a pull-up rolls the page back; on a fresh fetch it shows
                    // an empty list.
                    if (isLoad) {
                        ScollLayout.loadmoreFinish(0);
                        isLoad = false;
                        pageNum--;
                    } else {
                        list = new ArrayList<GuahaoOrderEntity>();
                        setdata();
                    }
                }

                break;
            default:
                break;
        }
    }

    /**
     * Transport failure: the dialog and any animation are closed and the page is rolled back,
     * while the rows already shown stay unchanged.
     */
    @Override
    public void onNetworkFail(BaseNetwork.NetworkError error) {
        context.closeLoadingDialog();

        if (isPull) {
            ScollLayout.refreshFinish(0);
            isPull = false;
        }

        if (isLoad) {
            ScollLayout.loadmoreFinish(0);
            isLoad = false;
            pageNum--;
        }
    }

    /**
     * Reads rows straight from the fragment's list field, so setdata must run only after that list
     * is assigned.
     */
    class GuahaoWaitVisitAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder mHolder = null;
            // New rows look up their child views once into a ViewHolder stored as the tag;
            // recycled rows reuse it.
            if (convertView == null) {
                mHolder = new ViewHolder();
                convertView = View.inflate(context, R.layout.item_wait_pay_guahao, null);

                mHolder.ivHead = (ImageView) convertView.findViewById(R.id.iv_docter_head);
                mHolder.tvHosName = (TextView) convertView.findViewById(R.id.tv_hos_name);
                mHolder.tvStatus = (TextView) convertView.findViewById(R.id.tv_status);
                mHolder.tv_order_id = (TextView) convertView.findViewById(R.id.tv_order_id);
                mHolder.tvMessage = (TextView) convertView.findViewById(R.id.tv_main_fragment_remind);
                mHolder.tvContent = (TextView) convertView.findViewById(R.id.tv_content);
                mHolder.tvPrice = (TextView) convertView.findViewById(R.id.tv_price);
                mHolder.tvDoctorName = (TextView) convertView.findViewById(R.id.tv_doctor_name);
                mHolder.tvDate = (TextView) convertView.findViewById(R.id.tv_date);
                mHolder.tvPay = (TextView) convertView.findViewById(R.id.tv_pay);
                mHolder.itemView = (LinearLayout) convertView.findViewById(R.id.item_guahao_layout);
                mHolder.lytPromptInfo = (LinearLayout) convertView.findViewById(R.id.lyt_prompt_info);
                mHolder.tvPromptInfo = (TextView) convertView.findViewById(R.id.tv_prompt_info);
                convertView.setTag(mHolder);
            } else {
                mHolder = (ViewHolder) convertView.getTag();
            }
            final GuahaoOrderEntity entity = list.get(position);

            // The photo URL is kept as the ImageView's tag, so a recycled row showing the same
            // doctor skips reloading the image.
            if (ZalraVelUtils.isNotEmpty(entity.getStrdoctorphoto())) {
                // 图片地址变化时才重新加载
                if (mHolder.ivHead.getTag() == null
                        || !mHolder.ivHead.getTag().toString().equals(entity.getStrdoctorphoto())) {
                    ImageLoader.getInstance().displayImage(entity.getStrdoctorphoto(), mHolder.ivHead,
                            context.getDefaultImageOptions(R.drawable.icon_docter_head_empty));
                    mHolder.ivHead.setTag(entity.getStrdoctorphoto());
                }

            } else {
                mHolder.ivHead.setImageResource(R.drawable.icon_docter_head_empty);
                // Clearing the tag makes the next row that has a photo load it, even if its URL
                // matches an older one.
                mHolder.ivHead.setTag(null);
            }

            mHolder.tv_order_id.setText(entity.getStrOrderingid());
            if (ZalraVelUtils.isNotEmpty(entity.getMecname())) {
                mHolder.tvHosName.setText(entity.getMecname());
            } else {
                mHolder.tvHosName.setText("——");
            }

            mHolder.tvContent.setVisibility(View.GONE);

            if (ZalraVelUtils.isNotEmpty(entity.getStrdoctorprice())) {
                mHolder.tvPrice.setText("￥：" + entity.getStrdoctorprice());
            } else {
                mHolder.tvPrice.setText("");
            }

            if (ZalraVelUtils.isNotEmpty(entity.getDoctorname())) {
                mHolder.tvDoctorName.setText(entity.getDoctorname());
            } else {
                mHolder.tvDoctorName.setText("");
            }

            // 挂号时间
            if (ZalraVelUtils.isNotEmpty(entity.getOrderingdate())) {
                // Shown as the date followed by start-end, for example 2 plus 08:00 and 09:00
                // gives "… 08:00-09:00".
                mHolder.tvDate.setText(entity.getOrderingdate() + " " + entity.getStrStarttime() + "-"
                        + entity.getStrEndtime());
            } else {
                mHolder.tvDate.setText("");
            }

            // The payment status and visit status strings together pick the status label, its
            // colour, the message and whether the pay button shows; an unpaid order that is still
            // awaiting a visit gets a pay button.
            if (entity.getStrIspay().equals("待付款") && entity.getStrIscomein().equals("待就诊")) {
                mHolder.tvPay.setVisibility(View.VISIBLE);
                mHolder.tvPay.setText("付款");
                mHolder.tvStatus.setText("待付款");
                mHolder.tvStatus.setTextColor(0xffeb6133);
                mHolder.tvPay.setClickable(true);
                mHolder.tvMessage.setVisibility(View.VISIBLE);
                mHolder.tvMessage.setText("在线支付未完成，请在30分钟内完成，过时自动取消");
                mHolder.tvPay.setBackgroundResource(R.drawable.select_button_pay);

                mHolder.tvPay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String orderid = entity.getStrOrderingid();
                        Intent intent = new Intent(context, PublicPayActivity.class);
                        intent.putExtra("OrderID", orderid);
                        intent.putExtra("doctorID", entity.getDoctorid());
                        intent.putExtra("price", entity.getStrdoctorprice());
                        // The payment screen receives the order id, doctor id, price and this
                        // fixed pay_type.
                        intent.putExtra("pay_type", "001");
                        startActivity(intent);
                    }
                });
            }
            // An unpaid order whose visit status is cancelled hides the pay button and shows it as
            // cancelled.
            if (entity.getStrIspay().equals("待付款") && entity.getStrIscomein().equals("已取消")) {

                mHolder.tvPay.setVisibility(View.GONE);
                mHolder.tvStatus.setText("已取消");
                mHolder.tvStatus.setTextColor(0xffeb6133);
                mHolder.tvMessage.setVisibility(View.VISIBLE);
                mHolder.tvMessage.setText("订单已取消");
            }
            if (entity.getStrIspay().equals("已付款") && entity.getStrIscomein().equals("已到店")) {
                mHolder.tvPay.setVisibility(View.GONE);
                mHolder.tvStatus.setText("已到店");
                mHolder.tvStatus.setTextColor(0xff99ce01);
                mHolder.tvMessage.setVisibility(View.VISIBLE);
                mHolder.tvMessage.setText("已成功支付，预约成功");
            } else if (entity.getStrIspay().equals("已付款")) {
                mHolder.tvPay.setVisibility(View.GONE);
                mHolder.tvStatus.setText("待就诊");
                mHolder.tvStatus.setTextColor(0xff5a9ef1);
                mHolder.tvMessage.setVisibility(View.VISIBLE);
                mHolder.tvMessage.setText("已成功支付，预约成功");
            }

            // An optional server message shows in its own prompt block, which is hidden when the
            // message is empty.
            if (ZalraVelUtils.isNotEmpty(entity.strMessage)) {
                mHolder.lytPromptInfo.setVisibility(View.VISIBLE);
                mHolder.tvPromptInfo.setText(entity.strMessage);
            } else {
                mHolder.lytPromptInfo.setVisibility(View.GONE);
            }

            // Tapping a row opens AddGuahaoActivity with the whole order serialized under the
            // "guahao" key.
            mHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("guahao", entity);
                    Intent intent = new Intent(context, AddGuahaoActivity.class);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            });
            return convertView;
        }

        /**
         * Holds one row's child views so that getView does not search the layout again on reuse.
         */
        class ViewHolder {
            ImageView ivHead;
            TextView tvHosName;
            TextView tvStatus;
            public TextView tv_order_id;
            public TextView tvMessage;
            TextView tvContent;
            TextView tvPrice;
            TextView tvDoctorName;
            TextView tvDate;
            TextView tvPay;
            LinearLayout itemView;
            LinearLayout lytPromptInfo;
            TextView tvPromptInfo;

        }
    }

}
