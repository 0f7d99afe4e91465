/*
 * Shows one doctor's bookable dates as rows built in code. A tapped date loads that day's time
 * slots into a dialog, and the chosen slot opens GuahaoAffirmActivity. The doctor and the fee flag
 * are read from the host activity's intent in onCreateView, which also starts the date request on
 * a background thread. Both requests answer through onNetworkSuccess and onNetworkFail, keyed by
 * request code. A row tap stores its date and hospital in fields that resultSelect reads later, so
 * a tap must come before the dialog's result.
 */
package com.melretra.ozooapp.zalravel.view;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalravel.patient.R;
import com.melretra.app.BaseActivity;
import com.melretra.app.BaseFragment;
import com.melretra.app.BaseNetwork;
import com.melretra.ozooapp.zalravel.entity.DoctorDateEntity;
import com.melretra.ozooapp.zalravel.entity.DoctorDateTimeEntity;
import com.melretra.ozooapp.zalravel.entity.DoctorEntity;
import com.melretra.ozooapp.zalravel.net.Network;
import com.melretra.ozooapp.zalravel.utils.ZalraVelUtils;

import java.util.ArrayList;

/**
 * 挂号--选择日期
 * 
 */
@SuppressLint("ValidFragment")
public class DoctorGuahaoDateFragment extends BaseFragment implements BaseNetwork.NetworkListener,
        GuahaoDialogSelectTime.GuahaoDialogSelectTimeListener {
    private BaseActivity context;
    private LinearLayout layoutDate;
    private Network network;
    private ArrayList<DoctorDateTimeEntity> listTime;
    private ArrayList<DoctorDateEntity> list;
    // 复制给挂号确认界面传值
    private DoctorEntity ListDocter;
    /**
     * These hold the date and hospital of the last row tapped. They are written in the row's click
     * handler and read in resultSelect.
     */
    private String DoctorOfDate;
    private String HosName;
    private GuahaoDialogSelectTime timeDialog;

    private String strIsFree;// 是否收费

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getBaseActivity();
        // The view is inflated without a parent, so its layout params are set by hand on the next
        // lines.
        View view = inflater.inflate(R.layout.layout_select_guahao_data, null);
        LinearLayout.LayoutParams viewPara = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(viewPara);
        layoutDate = (LinearLayout) view.findViewById(R.id.layout_docter_date);// 父布局

        // The host activity must have been started with extras that hold a serializable "doctor"
        // entry.
        ListDocter = (DoctorEntity) context.getIntent().getExtras().get("doctor");
        strIsFree = context.getIntent().getStringExtra("IsFree");
        // A missing "IsFree" extra becomes "0" and is sent with the date request.
        if (strIsFree == null)
            strIsFree = "0";
        timeDialog = new GuahaoDialogSelectTime(context);
        // The fragment registers itself so resultSelect receives the slot the user picks.
        timeDialog.setGuahaoDialogSelectTimeListener(this);
        getGuahaodata();
        return view;
    }

    private void getGuahaodata() {
        network = new Network(this, context);
        // The request runs off the main thread. Either result callback closes the loading dialog
        // that is opened right after the thread starts.
        new Thread() {
            @Override
            public void run() {
                network.getDoctorDate(ListDocter.getDoctorId(), ListDocter.getMecid(), strIsFree);
            }

        }.start();
        context.showLoadingDialog(null);
    }

    private void setdata() {
        // One dp in pixels, used for the divider thickness. itemHeight fixes the price and count
        // columns at 49dp.
        int dp = ZalraVelUtils.dip2px(context, 1);
        int itemHeight = ZalraVelUtils.dip2px(context, 49);
        // The columns share the width left after the dividers and the arrow by weight, 1.5, 1.5, 1
        // and 1. That gives date 1.5/5 = 30%, hospital 30%, price 20% and count 20%.
        LinearLayout.LayoutParams itemHosLp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.5f);
        itemHosLp.gravity = Gravity.CENTER;
        LinearLayout.LayoutParams itemLp = new LinearLayout.LayoutParams(0, itemHeight, 1.0f);
        itemLp.gravity = Gravity.CENTER;
        LinearLayout.LayoutParams mainLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams vlineLp = new LinearLayout.LayoutParams(dp, LinearLayout.LayoutParams.MATCH_PARENT);
        // These margins are raw pixels, not dp. They shorten each vertical divider by 30px at the
        // top and at the bottom.
        vlineLp.setMargins(0, 30, 0, 30);
        LinearLayout.LayoutParams hlineLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp);
        LinearLayout.LayoutParams ivLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        ivLp.gravity = Gravity.CENTER;
        ivLp.setMargins(0, 0, 20, 0);

        // Old rows are cleared so that a repeated load replaces the rows rather than appending to
        // them.
        layoutDate.removeAllViews();
        // Each entry adds a 1dp horizontal line followed by its row. An empty list leaves the
        // container empty.
        for (int i = 0; i < list.size(); i++) {
            final DoctorDateEntity entityDoctorDate = list.get(i);
            LinearLayout hLayout = new LinearLayout(context);
            hLayout.setOrientation(LinearLayout.HORIZONTAL);
            TextView tvDate = new TextView(context);
            TextView tvHos = new TextView(context);
            TextView tvSum = new TextView(context);
            TextView tvSub = new TextView(context);

            tvDate.setTextColor(0xff666666);
            tvHos.setTextColor(0xff666666);
            tvSum.setTextColor(0xff666666);
            tvSub.setTextColor(0xff666666);

            tvDate.setGravity(Gravity.CENTER);
            tvHos.setGravity(Gravity.CENTER);
            tvSum.setGravity(Gravity.CENTER);
            tvSub.setGravity(Gravity.CENTER);

            tvDate.setTextSize(16);
            tvHos.setTextSize(16);
            tvSum.setTextSize(16);
            tvSub.setTextSize(16);

            tvDate.setText(list.get(i).getDoctorOfDate());
            tvHos.setText(list.get(i).getStrmecname());
            tvSum.setText(list.get(i).strdoctorprice + "元");
            // Appending "" turns the count into text, so it is never taken as a string resource
            // id.
            tvSub.setText(list.get(i).getSurplusorderingCount() + "");

            View vLine1 = new View(context);
            vLine1.setBackgroundColor(0xffd9d9d9);
            View vLine2 = new View(context);
            vLine2.setBackgroundColor(0xffd9d9d9);
            View vLine3 = new View(context);
            vLine3.setBackgroundColor(0xffd9d9d9);

            View hLine = new View(context);
            hLine.setBackgroundColor(0xffd9d9d9);

            ImageView iv = new ImageView(context);
            iv.setImageResource(R.drawable.icon_more);

            // Child order is date, divider, hospital, divider, price, divider, count, then the
            // arrow icon.
            hLayout.addView(tvDate, itemHosLp);
            hLayout.addView(vLine1, vlineLp);
            hLayout.addView(tvHos, itemHosLp);
            hLayout.addView(vLine2, vlineLp);
            hLayout.addView(tvSum, itemLp);
            hLayout.addView(vLine3, vlineLp);
            hLayout.addView(tvSub, itemLp);
            hLayout.addView(iv, ivLp);

            layoutDate.addView(hLine, hlineLp);
            layoutDate.addView(hLayout, mainLp);
            hLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // These are saved before the request so resultSelect can stamp them on the
                    // slot. A second tap before the dialog's result overwrites them.
                    DoctorOfDate = entityDoctorDate.getDoctorOfDate();
                    HosName = entityDoctorDate.getStrmecname();
                    network = new Network(DoctorGuahaoDateFragment.this, context);
                    new Thread() {
                        @Override
                        public void run() {
                            // The time request uses this date entry's own fee flag, not the
                            // strIsFree field.
                            network.getDoctorTime(ListDocter.getDoctorId(), ListDocter.getMecid(), entityDoctorDate.getDoctorOfDate(),
                                    entityDoctorDate.strisfree);
                        }

                    }.start();
                    context.showLoadingDialog(null);
                }
            });
        }
    }

    @Override
    public void onNetworkSuccess(BaseNetwork.NetworkResult result) {
        context.closeLoadingDialog();
        // args[0] is parsed as an integer status before the switch, for both codes. On status 0,
        // args[1] holds the list. Otherwise args[1] is a message shown as a toast.
        int status = Integer.parseInt(result.args[0].toString());
        switch (result.requestCode) {
            case 10007:// 获取医生就诊日期
                if (status == 0) {
                    list = (ArrayList<DoctorDateEntity>) result.args[1];
                    setdata();// 界面（医生医生就诊日期）
                } else
                    showToast(result.args[1].toString());
                break;
            case 10008:// 获取医生就诊时间段
                if (status == 0) {
                    listTime = (ArrayList<DoctorDateTimeEntity>) result.args[1];
                    // The fee flag from the response is given to the dialog before it is shown.
                    String strIsFree = (String) result.args[2];
                    // An empty slot list opens no dialog and shows no message.
                    if (listTime.size() > 0) {
                        timeDialog.strIsFree = strIsFree;
                        timeDialog.ShowAtView(listTime);
                    }
                } else
                    showToast(result.args[1].toString());
                break;
        }
    }

    @Override
    public void onNetworkFail(BaseNetwork.NetworkError error) {
        // The loading dialog closes on every failure. Both known codes show the same toast, and
        // any other code only closes the dialog.
        context.closeLoadingDialog();
        switch (error.requestCode) {
            case 10007:// 获取医生就诊日期
                showToast("网络连接失败，请检查！");
                break;
            case 10008:// 获取医生就诊时间段
                showToast("网络连接失败，请检查！");
                break;
        }
    }

    @Override
    public void resultSelect(DoctorDateTimeEntity entityDateTime, String isFree) {
        // The date and hospital are written onto the slot before it is serialized, so the confirm
        // screen receives them inside "doctor_time".
        entityDateTime.setOrderingdate(DoctorOfDate);// 就诊日期
        entityDateTime.setHosName(HosName);// 就诊医院

        Bundle bundle = new Bundle();
        bundle.putSerializable("doctor", ListDocter);
        bundle.putSerializable("doctor_time", entityDateTime);
        // The fee flag here is the one the dialog reports, not the strIsFree field.
        bundle.putString("IsFree", isFree);
        Intent intent = new Intent(context, GuahaoAffirmActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }
}
