/*
 * Shows the signed-in user's appointment (guahao) orders as a paged list, with keyword search,
 * pull-to-refresh, load-more, payment, detail view and long-press deletion. Each load builds a
 * Network bound to this activity and calls getGuahaoList on a background thread, and the answer
 * comes back through onNetworkSuccess or onNetworkFail. The shared fields pageNum, searchContent,
 * isPull and isLoad tell that callback whether to replace the list or append to it. The static
 * handler lets other code trigger a full reload by sending it any message, and deleteID carries
 * the long-pressed order from the adapter to the delete confirmation.
 */
package com.melretra.ozooapp.zalravel.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zalravel.patient.R;
import com.melretra.app.BaseActivity;
import com.melretra.app.BaseNetwork;
import com.melretra.app.net.Helper;
import com.melretra.app.pull.PullToRefreshLayout;
import com.melretra.ozooapp.zalravel.entity.GuahaoOrderEntity;
import com.melretra.ozooapp.zalravel.net.Network;
import com.melretra.ozooapp.zalravel.utils.DialogMessage;
import com.melretra.ozooapp.zalravel.utils.ZalraVelUtils;
import com.melretra.ozooapp.zalravel.utils.UserUtils;
import com.melretra.ozooapp.zalravel.view.main.PublicPayActivity;
import com.melretra.ozooapp.zalravel.view.main.QuestionSelectDoctorActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class MyYuyueActivity extends BaseActivity implements View.OnClickListener,
    PullToRefreshLayout.OnRefreshListener, BaseNetwork.NetworkListener,
    DialogMessage.DialogMessageListener {
  /**
   * Public constant, not read anywhere in this class.
   */
  public static final int SEARCH = 5;
  private TextView tvGuaHao, tv_search;
  private ImageView mBtBanner, mBtback;
  private BaseActivity context;
  private ArrayList<GuahaoOrderEntity> list;
  private ListView listview;

  private PullToRefreshLayout ScollLayout;;
  /**
   * isPull and isLoad record which gesture started the pending request, so the result callback
   * knows which indicator to stop and whether to append rows.
   */
  private boolean isPull, isLoad;
  /**
   * orderingid and ordertype are never assigned here, so each list request sends null and 0 for
   * them.
   */
  private String orderingid;
  private int ordertype;
  private String loginname;
  private Network network;
  private GuahaoWaitVisitAdapter adapter;
  private EditText etContent;
  /**
   * pageNum is the 1-based page last requested, and pageSize is the number of rows asked for per
   * page.
   */
  private int pageNum = 1, pageSize = 10;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    context = this;
    setContentView(R.layout.activity_my_yuyue);
    tv_search = (TextView) findViewById(R.id.tv_search);
    etContent = (EditText) findViewById(R.id.et_content);
    mBtback = (ImageView) findViewById(R.id.ibtn_back);
    mBtBanner = (ImageView) findViewById(R.id.iv_daijiuzhen_banner);
    ScollLayout = (PullToRefreshLayout) findViewById(R.id.scroll_layout);
    ScollLayout.setOnRefreshListener(this);
    listview = (ListView) findViewById(R.id.lv_scroll_listview);
    tvGuaHao = (TextView) findViewById(R.id.tv_guahao);
    etContent.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
    etContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView v, int actionId,
          KeyEvent event) {
        boolean flag = false;
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
          search();
          flag = true;
        }
        return flag;
      }
    });
    // The dialog reports a confirmation through result(), which then deletes the order whose id is
    // in deleteID.
    deletedialog = new DialogMessage(context);
    deletedialog.setDialogMessageListener(this);
    setlistener();
    getdata();
    // Every message, whatever its content, triggers a full reload from page 1 without a search
    // filter.
    handler = new Handler() {
      @Override
      public void handleMessage(Message msg) {
        getdata();
      }
    };
    // Keeps this instance's own handler so onDestroy can clear its messages even after another
    // instance has replaced the static field.
    ownHandler = handler;
  }

  private void search() {
    final String content = etContent.getText().toString();
    // Empty input does nothing, so the current list stays on screen.
    if (ZalraVelUtils.isNotEmpty(content)) {
      context.showLoadingDialog(null);
      pageNum = 1;
      // Saving the query lets onLoadMore fetch later pages of the same search.
      searchContent = content;
      network = new Network(this, context);
      new Thread() {
        public void run() {
          network.getGuahaoList(pageNum, pageSize, orderingid, loginname,
              ordertype, content);
        }
      }.start();
    }
  }

  private void setlistener() {
    mBtback.setOnClickListener(this);
    mBtBanner.setOnClickListener(this);
    tv_search.setOnClickListener(this);
    tvGuaHao.setOnClickListener(this);
  }

  @Override
  public void onClick(View v) {
    if (v == mBtback) {
      finishActivity();
    } else if (v == mBtBanner) {
      try {
        // The login name from UserUtils.checkLogin is hashed and sent as the sid query parameter.
        // Any exception during this is caught, and the click then does nothing.
        String strLoginNameInMD5 = Helper.getMD5(UserUtils
            .checkLogin(context));
        String url = String.format(
            "http://app.example/upload/html/myaddnumber.php?sid=%s", strLoginNameInMD5);
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", "我的加号");
        startActivity(intent);
      } catch (Exception e) {
      }
    } else if (v == tv_search) {
      search();
    } else if (v == tvGuaHao) {
      Intent intent = new Intent(context,
          QuestionSelectDoctorActivity.class);
      intent.putExtra("title", "挂号");
      // Passed as the string "1", not a boolean.
      intent.putExtra("isGuahao", "1");
      context.startActivity(intent);
    }
  }

  /**
   * 获取数据
   */
  private void getdata() {
    pageNum = 1;
    searchContent = null;
    loginname = UserUtils.checkLogin(context);
    network = new Network(this, context);
    context.showLoadingDialog(null);
    new Thread() {
      public void run() {
        network.getGuahaoList(pageNum, pageSize, orderingid, loginname,
            ordertype, null);
      }
    }.start();
  }

  /**
   * 设置数据
   */
  private void setdata() {
    adapter = new GuahaoWaitVisitAdapter();
    listview.setAdapter(adapter);
  }

  @Override
  public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
    // No loading dialog is shown here because the pull layout shows its own progress, which
    // onNetworkSuccess or onNetworkFail stops.
    isPull = true;
    pageNum = 1;
    // A refresh always drops the search filter and returns to the full list.
    searchContent = null;
    loginname = UserUtils.checkLogin(context);
    network = new Network(this, context);
    new Thread() {
      public void run() {
        network.getGuahaoList(pageNum, pageSize, orderingid, loginname,
            ordertype, null);
      }
    }.start();
  }

  @Override
  public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
    isLoad = true;
    // Advances the page before the request. If the request fails, the result callbacks step it
    // back. For example, on page 2 a load-more asks for page 3, and a failure sets pageNum back to
    // 2 so the next attempt asks for 3 again.
    pageNum = pageNum + 1;
    // Reuses the Network built by the last getdata, search or onRefresh, and keeps searchContent,
    // so the next page follows the current query.
    new Thread() {
      public void run() {
        network.getGuahaoList(pageNum, pageSize, orderingid, loginname,
            ordertype, searchContent);
      }
    }.start();
  }

  @Override
  public void onNetworkSuccess(BaseNetwork.NetworkResult result) {
    // The refresh indicator is stopped for every request code, including the 10079 answer.
    if (isPull) {
      ScollLayout.refreshFinish(0);
      isPull = false;
    }
    // args[0] holds the status as text, and 0 means success.
    int status = Integer.parseInt(result.args[0].toString());
    switch (result.requestCode) {
    // The success toast of this branch reports a deletion, after which the list reloads from page
    // 1.
    case 10079:
      if (status == 0) {
        showToast("删除成功！");
        getdata();
      } else {
        showToast(result.args[1].toString());
      }
      break;
    // This branch receives list pages, with args[1] holding the rows as an ArrayList of
    // GuahaoOrderEntity.
    case 10016:
      context.closeLoadingDialog();
      if (status == 0) {
        if (isLoad) {
          ScollLayout.loadmoreFinish(0);
          isLoad = false;
          @SuppressWarnings("unchecked")
          ArrayList<GuahaoOrderEntity> morelist = (ArrayList<GuahaoOrderEntity>) result.args[1];
          // If no list exists yet, an empty one is created and bound first, so the append below
          // has a target.
          if (list == null) {
            list = new ArrayList<GuahaoOrderEntity>();
            setdata();
          }
          list.addAll(morelist);
          adapter.notifyDataSetChanged();
        } else {
          // A first page, a refresh or a search replaces the whole list and rebinds a new adapter.
          list = (ArrayList<GuahaoOrderEntity>) result.args[1];
          setdata();
        }
      } else {
        if (isLoad) {
          ScollLayout.loadmoreFinish(0);
          isLoad = false;
          // A failed load-more undoes the page increment made in onLoadMore.
          pageNum = pageNum - 1;
        } else {
          // A failed page-1 load shows an empty list instead of keeping the old rows.
          list = new ArrayList<GuahaoOrderEntity>();
          setdata();
        }
      }

      break;
    }

  }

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
      pageNum = pageNum - 1;
    }
  }


  /**
   * Binds each entry of the activity's list field to a row. getCount reads list directly, so list
   * must be set before the adapter is attached, which setdata ensures.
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
      // Rows are recycled through the ViewHolder stored as the view tag, so each call must set
      // every field it uses again for the new entity.
      ViewHolder holder;
      if (convertView == null) {
        holder = new ViewHolder();
        convertView = View.inflate(context,
            R.layout.item_wait_pay_guahao, null);
        holder.ivHead = (ImageView) convertView
            .findViewById(R.id.iv_docter_head);
        holder.tvHosName = (TextView) convertView
            .findViewById(R.id.tv_hos_name);
        holder.tvStatus = (TextView) convertView
            .findViewById(R.id.tv_status);
        holder.tv_order_id = (TextView) convertView
            .findViewById(R.id.tv_order_id);
        holder.tvMessage = (TextView) convertView
            .findViewById(R.id.tv_main_fragment_remind);
        holder.tvPrice = (TextView) convertView.findViewById(R.id.tv_price);
        holder.tvDoctorName = (TextView) convertView
            .findViewById(R.id.tv_doctor_name);
        holder.tvDate = (TextView) convertView.findViewById(R.id.tv_date);
        holder.tvPay = (TextView) convertView.findViewById(R.id.tv_pay);
        holder.itemView = (LinearLayout) convertView
            .findViewById(R.id.item_guahao_layout);
        holder.lytPromptInfo = (LinearLayout) convertView
            .findViewById(R.id.lyt_prompt_info);
        holder.tvPromptInfo = (TextView) convertView
            .findViewById(R.id.tv_prompt_info);
        convertView.setTag(holder);
      } else {
        holder = (ViewHolder) convertView.getTag();
      }
      final GuahaoOrderEntity entity = list.get(position);
      // When the entity has no photo, the placeholder is set explicitly so a recycled row does not
      // keep the previous doctor's image.
      if (ZalraVelUtils.isNotEmpty(entity.getStrdoctorphoto())) {
        ImageLoader.getInstance()
            .displayImage(
                entity.getStrdoctorphoto(),
                holder.ivHead,
                context.getDefaultImageOptions(R.drawable.icon_docter_head_empty));
      } else {
        holder.ivHead
            .setImageResource(R.drawable.icon_docter_head_empty);
      }

      holder.tv_order_id.setText(entity.getStrOrderingid());
      if (ZalraVelUtils.isNotEmpty(entity.getMecname()))
        holder.tvHosName.setText(entity.getMecname());
      else
        holder.tvHosName.setText("——");
      if (ZalraVelUtils.isNotEmpty(entity.getStrdoctorprice()))
        holder.tvPrice.setText("￥：" + entity.getStrdoctorprice());
      else
        holder.tvPrice.setText("");
      if (ZalraVelUtils.isNotEmpty(entity.getDoctorname()))
        holder.tvDoctorName.setText(entity.getDoctorname());
      else
        holder.tvDoctorName.setText("");
      // For example, a date with start 08:00 and end 09:00 is shown as the date, a space, then
      // 08:00-09:00.
      if (ZalraVelUtils.isNotEmpty(entity.getOrderingdate()))
        holder.tvDate.setText(entity.getOrderingdate() + " "
            + entity.getStrStarttime() + "-" + entity.getStrEndtime());
      else
        holder.tvDate.setText("");

      // 待付款
      if (entity.getStrIspay().equals("待付款")
          && entity.getStrIscomein().equals("待就诊")) {
        holder.tvPay.setText("付款");
        holder.tvStatus.setText("待付款");
        holder.tvStatus.setTextColor(0xffeb6133);
        holder.tvPay.setClickable(true);
        holder.tvPay.setVisibility(View.VISIBLE);
        holder.tvMessage.setVisibility(View.VISIBLE);
        holder.tvMessage.setText("在线支付未完成，请在30分钟内完成，过时自动取消");
        holder.tvPay
            .setBackgroundResource(R.drawable.select_button_pay);
        holder.tvPay.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            String orderid = entity.getStrOrderingid();

            Intent intent = new Intent(context,
                PublicPayActivity.class);
            intent.putExtra("OrderID", orderid);
            intent.putExtra("doctorID", entity.getDoctorid());
            intent.putExtra("price", entity.getStrdoctorprice());
            intent.putExtra("pay_type", "001");
            startActivity(intent);
          }
        });
      }
      if (entity.getStrIspay().equals("待付款")
          && entity.getStrIscomein().equals("已取消")) {
        holder.tvPay.setVisibility(View.GONE);
        holder.tvStatus.setText("已取消");
        holder.tvStatus.setTextColor(0xffeb6133);
        holder.tvMessage.setVisibility(View.VISIBLE);
        holder.tvMessage.setText("订单已取消");
      }
      // For paid orders, any visit state other than arrived or cancelled is shown as awaiting
      // visit.
      if (entity.getStrIspay().equals("已付款")) {
        if (entity.getStrIscomein().equals("已到店")) {
          holder.tvPay.setVisibility(View.GONE);
          holder.tvStatus.setText("已到店");
          holder.tvStatus.setTextColor(0xff99ce01);
          holder.tvMessage.setVisibility(View.VISIBLE);
          holder.tvMessage.setText("已成功支付，预约成功");
        } else if (entity.getStrIscomein().equals("已取消")) {
          holder.tvPay.setVisibility(View.GONE);
          holder.tvStatus.setText("已取消");
          holder.tvStatus.setTextColor(0xffeb6133);
          holder.tvMessage.setVisibility(View.VISIBLE);
          holder.tvMessage.setText("订单已取消");
        } else {
          holder.tvPay.setVisibility(View.GONE);
          holder.tvStatus.setText("待就诊");
          holder.tvStatus.setTextColor(0xff5a9ef1);
          holder.tvMessage.setVisibility(View.VISIBLE);
          holder.tvMessage.setText("已成功支付，预约成功");
        }
      }

      if (ZalraVelUtils.isNotEmpty(entity.strMessage)) {
        holder.tvPromptInfo.setText(entity.strMessage);
      } else {
        holder.tvPromptInfo.setText("就诊：");
      }
      // A tap opens AddGuahaoActivity with the whole entity as the serializable extra guahao.
      holder.itemView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View arg0) {
          Bundle bundle = new Bundle();
          bundle.putSerializable("guahao", entity);
          Intent intent = new Intent(context, AddGuahaoActivity.class);
          intent.putExtras(bundle);
          context.startActivity(intent);
        }
      });
      holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {

        @Override
        public boolean onLongClick(View arg0) {
          // Only shows the dialog. The order id stored here is read later by delete() once the
          // user confirms through result().
          deletedialog.ShowAtView("删除该条消息");
          deleteID = entity.getStrOrderingid();
          return true;
        }
      });
      return convertView;
    }

    class ViewHolder {
      ImageView ivHead;
      TextView tvHosName;
      public TextView tv_order_id;
      TextView tvStatus, tvMessage, tvPrice;
      TextView tvDoctorName;
      TextView tvDate, tvPay;
      LinearLayout itemView;
      LinearLayout lytPromptInfo;
      TextView tvPromptInfo;
    }

  }

  private DialogMessage deletedialog;
  /**
   * Id of the row last long-pressed, set by the adapter and read by delete().
   */
  protected String deleteID;
  /**
   * Static, so it is reachable from other screens, and onDestroy clears it only while it still
   * points to this instance's handler.
   */
  public static Handler handler;
  private Handler ownHandler;
  private String searchContent;


  /**
   * The network request runs on a background thread, and its answer arrives in onNetworkSuccess
   * under request code 10079.
   */
  private void delete() {
    network = new Network(this);
    new Thread() {
      @Override
      public void run() {
        network.deleteOrdering(deleteID, "2");
      }
    }.start();
  }


  @Override
  public void result() {
    delete();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Removes pending reload messages so none run after the activity is gone. The static field is
    // cleared only if it still belongs to this instance, so a newer instance's handler is not
    // wiped.
    if (ownHandler != null) {
      ownHandler.removeCallbacksAndMessages(null);
      if (handler == ownHandler) {
        handler = null;
      }
    }
  }
}
