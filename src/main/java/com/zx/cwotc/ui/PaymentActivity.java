/*
 * Recharge result screen that starts a payment task as soon as it is created and then shows the
 * outcome. onCreate reads the amount, the object type and the payment method from the intent
 * extras. It then runs either UnionPayTask or WeChatPayTask, passing this activity as both owner
 * and context. Those tasks use payRequest to build the request map and sendPayReq to hand a
 * prepared order to the WeChat SDK. When the payment page returns, onActivityResult runs
 * PayStatusTask to query the result, and showPayError switches the layout to the failure state.
 */
package com.zx.cwotc.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.zx.cwotc.R;
import com.zx.cwotc.bean.AppPayReqData;
import com.zx.cwotc.constant.AppState;
import com.zx.cwotc.util.AppLog;
import com.zx.cwotc.util.MoneyUtil;
import com.zx.cwotc.util.ToastUtil;

import org.apache.commons.lang3.StringUtils;

import java.util.HashMap;
import java.util.Map;

/** 充值支付页面 */
public class PaymentActivity extends BaseActivity {
    /**
     * 微信支付实例对象
     */
    final IWXAPI wxApi = WXAPIFactory.createWXAPI(ToastUtil.getContext(), null);
    /**
     * 副标题、支付方式
     */
    private TextView payTipsTV,paymentMethodTV;
    /**
     * 加载提示TV、充值金额错误描述TV
     */
    private TextView loadingTV,payMoneyErrorTipsTV;
    /**
     * 充值金额格式化提示模板
     */
    private String payMoneyTemplate;
    /**
     * 支付图标
     */
    private ImageView payImage;
    /**
     * 充值金额RL
     */
    private RelativeLayout payMoneyRL;
    /**
     * 充值金额
     */
    private TextView payMoneyTV,nextStepTV;
    /**
     * 跳过视图
     */
    View skipView;
    /** 加载进度视图 */
    RelativeLayout progressBarRL;
    /** 充值金额 */
    public static String moneyStr = "0";
    /** 充值对象类型 */
    String objType;
    /** 充值金额 */
    public static Long moneyValue = 0L;
    /** 是否是银联充值 */
    private boolean isUnionPayment;

    /** 初始化UI资源 */
    private void initViews() {
        // skipView is made visible by onCreate right after this method returns, so every lookup
        // here has to be done before onCreate touches that view.
        skipView = findViewById(R.id.skipView);
        loadingTV = findViewById(R.id.loadingTV);
        progressBarRL = findViewById(R.id.progressBarRL);
        payImage = findViewById(R.id.payIV);
        payTipsTV = findViewById(R.id.payTipsTV);
        paymentMethodTV = findViewById(R.id.paymentMethodTV);
        payMoneyErrorTipsTV = findViewById(R.id.payMoneyErrorTipsTV);
        payMoneyRL = findViewById(R.id.payMoneyRL);
        payMoneyTV = findViewById(R.id.payMoneyTV);
        nextStepTV=findViewById(R.id.nextStepTV);

        // Every "NUM" placeholder in the template is replaced with the formatted moneyStr, and the
        // result is rendered as HTML, so the template may carry markup such as colouring.
        payMoneyTemplate = ToastUtil.getString(R.string.we_chat_pay_money);
        payMoneyTemplate = StringUtils.replaceEach(payMoneyTemplate, new String[] { "NUM" },
                new String[] { MoneyUtil.format(moneyStr) });

        payMoneyTV.setText(Html.fromHtml(payMoneyTemplate));
        nextStepTV.setOnClickListener(this);
    }

    /** 发送微信支付请求 */
    void sendPayReq(AppPayReqData appPayReqData) {
        // The app id from the server response is registered first so that the following sendReq is
        // issued under that id; the boolean returned by sendReq is only logged.
        wxApi.registerApp(appPayReqData.getAppid());
        PayReq req = buildPayReq(appPayReqData);
        AppLog.debug("PaymentActivity","sendReq:"+wxApi.sendReq(req));
    }

    /** 构建请求参数对象 */
    private PayReq buildPayReq(AppPayReqData appPayReqData) {
        // Copies the seven fields of the server-prepared order into the SDK request one by one;
        // the signature is passed through unchanged and nothing is computed locally.
        PayReq req = new PayReq();
        req.appId = appPayReqData.getAppid();
        AppLog.debug("PaymentActivity","req.appId:"+req.appId);
        req.partnerId = appPayReqData.getPartnerid();
        AppLog.debug("PaymentActivity","req.partnerId:"+req.partnerId);
        req.prepayId = appPayReqData.getPrepayid();
        AppLog.debug("PaymentActivity","req.prepayId:"+req.prepayId);
        req.packageValue = appPayReqData.getPackageValue();
        AppLog.debug("PaymentActivity","req.packageValue:"+req.packageValue);
        req.nonceStr = appPayReqData.getNoncestr();
        AppLog.debug("PaymentActivity","req.nonceStr:"+req.nonceStr);
        req.timeStamp = appPayReqData.getTimestamp();
        AppLog.debug("PaymentActivity","req.timeStamp:"+req.timeStamp);
        req.sign = appPayReqData.getSign();
        AppLog.debug("PaymentActivity","req.sign:"+req.sign);
        return req;
    }

    /** 启动微信支付请求任务 */
    private void startWeChatPay() {
        new WeChatPayTask(this,this).execute();
    }

    /** 启动银联支付请求任务 */
    private void startUnionPay() {
        new UnionPayTask(this,this).execute();
    }

    /** 支付接口(30001 微信、30002 银联、30003 查询结果)的请求：用户、金额(分)、支付对象类型 */
    Map<String, Object> payRequest(String inCode) {
        // The amount comes from the static moneyValue, not from moneyStr, so the value sent is
        // whatever that static holds when a task calls this method; userId and tokenId are read
        // from AppState at the same moment.
        Map<String, Object> content = new HashMap<String, Object>();
        content.put("userId", AppState.userId);
        content.put("money", moneyValue);
        content.put("objType", objType);
        Map<String, Object> request = new HashMap<String, Object>();
        request.put("inCode", inCode);
        request.put("tokenId", AppState.tokenId);
        request.put("content", content);
        return request;
    }

    /** 查询支付结果 */
    void checkPayStatus() {
        new PayStatusTask(this,this).execute();
    }

    /**
     * 展示付款失败...
     */
    final void showPayError() {
        // Hides the loading views and the amount row and shows the error description instead, so a
        // failure leaves no spinner running.
        skipView.setVisibility(View.GONE);
        payImage.setBackgroundResource(R.drawable.pay_cha);
        payTipsTV.setText(ToastUtil.getString(R.string.recharge_error));
        payMoneyRL.setVisibility(View.GONE);
        paymentMethodTV.setText(ToastUtil.getString(R.string.warm_tips));
        payMoneyErrorTipsTV.setVisibility(View.VISIBLE);
        progressBarRL.setVisibility(View.GONE);
    }

    /** 支付页面返回后查询支付结果 */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Runs for every request and result code, including a user cancel, because the payment
        // outcome is always taken from the server query rather than from the returned intent.
        checkPayStatus();
    }

    /** 页面初始化 */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_result);
        initTitleBar(0, this, ToastUtil.getString(R.string.recharge_detail), null, null);
        Bundle bundle=getIntent().getExtras();
        // With no extras, isUnionPayment stays false and the WeChat path is taken; a missing
        // "isUionPayment" key also defaults to false.
        if(bundle!=null){
            moneyStr = bundle.getString("moneyStr");
            isUnionPayment = bundle.getBoolean("isUionPayment",false);
            objType=bundle.getString("objType");
        }
        initViews();
        skipView.setVisibility(View.VISIBLE);
        if (isUnionPayment) {
            // The task is started before the loading text is set, but it runs asynchronously, so
            // its result cannot arrive ahead of these label updates.
            startUnionPay();
            loadingTV.setText(ToastUtil.getString(R.string.go_to_union_payment_page));
            paymentMethodTV.setText(ToastUtil.getString(R.string.bank_payment));
        } else {
            startWeChatPay();
            loadingTV.setText(ToastUtil.getString(R.string.go_to_we_chat_payment_page));
            paymentMethodTV.setText(ToastUtil.getString(R.string.wechat_payment));
        }
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.btn_left_ll:
            case R.id.btn_left:
                finish();
                break;
            // The finish button goes to the home screen and then closes this page so that it is
            // not left on the back stack.
            case R.id.nextStepTV:
                goHome();
                finish();
                break;
            default:
                break;
        }

    }
}
