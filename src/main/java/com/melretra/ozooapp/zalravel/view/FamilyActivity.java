/*
 * Shows the logged-in user's family members in a list. A tapped member is either opened for
 * editing or handed back to the page that asked for a choice. onCreate binds the views, reads the
 * optional select_user_type extra into select, and calls getdata. getdata fetches the members on a
 * background thread and shows a loading dialog, and onRestart repeats that fetch. onNetworkSuccess
 * closes the dialog, stores the result in list and attaches a fresh FamilyAdapter, which reads the
 * shared list and select fields.
 */
package com.melretra.ozooapp.zalravel.view;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zalravel.patient.R;
import com.melretra.app.BaseActivity;
import com.melretra.app.BaseNetwork;
import com.melretra.app.pull.PullToRefreshLayout;
import com.melretra.ozooapp.zalravel.entity.Family;
import com.melretra.ozooapp.zalravel.net.Network;
import com.melretra.ozooapp.zalravel.utils.ZalraVelUtils;
import com.melretra.ozooapp.zalravel.utils.UserUtils;
import com.melretra.ozooapp.zalravel.view.main.AddQuestionActivity;
import com.melretra.ozooapp.zalravel.view.main.PriceQuestionActivity;

import java.util.ArrayList;

/**
 * 个人中心-家庭成员列表
 */
@SuppressLint("HandlerLeak")
public class FamilyActivity extends BaseActivity implements View.OnClickListener, PullToRefreshLayout.OnRefreshListener, BaseNetwork.NetworkListener{
	
	private PullToRefreshLayout ScollLayout;// 可滚动的布局
	private ListView listview;
	private ImageButton btBack;
	private ArrayList<Family> list;
	private FamilyAdapter adapter;
	private TextView tv_add;
	private Network network;
	/**
	 * Set to this activity before super.onCreate. The background thread and the adapter use it as
	 * the Context.
	 */
	private BaseActivity context;
	/**
	 * Null means normal browsing. A non-null value decides which page receives the tapped member
	 * in the row click handler.
	 */
	private String select=null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		context=this;
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_family);
		setview();
		setlistener();
		getdata();
	}

	private void getdata() {
		// Each call creates a new Network with this activity as listener. The request runs off the
		// UI thread, and the loading dialog shown right after is closed in either network
		// callback.
		network=new Network(this);
		new Thread(){
			public void run() {
				network.getFamily(UserUtils.checkLogin(context));
			};
		}.start();
		showLoadingDialog(null);
	}
	
	
	
	@Override
	protected void onRestart() {
		super.onRestart();
		// Runs when the activity comes back after being stopped, for example on return from the
		// add or edit page, so the list is fetched again.
		getdata();
	}

	private void setlistener() {
		btBack.setOnClickListener(this);
		tv_add.setOnClickListener(this);
	}

	private void setview() {
		btBack=(ImageButton)findViewById(R.id.ibtn_back);
		ScollLayout=(PullToRefreshLayout)findViewById(R.id.scroll_layout);
		ScollLayout.setOnRefreshListener(this);
		listview=(ListView)findViewById(R.id.lv_scroll_listview);
		tv_add=(TextView)findViewById(R.id.tv_add);
		select=getIntent().getStringExtra("select_user_type");
	}

	public void onClick(View v) {
		if (v==btBack) {
			finishActivity();
		}
		else if (v==tv_add) {
			// Opens the edit page without the isupdate extra, which the row click path sets to 1
			// for existing members.
			startActivity(EditUserFamilyInfoActivity.class);
		}
	}

	@Override
	public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
		// Pull-to-refresh and load-more fetch nothing; they end the gesture at once with result 0.
		ScollLayout.refreshFinish(0);
	}

	public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
		ScollLayout.loadmoreFinish(0);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onNetworkSuccess(BaseNetwork.NetworkResult result) {
		closeLoadingDialog();
		// args[0] holds a numeric status in string form. A status of 0 takes the list from
		// args[1]; any other value replaces it with an empty list, so the adapter still has
		// something to count.
		int register = Integer.parseInt(result.args[0].toString());
		switch (result.requestCode) {
		case 10054:
			if (register == 0) {
				list=(ArrayList<Family>)result.args[1];
				setdata();
			}else {
				list=new ArrayList<Family>();
				setdata();
			}
			break;

		default:
			break;
		}
	}

	private void setdata() {
		// Each reply attaches a new adapter rather than notifying the old one.
		adapter=new FamilyAdapter();
		listview.setAdapter(adapter);
	}

	@Override
	public void onNetworkFail(BaseNetwork.NetworkError error) {
		closeLoadingDialog();
	}
	
	class FamilyAdapter extends BaseAdapter
	{

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			// getItem and getItemId both return the position, not the Family entry.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@SuppressLint("SimpleDateFormat") @Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Views are inflated only when no recycled row is passed in. The holder kept in the
			// tag saves repeated findViewById lookups.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = View.inflate(context, R.layout.item_family, null);
				holder.tv_name=(TextView)convertView.findViewById(R.id.tv_name);
				holder.tv_sex=(TextView)convertView.findViewById(R.id.tv_sex);
				holder.tv_age=(TextView)convertView.findViewById(R.id.tv_age);
				holder.tv_card_num=(TextView)convertView.findViewById(R.id.tv_card_num);
				holder.tv_mobile=(TextView)convertView.findViewById(R.id.tv_mobile);
				holder.layout=(LinearLayout)convertView.findViewById(R.id.layout);

				convertView.setTag(holder);
			}else {
				holder=(ViewHolder)convertView.getTag();
			}
			final Family entityFamily=list.get(position);
			
			holder.tv_name.setText(entityFamily.username);
			holder.tv_sex.setText(entityFamily.sex);
			holder.tv_card_num.setText(entityFamily.idcard);
			// Every field is set on each bind, with -- for an empty mobile or age, so a recycled
			// row never shows the previous member's values.
			if (ZalraVelUtils.isNotEmpty(entityFamily.mobile)) {
				holder.tv_mobile.setText(entityFamily.mobile);
			}
			else {
				holder.tv_mobile.setText("--");
			}
			if (ZalraVelUtils.isNotEmpty(entityFamily.age)) {
				holder.tv_age.setText(entityFamily.age);
			}
			else {
				holder.tv_age.setText("--");
			}
			holder.layout.setOnClickListener(new View.OnClickListener() {
				
				public void onClick(View v) {
					// 选择模式下把所选成员回传给调用页面，否则进入编辑页面
					if (select != null) {
							// The message carries what 12 and the chosen Family as obj to the
							// requesting page's static handler. If select matches none of the four
							// values, nothing is sent but the page still closes.
							Message msg=new Message();
							msg.what=12;
							msg.obj=entityFamily;
						if (select.equals("select_user_type_guahao")) {
							GuahaoAffirmActivity.mHandler.sendMessage(msg);
						}
						else if (select.equals("select_user_type_question")) {
							AddQuestionActivity.handler.sendMessage(msg);
						}
						else if (select.equals("select_user_type_price_question")) {
							PriceQuestionActivity.handler.sendMessage(msg);
						}
						else if (select.equals("select_user_type_yuyue")) {
							MianFeiYuYueActivity.handler.sendMessage(msg);
						}
						finishActivity();
						
					}
					else {
						// The edit page gets the member as a Serializable under familyEntity, plus
						// isupdate set to 1.
						Bundle bundle = new Bundle();
						bundle.putSerializable("familyEntity",  entityFamily);
						Intent intent=new Intent(context, EditUserFamilyInfoActivity.class);
						intent.putExtra("isupdate", "1");
						intent.putExtras(bundle);
						context.startActivity(intent);
					}
					
				}
			});
			
			
			return convertView;
		}
		
		class ViewHolder
		{
			public TextView tv_name;
			public TextView tv_sex;
			public TextView tv_card_num;
			public TextView tv_mobile;
			public TextView tv_age;
			public LinearLayout layout;
		}
		
	}
	
		
	
	
}
