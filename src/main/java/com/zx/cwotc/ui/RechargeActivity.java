/*
 * Amount entry screen that serves both recharge and withdrawal, chosen by the isRecharge extra.
 * onCreate reads the withdrawal limits from system config and reads the wallet balance, mode,
 * title and bound card from the intent, then initViews wires up the input. The next-step click
 * checks the typed amount against the limits for the current mode. It then opens either the
 * payment dialog, with union and WeChat listeners, or the withdrawal dialog.
 */
package com.zx.cwotc.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zx.cwotc.R;
import com.zx.cwotc.bean.BoundBankCardContentBean;
import com.zx.cwotc.config.SystemConfigDataDbUtil;
import com.zx.cwotc.util.DialogUtils;
import com.zx.cwotc.util.AppLog;
import com.zx.cwotc.util.ToastUtil;
import com.zx.cwotc.util.KeyboardHelper;

import org.apache.commons.lang3.StringUtils;

/**
 * 充值界面
 *
 */
public class RechargeActivity extends BaseActivity {

	Dialog payDialog;
	private EditText moneyEditText;
	private TextView nextStepText;
	private TextView titleTipsText;
	private double walletMoney ;
	private double maxWithdraw;
	private int minRecharge;
	private boolean isRecharge;
	private double minWithdraw;
	private BoundBankCardContentBean boundBankCard;
	private SystemConfigDataDbUtil configManager;
    public String logTag = "RechargeActivity";
	String moneyText;
	private String pageTitle = "";
	private String titleTips= "";

	private void initViews() {
		nextStepText = this.findViewById(R.id.nextStepTV);
		titleTipsText = this.findViewById(R.id.titleTipsTV);
		moneyEditText = this.findViewById(R.id.moneyET);
		// The tip is set only when onCreate built one from a custom page title; otherwise the
		// layout's own text stays.
		if (!("".equals(titleTips))){
			titleTipsText.setText(titleTips);
		}

		nextStepText.setOnClickListener(this);
		KeyboardHelper.attach(moneyEditText, this);
		addMoneyWatcher(moneyEditText);

	}

	private void addMoneyWatcher(EditText moneyEditText) {

		moneyEditText.addTextChangedListener(new DecimalInputWatcher(this, moneyEditText));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.btn_left:
		case R.id.btn_left_ll:

			KeyboardHelper.detach(v, this);
			finish();
			break;
		case R.id.nextStepTV:
				moneyText = moneyEditText.getText().toString().trim();
				if ("".equals(moneyText)) {
					ToastUtil.show("请输入金额！", getApplicationContext());
					return;
				}
				final double money = Double.parseDouble(moneyText);
				KeyboardHelper.detach(moneyEditText, this);
				// Recharge mode checks only the minimum. Withdrawal mode needs the amount within
				// minWithdraw..maxWithdraw and no larger than walletMoney: with limits 10 and 5000
				// and a balance of 200, an amount of 300 passes the limits but is rejected by the
				// balance check.
				if(isRecharge) {
					if (money < minRecharge) {
						ToastUtil.show("充值金额不能小于"+minRecharge+"元", getApplicationContext());
						return;
					}
					payDialog = DialogUtils.showPayDialog(this, money,
							walletMoney,
							ToastUtil.getString(R.string.recharge),
							ToastUtil.getString(R.string.wechat_payment),
							"",
							"",
							"",
							ToastUtil.getString(R.string.bank_payment),
							new UnionPaymentClickListener(this),
							new WeChatPaymentClickListener(this));

				} else {
					if (money > maxWithdraw) {
						ToastUtil.show("提现金额不能超过" + maxWithdraw + getString(R.string.yuan), getApplicationContext());
						return;
					}
					if (money < minWithdraw) {
						ToastUtil.show("提现金额不能小于" + minWithdraw + getString(R.string.yuan), getApplicationContext());
						return;
					}


					AppLog.debug(this.logTag, "money:" + money);
					AppLog.debug(this.logTag, "walletMoney:" + walletMoney);
					AppLog.debug(this.logTag, "money>walletMoney:" + (money>walletMoney));
					if (money > walletMoney) {
						ToastUtil.show(R.string.can_not_cash_advance, getApplicationContext());
						return;
					}

					// The trimmed text, not the parsed double, is what the withdrawal dialog
					// receives.
					DialogUtils.showWithdrawDialog(this, moneyText, boundBankCard, "");
				}

		}

	}



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recharge);
		configManager = SystemConfigDataDbUtil.getInstance(this);
		// Config values are stored in hundredths of the displayed amount, so a stored 500000
		// becomes a limit of 5000.0.
		maxWithdraw = Double.parseDouble(configManager.getSystemConfigValue("WOTC_TI_XIAN_MAX_MONEY")) / 100;
		minWithdraw = Double.parseDouble(configManager.getSystemConfigValue("WOTC_TI_XIAN_MIN_MONEY")) / 100;
		Bundle bundle = getIntent().getExtras();
		// Without extras the fields keep their defaults: empty title, zero balance, withdrawal
		// mode and no bound card.
		if (bundle != null) {
			pageTitle = bundle.getString("pageTitle", "");
			walletMoney = bundle.getDouble("walletMoney", 0);
			isRecharge = bundle.getBoolean("isRecharge", false);
			boundBankCard = (BoundBankCardContentBean) bundle.getSerializable("boundBankCardContentBean");
		}
		// An empty title falls back to the recharge string with no tip. A custom title goes
		// through StringUtils.replaceChars on the recharge tip template, which maps each character
		// of the recharge word to the character at the same position in the title.
		if("".equals(pageTitle)){
			pageTitle = ToastUtil.getString(R.string.recharge);
		} else {
			String tipsTemplate = ToastUtil.getString(R.string.recharge_money_tips);
			String rechargeWord = ToastUtil.getString(R.string.recharge);
			titleTips = StringUtils.replaceChars(tipsTemplate, rechargeWord, pageTitle);
		}

		initTitleBar(0, this, pageTitle, null, null);

		
		initViews();
	}

	@Override
	protected void onDestroy() {

		super.onDestroy();
	}

	@Override
	protected void onStart() {

		super.onStart();
	}
}
