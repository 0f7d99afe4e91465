/*
 * Builds the consultation screen: a title bar with the user's head image and a button that opens
 * AddQuestionActivity, plus two tab labels above a ViewPager whose only page is a
 * QuestionListFragment. Tapping a tab selects it and moves the pager, and swiping the pager calls
 * onPageSelected; both paths go through updataButton, so the labels and the pager stay in step. A
 * tap on the head image is forwarded to MainActivity.handler. On detach, the child fragment
 * manager field of Fragment is cleared by reflection.
 */
package com.melretra.ozooapp.zalravel.view.qustion;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalravel.patient.R;
import com.melretra.app.BaseActivity;
import com.melretra.app.BaseFragment;
import com.melretra.app.BaseFragmentPagerAdapter;
import com.melretra.ozooapp.zalravel.MainActivity;
import com.melretra.ozooapp.zalravel.utils.ZalraVelUtils;
import com.melretra.ozooapp.zalravel.view.main.AddQuestionActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.lang.reflect.Field;
import java.util.ArrayList;

public class QuestionMainLoginFragment extends BaseFragment implements
		View.OnClickListener, ViewPager.OnPageChangeListener {

	private ImageView ivHead;
	private TextView tvTitle;
	private TextView btAddQuestion;
	private ViewPager viewpager;
	private TextView[] tables;
	private ArrayList<Fragment> views;
	private BaseFragmentPagerAdapter adapter;
	private BaseActivity context;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		context = getBaseActivity();
		View view = inflater.inflate(R.layout.fragment_question_main, null);
		ivHead = (ImageView) view.findViewById(R.id.tv_main_title_head);
		tvTitle = (TextView) view.findViewById(R.id.tv_main_title_text);
		btAddQuestion = (TextView) view.findViewById(R.id.tv_main_title_right_button);


		tvTitle.setText("咨询");
		btAddQuestion.setBackgroundResource(R.drawable.select_background_button);
		btAddQuestion.setText("去咨询");
		// The head image is loaded only when the user has one; otherwise the image from the layout
		// stays.
		if (ZalraVelUtils.isNotEmpty(MainActivity.user.getHeadimg())) {
			ImageLoader.getInstance().displayImage(
					MainActivity.user.getHeadimg(), ivHead,
					context.getDefaultImageOptions(R.drawable.icon_head_empty));
		}

		tables = new TextView[2];
		tables[0] = (TextView) view
				.findViewById(R.id.tv_question_main_table_one);
		tables[1] = (TextView) view
				.findViewById(R.id.tv_question_main_table_two);

		viewpager = (ViewPager) view
				.findViewById(R.id.pager_fragment_question_main);
		
		setlistener();
		views = new ArrayList<>();

		views.add(new QuestionListFragment());
		
		// The child fragment manager is used because the pages are nested inside this fragment.
		adapter = new BaseFragmentPagerAdapter(views, getChildFragmentManager());
		viewpager.setAdapter(adapter);
		viewpager.setOnPageChangeListener(this);
		// Selects the first tab label and page at startup, through the same path a tap takes.
		onClick(tables[0]);
		return view;
	}

	private void setlistener() {

		ivHead.setOnClickListener(this);
		btAddQuestion.setOnClickListener(this);

		for (int i = 0; i < tables.length; i++) {
			tables[i].setOnClickListener(this);
		}
	}

	@Override
	public void onClick(View v) {
		if (v == ivHead) {

			// Only posts this number to MainActivity.handler; what follows depends on that
			// handler.
			MainActivity.handler.sendEmptyMessage(111111);

		} else {
			if (v == btAddQuestion) {
				context.startActivity(AddQuestionActivity.class);
			}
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
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int index) {
		updataButton(index);

	}

	/**
	 * 通过反射清空 mChildFragmentManager
	 */
	@Override
	public void onDetach() {
		super.onDetach();
		// Sets the mChildFragmentManager field declared on Fragment to null; if the field is
		// absent or cannot be written, detaching fails with a RuntimeException wrapping the cause.
		try {
			Field childFragmentManager = Fragment.class
					.getDeclaredField("mChildFragmentManager");

			childFragmentManager.setAccessible(true);
			childFragmentManager.set(this, null);

		} catch (NoSuchFieldException ex) {
			throw new RuntimeException(ex);
		} catch (IllegalAccessException ex) {
			throw new RuntimeException(ex);
		}
	}

	/**
	 * Clears every label and then selects one, so exactly one tab looks selected; index must be 0
	 * or 1.
	 */
	private void updataButton(int index) {
		for (int i = 0; i < tables.length; i++) {
			tables[i].setSelected(false);
		}
		tables[index].setSelected(true);
	}

}
