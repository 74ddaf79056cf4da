/*
 * Single-field editor for either a name or a phone number, chosen by the "type" extra. onCreate
 * prefills the field from the "name" or "phone" extra and sets the title, and for phone also the
 * tip text, keypad and length limit. On save, a trimmed value that passes StringCheckUtil's check
 * is returned to the caller under "result" with result code 1000 and the screen closes. Empty or
 * invalid input leaves the screen open without any message.
 */
package com.zx.cwotc.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zx.cwotc.R;
import com.zx.cwotc.util.StringCheckUtil;

public class ModifyInformationActivity extends BaseActivity{

	private EditText editText;//文本编辑框
	private TextView tipText;
	private Button saveButton;
	private TextView clearText;
	private String infoType;
	
	/**
	 * These codes are compared with the "type" extra. Any other value gets no title or prefill,
	 * and save does nothing.
	 */
	private String nameType = "1";
	private String phoneType = "2";
	

	private void initViews(){
		editText = findViewById(R.id.edit_massge);
		saveButton = findViewById(R.id.but_save);
		clearText = findViewById(R.id.text_clear);
		tipText = findViewById(R.id.text_tip);
		
		saveButton.setOnClickListener(this);
		clearText.setOnClickListener(this);
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_left:
		case R.id.btn_left_ll:
			//点返回按钮退出
			finish();
			break;
		case R.id.text_clear:
			//清空文本框中的内容
			editText.setText("");  
			break;
		case R.id.but_save:
			String value = editText.getText().toString().trim();
			// The two checks are separate ifs, but infoType can match only one of the codes, so at
			// most one result is set.
			if(nameType.equals(infoType)){
				if(!StringCheckUtil.isEmpty(value) && StringCheckUtil.isValidName(value)){
					Intent intent = new Intent();
					intent.putExtra("result", value);
					// Callers must check for result code 1000, not RESULT_OK, to read the "result"
					// extra.
					setResult(1000, intent);
					finish();
				}
			}
			if(phoneType.equals(infoType)){
				if(!StringCheckUtil.isEmpty(value) && StringCheckUtil.isValidPhone(value)){
					Intent intent = new Intent();
					intent.putExtra("result", value);
					setResult(1000, intent);
					finish();
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_modify_information);
		Intent intent = getIntent();
		// infoType is read before initViews, and both onCreate and onClick depend on it.
		infoType = intent.getStringExtra("type");
		initViews();
		if(nameType.equals(infoType)){
			String value = intent.getStringExtra("name");
			initTitleBar(0, this, getString(R.string.personal_name), null, null);
			editText.setText(value);
		}
		if(phoneType.equals(infoType)){
			String value = intent.getStringExtra("phone");
			initTitleBar(0, this, getString(R.string.personal_phone), null, null);
			tipText.setText(getString(R.string.personal_massage2));
			editText.setText(value);
			editText.setInputType(InputType.TYPE_CLASS_PHONE);
			// For phone entry the field uses the phone keypad and accepts at most 11 characters.
			editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
			
		}
	}

}
