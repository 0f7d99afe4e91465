/*
 * Searches for doctors by the name typed into the search box and lists the results. What a row tap
 * does depends on the doctor_list_type intent extra. Tapping the search text starts a Network
 * query on a background thread, and this activity is passed to that Network and implements its
 * listener. A success with request code 10009 and status 0 stores the returned list in doctors and
 * attaches a fresh adapter. The adapter reads that shared list on every call and may return the
 * picked doctor to AddQuestionActivity's handler, open the detail page or open date selection.
 */
package com.melretra.ozooapp.zalravel.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalravel.patient.R;
import com.melretra.app.BaseActivity;
import com.melretra.app.BaseNetwork;
import com.melretra.app.net.Helper;
import com.melretra.app.pull.PullToRefreshLayout;
import com.melretra.ozooapp.zalravel.MainActivity;
import com.melretra.ozooapp.zalravel.entity.AddGoodEntity;
import com.melretra.ozooapp.zalravel.entity.DoctorEntity;
import com.melretra.ozooapp.zalravel.net.Network;
import com.melretra.ozooapp.zalravel.utils.ZalraVelUtils;
import com.melretra.ozooapp.zalravel.utils.UserUtils;
import com.melretra.ozooapp.zalravel.view.main.AddQuestionActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class SearchDoctorActivity extends BaseActivity implements View.OnClickListener,
		PullToRefreshLayout.OnRefreshListener, BaseNetwork.NetworkListener {
	
	// 上下文
	private BaseActivity context;	
	// 下拉刷新View
	private PullToRefreshLayout ScollLayout;	
	private ListView listview;
	private FindDocterAdapter adapter;
	private TextView tvSearch;
	private EditText etContent;
	private Network network;
	/**
	 * Replaced, not merged, on each successful search; it stays null until the first one, and the
	 * adapter reads this field directly.
	 */
	private ArrayList<DoctorEntity> doctors;
	/**
	 * Read once in setview; only 30002 to 30005 match a case in the adapter, so with the default
	 * 30001 rows get no click listener and keep their layout visibility.
	 */
	int doctor_list_type;
	private String doctorname;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		context = this;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_doctor);
		setview();
		setlistener();
	}
	
	/**
	 * 获取搜索值并查询医生
	 */
	private void getdata() {
		// Read here on the UI thread, since the EditText must not be touched from the worker
		// thread started below.
		doctorname = etContent.getText().toString();
		// A new Network is made for each search; findDoctor gets four empty strings and the name,
		// so only the name filters the query.
		network = new Network(this);
		new Thread() {
			public void run() {
				network.findDoctor("", "", "", "", doctorname);
			}
		}.start();
	}
	
	private void setlistener() {
		tvSearch.setOnClickListener(this);
	}
	
	private void setview() {
		ScollLayout = (PullToRefreshLayout) findViewById(R.id.scroll_layout_find_docter);
		ScollLayout.setOnRefreshListener(this);
		listview = (ListView) findViewById(R.id.lv_find_docter);
		// 获取列表类型 30002：提交问题时选择医生 ；30003：查询医生； 30004：预约排班时选择医生；
		doctor_list_type = getIntent().getIntExtra("doctor_list_type",30001);
		tvSearch = (TextView) findViewById(R.id.tv_search);
		etContent = (EditText) findViewById(R.id.et_content);
	}
	
	@Override
	public void onClick(View v) {
		if (v == tvSearch) {
			getdata();
		}
	}
	
	@Override
	public void onNetworkSuccess(BaseNetwork.NetworkResult result) {
		// args[0] holds the status; a value that is not an integer text makes parseInt throw
		// NumberFormatException.
		int status = Integer.parseInt(result.args[0].toString());
		switch (result.requestCode) {
		case 10009:
			if (status == 0) {
				// On status 0 args[1] is the doctor list; otherwise args[1] is a message shown as
				// a toast.
				doctors =  (ArrayList<DoctorEntity>) result.args[1];	
				setdata();
			} else {
				showToast(result.args[1].toString());
			}
			break;
		default:
			break;
		}
	}
	
	private void setdata() {
		// A new adapter is set instead of notifying the old one; it reads doctors live, so the new
		// list shows at once.
		adapter = new FindDocterAdapter();
		listview.setAdapter(adapter);
	}
	
	@Override
	public void onNetworkFail(BaseNetwork.NetworkError error) {
	}
	
	@Override
	public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
		// The refresh is ended at once with code 0 and no new query is made, so the list stays as
		// it was; onLoadMore below does the same.
		pullToRefreshLayout.refreshFinish(0);
	}
	
	@Override
	public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
		pullToRefreshLayout.loadmoreFinish(0);
	}
	
	/**
	 * Builds rows from the outer doctors field; setdata only attaches it after doctors has been
	 * assigned.
	 */
	class FindDocterAdapter extends BaseAdapter {
		
		@Override
		public int getCount() {
			return doctors.size();
		}
		
		@Override
		public Object getItem(int position) {
			// Returns the position itself, not the DoctorEntity; code that needs the entity must
			// index doctors.
			return position;
		}
		
		@Override
		public long getItemId(int position) {
			return position;
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// A recycled row reuses the child views stored in its tag, so findViewById runs only
			// when a row is first inflated.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = View.inflate(context, R.layout.item_doctor, null);
				holder.ivHead = ((ImageView) convertView.findViewById(R.id.iv_docter_head));
				holder.tvDocterName = ((TextView) convertView.findViewById(R.id.tv_docter_name));
				holder.tvDocterPosition = ((TextView) convertView.findViewById(R.id.tv_docter_position));
				holder.tvHospital = ((TextView) convertView.findViewById(R.id.tv_docter_hospital));
				holder.tvDepartments = ((TextView) convertView.findViewById(R.id.tv_docter_departments));
				holder.tvDetail = ((TextView) convertView.findViewById(R.id.tv_docter_deatil));
				holder.tvAddGood = ((TextView) convertView.findViewById(R.id.tv_docter_add_good));
				holder.tvShare = ((TextView) convertView.findViewById(R.id.tv_docter_share));
				holder.tvPicre = ((TextView) convertView.findViewById(R.id.tv_guahao_price));
				holder.tvAddHeart = ((ImageButton) convertView.findViewById(R.id.ibtn_add_heart));	
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			
			final DoctorEntity entity = doctors.get(position);
			if(ZalraVelUtils.isNotEmpty(entity.getDoctorphoto())){
				// The photo URL is kept as the ImageView tag, so a recycled row already showing
				// that URL skips reloading, e.g. tag "a.jpg" and photo "a.jpg" load nothing.
				if (holder.ivHead.getTag() == null
					||!holder.ivHead.getTag().toString().equals(entity.getDoctorphoto())) {
					ImageLoader.getInstance().displayImage(entity.getDoctorphoto(), holder.ivHead,
					context.getDefaultImageOptions(R.drawable.icon_docter_head_empty));
					holder.ivHead.setTag(entity.getDoctorphoto());
				}
			}else{
				holder.ivHead.setImageResource(R.drawable.icon_docter_head_empty);
				// Clearing the tag makes the next row with a photo load its image, even if its URL
				// matches the one shown before the placeholder.
				holder.ivHead.setTag(null);
			}
			
			if(ZalraVelUtils.isNotEmpty(entity.getDoctorName())){
				holder.tvDocterName.setText(entity.getDoctorName());
			}else{
				holder.tvDocterName.setText("——");
			}
			// Each case sets visibility and a row click listener again, because a recycled row
			// keeps whatever an earlier bind gave it.
			switch (doctor_list_type) {
				case 30002:
					//提交问题时选择医生
					holder.tvAddHeart.setVisibility(View.GONE);
					holder.tvPicre.setVisibility(View.GONE);
					convertView.setOnClickListener(new View.OnClickListener() {				
						@Override
						public void onClick(View v) {
							// The choice is sent, and the screen closed, only while
							// AddQuestionActivity's static handler exists; otherwise the tap does
							// nothing.
							if(AddQuestionActivity.handler != null) {								
								Message msg = new Message();
								msg.obj = entity;
								msg.what = AddQuestionActivity.DOCTER_SELECT_RESULT;
								AddQuestionActivity.handler.sendMessage(msg);
								context.finishActivity();
							}
						}
					});
					break;
				case 30003:
					//查询医生
					holder.tvAddHeart.setVisibility(View.GONE);
					holder.tvPicre.setVisibility(View.GONE);
					if(ZalraVelUtils.isNotEmpty(entity.getDoctorprice())){
						holder.tvPicre.setText("挂号费:"+entity.getDoctorprice()+"元");
					}else{
						holder.tvPicre.setText("——");
					}
				
					convertView.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							Intent intent = new Intent(context,DoctorDetailActivity.class);
							Bundle bundle = new Bundle();
							// The whole entity goes to the detail page as a Serializable under
							// "doctor".
							bundle.putSerializable("doctor", entity);
							intent.putExtras(bundle);
							context.startActivity(intent);
						}
					});
					break;
				case 30004:
					// 挂号时选择医生
					holder.tvAddHeart.setVisibility(View.GONE);
					holder.tvPicre.setVisibility(View.VISIBLE);
					if(ZalraVelUtils.isNotEmpty(entity.getDoctorprice())){
						holder.tvPicre.setText("挂号费:"+entity.getDoctorprice()+"元");
					}else{
						holder.tvPicre.setText("——");
					}
					convertView.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							Intent intent = new Intent(context,DateSelectActivity.class);
							// Only the doctor id goes to date selection, under "doctorID".
							intent.putExtra("doctorID", entity.getDoctorId());
							context.startActivity(intent);
						}
					});
					break;
				case 30005:
					// Same as 30002: both views are hidden and the tapped doctor is returned to
					// AddQuestionActivity.
					holder.tvAddHeart.setVisibility(View.GONE);
					holder.tvPicre.setVisibility(View.GONE);
					convertView.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						if(AddQuestionActivity.handler != null) {								
							Message msg = new Message();
							msg.obj = entity;
							msg.what = AddQuestionActivity.DOCTER_SELECT_RESULT;
							AddQuestionActivity.handler.sendMessage(msg);
							context.finishActivity();
						}
					}
				});
					break;
				default:
					break;
			}		
			
			if(ZalraVelUtils.isNotEmpty(entity.getTitle())){
				holder.tvDocterPosition.setText(entity.getTitle());
			}else{
				holder.tvDocterPosition.setText("——");
			}
			// 设置所属医院
			holder.tvHospital.setText("——");
			// The loop does not stop at a match, so if several hospitals share the doctor's mecid,
			// the last one's short name is shown; with no match the "——" set above remains.
			for(int i=0;i<MainActivity.hospitals.size();i++) {
				if(MainActivity.hospitals.get(i).getMecid().equals(entity.getMecid())) {
					holder.tvHospital.setText(MainActivity.hospitals.get(i).getMecnameAB());
				}
			}
			if(ZalraVelUtils.isNotEmpty(entity.getDepartments())){
				holder.tvDepartments.setText(entity.getDepartments());
			}else{
				holder.tvDepartments.setText("——");
			}
			if(ZalraVelUtils.isNotEmpty(entity.getDoctornote())){
				holder.tvDetail.setText(entity.getDoctornote());
			}else{
				holder.tvDetail.setText("——");
			}
			if(ZalraVelUtils.isNotEmpty(entity.getStrLaudcount())){
				holder.tvAddGood.setText(entity.getStrLaudcount()+"");
			}else{
				holder.tvAddGood.setText("0");
			}
			holder.tvAddGood.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
						AddGoodEntity good = new AddGoodEntity();
						good.setDoctorid(entity.getDoctorId());
						// The like goes to MainActivity's handler with what 111112 and is not sent
						// if that handler is null.
						good.setLoginname(UserUtils.checkLogin(context));
						good.setUserip(Helper.getMacAddress(context));
						Message msg = new Message();
						msg.obj = good;
						msg.what = 111112;
						if(MainActivity.handler != null){
							MainActivity.handler.sendMessage(msg);
						}
					// The count is raised locally without waiting for any result: "7" becomes "8"
					// and an empty count becomes "1"; notifyDataSetChanged then redraws the rows.
					int num = 0;
					if(ZalraVelUtils.isNotEmpty(entity.getStrLaudcount())){
						num = Integer.parseInt(entity.getStrLaudcount());
					}
					num++;
					entity.setStrLaudcount(num+"");
					FindDocterAdapter.this.notifyDataSetChanged();
				}
			});
			holder.tvShare.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context,ShareActivity.class);
					// Link, text, title and picture go as the extras ShareActivity reads;
					// overridePendingTransition after startActivity applies the dialog animations
					// to this change of screen.
					String strShareURL = ZalraVelUtils.GetShareURLWithDoctorInfo(entity.getDoctorId(), entity.getMecid());
					intent.putExtra("shareURL", strShareURL);
					intent.putExtra("shareContent","我在好中医上找到了"+entity.getDoctorName()+"中医，可以免费咨询和便捷挂号，快速解决您的健康问题");
					intent.putExtra("shareTitle", "名中医 " + entity.getDoctorName());
					intent.putExtra("sharePicture", entity.getDoctorPhoto());
					SearchDoctorActivity.this.startActivity(intent);
					context.overridePendingTransition(R.anim.dialog_enter, R.anim.dialog_exit);
				}
			});		
			return convertView;
		}	
	
		class ViewHolder{
			ImageView ivHead;
			TextView tvDocterName,//医生姓名
			tvDocterPosition,//医生职位
			tvHospital,//所属医院
			tvDepartments,//所属科室
			tvDetail,//详情	
			tvAddGood,//点赞
			tvShare;//分享
			TextView tvPicre;//挂号价格
			ImageButton tvAddHeart;//点心

		}
	}
	
	
}
