/*
 * Edits either the user's display name (motify_type 1) or a plate number (motify_type 2) and
 * submits the change with ModifyInfoTask. initViews reads the extras, sets the title and notice,
 * and prefills the old value. On save, onClick trims and validates the input and rejects a value
 * equal to the original extra. It then stores the input in newName or newCarNumber and starts the
 * task.
 */
package com.zx.cwotc.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zx.cwotc.R;
import com.zx.cwotc.util.StringCheckUtil;

public class MotifyPersonalInfoActivity extends BaseActivity {

	private EditText infoEdit; // 输入框
	private ImageView clearImage; // 清空编辑框按钮
	private TextView noticeText; // 修改提示信息
	private TextView saveText; // 保存文字按钮
	/**
	 * Static, so it outlives this activity. It is set as soon as a new name passes the checks,
	 * before the task has sent anything.
	 */
	public static String updatedName = "";
	private Bundle extras; // 接收从页面传过来的数据
	/**
	 * This default is replaced in initViews. Bundle.getInt returns 0 when "motify_type" is
	 * missing, and then neither branch there runs.
	 */
	int modifyType = 1; // 1：修改姓名,2:修改车牌号
	String flag = "N";

	private String oldName = null; // 原姓名
	private String newName; // 新姓名
	private String newCarNumber; // 新车牌
	String typeTitle; // 标题描述

	/**
	 * 初始化控件
	 */
	private void initViews() {
		infoEdit = findViewById(R.id.motify_info_info_edit);
		clearImage = findViewById(R.id.motify_info_clear_img);
		noticeText = findViewById(R.id.motify_info_notice_txt);
		saveText = findViewById(R.id.motify_info_save_txt);
		clearImage.setOnClickListener(this);
		saveText.setOnClickListener(this);
		// initViews expects the launching intent to carry extras.
		extras = getIntent().getExtras();
		modifyType = extras.getInt("motify_type"); // 修改类型
		if (modifyType == 1) {
			// 修改姓名
			setTitleText("修改姓名");
			noticeText.setText("注:此姓名非登陆会员名，仅在握同城平台显示。");
			oldName = extras.getString("name");
			if (oldName != null) {
				infoEdit.setText(oldName);
			}
		} else if (modifyType == 2) {
			// 修改车牌号码
			setTitleText("车牌号码");
			noticeText.setText("注:此车牌号必须与认证资料一致。");
			// The plate number is read and later compared under the key "carNnumber".
			String oldCarNumber = extras.getString("carNnumber");
			if (oldCarNumber != null) {
				infoEdit.setText(oldCarNumber);
			}
		}
	}

	/**
	 * 保存修改信息
	 */
	private void submitChange(String newName, String newCarNumber) {
		new ModifyInfoTask(this, this, newName, newCarNumber).execute();

	}

	/**
	 * 设置标题信息
	 */
	private void setTitleText(String titleText) {
		// 标题描述
		initTitleBar(0, this, titleText, null, null);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_left:
		case R.id.btn_left_ll:
			finish();
			break;
		case R.id.motify_info_clear_img:
			// 清除输入框中的文字信息
			infoEdit.setText("");
			break;
		case R.id.motify_info_save_txt:
			// For a type other than 1 or 2, neither check below runs, and submitChange is called
			// with whatever the two fields already hold.
			String input = infoEdit.getText().toString().trim();
			if (modifyType == 1) {
				if (input != null && !"".equals(input) && StringCheckUtil.isValidName(input)) {
					// Comparing with the original extra means saving unchanged text only shows a
					// toast and starts no task.
					if (input.equals(extras.getString("name"))) {
						Toast.makeText(MotifyPersonalInfoActivity.this, "信息没有改变!",
								Toast.LENGTH_SHORT).show();
						return;
					}
					// updatedName and newName are both set only after the input is known to differ
					// from the old name.
					updatedName = input;
					newName = input;
				} else {
					Toast.makeText(MotifyPersonalInfoActivity.this, "请输入正确的姓名!",
							Toast.LENGTH_SHORT).show();
					return;
				}
			} else if (modifyType == 2) {
				if (input != null && !"".equals(input) && StringCheckUtil.isValidPlateNumber(input)) {
					if (input.equals(extras.getString("carNnumber"))) {
						Toast.makeText(MotifyPersonalInfoActivity.this, "信息没有改变!",
								Toast.LENGTH_SHORT).show();
						return;
					}
					newCarNumber = input;
				} else {
					Toast.makeText(MotifyPersonalInfoActivity.this, "请输入正确的车牌号!",
							Toast.LENGTH_SHORT).show();
					return;
				}
			}

			// Only the field for this screen's type is filled. The other stays null when passed to
			// ModifyInfoTask.
			submitChange(newName, newCarNumber);
			break;

		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_motify_personalinfo);
		initViews();
	}

}
