/*
 * Lets the user rate and comment on an order. onCreate reads the order id from the intent, loads
 * the comment-level descriptions from the static data store, binds the views, opens a progress
 * dialog and starts two background tasks, one for the user info and one for the appraisal info.
 * onClick turns the star rating into a whole-number score. It joins the visible tag texts and the
 * typed experience into one comma-separated comment before starting the submit task with this
 * activity. score and comment are kept in fields and set just before that task is started.
 */
package com.zx.cwotc.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.zx.cwotc.R;
import com.zx.cwotc.config.SysStaticDataDbUtil;
import com.zx.cwotc.util.StringCheckUtil;
import com.zx.cwotc.util.ToastUtil;
import com.zx.cwotc.util.ViewUtil;

import java.util.HashMap;

/**
 * 我的评价页面
 */
public class MyAppraiseActivity extends BaseActivity{
    TextView plateNum;//车牌号
    LinearLayout appraiseContent;//评价内容
    TextView goodsOwnerName,goodsOwnerTradeNum;//货主名字、货主交易次数
    RatingBar goodsOwnerRating,appraiseRating;//货主评价星级、评价星级
    Button appraiseButton;//评价按钮
    /**
     * Taken from the "orderId" intent extra in onCreate; it is 0 when the extra is absent.
     */
    long orderId;//订单Id
    EditText experienceEdit;//体会
    CheckBox deliverOnTimeBox,payQuicklyBox,communicateEasyBox,attitudeFriendlyBox;
    ProgressDialog progressDialog;
    ImageView appraisedUserIcon;
    private SysStaticDataDbUtil settingsStore;
    /**
     * Maps a level code, held as a string, to a description made of tag labels joined by "、". It
     * is filled once in onCreate from the COMMENT_LEVEL_GOOD entry.
     */
    private HashMap<String, String> commentLevels;
    TextView cb1Content,cb2Content,cb3Content,cb4Content;

    /**
     * Whole-star score set from the rating bar on submit; it stays 0 until the first accepted
     * submit.
     */
    int score=0;
    String comment="";

    /**
     * 加载评价信息
     */
    private void loadAppraiseInfo(){
        new SearchAppraiseTask(this, ToastUtil.getContext()).execute();
    }
    /**
     * 加载评价等级信息
     */
    void loadCommentLevel(int  level){
        // The level is looked up by its decimal string, so level 4 reads key "4". A missing or
        // empty entry leaves the checkbox texts unchanged.
        String levels =commentLevels.get(level+"");
        if( StringCheckUtil.isEmpty(levels)){
            return;
        }
        // The description is split on "、", and the first four pieces become the texts of the four
        // checkboxes, in the order the boxes are listed.
        String[] labels=levels.split("、");
        for (int i=0;i<labels.length;i++){
            deliverOnTimeBox.setText(labels[0]);
            payQuicklyBox.setText(labels[1]);
            communicateEasyBox.setText(labels[2]);
            attitudeFriendlyBox.setText(labels[3]);
        }
    }
    /**
     * 加载用户信息（货主、车主）
     */
    private void loadUserInfo(){
        new AppraisedUserInfoTask(this, ToastUtil.getContext()).execute();
    }
    /**
     * 初始化视图
     */
    private void initViews(){
        appraisedUserIcon=findViewById(R.id.iv_appraisedUser_icon);

        goodsOwnerName=findViewById(R.id.tv_goodsOwner_Name);
        goodsOwnerRating=findViewById(R.id.rb_goodsOwner_appraise_press);
        goodsOwnerTradeNum=findViewById(R.id.tv_goodsOwner_tradeNum);

        plateNum=findViewById(R.id.tv_plateNum);
        appraiseRating=findViewById(R.id.rb_appraise_press);

        appraiseContent=findViewById(R.id.ll_appraise_content);

        deliverOnTimeBox=findViewById(R.id.cb_deliver_goods_ontime);
        payQuicklyBox=findViewById(R.id.cb_pay_quickly);
        communicateEasyBox=findViewById(R.id.cb_communicate_easy);
        attitudeFriendlyBox=findViewById(R.id.cb_attitude_friendly);

        // Each box gets its own listener, built with this activity and a position from 1 to 4.
        deliverOnTimeBox.setOnCheckedChangeListener(new OrderTabCheckListener(this, 1));
        payQuicklyBox.setOnCheckedChangeListener(new OrderTabCheckListener( this,2));
        communicateEasyBox.setOnCheckedChangeListener(new OrderTabCheckListener(this, 3));
        attitudeFriendlyBox.setOnCheckedChangeListener(new OrderTabCheckListener(this, 4));

        // onClick reads these four texts, not the checkboxes. A text goes into the comment only
        // while it is VISIBLE.
        cb1Content=findViewById(R.id.tv_cb1_content);
        cb2Content=findViewById(R.id.tv_cb2_content);
        cb3Content=findViewById(R.id.tv_cb3_content);
        cb4Content=findViewById(R.id.tv_cb4_content);

        experienceEdit=findViewById(R.id.et_experience);

        appraiseButton=findViewById(R.id.bt_appraise);
        // The submit button reports to this activity's onClick, which tells it apart by view id.
        appraiseButton.setOnClickListener(this);

    }
    /**
     * 提交评价
     */
    private void submitAppraise(){
        new AppraiseSubmitTask(this, ToastUtil.getContext()).execute();
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_left:
            case R.id.btn_left_ll:
                finish();
                break;
            case R.id.bt_appraise:
                // Reset on every press, so text from an earlier rejected attempt is not appended
                // again.
                comment="";
                float rating=appraiseRating.getRating();
                if(rating>0){
                    // The cast drops any half star, so a rating of 3.5 gives a score of 3. A
                    // rating of 0 goes to the else branch and shows the incomplete-input toast.
                    score=(int)rating;
                    if (cb1Content.getVisibility()==View.VISIBLE){
                        comment=comment+cb1Content.getText().toString().trim()+",";
                    }
                    if (cb2Content.getVisibility()==View.VISIBLE){
                        comment=comment+cb2Content.getText().toString().trim()+",";
                    }
                    if (cb3Content.getVisibility()==View.VISIBLE){
                        comment=comment+cb3Content.getText().toString().trim()+",";
                    }
                    if (cb4Content.getVisibility()==View.VISIBLE){
                        comment=comment+cb4Content.getText().toString().trim()+",";
                    }
                    // Example: tags one and three are visible with texts A and C. An empty
                    // experience gives "A,C,", and an experience of "ok" gives "A,C,ok".
                    comment=comment+experienceEdit.getText().toString().trim();
                    if(StringCheckUtil.isEmpty(comment)){
                        ToastUtil.showToast("请填写完整评价信息！",ToastUtil.getContext());
                    }else{
                        // Only the trailing separator left by the tag texts is dropped, so "A,C,"
                        // is sent as "A,C".
                        if (comment.endsWith(",")){
                            comment=comment.substring(0,comment.length()-1);
                        }
                        // The dialog is cancelable and opens only when a non-empty comment is
                        // about to be submitted.
                        progressDialog = ProgressDialog.show(this, "", "正在加载。。。", false, true);
                        this.submitAppraise();
                    }
                }else {
                    ToastUtil.showToast("请填写完整评价信息！",ToastUtil.getContext());
                }
                break;
        }


    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myappraise);
        this.initTitleBar(0, this, "我的评价", "", null);

        settingsStore = SysStaticDataDbUtil
                .getInstance(this);
        commentLevels = settingsStore
                .getCodeValueToDescMap("COMMENT_LEVEL_GOOD");

        initViews();

        Intent intent=getIntent();
        orderId=intent.getLongExtra("orderId",0);

        // This one dialog covers both loads started next, and both tasks are handed this activity.
        progressDialog = ProgressDialog.show(this, "", "正在加载。。。", false, true);
        loadUserInfo();
        loadAppraiseInfo();
        appraiseRating.setOnRatingBarChangeListener(new RatingChangeListener(this));
        ViewUtil.initLayout(appraiseContent, this);
        // If the rating is below one star at this point, the tag boxes are made unclickable.
        if (appraiseRating.getRating()<1.0){
            deliverOnTimeBox.setClickable(false);
            payQuicklyBox.setClickable(false);
            communicateEasyBox.setClickable(false);
            attitudeFriendlyBox.setClickable(false);
        }
    }
}
