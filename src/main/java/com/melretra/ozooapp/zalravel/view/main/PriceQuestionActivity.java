package com.melretra.ozooapp.zalravel.view.main;

import android.content.Intent;
import android.os.Handler;
import android.widget.TextView;

import com.zalravel.patient.R;
import com.melretra.ozooapp.zalravel.entity.DoctorEntity;

/**
 * 图文咨询：向 DoctorDetailActivity 传入的医生付费提问。The question is posted first, then paid
 * through PublicPayActivity (pay_type 004) with the question id as the order; a free one goes
 * on as AddQuestionActivity does.
 */
public class PriceQuestionActivity extends AddQuestionActivity {

	/**
	 * Static so FamilyActivity can post the chosen patient (what 12, obj Family).
	 */
	public static Handler handler;

	private DoctorEntity doctor;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_price_question;
	}

	@Override
	protected void setHandler(Handler h) {
		handler = h;
	}

	@Override
	protected String getSelectUserType() {
		return "select_user_type_price_question";
	}

	@Override
	protected void initDoctor() {
		doctor = (DoctorEntity) getIntent().getExtras().get("doctor");
		commenttype = "1";
		setDoctor(doctor);
		TextView tvPrice = (TextView) findViewById(R.id.tv_price);
		tvPrice.setText("￥" + doctor.getStrconsultprice() + "元");
	}

	@Override
	protected void onQuestionAdded(String doctorCommentId) {
		// A free consult (price "0", shown 图文咨询(免费)) has nothing to pay.
		if ("0".equals(doctor.getStrconsultprice())) {
			super.onQuestionAdded(doctorCommentId);
			return;
		}
		Intent intent = new Intent(context, PublicPayActivity.class);
		intent.putExtra("OrderID", doctorCommentId);
		intent.putExtra("doctorID", doctorID);
		intent.putExtra("price", doctor.getStrconsultprice());
		intent.putExtra("pay_type", "004");
		startActivity(intent);
		finishActivity();
	}
}
