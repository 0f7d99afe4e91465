/*
 * Collects a question description, up to three photos, a patient and an optional doctor. It posts
 * them through Network.addQuestion on a worker thread. When request code 10025 returns status 0,
 * it passes the new comment ID to onQuestionAdded. Patient and doctor choices arrive from other
 * screens through the static handler, which onCreate installs and onDestroy clears; photos come
 * back through onActivityResult into the first free slot. The protected hooks let a subclass
 * change the layout, the handler field, how the doctor is chosen and what follows a successful
 * submit.
 */
package com.melretra.ozooapp.zalravel.view.main;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalravel.patient.R;
import com.melretra.app.BaseActivity;
import com.melretra.app.BaseNetwork;
import com.melretra.ozooapp.zalravel.entity.AddQuestionEntity;
import com.melretra.ozooapp.zalravel.entity.DoctorEntity;
import com.melretra.ozooapp.zalravel.entity.Family;
import com.melretra.ozooapp.zalravel.net.Network;
import com.melretra.ozooapp.zalravel.utils.ZalraVelUtils;
import com.melretra.ozooapp.zalravel.utils.UserUtils;
import com.melretra.ozooapp.zalravel.view.FamilyActivity;
import com.melretra.ozooapp.zalravel.view.QuestionSuccessActivity;
import com.melretra.ozooapp.zalravel.view.SearchDoctorActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;

import java.io.IOException;

/**
 * 免费提问：问题描述、图片、就诊人，医生可选。The patient defaults to the logged-in user.
 * PriceQuestionActivity reuses this form for a paid consult with a fixed doctor.
 */
@SuppressLint("HandlerLeak")
public class AddQuestionActivity extends BaseActivity implements View.OnClickListener, BaseNetwork.NetworkListener {

	/** 选择医生的结果（obj DoctorEntity），就诊人的结果是 12 */
	public static final int DOCTER_SELECT_RESULT = 13;
	/**
	 * Static so FamilyActivity (what 12, obj Family) and SearchDoctorActivity
	 * (DOCTER_SELECT_RESULT) can post their choice here. Null once this screen is gone.
	 */
	public static Handler handler;

	// ZalraVelUtils.photo starts the camera with request code 2.
	private static final int PHOTO_CAMERA = 2;
	/**
	 * This is the request code for the gallery pick. It differs from PHOTO_CAMERA so
	 * onActivityResult can tell the two results apart.
	 */
	private static final int PHOTO_ALBUM = 3;

	protected BaseActivity context;
	private ImageButton btBack;
	private EditText etContent;
	private TextView tvPatient;
	private TextView tvDoctor;
	private TextView tvCamera, tvAlbum, tvSubmit;
	/**
	 * There are three slots, and that length sets both the photo limit and the size of the bitmaps
	 * array.
	 */
	private ImageView[] ivPhotos;
	// Filled from the front; Network.addQuestion stops at the first empty slot.
	private Bitmap[] bitmaps;
	/**
	 * This is the path returned by ZalraVelUtils.photo, decoded when the camera result arrives.
	 */
	private String photoPath;
	private String username, sex, age;
	protected String doctorID;
	// 0 免费提问，1 图文咨询（付费）
	protected String commenttype = "0";
	/**
	 * Set in submit and passed on to the success screen.
	 */
	private String commentstatus;
	private Network network;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		context = this;
		// A subclass may supply another layout, but it must contain every view ID that setview
		// looks up.
		setContentView(getLayoutId());
		setview();
		setlistener();
		// This runs after setview so tvDoctor exists when the hook runs.
		initDoctor();
		// The handler is installed through setHandler so each class fills its own static field. It
		// is installed only after the views exist.
		setHandler(new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				// 12 is the patient choice posted by FamilyActivity; only its username, sex and
				// age are used.
				case 12:
					Family entity = (Family) msg.obj;
					setPatient(entity.username, entity.sex, entity.age);
					break;
				case DOCTER_SELECT_RESULT:
					setDoctor((DoctorEntity) msg.obj);
					break;
				default:
					break;
				}
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clearing the static field makes the finished screen's handler unreachable from other
		// screens.
		setHandler(null);
	}

	protected int getLayoutId() {
		return R.layout.activity_add_question;
	}

	protected void setHandler(Handler h) {
		handler = h;
	}

	/**
	 * Sent to FamilyActivity as select_user_type; a subclass returns its own value.
	 */
	protected String getSelectUserType() {
		return "select_user_type_question";
	}

	/**
	 * 不指定医生时由平台分配
	 */
	protected void initDoctor() {
		// The doctor row is clickable only through this hook, so a subclass that fixes the doctor
		// can leave it unset.
		tvDoctor.setOnClickListener(this);
	}

	/**
	 * 提交成功，进入提交结果页
	 */
	protected void onQuestionAdded(String doctorCommentId) {
		Intent intent = new Intent(context, QuestionSuccessActivity.class);
		intent.putExtra("doctorCommentId", doctorCommentId);
		intent.putExtra("commentstatus", commentstatus);
		// doctorID stays null if no doctor was picked.
		intent.putExtra("doctorID", doctorID);
		startActivity(intent);
		finishActivity();
	}

	protected void setDoctor(DoctorEntity doctor) {
		// Only the ID is sent on submit; the name is for display only.
		doctorID = doctor.getDoctorId();
		tvDoctor.setText(doctor.getDoctorName());
	}

	private void setview() {
		btBack = (ImageButton) findViewById(R.id.ibtn_back);
		etContent = (EditText) findViewById(R.id.et_content);
		tvPatient = (TextView) findViewById(R.id.tv_patient);
		tvDoctor = (TextView) findViewById(R.id.tv_doctor);
		tvCamera = (TextView) findViewById(R.id.tv_camera);
		tvAlbum = (TextView) findViewById(R.id.tv_album);
		tvSubmit = (TextView) findViewById(R.id.tv_submit);
		ivPhotos = new ImageView[] { (ImageView) findViewById(R.id.iv_photo_one),
				(ImageView) findViewById(R.id.iv_photo_two), (ImageView) findViewById(R.id.iv_photo_three) };
		bitmaps = new Bitmap[ivPhotos.length];
		setPatient(UserUtils.getUsername(context), UserUtils.getsex(context), UserUtils.getage(context));
	}

	private void setlistener() {
		btBack.setOnClickListener(this);
		tvPatient.setOnClickListener(this);
		tvCamera.setOnClickListener(this);
		tvAlbum.setOnClickListener(this);
		tvSubmit.setOnClickListener(this);
	}

	private void setPatient(String username, String sex, String age) {
		this.username = username;
		this.sex = sex;
		this.age = age;
		tvPatient.setText(username);
	}

	@Override
	public void onClick(View v) {
		if (v == btBack) {
			finishActivity();
		} else if (v == tvPatient) {
			Intent intent = new Intent(context, FamilyActivity.class);
			intent.putExtra("select_user_type", getSelectUserType());
			startActivity(intent);
		} else if (v == tvDoctor) {
			// 30002：提交问题时选择医生
			Intent intent = new Intent(context, SearchDoctorActivity.class);
			intent.putExtra("doctor_list_type", 30002);
			startActivity(intent);
		} else if (v == tvCamera || v == tvAlbum) {
			// Slots fill from the front, so a filled last slot means all three are taken.
			if (bitmaps[bitmaps.length - 1] != null) {
				showToast("最多添加" + bitmaps.length + "张图片");
			} else if (v == tvCamera) {
				photoPath = ZalraVelUtils.photo(context);
			} else {
				Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
				intent.setType("image/*");
				startActivityForResult(intent, PHOTO_ALBUM);
			}
		} else if (v == tvSubmit) {
			submit();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled shot or pick adds nothing.
		if (resultCode != RESULT_OK) {
			return;
		}
		Bitmap bmp = null;
		if (requestCode == PHOTO_CAMERA) {
			try {
				// On failure a toast is shown and bmp stays null, so no slot is used.
				bmp = ZalraVelUtils.revitionImageSize(photoPath);
			} catch (IOException e) {
				e.printStackTrace();
				showToast("图片读取失败");
			}
		} else if (requestCode == PHOTO_ALBUM && data != null && data.getData() != null) {
			// Decoded at most about 1000 pixels a side, like revitionImageSize.
			bmp = ImageLoader.getInstance().loadImageSync(data.getData().toString(), new ImageSize(1000, 1000));
		}
		// The bitmap goes into the first empty slot and its preview. With slots [a, null, null] it
		// lands at index 1. The loop does not run when bmp is null.
		for (int i = 0; bmp != null && i < bitmaps.length; i++) {
			if (bitmaps[i] == null) {
				bitmaps[i] = bmp;
				ivPhotos[i].setImageBitmap(bmp);
				break;
			}
		}
	}

	private void submit() {
		final String content = etContent.getText().toString();
		// A description is required; it is sent as both the title and the content.
		if (!ZalraVelUtils.isNotEmpty(content)) {
			showToast("请输入问题描述");
		} else if (!ZalraVelUtils.isNotEmpty(username)) {
			showToast("请选择就诊人");
		} else {
			// Without a doctor the question waits for assignment (2); with one it is open (0).
			commentstatus = ZalraVelUtils.isNotEmpty(doctorID) ? "0" : "2";
			final AddQuestionEntity entity = new AddQuestionEntity();
			entity.setDoctorID(doctorID);
			entity.setCommenttitle(content);
			entity.setContent(content);
			entity.setCommenttype(commenttype);
			entity.setCommentstatus(commentstatus);
			entity.setLoginname(UserUtils.checkLogin(context));
			entity.setUsername(username);
			// Sex is converted only when present; a null sex leaves the entity's sex unset.
			if (sex != null) {
				entity.setSex(UserUtils.convertSexString(sex));
			}
			entity.setAge(age);
			entity.setBitmaps(bitmaps);
			network = new Network(this);
			// The upload runs on a worker thread. The loading dialog is shown right after the
			// thread starts and is closed in either network callback.
			new Thread() {
				public void run() {
					network.addQuestion(entity);
				};
			}.start();
			showLoadingDialog(null);
		}
	}

	@Override
	public void onNetworkSuccess(BaseNetwork.NetworkResult result) {
		closeLoadingDialog();
		// args[0] holds the status. args[1] holds the comment ID on success, or the server's
		// message otherwise.
		int status = Integer.parseInt(result.args[0].toString());
		switch (result.requestCode) {
		case 10025:
			if (status == 0) {
				onQuestionAdded(result.args[1].toString());
			} else {
				showToast(result.args[1].toString());
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onNetworkFail(BaseNetwork.NetworkError error) {
		closeLoadingDialog();
		showToast("提交失败，请稍后重试");
	}
}
