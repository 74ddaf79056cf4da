/*
 * Drives the driver's wallet screens end to end under Robolectric by clicking views and checking
 * texts, toasts, dialogs and a shared-preferences flag. The helpers build on each other: tapWallet
 * logs in once and keeps the personal centre screen in index, wallet adds the pay-password gate on
 * top of it, and balance goes one screen further from the wallet. Each test starts from these
 * helpers and walks on to the bills, withdraw, recharge or pay-password screens. AppRun.backend
 * runs once per class, before any test.
 */
package com.zx.cwotc;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zx.cwotc.ui.BalanceAndIntegralActivity;
import com.zx.cwotc.ui.CoupouActivity;
import com.zx.cwotc.ui.MyWalletActivity;
import com.zx.cwotc.ui.PaymentActivity;
import com.zx.cwotc.ui.RechargeActivity;
import com.zx.cwotc.ui.SetPayPasswordActivity;
import com.zx.cwotc.ui.SystemSettingsActivity;
import com.zx.cwotc.ui.TotalBillActivity;
import com.zx.cwotc.ui.fragment.RevenuesFragment;
import com.zx.cwotc.ui.view.PullToRefreshView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class WalletJobsTest
{
    @BeforeClass
    public static void backend()
    {
        AppRun.backend();
    }

    /**
     * JUnit 4 makes a new instance for each test method, so every test starts with its own AppRun
     * and a null index, and logs in afresh.
     */
    AppRun run = new AppRun();
    Activity index;

    /** Logs the seeded driver in, opens the personal centre and taps the wallet row; returns the screen it opens. */
    Activity tapWallet() throws Exception
    {
        // Only the first call in a test logs in and switches to the personal centre tab. Later
        // calls reuse that index screen, so the wallet row is always tapped from the same
        // activity.
        if (index == null)
        {
            index = run.login("13800000001");
            AppRun.idle(1000);
            index.findViewById(R.id.personCenterRB).performClick();
            AppRun.idle(1000);
        }
        index.findViewById(R.id.ll_my_wallet).performClick();
        // Returns whatever the wallet row opens: SetPayPasswordActivity while the gate is closed
        // and MyWalletActivity once it is open, as the first test asserts.
        return run.follow(3000);
    }

    /** Types into the screen's field (pay password or amount) and taps its next step; returns the next screen, if any. */
    Activity enter(Activity screen, int field, String text) throws Exception
    {
        ((EditText) screen.findViewById(field)).setText(text);
        // The result is null when the click starts no new screen, which the tests use to tell a
        // refused entry from an accepted one.
        screen.findViewById(R.id.nextStepTV).performClick();
        return run.follow(1500);
    }

    /** The wallet, opened through the gate: a first pay password (123456) when the gate is closed. */
    Activity wallet() throws Exception
    {
        Activity screen = tapWallet();
        // On a closed gate the inner enter types the first password and returns the repeat screen,
        // and the outer enter confirms the same 123456. The wallet row is then tapped again to
        // reach the wallet itself.
        if (screen instanceof SetPayPasswordActivity)
        {
            enter(enter(screen, R.id.passwordInputView, "123456"), R.id.passwordInputView, "123456");
            screen = tapWallet();
        }
        return screen;
    }

    /**
     * Opens the wallet through the gate, waits, and taps the balance row; the bills test asserts
     * that the result is BalanceAndIntegralActivity.
     */
    Activity balance() throws Exception
    {
        Activity wallet = wallet();
        AppRun.idle(1000);
        wallet.findViewById(R.id.wallet_balance_ll).performClick();
        return run.follow(2000);
    }

    static String text(Activity screen, int id)
    {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Reads isWalletValid from the LogisticShareperference preferences, with false when the key
     * was never written, so a fresh state reads as a closed gate.
     */
    static boolean walletFlag()
    {
        return AppRun.app().getSharedPreferences("LogisticShareperference", Context.MODE_MULTI_PROCESS)
                .getBoolean("isWalletValid", false);
    }

    @Test
    public void aFirstPayPasswordOpensTheWalletWithBalanceIntegralAndCoupons() throws Exception
    {
        Activity set = tapWallet();
        assertEquals(SetPayPasswordActivity.class, set.getClass());
        // The first entry only moves on to the repeat screen. A differing second entry (654321)
        // opens nothing and shows errorTV, while the matching one finishes both the set and repeat
        // screens and sets the flag.
        Activity repeat = enter(set, R.id.passwordInputView, "123456");
        assertEquals(null, enter(repeat, R.id.passwordInputView, "654321"));
        assertTrue(repeat.findViewById(R.id.errorTV).isShown());
        enter(repeat, R.id.passwordInputView, "123456");
        assertTrue(set.isFinishing() && repeat.isFinishing());
        assertTrue(walletFlag());

        Activity wallet = tapWallet();
        assertEquals(MyWalletActivity.class, wallet.getClass());
        AppRun.idle(1000);
        // The same balance shows as 1250.0 on the wallet but as 1250.00 on the balance screen, so
        // the two screens format it differently.
        assertEquals("1250.0", text(wallet, R.id.wallet_balance_txt));
        assertEquals("320", text(wallet, R.id.wallet_integral_txt));
        assertEquals("2", text(wallet, R.id.wallet_coupou_txt));
        wallet.findViewById(R.id.wallet_integral_ll).performClick();
        assertEquals("320", text(run.follow(1000), R.id.balance_integral_number));
        wallet.findViewById(R.id.wallet_balance_ll).performClick();
        assertEquals("1250.00", text(run.follow(1000), R.id.balance_integral_number));
        wallet.findViewById(R.id.wallet_coupou_ll).performClick();
        Activity coupons = run.follow(1000);
        assertEquals(CoupouActivity.class, coupons.getClass());
        assertEquals("2", text(coupons, R.id.coupou_number_txt));
    }

    @Test
    public void logoutClosesTheWalletGateInTheFileTheGateReads() throws Exception
    {
        wallet();
        assertTrue(walletFlag());
        // index is the personal centre screen kept by wallet(), so the settings row is on it;
        // logging out from settings must clear the flag that walletFlag reads.
        index.findViewById(R.id.ll_system_settings).performClick();
        Activity settings = run.follow(2000);
        assertEquals(SystemSettingsActivity.class, settings.getClass());
        settings.findViewById(R.id.break_login_but).performClick();
        run.follow(3000);
        assertFalse(walletFlag());
    }

    @Test
    public void billsShowTodaysIncomeTotalAndPageByTen() throws Exception
    {
        Activity balance = balance();
        assertEquals(BalanceAndIntegralActivity.class, balance.getClass());
        balance.findViewById(R.id.btn_right_ll).performClick();
        Activity bills = run.follow(2000);
        assertEquals(TotalBillActivity.class, bills.getClass());
        AppRun.idle(1500);
        assertEquals("本日收入统计(￥):", text(bills, R.id.bill_account_txt));
        // The bills screen opens on today's income total, and its first page holds 10 rows.
        assertEquals("1248.0", text(bills, R.id.bill_account_number));
        ListView list = (ListView) bills.findViewById(R.id.bill_revenues_list);
        assertEquals(10, list.getCount());
        PullToRefreshView pull = (PullToRefreshView) bills.findViewById(R.id.main_pull_refresh_view);
        RevenuesFragment revenues = (RevenuesFragment) ((FragmentActivity) bills).getSupportFragmentManager()
                .findFragmentById(R.id.total_bill_container);
        // The first pull-up adds a page of one row, making 11. A second pull-up finds nothing and
        // only toasts, and a pull-down reloads just the first page, back to 10.
        revenues.onPullUpLoad(pull);
        AppRun.idle(2500);
        assertEquals(11, list.getCount());
        revenues.onPullUpLoad(pull);
        AppRun.idle(1500);
        assertEquals("没有数据了", ShadowToast.getTextOfLatestToast());
        revenues.onPullDownRefresh(pull);
        AppRun.idle(2500);
        assertEquals(10, list.getCount());
    }

    @Test
    public void withdrawRefusesAmountsOutsideTheBoundsAndTheBalance() throws Exception
    {
        Activity balance = balance();
        balance.findViewById(R.id.balance_withdraw_txt).performClick();
        Activity withdraw = run.follow(2000);
        assertEquals(RechargeActivity.class, withdraw.getClass());
        assertEquals("请输入提现金额", text(withdraw, R.id.titleTipsTV));
        EditText money = (EditText) withdraw.findViewById(R.id.moneyET);
        // Input is cut to two decimals as it is typed: 12.345 becomes 12.34.
        money.setText("12.345");
        assertEquals("12.34", money.getText().toString());
        // Each refused amount gets its own toast: empty, above the 5000.0 cap, below the 10.0
        // floor, and one cent over the 1250 balance. The amount itself labels each assertion.
        String[][] refused = {{"", "请输入金额！"}, {"5000.01", "提现金额不能超过5000.0元"}, {"9.99", "提现金额不能小于10.0元"},
                {"1250.01", "提现金额不能超过钱包余额"}};
        // A refused amount must open no dialog, so the latest dialog is the same before and after
        // the loop. Exactly 1250, the whole balance, passes and opens the confirmation dialog.
        Dialog before = ShadowDialog.getLatestDialog();
        for (String[] amount : refused)
        {
            enter(withdraw, R.id.moneyET, amount[0]);
            assertEquals(amount[0], amount[1], ShadowToast.getTextOfLatestToast());
        }
        assertEquals(before, ShadowDialog.getLatestDialog());
        enter(withdraw, R.id.moneyET, "1250");
        assertEquals("提现金额：1250元", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message)).getText().toString());
    }

    @Test
    public void rechargePaymentsStayUnpaidOnBothPaths() throws Exception
    {
        Activity balance = balance();
        balance.findViewById(R.id.balance_recharge_txt).performClick();
        Activity recharge = run.follow(2000);
        // Entering 12.5 opens a dialog that chooses the payment path. Cancel leads to
        // PaymentActivity, which shows the amount with two decimals and a failed state. Ok leads
        // to a screen that logs a PayReq under the WXAPI tag.
        enter(recharge, R.id.moneyET, "12.5");
        Dialog choose = ShadowDialog.getLatestDialog();
        choose.findViewById(R.id.cancel).performClick();
        Activity union = run.follow(2000);
        assertEquals(PaymentActivity.class, union.getClass());
        AppRun.idle(2000);
        assertTrue(text(union, R.id.payMoneyTV).contains("12.50"));
        assertEquals("充值失败", text(union, R.id.payTipsTV));
        assertTrue(union.findViewById(R.id.payMoneyErrorTipsTV).isShown());

        enter(recharge, R.id.moneyET, "12.5");
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        Activity weChat = run.follow(2000);
        AppRun.idle(2000);
        assertEquals("正在跳转到微信支付页面…", text(weChat, R.id.loadingTV));
        assertTrue(weChat.findViewById(R.id.skipView).isShown());
        assertTrue(ShadowLog.getLogsForTag("WXAPI").get(0).msg.endsWith("PayReq"));
    }

    @Test
    public void changingThePayPasswordChecksTheOldOneFirst() throws Exception
    {
        Activity wallet = wallet();
        wallet.findViewById(R.id.reSetPasswordLL).performClick();
        Activity verify = run.follow(2000);
        // A wrong old password opens nothing and shows a toast; the right one finishes the verify
        // screen and returns the set screen.
        assertEquals(null, enter(verify, R.id.passwordInputView, "000000"));
        assertEquals("原支付密码错误", ShadowToast.getTextOfLatestToast());
        Activity set = enter(verify, R.id.passwordInputView, "123456");
        assertTrue(verify.isFinishing());
        enter(enter(set, R.id.passwordInputView, "222222"), R.id.passwordInputView, "222222");
        assertEquals("密码设置成功！", ShadowToast.getTextOfLatestToast());
        wallet.findViewById(R.id.reSetPasswordLL).performClick();
        // After 222222 has been set twice, verifying with 222222 opens the set screen again, so
        // the new password has replaced 123456.
        assertTrue(enter(run.follow(2000), R.id.passwordInputView, "222222") instanceof SetPayPasswordActivity);
    }

    @Test
    public void fiveWrongOldPasswordsLockTheChangeForTheDay() throws Exception
    {
        Activity wallet = wallet();
        wallet.findViewById(R.id.reSetPasswordLL).performClick();
        Activity verify = run.follow(2000);
        // Each of the five wrong tries is made while next step is still clickable; after the fifth
        // try it is not.
        for (int i = 0; i < 5; i++)
        {
            assertTrue(verify.findViewById(R.id.nextStepTV).isClickable());
            enter(verify, R.id.passwordInputView, "000000");
        }
        assertEquals("对不起,您今天已超过修改次数限制,请明天再来", text(verify, R.id.errorTV));
        assertFalse(verify.findViewById(R.id.nextStepTV).isClickable());
        // Reopening the verify screen keeps next step disabled, so the lock outlives the screen
        // instance that counted the tries.
        wallet.findViewById(R.id.reSetPasswordLL).performClick();
        Activity again = run.follow(2000);
        AppRun.idle(300);
        assertFalse(again.findViewById(R.id.nextStepTV).isClickable());
    }
}
