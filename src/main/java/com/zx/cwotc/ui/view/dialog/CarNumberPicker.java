/*
 * Two wheels side by side, one of province abbreviations and one of letters; the two picks join
 * into the first two characters of a plate.
 */
package com.zx.cwotc.ui.view.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

/**
 * 车牌前缀选择：省份简称 + 发牌机关字母
 */
public class CarNumberPicker extends LinearLayout {
	private static final String[] PROVINCES = { "京", "津", "沪", "渝", "冀", "豫", "云", "辽", "黑", "湘", "皖",
			"鲁", "新", "苏", "浙", "赣", "鄂", "桂", "甘", "晋", "蒙", "陕", "吉", "闽", "贵", "粤", "青", "藏", "川",
			"宁", "琼" };
	private static final String[] LETTERS = "ABCDEFGHJKLMNPQRSTUVWXYZ".split("");
	private final NumberPicker provincePicker;
	private final NumberPicker letterPicker;

	public CarNumberPicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		provincePicker = addPicker(PROVINCES);
		letterPicker = addPicker(LETTERS);
	}

	private NumberPicker addPicker(String[] values) {
		NumberPicker picker = new NumberPicker(getContext());
		picker.setMinValue(0);
		picker.setMaxValue(values.length - 1);
		picker.setDisplayedValues(values);
		// Blocking descendant focus keeps the wheel's inner text field from taking focus, so
		// values are chosen by scrolling rather than typing.
		picker.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
		// A width of 0 with weight 1 splits the row evenly between the two wheels.
		addView(picker, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		return picker;
	}

	/** 选中的车牌前两位，如"京A" */
	public String getSelectedPlate() {
		// Each wheel runs from 0 to its array's last index, so its value indexes that array
		// directly.
		return PROVINCES[provincePicker.getValue()] + LETTERS[letterPicker.getValue()];
	}
}
