/*
 * Doctor search screen: it embeds a FindAllDoctorFragment configured as a new-search doctor list,
 * and forwards each search from the keyboard action or the search button to that fragment as a
 * message on its static handler, with what set to 115 and obj set to the query text.
 */
package com.melretra.ozooapp.zalravel.view;

import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.zalravel.patient.R;
import com.melretra.app.BaseActivity;

public class NewSearchDoctorActivity extends BaseActivity implements
		View.OnClickListener {
	private BaseActivity mContext;
	private ImageButton mBtBack;
	private EditText mEtSearch;
	private TextView tv_search;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_search_doctor);
		mContext = this;
		mBtBack = (ImageButton) findViewById(R.id.ibtn_back);
		tv_search = (TextView) findViewById(R.id.tv_search);
		mEtSearch = (EditText) findViewById(R.id.et_content);
		mEtSearch.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
		mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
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
		initFragment();
		setlistener();
	}

	/**
	 * 初始化碎片
	 */
	private void initFragment() {

		// The fragment reads these arguments to choose its list mode. cityCode is left empty, and
		// isGuahao and isAddDoctor are passed as the strings "1" and "0".
		Bundle bundle = new Bundle();
		bundle.putInt("doctor_list_type", 30003);
		bundle.putString("isNewSearch", "1");// 是否是 从新搜索页面进入医生列表
		bundle.putString("cityCode", "");
		bundle.putString("isGuahao", "1");
		bundle.putString("isAddDoctor", "0");
		FindAllDoctorFragment findDoctorFragment = new FindAllDoctorFragment();
		findDoctorFragment.setArguments(bundle);
		getSupportFragmentManager().beginTransaction()
				.add(R.id.lyt_find_doctor_fragment, findDoctorFragment)
				.commit();
	}

	/**
	 * Sends the text as typed, even if it is empty, and leaves any filtering to the fragment.
	 * FindAllDoctorFragment.handler must already be set when this runs.
	 */
	private void search() {
		String content = mEtSearch.getText().toString();
		Message msg = new Message();
		msg.what = 115;
		msg.obj = content;
		FindAllDoctorFragment.handler.sendMessage(msg);

	}

	/**
	 * 设置监听事件
	 */
	private void setlistener() {
		mBtBack.setOnClickListener(this);
		tv_search.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v == mBtBack) {
			finishActivity();
		} else if (v == tv_search) {
			search();
		}

	}
}
