/*
 * Lets the user enter or edit a family member's profile (name, sex, birthday, age, ID type and
 * number, mobile, address) and sends it through Network as either an add or an update. Creation
 * binds the views, reads the "familyEntity" and "isupdate" extras, seeds the date picker with
 * today, loads ID types from the local DhDB and pre-fills the form. Sex and ID type are picked in
 * DialogEditInfoActivity under request codes 19 and 20005, and the birthday picker also recomputes
 * the age. Submitting validates the fields, builds a Family, runs the network call on a new thread
 * and shows a loading dialog that both network callbacks close. The strIdType field carries the ID
 * type code between pre-fill, the picker result and submit.
 */
package com.melretra.ozooapp.zalravel.view;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalravel.patient.R;
import com.melretra.app.BaseActivity;
import com.melretra.app.BaseNetwork;
import com.melretra.ozooapp.zalravel.bean.IdTypeBean;
import com.melretra.ozooapp.zalravel.entity.Family;
import com.melretra.ozooapp.zalravel.net.Network;
import com.melretra.ozooapp.zalravel.utils.ZalraVelUtils;
import com.melretra.ozooapp.zalravel.utils.UserUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import net.duohuo.dhroid.db.DhDB;
import net.duohuo.dhroid.ioc.IocContainer;

public class EditUserFamilyInfoActivity extends BaseActivity implements View.OnClickListener,BaseNetwork.NetworkListener{
	private EditText tvNickname,tvAge,tvCardNum,tvMobile,tvAddress;
	private LinearLayout btSex,lytBirthday,lytIdType;
	private TextView tvCardType,tvSex,tvBirthday,tv_submit;
	private ImageButton btBack;
	private BaseActivity context;
	private String sex;
	private String[] SexType,IdTypeList;
	private List<IdTypeBean> listIdTypeBean;
	
	private Family entityFamily;
	private String isUpdate;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		context=this;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_user_family_info);
		// setview must run before setlistener, which uses the bound views, and initIdTypeList must
		// run before setdata, because getIDTypeNameByIdTypeNum walks listIdTypeBean.
		setview();
		setlistener();
		initCalendar();
		initIdTypeList();
		setdata();
	}
	private void setlistener() {
		btBack.setOnClickListener(this);
		btSex.setOnClickListener(this);
		lytBirthday.setOnClickListener(this);
		tv_submit.setOnClickListener(this);
		lytIdType.setOnClickListener(this);
	}
	
	private void setview() {
		btBack=(ImageButton) findViewById(R.id.ibtn_back);
		btSex=(LinearLayout) findViewById(R.id.layout_sex);
		tvSex=(TextView) findViewById(R.id.tv_my_sex);
		lytBirthday=(LinearLayout) findViewById(R.id.layout_birthday);
		tvBirthday=(TextView) findViewById(R.id.tv_my_birthday);
		tv_submit=(TextView) findViewById(R.id.tv_login_submit);
		tvNickname=(EditText) findViewById(R.id.tv_my_name);
		tvAge=(EditText) findViewById(R.id.tv_my_age);
		tvCardType=(TextView) findViewById(R.id.tv_my_card_type);
		tvCardNum=(EditText) findViewById(R.id.tv_my_card_num);
		tvMobile=(EditText) findViewById(R.id.tv_my_mobile);
		tvAddress=(EditText) findViewById(R.id.tv_my_address);
		SexType = this.getResources().getStringArray(R.array.sex); //拿到资源数组
		
		// Without a "familyEntity" extra, entityFamily stays null and setdata leaves the form
		// empty.
		if(getIntent()!=null&&getIntent().getExtras()!=null){
			if(((Family)getIntent().getExtras().get("familyEntity"))!=null){
				entityFamily=(Family) getIntent().getExtras().get("familyEntity");
			}
		}
		// The value "1" selects the update path in submitUserInfoNext; any other value, or none,
		// adds a new member.
		isUpdate=getIntent().getStringExtra("isupdate");
		lytIdType=(LinearLayout) findViewById(R.id.layout_card_type);
	}
	
	private void setdata() {
		if(entityFamily!=null){
			tvNickname.setText(entityFamily.username);
			// The stored age is shown first, then replaced by an age computed from the birthday
			// when one is present; a birthday that fails to parse shows "--".
			if(ZalraVelUtils.isNotEmpty(entityFamily.age)){
				tvAge.setText(entityFamily.age);
			}
			if(ZalraVelUtils.isNotEmpty(entityFamily.birthday)){
				try {
					SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd");
					Date dateBirth=dateFormatter.parse(entityFamily.birthday);
					
					// Date.getYear() counts from 1900, so adding 1900 gives the calendar year. A
					// birthday still to come this year takes one year off the difference.
					int birthYear=dateBirth.getYear()+1900;
					// 根据系统当前时间与用户输入的出生年份获取用户实际年龄
					Calendar calendar = Calendar.getInstance();
					int currentYear = calendar.get(Calendar.YEAR);
					int age = currentYear - birthYear;
					// Date.getMonth and Calendar.MONTH both count from 0, so they compare
					// directly. If the year difference is 30 and the birthday falls later in the
					// current month, the age becomes 29.
					if (calendar.get(Calendar.MONTH) < dateBirth.getMonth() || (calendar.get(Calendar.MONTH) == dateBirth.getMonth() && calendar.get(Calendar.DAY_OF_MONTH) < dateBirth.getDate())) {
						age--;
					}
					tvAge.setText(age+"");
				} catch (Exception e) {
					tvAge.setText("--");
				}
			}
			
			tvSex.setText(entityFamily.sex);
			// This shows the raw ID type code, which is replaced by its name below when the code
			// is non-empty.
			tvCardType.setText(entityFamily.idtype);
			tvCardNum.setText(entityFamily.idcard);
			if(ZalraVelUtils.isNotEmpty(entityFamily.birthday)){
				tvBirthday.setText(entityFamily.birthday);
			}
			if(ZalraVelUtils.isNotEmpty(entityFamily.idtype)){
				// Setting strIdType here lets an unchanged edit pass the ID type check on submit.
				strIdType=entityFamily.idtype;
				tvCardType.setText(getIDTypeNameByIdTypeNum(strIdType));
			}
			
			tvMobile.setText(entityFamily.mobile);
			tvAddress.setText(entityFamily.address);
		}
	}
	
	private void initIdTypeList() {
		DhDB db = IocContainer.getShare().get(DhDB.class);
		// The empty condition reads every IdTypeBean row. IdTypeList keeps the names in the same
		// order, so a position picked in the dialog maps back to the matching bean.
		listIdTypeBean=db.queryList(IdTypeBean.class, "");
		IdTypeList=new String[listIdTypeBean.size()];
		int i=0;
		for (IdTypeBean idTypeBean : listIdTypeBean) {
			IdTypeList[i]=idTypeBean.idname;
			i++;
		}
	}
	
	@Override
	public void onClick(View v) {
		if (v == btBack) {
			finishActivity();
		} else if(v==tv_submit){
			submitUserInfoNext();
		} else if (v == btSex) {
			Intent smsdialog = new Intent(this,
					DialogEditInfoActivity.class);
			smsdialog.putExtra("type", SexType);
			// Request code 19 is matched in onActivityResult to set the sex text.
			startActivityForResult(smsdialog, 19);
			overridePendingTransition(R.anim.scoll_top_start,R.anim.scoll_top_end);
		} else if(v==lytBirthday){
			// showDialog creates the picker through onCreateDialog, and onPrepareDialog runs
			// before each display.
			showDialog(DATE_DIALOG_ID);
		} else if(v==lytIdType){
			Intent smsdialog = new Intent(this,
					DialogEditInfoActivity.class);
			smsdialog.putExtra("type", IdTypeList);
			// Request code 20005 is matched in onActivityResult, which turns the picked position
			// back into an IdTypeBean.
			startActivityForResult(smsdialog, 20005);
			overridePendingTransition(R.anim.scoll_top_start,R.anim.scoll_top_end);
		}
	}
	
	/**
	 * 生日选择对话框
	 */
	private static final int DATE_DIALOG_ID = 1011;
	private int mYear;
    private int mMonth;
    private int mDay;
    
    /**
	 * 将日期初始化为当前日期
	 */
    private void initCalendar() {
        final Calendar calendar = Calendar.getInstance();
        mYear = calendar.get(Calendar.YEAR);
        mMonth = calendar.get(Calendar.MONTH);
        mDay = calendar.get(Calendar.DAY_OF_MONTH);
    }
    
    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            case DATE_DIALOG_ID:
                return new DatePickerDialog(this, mDateSetListener, mYear, mMonth, mDay);           
        }
        return null;
    }
    
    @Override
    protected void onPrepareDialog(int id, Dialog dialog) {
        switch (id) {
            case DATE_DIALOG_ID:
                ((DatePickerDialog) dialog).updateDate(mYear, mMonth, mDay);
                break;
        }
    }

    private DatePickerDialog.OnDateSetListener mDateSetListener =
            new DatePickerDialog.OnDateSetListener() {

                public void onDateSet(DatePicker view, int year, 
                                      int monthOfYear, int dayOfMonth) {
                    mYear = year;
                    mMonth = monthOfYear;
                    mDay = dayOfMonth;
                    updateBirthdayText();
                }
            };
    
    private void updateBirthdayText() {
	// The picker month counts from 0, hence the +1. Parts are not zero-padded, so month 3 day 5
	// shows as "-3-5", unlike the "yyyy-MM-dd" text loaded by setdata.
	tvBirthday.setText(new StringBuilder().append(mYear).append("-").append(mMonth + 1).append("-").append(mDay));
	// 根据系统当前时间与用户输入的出生年份获取用户实际年龄
	Calendar calendar = Calendar.getInstance();
	int currentYear = calendar.get(Calendar.YEAR);
	int age = currentYear - mYear;
	// Same age rule as in setdata: subtract one year when this year's birthday has not yet come,
	// with both months counting from 0.
	if (calendar.get(Calendar.MONTH) < mMonth || (calendar.get(Calendar.MONTH) == mMonth && calendar.get(Calendar.DAY_OF_MONTH) < mDay)) {
		age--;
	}
	tvAge.setText(age+"");
    }
    
    private void submitUserInfoNext() {
    	String nickname = tvNickname.getText().toString();
		sex = tvSex.getText().toString();
		String age = tvAge.getText().toString();
		String birthday = tvBirthday.getText().toString();
		String cardnum = tvCardNum.getText().toString();
		String mobile = tvMobile.getText().toString();
		String address = tvAddress.getText().toString();

		// Checks stop at the first empty field and show its prompt. An empty age shows the
		// birthday prompt because the age is filled from the birthday.
		if (!ZalraVelUtils.isNotEmpty(nickname)) {
			showToast("请输入姓名");
			return;
		}
		if (!ZalraVelUtils.isNotEmpty(sex)) {
			showToast("请选择性别");
			return;
		} else {
			// The server gets a sex code: "2" for 女 and "1" for any other non-empty text.
			if (sex.equals("女")) {
				sex = "2";
			} else {
				sex = "1";
			}
		}
		if (!ZalraVelUtils.isNotEmpty(birthday)) {
			showToast("请输入生日");
			return;
		}
		if (!ZalraVelUtils.isNotEmpty(age)) {
			showToast("请输入生日");
			return;
		}
		if (!ZalraVelUtils.isNotEmpty(cardnum)) {
			showToast("请输入证件号");
			return;
		}
		// strIdType holds the ID type code, not the displayed name, and is set only by setdata or
		// the ID type picker.
		if (!ZalraVelUtils.isNotEmpty(strIdType)) {
			showToast("请输入证件类型");
			return;
		} 
		if (!ZalraVelUtils.isNotEmpty(mobile)) {
			showToast("请输入手机号");
			return;
		}
		if (!ZalraVelUtils.isNotEmpty(address)) {
			showToast("请输入地址");
			return;
		}
		
		final Network network = new Network(this);
		final Family familyEntity=new Family();
		familyEntity.address=address;
		familyEntity.birthday=birthday;
		familyEntity.age=age;
		familyEntity.idcard=cardnum;
		familyEntity.idtype=strIdType;
		familyEntity.mobile=mobile;
		familyEntity.sex=sex;
		familyEntity.username=nickname;
		
		// An update keeps the login name of the member being edited; a new member takes the value
		// from UserUtils.checkLogin.
		if(ZalraVelUtils.isNotEmpty(isUpdate)&&isUpdate.equals("1")){
			familyEntity.loginname=entityFamily.loginname;
		}else{
			familyEntity.loginname=UserUtils.checkLogin(context);
		}
		
		// The request runs off the UI thread. Its outcome reaches onNetworkSuccess or
		// onNetworkFail, and both close the loading dialog shown just below.
		new Thread() {
			public void run() {
				if(ZalraVelUtils.isNotEmpty(isUpdate)&&isUpdate.equals("1")){
					network.updateFamliy(familyEntity);
				}else{
					network.addFamliy(familyEntity);
				}
			}
		}.start();
		showLoadingDialog(null);
    }

	@Override
	public void onNetworkSuccess(BaseNetwork.NetworkResult result) {
		closeLoadingDialog();
		int status;
		// args[0] is read as an integer status where 0 means success, and args[1] holds the
		// message text shown otherwise.
		status = Integer.parseInt(result.args[0].toString());
		switch(result.requestCode){
		case 10055:
			// For request 10055, success closes the screen; for 10074, success only shows a toast.
			if(status==0){
				finishActivity();
			}else{
				showToast("更新家人资料失败，详细信息："+result.args[1].toString());
			}
			break;
		case 10074:
			if(status==0){
				showToast("更新家人资料成功！");
			}else{
				showToast(result.args[1].toString());
			}
			break;
		}
		
	}
	@Override
	public void onNetworkFail(BaseNetwork.NetworkError error) {
		// A failed request closes the loading dialog and tells the user it did not go through.
		closeLoadingDialog();
		showToast("保存家人资料失败，请检查网络后重试");
		
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// A resultCode of 0 (RESULT_CANCELED) leaves the sex and ID type fields unchanged.
		if(resultCode!=0){
			switch (requestCode) {
			//更改性别时调用，根据返回的结果显示性别
			case 19:
				// A returned "type" of 1 means 男, and any other value means 女.
				if(intent.getExtras().getInt("type") ==  1){
					tvSex.setText("男");
				}else{
					tvSex.setText("女");
				}
				break;
			case 20005:
				int selectIndex=intent.getExtras().getInt("type");
				// The returned "type" is a 1-based position, so 1 selects the first bean. The
				// displayed name and the stored code both come from that bean.
				IdTypeBean idTypeBean=listIdTypeBean.get(selectIndex-1);
				tvCardType.setText(idTypeBean.idname);
				strIdType=idTypeBean.idtype;
				//获取证件代号类型
				break;	
			default:
				break;
			}
		}
	}
	private String strIdType;
	
	/**
	 * 根据idtype代号获取idname名字
	 * @param strIdTypeNum ID类型代号
	 * @return 返回相对应的ID名称
	 */
	private String getIDTypeNameByIdTypeNum(String strIdTypeNum){
		// Returns the idname of the first bean whose idtype equals the code, or "" when none
		// match, which leaves the card type label blank.
		for (IdTypeBean idTypeBean : listIdTypeBean) {
			if(idTypeBean.idtype.equals(strIdTypeNum)){
				return idTypeBean.idname;
			}
		}
		return "";
	}
}
