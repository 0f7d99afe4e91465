/*
 * A menu dialog that offers two ways to ask. The free option starts AddQuestionActivity through
 * BaseActivity's class-taking startActivity. The paid option starts QuestionSelectDoctorActivity
 * with a title and isGuahao "0". Cancel only closes the dialog.
 */
package com.melretra.ozooapp.zalravel.utils;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.zalravel.patient.R;
import com.melretra.app.BaseActivity;
import com.melretra.ozooapp.zalravel.view.main.AddQuestionActivity;
import com.melretra.ozooapp.zalravel.view.main.QuestionSelectDoctorActivity;

/**
 * 选择提问方式：免费提问，或先选医生再图文咨询
 */
public class DialogQuestionType extends Dialog implements View.OnClickListener {

	private BaseActivity context;
	// 免费提问
	private TextView btFree;
	// 图文咨询
	private TextView btPrice;
	// 取消
	private TextView btCancel;

	public DialogQuestionType(BaseActivity context) {
		super(context, R.style.CustomDialog);
		this.context = context;
		setContentView(R.layout.dialog_question_type);
		getWindow().setWindowAnimations(R.style.mystyle);
		btFree = (TextView) findViewById(R.id.tv_free_question);
		btPrice = (TextView) findViewById(R.id.tv_price_question);
		btCancel = (TextView) findViewById(R.id.tv_cancel);
		btFree.setOnClickListener(this);
		btPrice.setOnClickListener(this);
		btCancel.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v == btFree) {
			context.startActivity(AddQuestionActivity.class);
		} else if (v == btPrice) {
			// 选中医生后进入医生主页，在那里发起图文咨询
			Intent intent = new Intent(context, QuestionSelectDoctorActivity.class);
			intent.putExtra("title", "选择医生");
			intent.putExtra("isGuahao", "0");
			context.startActivity(intent);
		}
		// This is reached for all three buttons, so the dialog closes whichever option is chosen.
		dismiss();
	}
}
