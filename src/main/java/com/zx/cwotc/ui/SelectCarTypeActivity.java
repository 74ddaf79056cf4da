/*
 * Car-type picker with four radio-style rows, coded 1 to 4: small coach, big coach, small truck
 * and big truck. Tapping a row updates the check icons and carType through selectCarType. The save
 * button compares carType with the type passed in and runs UpdateCarTypeTask only when the two
 * differ. onCreate calls initViews before selectCarType because the latter uses the image views.
 */
package com.zx.cwotc.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zx.cwotc.R;

/**
 * 车型
 *
 */
public class SelectCarTypeActivity extends BaseActivity {
	private TextView saveText;
	private RelativeLayout smallCoachLayout, bigCoachLayout, smallTruckLayout,
			bigTruckLayout;
	private ImageView smallCoachImg, bigCoachImg, smallTruckImg, bigTruckImg;

	private int carType = 1;// 车型：1,小客车；2,大客车；3,小货车；4,大货车
	String selectedFlag = "N";
	/**
	 * Stays 0 when no extras arrive, so saving the default small coach (1) still counts as a
	 * change.
	 */
	private int originalCarType =0;//原车型
	private void initViews() {
		initTitleBar(0, this, "车型", null, null);
		smallCoachImg = this.findViewById(R.id.select_cartype_smallcoach_img);
		bigCoachImg = this.findViewById(R.id.select_cartype_bigcoach_img);
		smallTruckImg = this.findViewById(R.id.select_cartype_smalltrucks_img);
		bigTruckImg = this.findViewById(R.id.select_cartype_bigtrucks_img);
		saveText = this.findViewById(R.id.select_cartype_save_txt);
		// Small coach is pre-selected, both in the icons and in carType, before any intent value
		// is applied.
		smallCoachImg.setImageResource(R.drawable.wyyc_xz_on);
		smallCoachLayout = this.findViewById(R.id.select_cartype_smallcoach_rl);
		bigCoachLayout = this.findViewById(R.id.select_cartype_bigcoach_rl);
		smallTruckLayout = this.findViewById(R.id.select_cartype_smalltrucks_rl);
		bigTruckLayout = this.findViewById(R.id.select_cartype_bigtrucks_rl);
		carType = 1;
		smallCoachLayout.setOnClickListener(this);
		bigCoachLayout.setOnClickListener(this);
		smallTruckLayout.setOnClickListener(this);
		bigTruckLayout.setOnClickListener(this);
		saveText.setOnClickListener(this);
	}

	// 保存车型
	private void saveCarType(int carTypeTmp) {
		new UpdateCarTypeTask(this,this,carTypeTmp).execute();
	}

	// 选择车型
	private void selectCarType(int carTypeTmp) {
		// Each branch turns one icon on and the other three off; a value outside 1..4 changes no
		// icon but is still stored in carType.
		if (carTypeTmp == 1) {// 小客车
			smallCoachImg.setImageResource(R.drawable.wyyc_xz_on);
			bigCoachImg.setImageResource(R.drawable.wyyc_xz_off);
			smallTruckImg.setImageResource(R.drawable.wyyc_xz_off);
			bigTruckImg.setImageResource(R.drawable.wyyc_xz_off);
		} else if (carTypeTmp == 2) {// 大客车
			smallCoachImg.setImageResource(R.drawable.wyyc_xz_off);
			bigCoachImg.setImageResource(R.drawable.wyyc_xz_on);
			smallTruckImg.setImageResource(R.drawable.wyyc_xz_off);
			bigTruckImg.setImageResource(R.drawable.wyyc_xz_off);
		} else if (carTypeTmp == 3) {// 小货车
			smallCoachImg.setImageResource(R.drawable.wyyc_xz_off);
			bigCoachImg.setImageResource(R.drawable.wyyc_xz_off);
			smallTruckImg.setImageResource(R.drawable.wyyc_xz_on);
			bigTruckImg.setImageResource(R.drawable.wyyc_xz_off);
		} else if (carTypeTmp == 4) {// 大货车
			smallCoachImg.setImageResource(R.drawable.wyyc_xz_off);
			bigCoachImg.setImageResource(R.drawable.wyyc_xz_off);
			smallTruckImg.setImageResource(R.drawable.wyyc_xz_off);
			bigTruckImg.setImageResource(R.drawable.wyyc_xz_on);
		}
		carType = carTypeTmp;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_left:
		case R.id.btn_left_ll:
			finish();
			break;
			// 小客车
		case R.id.select_cartype_smallcoach_rl:
			selectCarType(1);
			break;
			// 大客车
		case R.id.select_cartype_bigcoach_rl:
			selectCarType(2);
			break;
			// 小货车
		case R.id.select_cartype_smalltrucks_rl:
			selectCarType(3);
			break;
			// 大货车
		case R.id.select_cartype_bigtrucks_rl:
			selectCarType(4);
			break;
			// 保存
		case R.id.select_cartype_save_txt:
			// Example: opened with carTypeIdTmp 3 and saved untouched, the screen shows the
			// unchanged toast; after picking 4, the update task runs with 4.
			if(originalCarType == carType){
				Toast.makeText(this, "数据没有改变!", Toast.LENGTH_SHORT).show();
				return ;
			}
			saveCarType(carType);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_cartype);
		initViews();
		Bundle bundle = getIntent().getExtras();
		if(bundle != null){
			// getInt gives 0 when the key is missing. Only 1..4 change the selection; any other
			// value leaves small coach shown but is still the value that save compares against.
			originalCarType = bundle.getInt("carTypeIdTmp");
			if(originalCarType==1 || originalCarType==2 ||
					 originalCarType==3||originalCarType==4)
				selectCarType(originalCarType);
		}
	}
}
