/*
 * Shows and edits the logged-in user's profile: name, sex, birthday, age, mobile, address, ID type
 * and number, and head picture. On creation it loads the stored user and starts a background
 * request for fresh user info. The fields are filled when the 10012 result reaches
 * onNetworkSuccess. Sex, picture source and ID type are picked in DialogEditInfoActivity and come
 * back through onActivityResult by request code. The birthday comes from a DatePickerDialog that
 * also recomputes the age. The NewUser extra selects one of two save buttons with different
 * required fields; both copy the fields into the shared user entity and send it on a background
 * thread, and a successful 10015 result closes the screen.
 */
package com.melretra.ozooapp.zalravel.view;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalravel.patient.R;
import com.melretra.app.BaseActivity;
import com.melretra.app.BaseNetwork;
import com.melretra.app.CornerImageView;
import com.melretra.ozooapp.zalravel.MainActivity;
import com.melretra.ozooapp.zalravel.bean.IdTypeBean;
import com.melretra.ozooapp.zalravel.entity.UserEntity;
import com.melretra.ozooapp.zalravel.net.Network;
import com.melretra.ozooapp.zalravel.utils.ZalraVelUtils;
import com.melretra.ozooapp.zalravel.utils.UserUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.Calendar;
import java.util.List;

import net.duohuo.dhroid.db.DhDB;
import net.duohuo.dhroid.ioc.IocContainer;

/**
 * Serves as the click listener for every tappable view and as the receiver of network results.
 */
public class EditUserInfoActivity extends BaseActivity implements View.OnClickListener, BaseNetwork.NetworkListener {
	/**
	 * Same object as this; passed where a BaseActivity is needed, such as UserUtils and the
	 * default image options.
	 */
	private BaseActivity context;

	private ImageButton btBack;
	private CornerImageView ivHead;
	private EditText tvNickname;
	private LinearLayout btSex,lytBirthday,lytIdType;
	private EditText tvAge, tvMobile, tvAddress, tv_my_card;
	private TextView tvSex, tvSave, tvSaveNext, tvBirthday,tvIdType;
	/**
	 * Loaded from UserUtils in setview, replaced by the server copy on result 10012, and changed
	 * in place by both submit methods before it is sent.
	 */
	private UserEntity user;
	/**
	 * Holds the last cropped picture from setPicToView; only submitUserInfo attaches it to the
	 * user.
	 */
	private Bitmap headbmp;
	/**
	 * IdTypeList holds the idname of each listIdTypeBean entry in the same order, so a picked
	 * index maps straight back to its bean.
	 */
	private String[] pictureType, SexType, IdTypeList;
	/**
	 * NewUser is 1 for the new-user flow and 0 when the extra is absent; bmpType records the
	 * picture source (1 album, 2 camera) for request 22.
	 */
	private int NewUser, bmpType = 1;
	private Network network;
	
	private int mYear;
	/**
	 * Zero-based month, as Calendar and DatePicker use it.
	 */
	private int mMonth;
	private int mDay;
	
	private static final int DATE_DIALOG_ID = 1011;
	/**
	 * Holds the ID type code (idtype), not its display name; both submit methods require it.
	 */
	private String strIdType;
	
	private List<IdTypeBean> listIdTypeBean;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.activity_edit_user_info);
		setview();
		setlistener();
		getData();
		initCalendar();
		initIdTypeList();
	}

	/**
	 * Reads user, so setview must run first; the fetch runs off the main thread and its reply
	 * arrives as request 10012.
	 */
	private void getData() {
		network = new Network(this);
		
		new Thread() {
			@Override
			public void run() {
				network.getuserInfo(user.getStrloginname());
			}
		}.start();
	}

	/**
	 * Only non-empty values overwrite the views, so an empty server field keeps whatever text is
	 * already there.
	 */
	private void setdata() {
		if (ZalraVelUtils.isNotEmpty(user.getUsername())) {
			tvNickname.setText(user.getUsername());
		}

		// The sex may come as the code "1" or the word 男; any other value, including "2", shows 女.
		if (user.getStrsex().equals("1")||user.getStrsex().equals("男")) {
			tvSex.setText("男");
		} else {
			tvSex.setText("女");
		}
		
		if (ZalraVelUtils.isNotEmpty(user.birthday)) {
			tvBirthday.setText(user.birthday);
		}
		
		if (ZalraVelUtils.isNotEmpty(user.age)) {
			tvAge.setText(user.age);
		}
		if (ZalraVelUtils.isNotEmpty(user.mobile)) {
			tvMobile.setText(user.mobile);
		}
		if (ZalraVelUtils.isNotEmpty(user.getStraddress())) {
			tvAddress.setText(user.getStraddress());
		}
		if (ZalraVelUtils.isNotEmpty(user.getInnumber())) {
			tv_my_card.setText(user.getInnumber());
		}
		if (ZalraVelUtils.isNotEmpty(user.getIdtype())) {
			strIdType = user.getIdtype();
			//显示时，把证件类型改为中文名称
			tvIdType.setText(getIDTypeNameByIdTypeNum(strIdType));
		}
		if (ZalraVelUtils.isNotEmpty(user.getHeadimg())) {
			ImageLoader.getInstance().displayImage(user.getHeadimg(), ivHead,
						context.getDefaultImageOptions(
								R.drawable.icon_docter_head_empty));
		}
	}

	private void setlistener() {
		btBack.setOnClickListener(this);
		tvSave.setOnClickListener(this);
		ivHead.setOnClickListener(this);
		btSex.setOnClickListener(this);
		tvSaveNext.setOnClickListener(this);
		lytBirthday.setOnClickListener(this);
		lytIdType.setOnClickListener(this);
	}

	/**
	 * Also loads the stored user, the dialog string arrays and the NewUser flag, which later steps
	 * read.
	 */
	private void setview() {
		btBack = (ImageButton) findViewById(R.id.ibtn_back);
		btSex = (LinearLayout) findViewById(R.id.layout_sex);
		ivHead = (CornerImageView) findViewById(R.id.iv_my_head);
		tvNickname = (EditText) findViewById(R.id.tv_my_name);
		tvSex = (TextView) findViewById(R.id.tv_my_sex);
		tvAge = (EditText) findViewById(R.id.tv_my_age);
		tvMobile = (EditText) findViewById(R.id.tv_my_mobile);
		tvAddress = (EditText) findViewById(R.id.tv_my_address);
		tv_my_card = (EditText) findViewById(R.id.tv_my_card);
		tvSave = (TextView) findViewById(R.id.tv_my_save);
		tvSaveNext = (TextView) findViewById(R.id.tv_login_submit);
		user = UserUtils.GetUserInfo(context);
		pictureType = getResources().getStringArray(R.array.picture);
		SexType = getResources().getStringArray(R.array.sex);
		NewUser = getIntent().getIntExtra("NewUser", 0);
		lytBirthday = (LinearLayout) findViewById(R.id.layout_birthday);
		tvBirthday=(TextView) findViewById(R.id.tv_my_birthday);
		lytIdType=(LinearLayout) findViewById(R.id.layout_card_type);
		tvIdType=(TextView) findViewById(R.id.tv_my_card_type);
		
		// Only one save button stays visible: tvSaveNext (submitUserInfoNext) for a new user,
		// otherwise tvSave (submitUserInfo).
		if (NewUser==1) {
			tvSave.setVisibility(View.GONE);
		} else {
			tvSaveNext.setVisibility(View.GONE);
		}
	}
	
	//初始化证件类型
	private void initIdTypeList() {
		// The empty where clause loads every stored ID type row.
		DhDB db=IocContainer.getShare().get(DhDB.class);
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
		// Views are matched by identity; request codes 19, 20 and 20005 are handled again in
		// onActivityResult.
		if (v == btBack) {
			finishActivity();
		} else if (v == tvSaveNext) {
			submitUserInfoNext();
		} else if (v == tvSave) {
			submitUserInfo();
		} else if (v == btSex) {
			Intent smsdialog = new Intent(this, DialogEditInfoActivity.class);
			smsdialog.putExtra("type", SexType);
			startActivityForResult(smsdialog, 19);
			overridePendingTransition(R.anim.scoll_top_start,
					R.anim.scoll_top_end);
		} else if (v == ivHead) {
			Intent smsdialog = new Intent(this, DialogEditInfoActivity.class);
			smsdialog.putExtra("type", pictureType);
			startActivityForResult(smsdialog, 20);
			overridePendingTransition(R.anim.scoll_top_start,
					R.anim.scoll_top_end);
		}else if (v==lytBirthday) {
			// The first call builds the dialog in onCreateDialog; every call, the first included,
			// then passes through onPrepareDialog.
			showDialog(DATE_DIALOG_ID);
		}else if (v==lytIdType) {
			Intent idTypeDialog = new Intent(this, DialogEditInfoActivity.class);
			idTypeDialog.putExtra("type",IdTypeList);
			startActivityForResult(idTypeDialog, 20005);
			overridePendingTransition(R.anim.scoll_top_start,
					R.anim.scoll_top_end);
		}
	}
	
	//初始化日历控件
	private void initCalendar() {
		// The picker starts at today's date until the user picks one.
		final Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);
	}
	
	// the callback received when the user "sets" the date in the dialog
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
	
	@Override
	protected Dialog onCreateDialog(int id) {
	    DatePickerDialog dlg = null;
	    switch (id) {
	    case DATE_DIALOG_ID:
	        // Any other id returns null.
	        dlg = new DatePickerDialog(this, mDateSetListener, mYear, mMonth, mDay);
	        break;
	    }
	    return dlg;
	}
	
	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
	    // The created dialog is reused, so its date is reset on each showing to the last chosen
	    // mYear/mMonth/mDay.
	    switch (id) {
	    case DATE_DIALOG_ID:
	        ((DatePickerDialog)dialog).updateDate(mYear, mMonth, mDay);
	        break;
	    }
	}
	
	private void updateBirthdayText() {
		// The month is stored zero-based, hence +1; nothing is zero-padded, so month index 5, day
		// 7 gives "-6-7".
		tvBirthday.setText(
                new StringBuilder()
                		.append(mYear).append("-")
                        .append((mMonth + 1)).append("-")
                        .append(mDay).toString());
		Calendar c = Calendar.getInstance();
        int curYear = c.get(Calendar.YEAR);
        // The age is the difference of years, less one while this year's birthday is still to come.
        int age=curYear-mYear;
        if (c.get(Calendar.MONTH) < mMonth || (c.get(Calendar.MONTH) == mMonth && c.get(Calendar.DAY_OF_MONTH) < mDay)) {
            age--;
        }
		tvAge.setText(new StringBuilder().append(age).toString());
	}
	
	/**
	 * Name is optional here; sex, birthday, age, mobile, address, ID type and number are checked
	 * in that order, and the first empty one shows a toast and stops the save. The head picture is
	 * not sent.
	 */
	private void submitUserInfoNext() {
		String nickname = tvNickname.getText().toString();
		String sex = tvSex.getText().toString();
		String birthday=tvBirthday.getText().toString();//出生日期
		String age = tvAge.getText().toString();//年龄
		String address = tvAddress.getText().toString();//住址地址
		String card = tv_my_card.getText().toString();
		String mobile = tvMobile.getText().toString();
		if (ZalraVelUtils.isNotEmpty(nickname)) {
			user.setUsername(nickname);
		}
		if (ZalraVelUtils.isNotEmpty(sex)) {
			// 男 becomes code "1"; any other text becomes "2".
			if (sex.equals("男")) {
				user.setStrsex("1");
			} else {
				user.setStrsex("2");
			}
			if (ZalraVelUtils.isNotEmpty(birthday)) {
				user.birth=birthday;
				if (ZalraVelUtils.isNotEmpty(age)) {
					// The age text is stored through setStrbirthday, while the birthday text goes
					// to birth.
					user.setStrbirthday(age);
					if (ZalraVelUtils.isNotEmpty(mobile)) {
						user.mobile=mobile;
						if (ZalraVelUtils.isNotEmpty(address)) {
							user.setStraddress(address);
							if (ZalraVelUtils.isNotEmpty(strIdType)) {
								user.setIdtype(strIdType);
								user.setIdtypeName(tvIdType.getText().toString());
								if (ZalraVelUtils.isNotEmpty(card)) {
									user.setInnumber(card);
									// The request runs on its own thread; its reply comes back as
									// request 10015.
									network = new Network(this);
									new Thread() {
										@Override
										public void run() {
											network.editUserInfo(user);
										}
									}.start();
								} else {
									showToast("请输入身份证");
								}
							} else {
								showToast("请输入证件类型");
							}
						} else {
							showToast("请输入地址");
						}
					} else {
						showToast("请输入手机号");
					}
				} else {
					showToast("请输入生日");
				}
			} else {
				showToast("请输入生日");
			}
		} else {
			showToast("请选择性别");
		}
	}

	/**
	 * The name is required first; the sex has no toast of its own and is only copied when present,
	 * and the fields from birthday to ID number are then checked in order as in
	 * submitUserInfoNext.
	 */
	private void submitUserInfo() {
		String nickname = tvNickname.getText().toString();//姓名
		String sex = tvSex.getText().toString();//性别
		String age = tvAge.getText().toString();//年龄
		String address = tvAddress.getText().toString();//住址地址
		String IDcard = tv_my_card.getText().toString();//身份证
		String mobile = tvMobile.getText().toString();//手机号
		String birth = tvBirthday.getText().toString();//出生日期
		if (ZalraVelUtils.isNotEmpty(nickname)) {
			user.setUsername(nickname);
			if (ZalraVelUtils.isNotEmpty(sex)) {
				// Here the default runs the other way: only 女 gives "2", anything else gives "1".
				if (sex.equals("女")) {
					user.setStrsex("2");
				} else {
					user.setStrsex("1");
				}
			}
			if (ZalraVelUtils.isNotEmpty(birth)) {
				user.birth=birth;
				if (ZalraVelUtils.isNotEmpty(age)) {
					user.setStrbirthday(age);
					if (ZalraVelUtils.isNotEmpty(mobile)) {
						user.mobile=mobile;
						if (ZalraVelUtils.isNotEmpty(address)) {
							user.setStraddress(address);
							if (ZalraVelUtils.isNotEmpty(strIdType)) {
								user.setIdtype(strIdType);
								user.setIdtypeName(tvIdType.getText().toString());
								if (ZalraVelUtils.isNotEmpty(IDcard)) {
									user.setInnumber(IDcard);
									// A picture is attached only when one was cropped during this
									// screen's life.
									if (headbmp!=null) {
										user.setHeadBmp(headbmp);
									}
									network = new Network(this);
									new Thread() {
										@Override
										public void run() {
											network.editUserInfo(user);
										}
									}.start();
								} else {
									showToast("请输入身份证");
								}
							}else{
								showToast("请输入证件类型");
							}
						} else {
							showToast("请输入地址");
						}
					} else {
						showToast("请输入手机号");
					}
				} else {
					showToast("请输入年龄");
				}
			} else {
				showToast("请输入出生日期");
			}
		} else {
			showToast("请输入姓名");
		}
	}

	@Override
	public void onNetworkSuccess(BaseNetwork.NetworkResult result) {
		// args[0] holds the status code as text, 0 meaning success; otherwise args[1] holds a
		// message to show. A non-numeric code makes parseInt throw.
		int code = Integer.parseInt(result.args[0].toString());
		switch (result.requestCode) {
		case 10012:
			if (code == 0) {
				// The server entity replaces the local user before the views are filled.
				user = (UserEntity) result.args[1];
				setdata();
			} else {
				showToast(result.args[1].toString());
			}
			break;
		case 10015:
			if (code == 0) {
				// A new user is stored as saved and taken on to MainActivity. An existing user
				// only notifies MainActivity's handler, which fetches and stores the user again.
				if (NewUser==1) {
					UserUtils.SaveUser(user, context);
					if (MainActivity.handler!=null) {
						MainActivity.handler.sendEmptyMessage(111113);
					}
					startActivity(MainActivity.class);
				}else{
					MainActivity.handler.sendEmptyMessage(11);
				}
				// On success the screen closes in both branches; on failure it stays open and
				// shows the message.
				finishActivity();
			} else {
				showToast(result.args[1].toString());
			}
			break;
		}
	}

	@Override
	public void onNetworkFail(BaseNetwork.NetworkError error) {

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A resultCode of 0 is Activity.RESULT_CANCELED, so cancelled pickers change nothing.
		if (resultCode != 0) {
			switch (requestCode) {
			case 19:
				// A returned type of 1 sets 男; any other value sets 女.
				int SexType = data.getExtras().getInt("type");
				if (SexType == 1) {
					tvSex.setText("男");
				} else {
					tvSex.setText("女");
				}
				break;
			case 20:
				// A returned type of 1 opens the album; any other value opens the camera.
				int Headtype = data.getExtras().getInt("type");
				if (Headtype == 1) {
					album();
				} else {
					camera();
				}
				break;
			case 22:
				// An album pick returns a content URI in data; the camera wrote to picture.jpg, so
				// its URI is rebuilt from that file. Both go to the cropper with request 24.
				if (bmpType == 1) {
					startPhotoZoom(data.getData());
				} else {
					File temp = new File(
							Environment.getExternalStorageDirectory()
									+ "/picture.jpg");
					startPhotoZoom(Uri.fromFile(temp));
				}
				break;
			case 24:
				// The cropper may return no intent; the picture is then left unchanged.
				if (data != null) {
					setPicToView(data);
				}
				break;
			case 20005://证件类型选择
				int selectIndex = data.getExtras().getInt("type");
				// The dialog index starts at 1, so type 1 selects listIdTypeBean.get(0), the entry
				// whose idname appeared first in IdTypeList.
				IdTypeBean idTypeBean=listIdTypeBean.get(selectIndex-1);
				tvIdType.setText(idTypeBean.idname);
				//保存证件类型编号
				strIdType=idTypeBean.idtype;
				break;
			}
		}
	}

	private void album() {
		// Set before launching so request 22 reads the picked image from data.getData().
		bmpType = 1;
		Intent intent = new Intent(Intent.ACTION_PICK, null);
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				"image/*");
		startActivityForResult(intent, 22);
	}

	private void camera() {
		// The camera writes its photo to picture.jpg at the external storage root, so request 22
		// reads that file instead of the returned intent.
		bmpType = 2;
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT,
				Uri.fromFile(new File(Environment
						.getExternalStorageDirectory(), "picture.jpg")));
		startActivityForResult(intent, 22);
	}

	/**
	 * Asks the system cropper for a square 150 by 150 image; with return-data set, the bitmap
	 * comes back in the "data" extra, which setPicToView reads under request 24.
	 */
	private void startPhotoZoom(Uri uri) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		// 设置裁剪
		intent.putExtra("crop", "true");
		// aspectX aspectY 是宽高的比例
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		// outputX outputY 是裁剪图片宽高
		intent.putExtra("outputX", 150);
		intent.putExtra("outputY", 150);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, 24);
	}
	
	//根据证件类型编号获取证件类型名称
	private String getIDTypeNameByIdTypeNum(String strIdTypeNum) {
		String strReturn="";
		for (IdTypeBean idTypeBean : listIdTypeBean) {
			if (idTypeBean.idtype.equals(strIdTypeNum)) {
				strReturn=idTypeBean.idname;
			}
		}
		return strReturn;
	}

	/**
	 * A result with no extras does nothing; extras without a bitmap show the failure toast and
	 * keep the previous picture.
	 */
	private void setPicToView(Intent picdata) {
		Bundle extras = picdata.getExtras();
		if (extras != null) {
			Bitmap ImageBitmap = extras.getParcelable("data");
			if (ImageBitmap != null) {
				ivHead.setImageBitmap(ImageBitmap);
				headbmp = ImageBitmap;
			} else {
				Toast.makeText(
						this,
						getString(R.string.edit_user_code_get_picture_fail),
						Toast.LENGTH_SHORT).show();
			}
		}
	}
}
