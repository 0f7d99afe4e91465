/*
 * Displays one doctor's profile, starting from the DoctorEntity passed in the intent under
 * "doctor", and lets the user follow the doctor, share the profile, and open the detail, review,
 * question, consultation and booking screens. onCreate binds the views and then starts two
 * background requests with the doctor's id and the login name: one for the full profile and one
 * for the doctor's group. Replies come back through onNetworkSuccess. It either stores the server
 * entities in the public fields and calls setdata to fill the screen, or it stores the group.
 * Following flips focusstype, sends it, and joins or leaves the group. A successful follow reply
 * fetches the profile again, so the screen shows the state the server holds.
 */
package com.melretra.ozooapp.zalravel.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalravel.patient.R;
import com.melretra.app.BaseActivity;
import com.melretra.app.BaseNetwork;
import com.melretra.app.CollapsibleTextView;
import com.melretra.ozooapp.zalravel.entity.DoctorEntity;
import com.melretra.ozooapp.zalravel.entity.DoctorHeartListEntity;
import com.melretra.ozooapp.zalravel.entity.GroupEntity;
import com.melretra.ozooapp.zalravel.entity.MessageDetailEntity;
import com.melretra.ozooapp.zalravel.entity.OnlineQuestionDoctor;
import com.melretra.ozooapp.zalravel.net.Network;
import com.melretra.ozooapp.zalravel.utils.ZalraVelUtils;
import com.melretra.ozooapp.zalravel.utils.UserUtils;
import com.melretra.ozooapp.zalravel.view.fragmentmain.MyDoctorFragment;
import com.melretra.ozooapp.zalravel.view.main.PriceQuestionActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;

/**
 * 医生详情界面哦
 * 
 */
public class DoctorDetailActivity extends BaseActivity implements
		View.OnClickListener, BaseNetwork.NetworkListener {

	/**
	 * Doctor as passed in by the calling screen. It supplies the id for every request, and setdata
	 * shows its photo, name, departments and consult price; every other field shown comes from
	 * Doctor.
	 */
	private DoctorEntity ListDocter;
	// 医生
	public DoctorEntity Doctor;
	// 好评
	public DoctorHeartListEntity HearEntity;
	// 提问
	public OnlineQuestionDoctor QuestionEntity;
	// 动态
	public MessageDetailEntity MessageEntity;

	private Network network;
	/**
	 * "1" when the user follows the doctor and "0" otherwise. setdata seeds it from the profile,
	 * turning any value but "1" into "0", and focus flips it before sending it.
	 */
	private String focusstype;

	/**
	 * Null until the group reply succeeds. joinGroup and exitGroup do nothing while it is null, so
	 * a follow toggled before then changes no group membership.
	 */
	private GroupEntity entityGroup;

	private BaseActivity context;

	private ImageButton btBack, btShare, btAddFocus;
	private ImageView ivHead;
	private TextView tvDocterName, tvDocterPosition, tvHospital,
			tvDepartments, btReservation, btConsultant, lytOnlineQuestionUserName,
			lytOnlineQuestionUserMobile, lytOnlineQuestionevaluation,
			lytEvaluationUserName, lytEvaluationUserMobile, lytEvaluationDetail,
			lytTrendsTime, lytTrendsDetail;
	
	private LinearLayout lytExpertise, lytTrends, lytEvaluation,lytOnlineQuestions;
	
	private CollapsibleTextView tvDetail;
	
	/**
	 * Null when no user is logged in, because onClick treats a null checkLogin result as logged
	 * out. It is captured in setview and read again before a follow.
	 */
	private String loginname;
	

	/**
	 * setview must run first. It reads ListDocter and loginname, which both requests use, and it
	 * finds the views that setlistener attaches to. The profile and group requests run on separate
	 * threads, so their replies may arrive in either order.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;

		setContentView(R.layout.activity_doctor_detail_new);

		setview();

		setlistener();

		getdata();

		getDoctorGroup();
	}

	private void getdata() {
		network = new Network(this);

		// Nothing is returned here; the screen is filled only when the profile reply reaches
		// onNetworkSuccess and calls setdata.
		new Thread() {
			public void run() {
				network.getDoctorInfoNew(ListDocter.getDoctorId(), loginname);
			}
		}.start();
	}

	private void getDoctorGroup() {

		// A local Network is used, so this request does not go through the network field that
		// getdata, focus and the group methods reassign.
		final Network groupNetwork = new Network(this, context);

		new Thread() {
			public void run() {
				groupNetwork.getGroup(ListDocter.getDoctorId(), loginname);
			}
		}.start();
	}

	private void setlistener() {
		btBack.setOnClickListener(this);
		btShare.setOnClickListener(this);
		btAddFocus.setOnClickListener(this);
		lytTrends.setOnClickListener(this);
		lytExpertise.setOnClickListener(this);
		lytEvaluation.setOnClickListener(this);
		lytOnlineQuestions.setOnClickListener(this);
	}

	private void setview() {

		// The caller must put a DoctorEntity extra under "doctor"; getExtras and the cast assume
		// it is there.
		ListDocter = (DoctorEntity) getIntent().getExtras().get("doctor");
		loginname = UserUtils.checkLogin(context);

		btBack = (ImageButton) findViewById(R.id.ibtn_back);

		btShare = (ImageButton) findViewById(R.id.ibtn_share);

		ivHead = (ImageView) findViewById(R.id.iv_docter_head);

		btAddFocus = (ImageButton) findViewById(R.id.ibtn_docter_detail_add_focus);

		btReservation = (TextView) findViewById(R.id.tv_reservation);

		btConsultant = (TextView) findViewById(R.id.tv_consultant);

		lytTrends = (LinearLayout) findViewById(R.id.lyt_trends);

		lytTrendsTime = (TextView) findViewById(R.id.tv_trends_time);

		lytTrendsDetail = (TextView) findViewById(R.id.tv_trends_detail);

		lytExpertise = (LinearLayout) findViewById(R.id.lyt_expertise);

		lytEvaluation = (LinearLayout) findViewById(R.id.lyt_evaluate);

		lytEvaluationUserName = (TextView) findViewById(R.id.tv_evaluate_user_name);

		lytEvaluationUserMobile = (TextView) findViewById(R.id.tv_evaluate_user_mobile);

		lytEvaluationDetail = (TextView) findViewById(R.id.tv_evaluation_detail);

		lytOnlineQuestions = (LinearLayout) findViewById(R.id.lyt_online_question);

		lytOnlineQuestionUserName = (TextView) findViewById(R.id.tv_question_user_name);

		lytOnlineQuestionUserMobile = (TextView) findViewById(R.id.tv_question_user_mobile);

		lytOnlineQuestionevaluation = (TextView) findViewById(R.id.tv_patient_evaluation);

		tvDocterName = (TextView) findViewById(R.id.tv_docter_detail_name);

		tvDocterPosition = (TextView) findViewById(R.id.tv_docter_detail_poxition);

		tvHospital = (TextView) findViewById(R.id.tv_docter_detail_hospital);

		tvDepartments = (TextView) findViewById(R.id.tv_docter_detail_departments);

		tvDetail = (CollapsibleTextView) findViewById(R.id.tv_expertise);

		// The introduction and expertise text start out limited to two lines.
		tvDetail.setMaxLines(2);

	}

	/**
	 * Requires Doctor to be set, because it reads Doctor without null checks; it is called only
	 * after a successful profile reply. Text fields fall back to "——" when the value is empty.
	 */
	private void setdata() {
		// 头像
		if (ZalraVelUtils.isNotEmpty(ListDocter.getDoctorphoto())) {
			ImageLoader.getInstance().displayImage(
					ListDocter.getDoctorphoto(),
					ivHead,
					context.getDefaultImageOptions(R.drawable.icon_docter_head_empty));
		} else {
			ivHead.setImageResource(R.drawable.icon_docter_head_empty);
		}

		// 医生姓名
		if (ZalraVelUtils.isNotEmpty(ListDocter.getDoctorName())) {
			tvDocterName.setText(ListDocter.getDoctorName());
		} else {
			tvDocterName.setText("——");
		}

		// 职位
		if (ZalraVelUtils.isNotEmpty(Doctor.getDoctorTitle())) {
			tvDocterPosition.setText(Doctor.getDoctorTitle());
		} else {
			tvDocterPosition.setText("——");
		}

		// 医院名称
		if (ZalraVelUtils.isNotEmpty(Doctor.getStrmecname())) {
			tvHospital.setText(Doctor.getStrmecname());
		} else {
			tvHospital.setText("——");
		}

		// 科室
		if (ZalraVelUtils.isNotEmpty(ListDocter.getDepartments())) {
			tvDepartments.setText(ListDocter.getDepartments());
		} else {
			tvDepartments.setText("——");
		}

		// 图文咨询
		if (Doctor.getStrisconsult().equals("1")) {
			if (ZalraVelUtils.isNotEmpty(ListDocter.getStrconsultprice())) {
				if (ListDocter.getStrconsultprice().equals("0")) {
					btConsultant.setText("图文咨询(免费)");
				} else {
					btConsultant.setText("图文咨询("
							+ ListDocter.getStrconsultprice() + "元)");
				}

				btConsultant
						.setBackgroundResource(R.drawable.icon_doctor_has_num);
				btConsultant.setOnClickListener(this);
			} else {
				btConsultant.setText("图文咨询(暂未开通)");
			}
		} else if (Doctor.getStrisconsult().equals("2")) {
			btConsultant.setText("图文咨询(暂未开通)");
		} else {
			btConsultant.setText("图文咨询(未开通)");
		}

		// 是否有号源
		btReservation.setText("预约挂号(无号)");
		if (ZalraVelUtils.isNotEmpty(Doctor.has_scheduling)) {
			if (Doctor.has_scheduling.equals("1")) {
				btReservation.setText("预约挂号(有号)");
				btReservation
						.setBackgroundResource(R.drawable.icon_doctor_has_num);
			}
		}
		btReservation.setOnClickListener(this);

		// 关注
		focusstype = Doctor.getStrIsfocus();
		// Null or any value other than "1" is normalised to "0", so from here focus only ever sees
		// "1" or "0".
		if (focusstype != null && focusstype.equals("1")) {

			btAddFocus.setImageResource(R.drawable.ibtn_sub_fous_norm);
		} else {
			focusstype = "0";
			btAddFocus.setImageResource(R.drawable.ibtn_add_fous_norm);
		}

		// 擅长等
		if (tvDetail != null) {
			tvDetail.setTextColor(getResources().getColor(
					R.drawable.select_main_fragment_text_color));
			tvDetail.setTextSize(15);
			tvDetail.setText("【简介】" + Doctor.getDoctornote() + "\n【擅长】"
					+ Doctor.getStrExpertise());
		}

		// 好评
		if (HearEntity != null) {
			lytEvaluationUserName.setText(HearEntity.getStrloginname());
			lytEvaluationDetail.setText(HearEntity.getStrgreetings());
		} else {
			lytEvaluation.setVisibility(View.GONE);
		}

		// 提问
		if (QuestionEntity != null) {
			lytOnlineQuestionUserName.setText(QuestionEntity.getStrmobile());

			lytOnlineQuestionevaluation.setText(QuestionEntity
					.getStrcommentcontent());
		} else {
			lytOnlineQuestions.setVisibility(View.GONE);
		}

		// 动态
		if (MessageEntity != null) {
			lytTrendsTime.setText(MessageEntity.createtime);
			lytTrendsDetail.setText(MessageEntity.message);
		} else {
			lytTrends.setVisibility(View.GONE);
		}

	}

	/**
	 * The detail, review, question, consultation and booking screens all require login; when
	 * checkLogin returns null, LoginActivity opens instead. Each of those screens receives Doctor
	 * serialized under "doctor". Trends and share need no login. Share also needs Doctor to be
	 * loaded, and a tap before then does nothing.
	 */
	@Override
	public void onClick(View v) {

		if (v == btBack) {

			finishActivity();

		} else if (v == btAddFocus) {

			if (UserUtils.checkLogin(context) == null) {

				context.startActivity(LoginActivity.class);

			} else if (Doctor != null) {

				// loginname was captured in setview and may have been null if the user logged in
				// after this screen opened, so it is read again before following.
				loginname = UserUtils.checkLogin(context);
				focus();

			}

		} else if (v == lytTrends) {

			Intent intent = new Intent(context, TrendsActivity.class);

			intent.putExtra("DoctorID", ListDocter.getDoctorId());

			startActivity(intent);

		} else if (v == lytExpertise) {

			if (UserUtils.checkLogin(context) == null) {

				context.startActivity(LoginActivity.class);

			} else {

				Intent intent = new Intent(context,
						DoctorExpertiseActivity.class);

				Bundle bundle = new Bundle();

				bundle.putSerializable("doctor", Doctor);

				intent.putExtras(bundle);
				startActivity(intent);

			}

		} else if (v == lytEvaluation) {
			if (UserUtils.checkLogin(context) == null) {

				context.startActivity(LoginActivity.class);

			} else {

				Intent intent = new Intent(context, HeartWallActivity.class);

				Bundle bundle = new Bundle();

				bundle.putSerializable("doctor", Doctor);

				intent.putExtras(bundle);
				startActivity(intent);

			}

		} else if (v == lytOnlineQuestions) {

			if (UserUtils.checkLogin(context) == null) {

				context.startActivity(LoginActivity.class);

			} else {
				Intent intent = new Intent(context,
						DoctorOnlineQuestionActivity.class);

				Bundle bundle = new Bundle();

				bundle.putSerializable("doctor", Doctor);

				intent.putExtras(bundle);

				startActivity(intent);
			}

		} else if (v == btShare && Doctor != null) {

			Intent intent = new Intent(context, ShareActivity.class);

			// The share link is built from getDoctorId and getMecid of the server Doctor, not of
			// ListDocter.
			String strShareURL = ZalraVelUtils.GetShareURLWithDoctorInfo(
					Doctor.getDoctorId(), Doctor.getMecid());

			intent.putExtra("shareURL", strShareURL);

			intent.putExtra("shareTitle", "名中医 " + Doctor.getDoctorName());

			intent.putExtra("sharePicture", Doctor.getDoctorPhoto());

			intent.putExtra(
					"shareContent",
					"我在好中医上找到了" + Doctor.getDoctorName()
							+ "中医，可以免费咨询和便捷挂号，快速解决您的健康问题");

			startActivity(intent);

			// 进场和出场的动画
			context.overridePendingTransition(R.anim.dialog_enter,
					R.anim.dialog_exit);

		} else if (v == btConsultant) {

			if (UserUtils.checkLogin(context) == null) {

				context.startActivity(LoginActivity.class);

			} else {

				Intent intent = new Intent(context, PriceQuestionActivity.class);

				Bundle bundle = new Bundle();

				bundle.putSerializable("doctor", Doctor);

				intent.putExtras(bundle);

				startActivity(intent);
			}

		} else if (v == btReservation) {

			if (UserUtils.checkLogin(context) == null) {

				context.startActivity(LoginActivity.class);

			} else {

				// Passes on the "IsFree" extra this screen was started with, unchanged and
				// possibly null.
				String strIsFree = getIntent().getStringExtra("IsFree");

				Intent intent = new Intent(context, ReservationActivity.class);

				Bundle bundle = new Bundle();

				bundle.putSerializable("doctor", Doctor);

				intent.putExtras(bundle);

				intent.putExtra("IsFree", strIsFree);

				startActivity(intent);
			}

		}
	}

	// 切换关注状态 1关注 0 未关注

	private void focus() {

		// The state is flipped before it is sent: "1" becomes "0", and "0" or null becomes "1".
		// The request thread reads focusstype and loginname when it runs.
		if (focusstype != null && focusstype.equals("1")) {
			focusstype = "0";
		} else {
			focusstype = "1";
		}

		network = new Network(this);
		new Thread() {
			public void run() {

				network.addFous(null, loginname, Doctor.getDoctorId(),
						focusstype);
			}
		}.start();

		// With the new value "1" the user joins the doctor's group, and with "0" leaves it; both
		// steps are skipped while entityGroup is null.
		if (focusstype.equals("1")) {
			joinGroup();
		} else {
			exitGroup();
		}

	}

	/**
	 * 加入群组
	 */
	private void joinGroup() {

		if (entityGroup != null) {

			network = new Network(this);

			new Thread() {
				public void run() {

					network.addGroup(entityGroup.groupid, loginname);

				}
			}.start();
		}
	}

	/**
	 * 退出群组
	 */
	private void exitGroup() {

		if (entityGroup != null) {

			network = new Network(this);

			new Thread() {
				public void run() {

					network.exitGroup(loginname, entityGroup.groupid);

				}
			}.start();
		}
	}

	/**
	 * Request failures show nothing, and the screen keeps its last state.
	 */
	@Override
	public void onNetworkFail(BaseNetwork.NetworkError error) {

	}

	/**
	 * Each reply carries a status text in args[0], parsed as an int, where 0 means success; text
	 * that is not numeric makes parseInt throw NumberFormatException. On failure, the follow and
	 * profile branches show args[1] as the message, group join and exit show fixed text, and the
	 * group fetch stays silent.
	 */
	@Override
	public void onNetworkSuccess(BaseNetwork.NetworkResult result) {
		final int status = Integer.parseInt(result.args[0].toString());

		switch (result.requestCode) {

		// 关注
		case 10010:

			if (status == 0) {

				// A successful follow normally fetches the profile again, which runs setdata and
				// redraws the follow icon from the server value; only when focusstype is "3" is a
				// toast shown instead.
				if (focusstype.equals("3")) {

					showToast("申请成功！");

				} else {
					getdata();
				}
			} else {
				showToast(result.args[1].toString());
			}

			break;

		// 医生详情
		case 10018:

			if (status == 0) {

				// The payload is a map keyed "doctor", "gift", "comment" and "message". The last
				// three may be null, and setdata then hides the matching section.
				@SuppressWarnings("unchecked")
				HashMap<String, Object> res = (HashMap<String, Object>) result.args[1];

				DoctorEntity doctor = (DoctorEntity) res.get("doctor");

				Doctor = doctor;

				HearEntity = (DoctorHeartListEntity) res.get("gift");

				QuestionEntity = (OnlineQuestionDoctor) res.get("comment");

				MessageEntity = (MessageDetailEntity) res.get("message");

				setdata();

			} else {
				showToast(result.args[1].toString());
			}

			break;

		// 加群
		case 10059:

			if (status == 0) {
				showToast("加群成功！");
				// After a join or exit succeeds, MyDoctorFragment's static handler is sent message
				// 99 only when that handler exists.
				if (MyDoctorFragment.handler != null) {
					MyDoctorFragment.handler.sendEmptyMessage(99);
				}
			} else {
				showToast("加群失败！");
			}

			break;

		// 获取群组
		case 10060:

			if (status == 0) {
				// Kept for later follow toggles. If this reply fails it stays null, and following
				// then changes no group membership.
				entityGroup = (GroupEntity) result.args[1];
			}

			break;

		// 退群
		case 10075:

			if (status == 0) {
				showToast("退群成功！");
				if (MyDoctorFragment.handler != null) {
					MyDoctorFragment.handler.sendEmptyMessage(99);
				}
			} else {
				showToast("退群失败！");
			}

			break;

		default:
			break;

		}

	}

}
