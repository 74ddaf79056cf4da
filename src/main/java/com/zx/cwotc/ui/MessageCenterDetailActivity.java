/*
 * Shows one message's title, date and content from the launching intent's extras. The content is
 * colored gray, except for one keyword that StringCheckUtil.findHighlightText picks out of it,
 * which is colored orange. The back views in the title bar close the screen.
 */
package com.zx.cwotc.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.zx.cwotc.R;
import com.zx.cwotc.util.StringCheckUtil;

public class MessageCenterDetailActivity extends BaseActivity {
	
	private TextView titleText;
	private TextView dateText; 
	private TextView contentText;
	
	private void initViews(){
		initTitleBar(0, this, "消息详情", null, null);
		titleText = findViewById(R.id.message_detail_title);
		dateText = findViewById(R.id.message_detail_date);
		contentText = findViewById(R.id.message_detail_content);
	}
	
	/**
	 * 高亮显示消息内容中的关键字段
	 */
	private SpannableStringBuilder highlightKeyword(String content){
		SpannableStringBuilder builder = new SpannableStringBuilder(content);
		// Gray is used for the text around the keyword and orange for the keyword itself.
		int grayColor = Color.parseColor("#4d4d4d");
		int orangeColor = Color.parseColor("#ff8900");

		ForegroundColorSpan grayForegroundColor = 
				new ForegroundColorSpan(grayColor);
		ForegroundColorSpan orangeForegroundColor = 
				new ForegroundColorSpan(orangeColor);

		
		String keyword = StringCheckUtil.findHighlightText(content);
		// Worked example: for content "abcXYZdef" with keyword "XYZ", startIndex is 3, stopIndex is
		// 6 and endIndex is 9. Gray covers [0,3), orange covers [3,6), and gray covers [6,9).
		int startIndex = content.indexOf(keyword);
		int stopIndex = startIndex + keyword.length();
		int endIndex = content.length();
		builder.setSpan(grayForegroundColor, 0, startIndex, 
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		builder.setSpan(orangeForegroundColor, startIndex, stopIndex, 
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		
		// When the keyword ends the content, stopIndex equals endIndex and no trailing gray span
		// is added, since that range would be empty.
		if (endIndex > stopIndex) {
			builder.setSpan(new ForegroundColorSpan(grayColor), stopIndex, endIndex, 
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);	
		}

		return builder;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) 
		{
			case R.id.btn_left:
			case R.id.btn_left_ll:
				finish();
				break;
		default:
			break;
		}
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message_detail);
		initViews();
		Bundle extras = getIntent().getExtras();
		// Without extras the three views keep their layout defaults.
		if(extras != null){
			String content = extras.getString("content");
			String title = extras.getString("title");
			String date = extras.getString("date");
			titleText.setText(title);
			dateText.setText(date);
			// highlightKeyword works on the content string itself, so the "content" extra is
			// expected to be present whenever extras are.
			contentText.setText(highlightKeyword(content));
		}
	}
}
