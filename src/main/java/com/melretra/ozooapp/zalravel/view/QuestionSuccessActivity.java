/*
 * Confirmation screen shown after a question is submitted. onCreate reads the comment id, comment
 * status and doctor id from the launching intent. The jump link turns them into a
 * QuestionListEntity, opens QuestionDetailActivity with it and closes this screen; the back button
 * only closes it.
 */
package com.melretra.ozooapp.zalravel.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.zalravel.patient.R;
import com.melretra.app.BaseActivity;
import com.melretra.ozooapp.zalravel.entity.QuestionListEntity;
import com.melretra.ozooapp.zalravel.view.qustion.QuestionDetailActivity;

public class QuestionSuccessActivity extends BaseActivity implements View.OnClickListener{

	private BaseActivity context;
	private TextView tvJump;
	private ImageButton btBack;
	private String doctorCommentId;
	private String doctorID ;
	private String commentstatus;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		context =this;
		setContentView(R.layout.activity_add_question_result);
		btBack = (ImageButton) findViewById(R.id.ibtn_back);
		tvJump = (TextView) findViewById(R.id.tv_jump);
		Intent intent = getIntent();
		 doctorCommentId=intent.getStringExtra("doctorCommentId");
		 commentstatus=intent.getStringExtra("commentstatus");
		 doctorID = intent.getStringExtra("doctorID");
		
		initlistener();

	}

	private void initlistener() {
		btBack.setOnClickListener(this);
		tvJump.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {

		if(v==btBack){
			finishActivity();
		}else if(v==tvJump){
			QuestionListEntity question = new QuestionListEntity();
			question.setStrdcid(doctorCommentId);
			// A missing or empty status falls back to 2. Otherwise the text is parsed, so "1"
			// gives 1, and non-numeric text throws NumberFormatException.
			if(commentstatus!=null&&!commentstatus.isEmpty()){
				question.setStrcommentstatus(Integer.parseInt(commentstatus));
			}else{
				question.setStrcommentstatus(2); 
			}
			// The doctor id is set only when present; otherwise the entity keeps its own value.
			if(doctorID!=null&&!doctorID.isEmpty()){
				question.setStrdoctorid(doctorID);
			}
			Intent intent = new Intent(context,QuestionDetailActivity.class);
			intent.putExtra("question", question);
			startActivity(intent);
			// Finishing after startActivity removes this screen from the back stack, so pressing
			// back on the detail page does not return here.
			finishActivity();
		}
	}

}
