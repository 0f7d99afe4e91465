/*
 * Builds in code a scrolling text view showing the intro and expertise of the DoctorEntity under
 * the host activity's "doctor" extra.
 */
package com.melretra.ozooapp.zalravel.view;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zalravel.patient.R;
import com.melretra.app.BaseActivity;
import com.melretra.app.BaseFragment;
import com.melretra.ozooapp.zalravel.entity.DoctorEntity;

@SuppressLint("ValidFragment")
public class DocterDetailFragment extends BaseFragment {

	private BaseActivity context;
	private TextView tvDetail;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		context = getBaseActivity();
		LayoutParams lp = new LayoutParams(-1, -2);
		// Margins are raw pixels, not dp.
		lp.setMargins(20, 20, 20, 20);
		ScrollView scrollView = new ScrollView(context);
		LinearLayout layout = new LinearLayout(context);
		tvDetail = new TextView(context);
		tvDetail.setTextSize(15);
		layout.addView(tvDetail, lp);
		scrollView.addView(layout, lp);
		
		tvDetail.setTextColor(getResources().getColor(R.drawable.select_main_fragment_text_color));
		
		// The host activity's extras must be present; with no doctor entry the text stays empty,
		// and a null field prints as the word null through string concatenation.
		DoctorEntity doctor = (DoctorEntity) context.getIntent().getExtras().get("doctor");
		
		if (doctor != null) {
			tvDetail.setText("【简介】"+doctor.getDoctornote()+"\n"+"【擅长】"+doctor.getStrExpertise());
		}
		
		return scrollView;
	}
}
