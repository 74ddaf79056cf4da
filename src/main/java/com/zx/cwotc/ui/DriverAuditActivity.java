/*
 * Collects the three certification photos. Tapping a slot opens a dialog to shoot or pick a
 * picture, PhotoUploadTask uploads the result for that slot, and submit sends the stored addresses
 * and flow ids through DriverAuditUploadTask. Request codes carry the slot: capture is 100 plus
 * the position and pick is 200 plus the position. The capture file path survives recreation in the
 * instance state, and AuditInfoTask loads the saved photos each time the page is created.
 */
package com.zx.cwotc.ui;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import com.zx.cwotc.R;
import com.zx.cwotc.ui.view.dialog.CustomDialog;
import com.zx.cwotc.util.AppConfig;
import com.zx.cwotc.util.DialogUtil;
import com.zx.cwotc.util.ToastUtil;

import java.io.File;

/**
 * 审核认证：驾驶证正页(0)、车牌正页(1)、年审页(2)三张照片，逐张拍照或从相册选取后上传，再提交审核
 */
public class DriverAuditActivity extends BaseActivity {
	/** 拍照、相册的请求码，加上照片位置 */
	private static final int CAPTURE_REQUEST = 100;
	/**
	 * Pick codes sit above all capture codes, so onActivityResult must test the pick range first.
	 */
	private static final int PICK_REQUEST = 200;

	ImageView drivingPicImage, carPicImage, driverPicImage;
	/**
	 * 每张照片：服务器相对地址(已保存的照片由AuditInfoTask填入)、绝对地址、图片引用的流水号
	 */
	String drivingPicUrl, drivingPicFullUrl, drivingPicFlowId;
	String carPicUrl, carPicFullUrl, carPicFlowId;
	String driverPicUrl, adriverPicFullUrl, adriverPicFlowId;
	/** 提交结果，"Y" 为成功 */
	String isSuccess = "N";
	/** 相机写入的文件 */
	private String capturePath;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_driver_audit);
		initTitleBar(0, this, "审核认证", null, null);
		drivingPicImage = findViewById(R.id.audit_driving_pic);
		carPicImage = findViewById(R.id.audit_car_pic);
		driverPicImage = findViewById(R.id.audit_driver_pic);
		drivingPicImage.setOnClickListener(this);
		carPicImage.setOnClickListener(this);
		driverPicImage.setOnClickListener(this);
		findViewById(R.id.audit_submit).setOnClickListener(this);
		// 相机打开时本界面被回收重建：取回相机写入的文件
		if (savedInstanceState != null) {
			capturePath = savedInstanceState.getString("capturePath");
		}
		// 加载已上传的照片
		new AuditInfoTask(this, this).execute();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Without this the path would be null when the camera result comes back to a recreated
		// page.
		outState.putString("capturePath", capturePath);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.audit_driving_pic:
			showPhotoDialog(0);
			break;
		case R.id.audit_car_pic:
			showPhotoDialog(1);
			break;
		case R.id.audit_driver_pic:
			showPhotoDialog(2);
			break;
		case R.id.audit_submit:
			new DriverAuditUploadTask(this, this, drivingPicUrl, drivingPicFlowId, carPicFlowId, carPicUrl,
					adriverPicFlowId, driverPicUrl).execute();
			break;
		default:
			super.onClick(v);
			break;
		}
	}

	/** 拍照、相册、取消的选择框 */
	private void showPhotoDialog(int position) {
		CustomDialog dialog = DialogUtil.createDialog(this, R.layout.dialog_upload_photo, 240);
		View contentView = dialog.getContentView();
		// Each button listener keeps the position and the dialog, so the chosen action knows its
		// slot and closes the dialog itself.
		contentView.findViewById(R.id.selectcCancel).setOnClickListener(new DismissDialogListener(this, dialog));
		contentView.findViewById(R.id.capturePicTV).setOnClickListener(new AuditCaptureClickListener(this, position, dialog));
		contentView.findViewById(R.id.selectPicTV).setOnClickListener(new AuditPickClickListener(this, position, dialog));
	}

	/** 拍照 */
	void takePicture(int position) {
		// Each shot gets a new file name from the current time in the app image directory, and the
		// camera writes the full image there.
		capturePath = AppConfig.getImageDir() + System.currentTimeMillis() + ".jpg";
		Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
		intent.putExtra("output", Uri.fromFile(new File(capturePath)));
		startActivityForResult(intent, CAPTURE_REQUEST + position);
	}

	/** 从相册选取 */
	void choosePicture(int position) {
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setType("image/*");
		startActivityForResult(intent, PICK_REQUEST + position);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled camera or gallery results are dropped, leaving the slot unchanged.
		if (resultCode != RESULT_OK) {
			return;
		}
		// Example: picking for the car slot uses code 201, so the slot is 201 - 200 = 1; a capture
		// for slot 2 uses code 102.
		if (requestCode >= PICK_REQUEST) {
			// The picked URI is turned into a file path through the MediaStore DATA column.
			Cursor cursor = getContentResolver().query(data.getData(),
					new String[] { MediaStore.Images.Media.DATA }, null, null, null);
			// An empty result is treated like a missing cursor, which shows the toast asking the
			// user to use the camera instead.
			if (cursor != null && !cursor.moveToFirst()) {
				cursor.close();
				cursor = null;
			}
			if (cursor != null) {
				String path = cursor.getString(0);
				cursor.close();
				new PhotoUploadTask(this, this, requestCode - PICK_REQUEST, new File(path)).execute();
			} else {
				ToastUtil.showToast("请使用拍照功能上传图片", this);
			}
		} else if (requestCode >= CAPTURE_REQUEST) {
			// The file to upload comes from capturePath, not from the result intent.
			new PhotoUploadTask(this, this, requestCode - CAPTURE_REQUEST, new File(capturePath)).execute();
		}
	}
}
