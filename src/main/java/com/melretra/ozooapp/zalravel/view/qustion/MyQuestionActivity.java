/*
 * Hosts the question list: a search box, a button that opens the question-type dialog, and a
 * ViewPager with two tab labels. Search text is not filtered here but posted as a Message to
 * QuestionListFragment's static handler, so that handler must exist before a search runs. Tab
 * clicks and page swipes both go through updataButton, so only one tab label shows as selected.
 * The public static instans flag is true from onCreate until onDestroy, so other code can check
 * whether this screen exists.
 */
package com.melretra.ozooapp.zalravel.view.qustion;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.zalravel.patient.R;
import com.melretra.app.BaseActivity;
import com.melretra.app.BaseFragmentPagerAdapter;
import com.melretra.ozooapp.zalravel.utils.DialogQuestionType;
import com.melretra.ozooapp.zalravel.utils.ZalraVelUtils;
import com.melretra.ozooapp.zalravel.view.LoginActivity;
import com.melretra.ozooapp.zalravel.view.RegisterActivity;

import java.util.ArrayList;

public class MyQuestionActivity extends BaseActivity implements
		View.OnClickListener, ViewPager.OnPageChangeListener {
	
	private TextView tv_question, tv_search;
	private BaseActivity context;
	private EditText etContent;
	private TextView tvRegister, tvLogin;// 注册
	
	public static boolean instans=false;
	
	private ViewPager viewpager;
	private ArrayList<Fragment> views;
	private BaseFragmentPagerAdapter adapter;
	private ImageButton ivHead;
    private DialogQuestionType QuestionType;
	
	private TextView[] tables;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		instans=true;
		setContentView(R.layout.fragment_question_main);

		ivHead = (ImageButton) findViewById(R.id.ibtn_back);
		etContent = (EditText) findViewById(R.id.et_content);
		tv_search = (TextView) findViewById(R.id.tv_search);
		tv_question = (TextView) findViewById(R.id.tv_question);
		QuestionType = new DialogQuestionType(context);
		
		etContent.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
		etContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				boolean onEnd=false;
				// Returning true only for the search action consumes it, so other editor actions
				// keep their default handling.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					search();
					onEnd=true;
				}
				return onEnd;
			}
		});

		// 切换
		tables = new TextView[2];
		tables[0] = (TextView) findViewById(R.id.tv_question_main_table_one);
		tables[1] = (TextView) findViewById(R.id.tv_question_main_table_two);
		viewpager = (ViewPager) findViewById(R.id.pager_fragment_question_main);

		setlistener();

		views = new ArrayList<Fragment>();
		// Only one fragment is added, so the pager has a single page while there are two tab
		// labels.
		views.add(new QuestionListFragment());
		
		adapter = new BaseFragmentPagerAdapter(views,
				getSupportFragmentManager());
		viewpager.setAdapter(adapter);
		viewpager.setOnPageChangeListener(this);
		// Routing the first tab through onClick marks tables[0] as selected and shows page 0 at
		// start, after the adapter is set.
		onClick(tables[0]);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		instans=false;
	}
	private void setlistener() {
		ivHead.setOnClickListener(this);
		tv_question.setOnClickListener(this);
		for (int i = 0; i < tables.length; i++) {
			tables[i].setOnClickListener(this);
		}

		tv_search.setOnClickListener(this);
	}
	

	
	private void search() {
		// 搜索
		String content = etContent.getText().toString();
 		// When ZalraVelUtils.isNotEmpty accepts the text, it is sent as message what 5 with the
 		// text in obj; otherwise message 99 asks the fragment to reload the list. Example: typing
 		// cough sends what 5 with obj "cough", while an empty box sends 99.
 		if(ZalraVelUtils.isNotEmpty(content)){
 			Message msg=new Message();
 			msg.obj=content;
 			msg.what=5;//搜索
 			QuestionListFragment.handler.sendMessage(msg);
 		}else{
 			QuestionListFragment.handler.sendEmptyMessage(99);//输入框为空刷新列表
 		}

 		
		
	}
	@Override
	public void onClick(View v) {
		
		// Views are matched by identity. Anything not matched earlier is treated as a possible
		// tab, and a view that is not a tab changes nothing.
		if(v==ivHead){
			finishActivity();
		}
		else if(v==tv_question){//发起咨询
			QuestionType.show();	
		}
		else if(v == tvRegister){//注册
			context.startActivity(RegisterActivity.class);	
		}
		else if(v == tvLogin){//登录
			context.startActivity(LoginActivity.class);	
		}
		else if(v==tv_search){//搜索咨询

			search();
			
		}
		
		else{//换页
		for (int i = 0; i < tables.length; i++) {
			tables[i].setOnClickListener(this);
			if (v == tables[i]) {
				updataButton(i);
				viewpager.setCurrentItem(i);
			}
		}
		}
		
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int arg0) {
		// Keeps the tab highlight in step when the page changes by swiping rather than by a tab
		// click.
		updataButton(arg0);
	}

	/**
	 * Clears every tab first so exactly one label stays selected. position must be 0 or 1, inside
	 * the bounds of tables, or the array access throws.
	 */
	private void updataButton(int position) {
		for (int i = 0; i < tables.length; i++) {
			tables[i].setSelected(false);
		}
		tables[position].setSelected(true);
	}
}
