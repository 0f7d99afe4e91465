/*
 * Hosts a two-page doctor finder. A ViewPager shows a FindJusticeExamineDoctorFragment on page 0
 * and a FindAllFamousDoctorFragment on page 1, and two tab labels follow the current page.
 * onCreate takes the starting city from the first saved Location, builds both pages with that city
 * code, then selects the first tab. A city picked in DialogEditInfoActivity comes back through
 * onActivityResult, which passes the new code and name to both pages. Search text goes to the
 * current page's static handler as message 115.
 */
package com.melretra.ozooapp.zalravel.view.main;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.zalravel.patient.R;
import com.melretra.app.BaseActivity;
import com.melretra.app.BaseFragmentPagerAdapter;
import com.melretra.ozooapp.zalravel.Location;
import com.melretra.ozooapp.zalravel.LocationDao;
import com.melretra.ozooapp.zalravel.MainActivity;
import com.melretra.ozooapp.zalravel.utils.ZalraVelUtils;
import com.melretra.ozooapp.zalravel.view.DialogEditInfoActivity;
import com.melretra.ozooapp.zalravel.view.FindAllFamousDoctorFragment;
import com.melretra.ozooapp.zalravel.view.FindJusticeExamineDoctorFragment;

import java.util.ArrayList;
import java.util.List;

public class GuShengYiXunActivity extends BaseActivity implements
		OnClickListener, OnPageChangeListener {

	/**
	 * Static, so this code is shared by every instance and outlives the activity. onCreate and
	 * onActivityResult both overwrite it, and the last write wins.
	 */
	public static String mCityCode = "020";
	private EditText mEtSearch;
	private BaseActivity mContext;
	private ImageButton mBtback;
	/**
	 * Tab labels, where index i matches ViewPager page i; onClick and updataButton rely on this
	 * pairing.
	 */
	private TextView[] mTbales;
	private ViewPager mViewpager;
	private ArrayList<Fragment> mViews;
	private BaseFragmentPagerAdapter mViewpagerAdapter;

	private String mCity = "广州";
	private String[] cityArr;
	private TextView mBtCity;

	private TextView tv_search;

	private FindAllFamousDoctorFragment allFamousDoctorFragment;// 名医
	private FindJusticeExamineDoctorFragment justiceExamineFragment;// 会诊

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		mContext = this;
		setContentView(R.layout.activity_gusheng_yixun);
		mTbales = new TextView[2];
		mTbales[0] = (TextView) findViewById(R.id.tv_gusheng_yixun_left);
		mTbales[1] = (TextView) findViewById(R.id.tv_gusheng_yixun_right);
		mBtCity = (TextView) findViewById(R.id.tv_select_city);
		tv_search = (TextView) findViewById(R.id.tv_search);
		mBtback = (ImageButton) findViewById(R.id.ibtn_back);
		mEtSearch = (EditText) findViewById(R.id.et_content);
		mViewpager = (ViewPager) findViewById(R.id.pager_gusheng_yixun);
		// 暂时没有搜索

		findViewById(R.id.lyt_search).setVisibility(View.GONE);
		mEtSearch.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
		mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					search();
				}
				return false;
			}
		});

		final LocationDao mDao = new LocationDao(mContext);

		List<Location> mLocationList = mDao.listAll();
		// Only the first saved Location is used. With none, the defaults above stay and mBtCity
		// keeps its layout text. Each hospital whose city name matches overwrites the name and
		// code, so the last match wins.
		if (mLocationList.size() > 0) {
			String city = mLocationList.get(0).getCity();
			for (int i = 0; i < MainActivity.hospitals.size(); i++) {
				if (city.equals(MainActivity.hospitals.get(i).getStrCityName())) {
					mCity = MainActivity.hospitals.get(i).getStrCityName();
					mCityCode = MainActivity.hospitals.get(i).getStrCity();
					mBtCity.setText(mCity);
				}
			}
		}
		cityArr = ZalraVelUtils.getAllCityOfGST();
		setlistener();

		// Must come after the city lookup, because both pages take mCityCode from their arguments
		// when created. The tab click after it needs the adapter in place.
		initViewPager();
		onClick(mTbales[0]);
	}

	/**
	 * Wraps the search text in message 115 and routes it by page: page 0 goes to the
	 * justice-examine fragment's handler, page 1 to the famous-doctor one.
	 */
	private void search() {
		String content = mEtSearch.getText().toString();
		Message msg = new Message();
		msg.what = 115;
		msg.obj = content;
		if (mViewpager.getCurrentItem() == 0) {
			FindJusticeExamineDoctorFragment.handler.sendMessage(msg);
		} else if (mViewpager.getCurrentItem() == 1) {
			FindAllFamousDoctorFragment.handler.sendMessage(msg);
		}
	}

	private void initViewPager() {
		mViews = new ArrayList<Fragment>();
		Bundle bundle = new Bundle();
		// One Bundle is shared by both fragments, so both start with the same list type and city
		// code.
		bundle.putInt("doctor_list_type", 30003);
		bundle.putString("cityCode", mCityCode);

		justiceExamineFragment = new FindJusticeExamineDoctorFragment();// 会诊
		allFamousDoctorFragment = new FindAllFamousDoctorFragment();// 名医

		justiceExamineFragment.setArguments(bundle);
		allFamousDoctorFragment.setArguments(bundle);
		mViews.add(justiceExamineFragment);// 会诊
		mViews.add(allFamousDoctorFragment);// 名医

		mViewpagerAdapter = new BaseFragmentPagerAdapter(mViews,
				getSupportFragmentManager());
		mViewpager.setAdapter(mViewpagerAdapter);
		mViewpager.setOnPageChangeListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v == mBtback) {
			finishActivity();
		} else if (v == tv_search) {
			search();
		} else if (v == mBtCity) {
			Intent smsdialog = new Intent(mContext, DialogEditInfoActivity.class);
			smsdialog.putExtra("type", cityArr);
			startActivityForResult(smsdialog, 19);
			overridePendingTransition(R.anim.scoll_top_start,
					R.anim.scoll_top_end);
		} else {
			// Any other view is checked against the tabs. A tab click highlights that tab and
			// moves the pager, and onPageSelected repeats the highlight when the page changes.
			for (int i = 0; i < mTbales.length; i++) {
				if (v == mTbales[i]) {
					updataButton(i);
					mViewpager.setCurrentItem(i);
				}
			}
		}
	}

	/**
	 * Clears every tab first so exactly one stays selected; index must be 0 or 1.
	 */
	private void updataButton(int index) {
		for (int i = 0; i < mTbales.length; i++) {
			mTbales[i].setSelected(false);
		}
		mTbales[index].setSelected(true);
	}

	private void setlistener() {
		tv_search.setOnClickListener(this);
		mBtCity.setOnClickListener(this);
		mBtback.setOnClickListener(this);
		for (int i = 0; i < mTbales.length; i++) {
			mTbales[i].setOnClickListener(this);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// 0 is RESULT_CANCELED, so a dismissed picker changes nothing.
		if (resultCode == 0) {
			return;
		}
		switch (requestCode) {
		case 19:
			int SexType = intent.getExtras().getInt("type");
			// The picker answers with a 1-based position, so type 3 selects cityArr[2]. The code
			// is looked up from that name, then both pages reload through selectCity.
			mCity = cityArr[SexType - 1];
			mBtCity.setText(cityArr[SexType - 1]);
			mCityCode = ZalraVelUtils.getCityCodeForCity(mCity);

			FindJusticeExamineDoctorFragment fragmentJusticeExamine = (FindJusticeExamineDoctorFragment) mViews
					.get(0);
			fragmentJusticeExamine.selectCity(mCityCode, mCity);

			FindAllFamousDoctorFragment fragmentFamousDoctor = (FindAllFamousDoctorFragment) mViews
					.get(1);
			fragmentFamousDoctor.selectCity(mCityCode, mCity);
			break;

		default:
			break;
		}
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int index) {
		// Keeps the tab highlight in step when the user swipes instead of tapping.
		updataButton(index);
	}

}
