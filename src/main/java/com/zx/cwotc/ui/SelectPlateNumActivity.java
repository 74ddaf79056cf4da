/*
 * Plate-number editor that splits the plate into a province prefix, picked in a CarNumberPicker
 * dialog, and the remainder, typed into an EditText. onCreate splits the incoming "carNumber"
 * extra into these two parts. The picker's confirm button copies the picked prefix into the prefix
 * text. Save joins both parts, validates the result and runs UpdatePlateNumTask unless the
 * incoming value ends with the joined plate.
 */
package com.zx.cwotc.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zx.cwotc.R;
import com.zx.cwotc.ui.view.dialog.CarNumberPicker;
import com.zx.cwotc.ui.view.dialog.CustomDialog;
import com.zx.cwotc.util.DialogUtil;
import com.zx.cwotc.util.StringCheckUtil;
import com.zx.cwotc.util.ToastUtil;

public class SelectPlateNumActivity extends BaseActivity {

    private TextView saveText;
    private TextView plateNumText;
    private CarNumberPicker numberPicker;
    private CustomDialog pickerDialog;
    private EditText plateInput;
    private String plateNum = "";

    private void initViews() {
        plateNumText = findViewById(R.id.tv_plateNum);
        plateNumText.setOnClickListener(this);
        plateInput = findViewById(R.id.et_plateNum);
        saveText = findViewById(R.id.motify_info_save_txt);
        saveText.setOnClickListener(this);
    }

    /**
     * Finds the cancel and confirm buttons and the picker in the dialog's content view and routes
     * both buttons to this activity's onClick; numberPicker is reassigned for each new dialog.
     */
    private void bindPickerDialog(CustomDialog pickerDlg) {
        View dlgView = pickerDlg.getContentView();
        TextView cancelBtn = dlgView.findViewById(R.id.net_tv_carNumberCancel);
        TextView confirmBtn = dlgView.findViewById(R.id.net_tv_carNumberConfirm);
        numberPicker = dlgView.findViewById(R.id.net_carNumberPicker);
        cancelBtn.setOnClickListener(this);
        confirmBtn.setOnClickListener(this);

    }



    // 保存车牌号码
    private void savePlateNum(String newPlateNum) {
        new UpdatePlateNumTask(this, this, newPlateNum).execute();

    }

    private void showPlateDialog() {
        // A new dialog is built on every tap of the prefix text, and it replaces pickerDialog.
        pickerDialog = DialogUtil.createDialog(this, R.layout.net_car_number_pick_dialog, 240);
        bindPickerDialog(pickerDialog);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_left:
            case R.id.btn_left_ll:
                finish();
                break;

            case R.id.motify_info_save_txt:
                String province = plateNumText.getText().toString().trim();
                String licenseNo = plateInput.getText().toString().trim();
                // Both parts must be non-empty; their concatenation is then checked with
                // isValidPlateNumber.
                if(!StringCheckUtil.isEmpty(province) && !StringCheckUtil.isEmpty(licenseNo)){
                    String newPlateNum = province + licenseNo;
                    if(!StringCheckUtil.isValidPlateNumber(newPlateNum)){
                        ToastUtil.show("请输入正确的车牌号！", ToastUtil.getContext());
                        return;
                    }
                    // Example: with an incoming "AB12345" and untouched fields that join to
                    // "AB12345", endsWith matches, so a toast is shown instead of saving.
                    if(plateNum.endsWith(newPlateNum)){
                        ToastUtil.show("信息没有改变!", ToastUtil.getContext());
                        return;
                    }
                    savePlateNum(newPlateNum);
                }else{
                    ToastUtil.show("请填写完整信息！", ToastUtil.getContext());
                }
                break;
            case R.id.tv_plateNum:
                showPlateDialog();
                break;
            case R.id.net_tv_carNumberCancel:
                pickerDialog.dismiss();
                break;
            case R.id.net_tv_carNumberConfirm:
                String selectedPlate = numberPicker.getSelectedPlate();
                // The picked prefix only changes the displayed text; nothing is saved until the
                // save button is pressed.
                plateNumText.setText(selectedPlate);
                pickerDialog.dismiss();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_platenum);
        initTitleBar(0, this, "车牌号码", "", null);
        initViews();
        plateNum = getIntent().getStringExtra("carNumber");
        if (!StringCheckUtil.isEmpty(plateNum)) {
            // The first two characters become the prefix and the rest the number, so "AB12345"
            // shows "AB" and "12345".
            String platePrefix = plateNum.substring(0, 2);
            String licenseNo = plateNum.substring(2, plateNum.length());
            plateNumText.setText(platePrefix);
            plateInput.setText(licenseNo);
        }
    }
}
