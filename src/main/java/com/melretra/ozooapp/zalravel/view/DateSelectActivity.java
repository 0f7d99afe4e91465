/*
 * Drives appointment booking for one doctor in three network steps. It fetches the doctor's
 * details from the doctorID extra, then that doctor's bookable dates, then the time slots of a
 * date row the user taps. Each request runs on its own background thread, and results come back
 * through onNetworkSuccess, which dispatches on the request code and starts the next step. The
 * doctor field, set by the 10018 branch, must exist before the date request, the row building and
 * any row click, because all of them read its ID and mecid. A slot picked in the time dialog comes
 * back through resultSelect, which opens the confirmation screen.
 */
package com.melretra.ozooapp.zalravel.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.zalravel.patient.R;
import com.melretra.app.BaseActivity;
import com.melretra.app.BaseNetwork.NetworkError;
import com.melretra.app.BaseNetwork.NetworkListener;
import com.melretra.app.BaseNetwork.NetworkResult;
import com.melretra.ozooapp.zalravel.ZalravelApplication;
import com.melretra.ozooapp.zalravel.MainActivity;
import com.melretra.ozooapp.zalravel.entity.DoctorDateEntity;
import com.melretra.ozooapp.zalravel.entity.DoctorDateTimeEntity;
import com.melretra.ozooapp.zalravel.entity.DoctorEntity;
import com.melretra.ozooapp.zalravel.net.Network;
import com.melretra.ozooapp.zalravel.utils.ZalraVelUtils;
import com.melretra.ozooapp.zalravel.view.GuahaoDialogSelectTime.GuahaoDialogSelectTimeListener;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

//挂号选择时间
public class DateSelectActivity extends BaseActivity implements OnClickListener,GuahaoDialogSelectTimeListener,NetworkListener{
	
	private BaseActivity context;
	private ImageButton btBack;
	private LinearLayout layoutDate;
	/**
	 * Date rows from the 10007 result, replaced on each successful result and read by setdata.
	 */
	private ArrayList<DoctorDateEntity> list;
	
	//时间
	private GuahaoDialogSelectTime timeDialog;
	//网络
	private Network network;
	//医生的doctorId
	private String doctorID;
	//选择的日期和医院名称
	private String DoctorOfDate,HosName;
	private ArrayList<DoctorDateTimeEntity> listTime;
	//医生信息
	private ImageView ivHead;
	private TextView tvDocterName,tvDocterPosition,tvHospital,tvDepartments;
	private DoctorEntity doctor;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		ZalravelApplication.task.add(this);
		setContentView(R.layout.activity_doctor_date);
		
		btBack = (ImageButton) findViewById(R.id.ibtn_back);
		layoutDate = (LinearLayout) findViewById(R.id.layout_docter_date);
		
		// One dialog is created here and reused for every date row; the chosen slot comes back to
		// this activity through resultSelect.
		timeDialog = new GuahaoDialogSelectTime(context);
		timeDialog.setGuahaoDialogSelectTimeListener(this);
		
		// Passed unchanged to the doctor-info request, and null if the caller set no such extra.
		doctorID = getIntent().getStringExtra("doctorID");
		// 医生信息
		ivHead = (ImageView) findViewById(R.id.iv_docter_head);
		tvDocterName = (TextView) findViewById(R.id.tv_docter_name);
		tvDocterPosition = (TextView) findViewById(R.id.tv_docter_position);
		tvHospital = (TextView) findViewById(R.id.tv_docter_hospital);
		tvDepartments = (TextView) findViewById(R.id.tv_docter_departments);
		
		setlistener();
		// Starts the chain: the doctor-info result triggers the date request, and the date result
		// builds the rows.
		getDoctorInfo();
	}
	//医生信息
	private void setDoctorInfo() {
		//头像
		if (ZalraVelUtils.isNotEmpty(doctor.getDoctorPhoto())) {
			// Fills the header from doctor, which must already be set; empty fields fall back to
			// the empty-head image or a dash.
			ImageLoader.getInstance().displayImage(doctor.getDoctorPhoto(),ivHead,context.getDefaultImageOptions(R.drawable.icon_docter_head_empty));
		}else{
			ivHead.setImageResource(R.drawable.icon_docter_head_empty);	
		}
		//医生名字
		if (ZalraVelUtils.isNotEmpty(doctor.getDoctorName())) {
			tvDocterName.setText(doctor.getDoctorName());
		}else{
			tvDocterName.setText("——");
		}
		//职称
		if (ZalraVelUtils.isNotEmpty(doctor.getTitle())) {
			tvDocterPosition.setText(doctor.getTitle());
		}else{
			tvDocterPosition.setText("——");
		}
		//所在医院
		for (int i = 0; i < MainActivity.hospitals.size(); i++) {
			// The loop does not stop at a match, so with several matching mecids the last
			// hospital's name is shown, and with none the view keeps its layout text.
			if (MainActivity.hospitals.get(i).getMecid().equals(doctor.getMecid())) {
				tvHospital.setText(MainActivity.hospitals.get(i).getMecnameAB());
			}
		}
		//所在科室
		if (ZalraVelUtils.isNotEmpty(doctor.getDepartments())) {
			tvDepartments.setText(doctor.getDepartments());
		}else{
			tvDepartments.setText("——");
		}
		
		
	}
	//获取医生信息的网络
	private void getDoctorInfo(){
		// A new Network bound to this activity is made for each request, so the field holds only
		// the most recent one.
		network = new Network(this);
		new Thread(){
			public void run() {
				network.getDoctorInfo(doctorID, "");
			};
		}.start();
		// The loading dialog shown here is closed in either network callback.
		showLoadingDialog(null);
	}
	
	private void getdata() {
		network = new Network(this);
		new Thread() {
			public void run() {
				// Runs after the 10018 branch has stored doctor; no loading dialog is shown for
				// this request.
				network.getDoctorDate(doctor.getDoctorId(),doctor.getMecid(), "");
			};
		}.start();
	}

	private void setdata() {
		// Converts dp to pixels: a 1dp divider thickness and a 49dp height for the count columns.
		int padding = ZalraVelUtils.dip2px(context, 1.0f);
		int paddingtop = ZalraVelUtils.dip2px(context, 49.0f);
		// Date and hospital columns get weight 1.5 and the two count columns 1.0, so of the space
		// left after dividers and the arrow each text column takes 1.5/5 = 30% and each count 20%.
		LayoutParams lpHos = new LayoutParams(0, LayoutParams.WRAP_CONTENT,1.5f);
		lpHos.gravity = Gravity.CENTER;
		LayoutParams lp = new LayoutParams(0, paddingtop, 1.0f);
		lp.gravity = Gravity.CENTER;
		// -1 and -2 are MATCH_PARENT and WRAP_CONTENT; vertical dividers fill the row height less
		// 30px above and below, and horizontal ones span the full width.
		LayoutParams lpd = new LayoutParams(-1, -2);
		LayoutParams lpLine = new LayoutParams(padding, -1);
		lpLine.setMargins(0, 30, 0, 30);
		LayoutParams lpLine1 = new LayoutParams(-1, padding);
		LayoutParams lpImageView = new LayoutParams(-2, -2);
		lpImageView.gravity = Gravity.CENTER;
		// Keeps the trailing arrow icon 20px from the right edge.
		lpImageView.setMargins(0, 0, 20, 0);
		
		// Clears earlier rows so a repeated date result redraws the list instead of appending to
		// it.
		layoutDate.removeAllViews();
		for (int i = 0; i < list.size(); i++) {
			// Held as final so the click listener below acts on this row's entry.
			final DoctorDateEntity entityDoctorDate = list.get(i);
			LinearLayout layout = new LinearLayout(context);// 整个一行布局
			layout.setOrientation(LinearLayout.HORIZONTAL);// 方向为横向
			TextView tvDate = new TextView(context);// 日期
			TextView tvHos = new TextView(context);// 医院
			TextView tvSum = new TextView(context);// 总号
			TextView tvSub = new TextView(context);// 余号
			tvDate.setTextColor(0xff666666);
			tvHos.setTextColor(0xff666666);
			tvSum.setTextColor(0xff666666);
			tvSub.setTextColor(0xff666666);
			tvDate.setGravity(Gravity.CENTER);
			tvHos.setGravity(Gravity.CENTER);
			tvSum.setGravity(Gravity.CENTER);
			tvSub.setGravity(Gravity.CENTER);
			tvDate.setTextSize(16.0f);
			tvHos.setTextSize(16.0f);
			tvSum.setTextSize(16.0f);
			tvSub.setTextSize(16.0f);

			tvDate.setText(list.get(i).getDoctorOfDate());
			tvHos.setText(list.get(i).getStrmecname());
			// Appending an empty string turns the counts into text; a plain int passed to setText
			// would be read as a string resource ID.
			tvSum.setText(list.get(i).getOrderingCount() + "");
			tvSub.setText(list.get(i).getSurplusorderingCount() + "");

			View v1 = new View(context);
			v1.setBackgroundColor(0xffd9d9d9);
			View v2 = new View(context);
			v2.setBackgroundColor(0xffd9d9d9);
			View v3 = new View(context);
			v3.setBackgroundColor(0xffd9d9d9);
			View vLine = new View(context);
			vLine.setBackgroundColor(0xffd9d9d9);
			ImageView imageViewMore = new ImageView(context);
			imageViewMore.setImageResource(R.drawable.icon_more);

			// Children go date, divider, hospital, divider, total, divider, remaining, arrow, and
			// columns of the same kind share one LayoutParams object.
			layout.addView(tvDate, lpHos);
			layout.addView(v1, lpLine);
			layout.addView(tvHos, lpHos);
			layout.addView(v2, lpLine);
			layout.addView(tvSum, lp);
			layout.addView(v3, lpLine);
			layout.addView(tvSub, lp);
			layout.addView(imageViewMore, lpImageView);

			// Each row is preceded by a full-width 1dp line, so the list opens with a line above
			// the first row.
			layoutDate.addView(vLine, lpLine1);
			layoutDate.addView(layout, lpd);

			layout.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					// The tapped row's date and hospital are kept in fields because the time
					// dialog returns only the slot; a later tap overwrites them.
					DoctorOfDate = entityDoctorDate.getDoctorOfDate();
					HosName = entityDoctorDate.getStrmecname();

					network = new Network(DateSelectActivity.this);
					new Thread() {
						public void run() {
							// Requests the slots for this doctor, hospital and date with the row's
							// strisfree value; the 10008 branch shows them.
							network.getDoctorTime(doctor.getDoctorId(),
									doctor.getMecid(),
									entityDoctorDate.getDoctorOfDate(),
									entityDoctorDate.strisfree);
						};
					}.start();
					showLoadingDialog(null);

				}
			});

		}
		
	}

	private void setlistener() {
		btBack.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View arg0) {
		if (arg0 == btBack) {
			finishActivity();
		}
	}

	@Override
	public void resultSelect(DoctorDateTimeEntity entityDoctorTime,String isFree) {
		// Stamps the date and hospital saved by the last row tap onto the chosen slot, then hands
		// doctor, slot and the free flag to GuahaoAffirmActivity; this screen stays on the back
		// stack.
		entityDoctorTime.setOrderingdate(DoctorOfDate);
		entityDoctorTime.setHosName(HosName);
		Bundle bundle = new Bundle();
		bundle.putSerializable("doctor", doctor);
		bundle.putSerializable("doctor_time", entityDoctorTime);
		bundle.putString("IsFree", isFree);
		Intent intent = new Intent(context, GuahaoAffirmActivity.class);
		intent.putExtras(bundle);
		startActivity(intent);
	}
	
	@Override
	public void onNetworkSuccess(NetworkResult result) {
		// Closes the loading dialog for every request code, including the 10018 step, which then
		// starts the date request.
		closeLoadingDialog();
		// args[0] must parse as an integer; 0 means the payload is in args[1], and any other value
		// means args[1] holds a message shown as a toast.
		int flag = Integer.parseInt(result.args[0].toString());
		switch (result.requestCode) {
		case 10007:// 医生时间
			if (flag == 0) {
				list = (ArrayList<DoctorDateEntity>) result.args[1];
				setdata();
				// The header is filled only here, so it keeps its layout defaults until both the
				// doctor and date requests succeed.
				setDoctorInfo();
			} else {
				showToast(result.args[1].toString());
			}
			break;

		case 10008:// 就诊时间
			if (flag == 0) {
				listTime = (ArrayList<DoctorDateTimeEntity>) result.args[1];
				String strIsFree = (String) result.args[2];
				// An empty slot list shows nothing and no toast; strIsFree is set before the
				// dialog opens so it uses this response's value.
				if (listTime.size() > 0) {
					timeDialog.strIsFree = strIsFree;
					timeDialog.ShowAtView(listTime);
				}
			} else {
				showToast(result.args[1].toString());
			}
			break;
		case 10018://医生信息
			if (flag==0) {
				doctor = (DoctorEntity) result.args[1];
				getdata();//医生时间
			}else {
				showToast(result.args[1].toString());
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void onNetworkFail(NetworkError error) {
		closeLoadingDialog();
		// Only the date and slot requests show a failure toast; any other code, including doctor
		// info, only closes the dialog.
		switch (error.requestCode) {
		case 10007:
			showToast("网络连接失败，请检查！");
			break;
		case 10008:
			showToast("网络连接失败，请检查！");
			break;

		default:
			break;
		}

	}

}
