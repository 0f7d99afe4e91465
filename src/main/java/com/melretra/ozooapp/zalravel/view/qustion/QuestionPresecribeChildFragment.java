/*
 * Shows one prescription inside a host QuestionPresecribeActivity. The RecIdEntity passed under
 * the argument key "child" supplies the record number, and a background thread asks Network for
 * its details. The reply arrives in onNetworkSuccess under request code 10030. A successful reply
 * is stored on the host in the list/recipe pair chosen by the first detail's class, then setadata
 * adds one inflated row per detail and fills the footer.
 */
package com.melretra.ozooapp.zalravel.view.qustion;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalravel.patient.R;
import com.melretra.app.BaseActivity;
import com.melretra.app.BaseFragment;
import com.melretra.app.BaseNetwork;
import com.melretra.ozooapp.zalravel.entity.RecIdEntity;
import com.melretra.ozooapp.zalravel.entity.RecipeinfoEntity;
import com.melretra.ozooapp.zalravel.entity.RecipelDetailsEntity;
import com.melretra.ozooapp.zalravel.net.Network;

import java.util.ArrayList;

@SuppressLint("ValidFragment")
public class QuestionPresecribeChildFragment extends BaseFragment implements
		BaseNetwork.NetworkListener {

	private LinearLayout layout;
	QuestionPresecribeActivity parent;
	private BaseActivity context;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		context = getBaseActivity();
		// The hosting activity must be a QuestionPresecribeActivity, or this cast throws; it is
		// set before getadata because the request thread reads parent.MecId.
		parent = (QuestionPresecribeActivity) context;

		entity = (RecIdEntity) getArguments().get("child");
		View view = inflater.inflate(R.layout.item_chufang_page, null);

		// Views are looked up before the request starts so that setadata, run from the network
		// reply, finds layout, message and doctor assigned.
		layout = (LinearLayout) view.findViewById(R.id.layout);
		message = (TextView) view.findViewById(R.id.tv_message);
		doctor = (TextView) view.findViewById(R.id.tv_doctor);
		getadata();
		return view;
	}

	private RecIdEntity entity;

	/**
	 * The thread only starts the request; the result comes back through this fragment's
	 * NetworkListener callbacks.
	 */
	private void getadata() {
		final Network network = new Network(this, context);
		new Thread(){
			public void run() {
				network.getChuFang(entity.getStrRecNo(), parent.MecId);
			};
		}.start();
		
	}

	private void setadata(ArrayList<RecipelDetailsEntity> detailEntity,
			RecipeinfoEntity recipeinfoentity) {
		for (int i = 0; i < detailEntity.size(); i++) {
			View view = View.inflate(context, R.layout.item_yaopin, null);
			TextView name = (TextView) view.findViewById(R.id.tv_name);
			TextView number = (TextView) view.findViewById(R.id.tv_number);

			// Builds the per-dose line from five fields: dosage 2, unit g, times 3, cycle 1 and
			// days 7 give "2g/次，3次/1日，共7天".
			String usageinfo=String.format("%s%s/次，%s次/%s日，共%s天", detailEntity.get(i).getStrDosage() ,detailEntity.get(i).getStrDoseUnit(),detailEntity.get(i).getStrTimes(),detailEntity.get(i).getStrCyc(),detailEntity.get(i).getDays());
			String one="";
			String two="";
			String three="";
			
			two=detailEntity.get(i).getStrItemName();
			// Class "3" rows show the dosage with the small unit and add the fry name on the same
			// line. Other classes show the quantity, then the standard and the usage line on new
			// lines.
			if(entity.getStrClass().equals("3")){
				two+="("+detailEntity.get(i).getStrDosage()+detailEntity.get(i).getStrSmallUnit()+")";
			}else{
				two+="("+detailEntity.get(i).getStrQty()+detailEntity.get(i).getStrSmallUnit()+")";
			}
			
			if(entity.getStrClass().equals("3")){
				two+="  "+detailEntity.get(i).getStrFryName();
			}else{
				three="\n"+detailEntity.get(i).getStrStandard();
				three+="\n"+usageinfo;
			}
			one=two+three;
			name.setText(one);
			name.setGravity(Gravity.LEFT);
			name.setPadding(20, 20, 0, 0);
			number.setVisibility(View.INVISIBLE);
			layout.addView(view);
		}
		// Only class "3" keeps the footer, giving the total quantity and two recipe-info names;
		// for other classes it is emptied and hidden. The doctor line is hidden in both cases.
		if(entity.getStrClass().equals("3")){
		message.setText("注:共"+recipeinfoentity.getStrZQty()+"剂,"+recipeinfoentity.getStrdirename()+","+recipeinfoentity.getStroralname());
		}else{
			message.setText("");
			message.setVisibility(View.GONE);
		}
		doctor.setVisibility(View.GONE);
	}

	private TextView message;
	private TextView doctor;

	@Override
	public void onNetworkSuccess(BaseNetwork.NetworkResult result) {

		int resultcode = Integer.parseInt(result.args[0].toString());
		switch (result.requestCode) {
		case 10030:
			if (resultcode == 0) {
				ArrayList<RecipelDetailsEntity> detailEntity = (ArrayList<RecipelDetailsEntity>) result.args[1];
				RecipeinfoEntity recipeinfoentity = (RecipeinfoEntity) result.args[2];
				
				// The host fields are chosen by the first detail's class, while setadata formats
				// by the argument entity's class. An empty list, or a class other than 1, 2 or 3,
				// stores nothing on the host but is still rendered.
				if(detailEntity.size() > 0){
					if(detailEntity.get(0).getStrClass().equals("3")){
						parent.strQty = recipeinfoentity.getStrQty();
						parent.strCityName = detailEntity.get(0).strCityName;
						parent.listThree = detailEntity;
						parent.RecipeThree = recipeinfoentity;
					}else if(detailEntity.get(0).getStrClass().equals("2")){
						parent.listTwo = detailEntity;
						parent.RecipeTwo = recipeinfoentity;
					}else if(detailEntity.get(0).getStrClass().equals("1")){
						parent.listOne = detailEntity;
						parent.RecipeOne = recipeinfoentity;
					}
				}
				setadata(detailEntity, recipeinfoentity);
			} else {
				showToast(result.args[1].toString());
			}
			break;
		}
	}

	@Override
	public void onNetworkFail(BaseNetwork.NetworkError error) {

	}

}
