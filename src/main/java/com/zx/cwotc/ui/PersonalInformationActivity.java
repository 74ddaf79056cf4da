/*
 * Driver profile screen that shows the name, phone, plate number, car type, audit status and
 * avatar passed in the intent extras, and lets each one be edited. Tapping a row starts an editor
 * activity for a result. onActivityResult first switches on the result code to apply edited
 * values, then, for RESULT_OK, switches on the request code to drive the avatar flow. The avatar
 * flow goes from the camera (request 0) or the gallery (request 301), through CutPicActivity
 * (request 100 or 201), to saving the static CutPicActivity.croppedImage and uploading it with
 * UploadPhotoTask and UpdateUserPicTask. The camera output path is kept in capturePicFilePathMap
 * under key 0 and survives recreation through the saved instance state.
 */
package com.zx.cwotc.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.baidu.mobstat.StatService;
import com.zx.cwotc.R;
import com.zx.cwotc.ui.view.dialog.CustomDialog;
import com.zx.cwotc.util.AppConfig;
import com.zx.cwotc.util.DialogUtil;
import com.zx.cwotc.util.FileEncoder;
import com.zx.cwotc.util.AppLog;
import com.zx.cwotc.util.StringCheckUtil;
import com.zx.cwotc.util.ToastUtil;

import java.io.File;

/**
 * 个人资料信息界面
 * 
 */
public class PersonalInformationActivity extends BaseActivity {
	private String TAG = "PersonalInformationActivity";
	private LinearLayout personalInfoLayout;
	/**
	 * 姓名控件
	 */
	private RelativeLayout nameLayout;
	/**
	 * 车牌号控件
	 */
	private RelativeLayout carNumberLayout;
	/**
	 * 审核认证控件
	 */
	private RelativeLayout auditLayout;
	/**
	 * 车型控件
	 */
	private RelativeLayout carTypeLayout;
	/**
	 * 姓名文本控件
	 */
	private TextView nameText;
	/**
	 * 手机号码文本
	 */
	private TextView phoneText;
	/**
	 * 头部图片
	 */
	public static String photoPath = "";
	/**
	 * 车牌号码
	 */
	public static String carNumber = "";
	/**
	 * 司机名称
	 */
	public static String personName = "";
	/**
	 * 车牌文本控件
	 */
	private TextView carNumberText;
	/**
	 * 审核认证文本控件
	 */
	private TextView auditText;
	/**
	 * 车型文本控件
	 */
	private TextView carTypeText;
	/**
	 * 车型编码
	 */
	private int carTypeId;
	/**
	 * 司机头像
	 */
	ImageView headImage;
	/**
	 * 车牌号码
	 */
	private String carNumberValue;

	// ------------------检验审核准则--------------------
	private final int unverifiedFlag = 1;
	private final int verifiedFlag = 2;
	private int checkFlag = 1;

	private int captureRequestCode = 10001;
	private int pickRequestCode = 10002;
	private int captureCutRequestCode = 20000;
	private int pickCutRequestCode = 20001;

	/**
	 * These maps are keyed by the photo codes used in this activity: the camera path and the
	 * upload path use key 0, and the gallery path uses key 301.
	 */
	private SparseArray<String> capturePicFilePathMap;
	private SparseArray<String> selectPicFilePathMap;
	private SparseArray<String> uploadPathMap;

	private ProgressDialog progressDialog;
	DisplayImageOptions displayOptions;
	String picFullUrl;
	String picFlowId;
	String picUrl;
	String updateFlag = "N";

	public PersonalInformationActivity() {
		this.capturePicFilePathMap = new SparseArray<String>();
		this.selectPicFilePathMap = new SparseArray<String>();
		this.uploadPathMap = new SparseArray<String>();
	}

	private void initViews() {
		// Shows the default head image while loading and when the URL is empty, and caches the
		// image in memory and on disk.
		this.displayOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.default_img_head)
				.showImageForEmptyUri(R.drawable.default_img_head).cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
				.displayer(new RoundedBitmapDisplayer(130)).build();
		personalInfoLayout = findViewById(R.id.ll_personal_infor);
		nameLayout = findViewById(R.id.personal_information_name_rl);
		carNumberLayout = findViewById(R.id.personal_information_carnumber_rl);
		auditLayout = findViewById(R.id.personal_information_audit_rl);
		carTypeLayout = findViewById(R.id.personal_information_carType_rl);
		nameText = findViewById(R.id.personal_information_name_txt);
		phoneText = findViewById(R.id.personal_information_phone_txt);
		headImage = findViewById(R.id.image_person_photo);
		carNumberText = findViewById(R.id.personal_information_carnumber_txt);
		auditText = findViewById(R.id.personal_information_audit_txt);
		carTypeText = findViewById(R.id.personal_information_carType_txt);
		personalInfoLayout.setOnClickListener(this);
		nameLayout.setOnClickListener(this);
		carNumberLayout.setOnClickListener(this);
		auditLayout.setOnClickListener(this);
		carTypeLayout.setOnClickListener(this);
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			carNumberValue = bundle.getString("carNum");
			if (!StringCheckUtil.isEmpty(carNumberValue)) {
				carNumberText.setText(carNumberValue);
			}
			// getInt returns 0 when "carTypeId" is missing, and showCarType(0) leaves the car type
			// text unchanged.
			carTypeId = bundle.getInt("carTypeId");
			showCarType(carTypeId);
			// 获取审核状态
			checkFlag = bundle.getInt("checkFlag");
			imageLoader.displayImage(bundle.getString("imageurl"), headImage, displayOptions);
			nameText.setText(bundle.getString("name"));
			phoneText.setText(bundle.getString("phone"));
			// Only flags 1 and 2 set the audit text; any other value keeps whatever the layout
			// shows by default.
			if (checkFlag == unverifiedFlag) {
				auditText.setText("未认证");
			} else if (checkFlag == verifiedFlag) {
				auditText.setText("已认证");
			}
			showCarType(carTypeId);
		}
	}

	/** 裁剪拍照资源 */
	private void cutCapturedPic(int photoType, int requestCode) {
		// The path was stored by capturePhoto before the camera started, or restored in onCreate
		// after the activity was recreated.
		String capturePicFilePath = this.capturePicFilePathMap.get(photoType);
		AppLog.warn(this.TAG, "capturePicFilePath:" + capturePicFilePath
				+ ",capturePhoto:" + photoType + ",capturePicFilePathMap:"
				+ this.capturePicFilePathMap.size());

		File picFile = new File(capturePicFilePath);
		// File.length() is 0 when the camera wrote nothing or the file does not exist, so a
		// cancelled shot never opens the cropper.
		if (picFile.length() != 0) {
			Intent cutPicIntent = new Intent(this, CutPicActivity.class);
			cutPicIntent.putExtra("picturePath", capturePicFilePath);
			cutPicIntent.putExtra("capture", true);
			startActivityForResult(cutPicIntent, requestCode);
		}
	}

	/** 保存拍照路径 */
	private void saveCapturedPath(int capturePhoto, int pickPhoto,
			String newPhotoPath) {
		// Recording the camera path clears the gallery entry, so only one source of the image is
		// kept at a time; saveSelectedPath does the reverse.
		this.capturePicFilePathMap.put(capturePhoto, newPhotoPath);
		this.selectPicFilePathMap.put(pickPhoto, "");
		this.uploadPathMap.put(capturePhoto, "");
		uploadPic(new File(newPhotoPath), capturePhoto);
	}

	/** 裁剪选择的图片资源 */
	private void cutPickedPic(Intent data, int pickPhoto) {
		if (data != null) {
			Uri photoUri = data.getData();
			if (photoUri != null) {
				String[] paths = new String[1];
				paths[0] = MediaStore.Images.Media.DATA;

				// Resolves the picked URI to a file path through the MediaStore DATA column. If
				// there is no cursor or no row, the user is asked to use the camera instead.
				Cursor cursor = getContentResolver().query(photoUri, paths,
						null, null, null);
				if (cursor != null && !cursor.moveToFirst()) {
					cursor.close();
					cursor = null;
				}
				if (cursor != null) {
					String picturePath = cursor.getString(cursor
							.getColumnIndex(paths[0]));
					cursor.close();
					// 裁剪图片
					Intent intent = new Intent(this, CutPicActivity.class);
					intent.putExtra("picturePath", picturePath);
					intent.putExtra("capture", false);
					startActivityForResult(intent, pickPhoto);

				} else {
					ToastUtil.showToast("请使用拍照功能上传图片",this);
				}
			}
		}
	}

	/** 绑定照片弹出框 */
	private void bindPhotoDialog(CustomDialog dialog, final int capturePhoto,
			final int pickPhoto) {
		// Code 0 goes to the capture listener and code 301 to the pick listener; these are the
		// request codes that onActivityResult later matches to start cropping.
		View dialogContentView = dialog.getContentView();
		((TextView) dialogContentView.findViewById(R.id.selectcCancel))
				.setOnClickListener(new CancelPhotoClickListener(this, dialog));
		((TextView) dialogContentView.findViewById(R.id.capturePicTV))
				.setOnClickListener(new CapturePhotoClickListener(this, capturePhoto, dialog));
		((TextView) dialogContentView.findViewById(R.id.selectPicTV))
				.setOnClickListener(new PickPhotoClickListener(this, pickPhoto, dialog));
	}

	/** 上传图片 */
	private void uploadPic(File picFile, int photoType) {
		// The dialog created here is dismissed in uploadUserPic, so uploadUserPic must only run
		// after uploadPic; because it is cancelable, the user can close it before the upload
		// finishes.
		this.progressDialog = ProgressDialog.show(this, null, "正在上传中，请稍候...");
		this.progressDialog.setCancelable(true);
		new UploadPhotoTask(this, this, photoType, picFile).execute();
	}

	/** 上传用户头像 */
	void uploadUserPic(String picUrl, String flowId) {
		// Closes the upload dialog and then binds the uploaded picture, identified by flowId and
		// URL, to the user account in a second task.
		this.progressDialog.dismiss();
		new UpdateUserPicTask(this, this, flowId, picUrl).execute();
	}

	/** 显示车型文本 */
	private void showCarType(int carType) {
		// Maps codes 1 to 4 to their labels; any other value leaves the previous text in place.
		if (carType == 1) {
			carTypeText.setText("小面包车");
		} else if (carType == 2) {
			carTypeText.setText("大面包车");
		} else if (carType == 3) {
			carTypeText.setText("小型货车");
		} else if (carType == 4) {
			carTypeText.setText("大型货车");
		}
	}

	/**
	 *保存以选择的路径
	 *
	 */
	private void saveSelectedPath(int capturePhoto, int pickPhoto,
			String newPhotoPath) {
		// Even for a gallery image, the upload is keyed by the camera code 0, so both sources
		// reach UploadPhotoTask with the same photo type.
		this.selectPicFilePathMap.put(pickPhoto, newPhotoPath);
		this.capturePicFilePathMap.put(capturePhoto, "");
		this.uploadPathMap.put(capturePhoto, "");
		uploadPic(new File(newPhotoPath), capturePhoto);
	}

	/**
	 * 运行摄像机
	 * 
	 * @param requestCode
	 */
	final void capturePhoto(int requestCode) {
		Intent captureIntent = new Intent();
		captureIntent.setAction("android.media.action.IMAGE_CAPTURE");
		captureIntent.addCategory("android.intent.category.DEFAULT");
		// The file name is the current time in milliseconds, so each shot gets a new file; the
		// path is stored before the camera starts so the result handler can find it.
		String filepath = AppConfig.getImageDir() + System.currentTimeMillis() + ".jpg";
		this.capturePicFilePathMap.put(requestCode, filepath);
		AppLog.debug(TAG, "cp:filepath:" + filepath
				+ ",capturePicFilePathMap:" + capturePicFilePathMap.size());
		// "output" is the extra key the camera app reads to decide where to write the full image,
		// so the picture lands at the stored path.
		captureIntent.putExtra("output", Uri.fromFile(new File(filepath)));
		startActivityForResult(captureIntent, requestCode);
	}

	/** 运行相册 */
	public void pickPhoto(int requestCode) {
		Intent pickIntent = new Intent();
		pickIntent.setAction("android.intent.action.PICK");
		pickIntent.setType("image/*");
		startActivityForResult(pickIntent, requestCode);
	}

	/** 构建拍照相片弹出框 */
	public void showPhotoDialog(int capturePhoto, int pickPhoto,
			String paramString, int layoutId) {

		// paramString is not passed on; only the layout and the two request codes reach the
		// dialog.
		bindPhotoDialog(DialogUtil.createDialog(this, layoutId, 240), capturePhoto, pickPhoto);
	}

	@Override
	protected void onActivityResult(int requestCode,int resultCode,Intent data) {
		super.onActivityResult(requestCode,resultCode, data);
		// This switch runs on the result code, not the request code. The editor screens signal
		// 1003 for a name or plate change and 1005 for a car type change, whichever request code
		// started them.
		switch (resultCode) {
		case 1003:
			// 修改结果
			int modifyType = data.getExtras().getInt("MOTIFY_TYPE");
			if (modifyType == 1) {
				nameText.setText(data.getExtras().getString("MOTIFY_VALUE"));
				personName = nameText.getText().toString().trim();
			} else if (modifyType == 2) {
				carNumberText
						.setText(data.getExtras().getString("MOTIFY_VALUE"));
				AppLog.warn(this.TAG, "车牌号:"
						+ data.getExtras().getString("MOTIFY_VALUE"));
			}
			break;
		case 1005:
			carTypeId = data.getExtras().getInt("carTypeId");
			showCarType(carTypeId);
		default:
			break;

		}
		// RESULT_OK is -1, so this second switch never overlaps the 1003 and 1005 cases above.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 0:
				// Camera result: crop the stored file for key 0 and expect the crop to come back
				// as request 100.
				cutCapturedPic(0, 100);
				break;
			case 100:
				//拍照回调
				if (CutPicActivity.croppedImage != null) {
					try {
						// The cropped bitmap is written to a file named with the current time, and
						// its absolute path is then recorded and uploaded; any exception is only
						// printed.
						saveCapturedPath(0, 301, FileEncoder.saveToFile(CutPicActivity.croppedImage,
								String.valueOf(System.currentTimeMillis()), 100)
								.getAbsolutePath());
					} catch (Exception e) {
						e.printStackTrace();
					}

				}
				break;
			case 201:
				//相册选取回调
				if (CutPicActivity.croppedImage != null) {
					try {
						saveSelectedPath(0, 301, FileEncoder.saveToFile(CutPicActivity.croppedImage,
								String.valueOf(System.currentTimeMillis()), 100)
								.getAbsolutePath());
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				break;
			case 301:
				// Gallery result: the picked URI is resolved and sent to the cropper, which
				// returns as request 201.
				cutPickedPic(data, 201);
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_left_ll:
		case R.id.btn_left:
			finish();
			break;
		case R.id.ll_personal_infor:
			// Each row logs a StatService event before acting; the avatar row opens the photo
			// dialog with camera code 0 and gallery code 301.
			StatService.onEvent(this, "PersonalInforHend", "上传头像", 1);
			showPhotoDialog(0, 301, "", R.layout.dialog_upload_photo);
			break;
		// 修改姓名
		case R.id.personal_information_name_rl:
			StatService.onEvent(this, "PersonalName", "修改姓名", 1);
			String name = nameText.getText().toString().trim();
			Intent intent = new Intent(this, MotifyPersonalInfoActivity.class);
			intent.putExtra("name", name);
			intent.putExtra("motify_type", 1);
			startActivityForResult(intent, 1001);
			break;
		// 修改车牌号
		case R.id.personal_information_carnumber_rl:
			StatService.onEvent(this, "PersonalCarNumber", "车牌号码", 1);
			String carNumber = carNumberText.getText().toString().trim();
            // The current plate text is passed so the editor can start from it; the edited value
            // comes back with result code 1003.
            Intent plateIntent = new Intent(this, SelectPlateNumActivity.class);
			plateIntent.putExtra("carNumber", carNumber);
			startActivityForResult(plateIntent, 1003);
			break;
		// 修改车型
		case R.id.personal_information_carType_rl:
			StatService.onEvent(this, "PersonalInformationCarType", "车型选择", 1);
			Intent carTypeIntent = new Intent(this, SelectCarTypeActivity.class);
			// The current car type is passed as carTypeIdTmp; the chosen value returns in
			// "carTypeId" with result code 1005.
			carTypeIntent.putExtra("carTypeIdTmp", carTypeId);
			AppLog.warn(TAG, "carTypeId:" + carTypeId);
			startActivityForResult(carTypeIntent, 1005);
			break;
		// 进入审核认证
		case R.id.personal_information_audit_rl:
			StatService.onEvent(this, "PersonalInformationAudit", "审核认证", 1);
			Intent checkAuditIntent = new Intent(this, DriverAuditActivity.class);
			startActivityForResult(checkAuditIntent, 1004);
			break;
		default:
			break;

		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_personal_information);
		// 设置title
		initTitleBar(0, this,
				getString(R.string.personal_information), null, null);
		initViews();
		// 相机打开时本界面被回收重建：取回拍照路径
		if (savedInstanceState != null) {
			// Only key 0 is restored, matching the single entry written in onSaveInstanceState.
			this.capturePicFilePathMap.put(0, savedInstanceState.getString("capturePicFilePath"));
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saves the pending camera path, because the camera app may run long enough for this
		// activity to be destroyed and recreated.
		outState.putString("capturePicFilePath", this.capturePicFilePathMap.get(0));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The editor can also publish the new name through its static updatedName, and a non-empty
		// value here overrides what the extras set.
		if(!StringCheckUtil.isEmpty(MotifyPersonalInfoActivity.updatedName)){
			nameText.setText(MotifyPersonalInfoActivity.updatedName);
		}
	}
}
