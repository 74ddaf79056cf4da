/*
 * A numeric password field that draws its own six boxes and one dot for each typed digit. onDraw
 * never calls EditText's drawing, so the digits themselves never appear.
 */
package com.zx.cwotc.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 支付密码输入框：6个方格，每输入一位在方格中画一个圆点，不显示明文
 */
public class PasswordInputView extends EditText {
	private static final int LENGTH = 6;
	private final Paint boxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public PasswordInputView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
		// The length filter caps input at six digits, so the dot loop never draws past the last
		// box.
		setFilters(new InputFilter[] { new InputFilter.LengthFilter(LENGTH) });
		setCursorVisible(false);
		boxPaint.setStyle(Paint.Style.STROKE);
		boxPaint.setStrokeWidth(2);
		boxPaint.setColor(Color.GRAY);
		dotPaint.setColor(Color.BLACK);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Trimming 2 px from the width and height keeps the 2 px box stroke inside the view. For a
		// view 602 px wide, each box is 100 px and box 0 spans x 1 to 101.
		float boxWidth = (getWidth() - 2) / (float) LENGTH;
		float boxHeight = getHeight() - 2;
		for (int i = 0; i < LENGTH; i++) {
			canvas.drawRect(1 + i * boxWidth, 1, 1 + (i + 1) * boxWidth, 1 + boxHeight, boxPaint);
		}
		for (int i = 0; i < length(); i++) {
			canvas.drawCircle(1 + i * boxWidth + boxWidth / 2, 1 + boxHeight / 2, Math.min(boxWidth, boxHeight) / 6, dotPaint);
		}
	}
}
