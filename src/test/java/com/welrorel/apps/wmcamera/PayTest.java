/*
 * Tests PayActivity against the local AppServer, which is started once for the whole class. The
 * screen asks the server for membership packages and adds one row per package to containerLayout;
 * a package and a pay method can be bought only after that. The reply arrives on another thread,
 * so tests wait through Replies.await, which also idles the main looper so that posted UI work
 * runs. The cases cover the rendered prices and the package chosen by default, and the summary
 * text after a selection. They also cover the default pay method ending in a logged failure, the
 * QR panel and its two buttons, and the two toasts that guard a purchase.
 */
package com.welrorel.apps.wmcamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.welrorel.apps.wmcamera.pay.PayActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import server.AppServer;

@RunWith(RobolectricTestRunner.class)
public class PayTest {

    @BeforeClass
    public static void startServer() {
        // Started before any activity is built so that PayActivity's first request finds a server;
        // the tests assume it serves exactly three packages.
        AppServer.start();
    }

    /**
     * The membership screen once the server's packages are shown.
     */
    private static PayActivity loaded() {
        PayActivity pay = Robolectric.buildActivity(PayActivity.class).setup().get();
        // The rows appear only after the server's reply is handed to the main looper, so a count
        // of three is the sign that loading has finished.
        Replies.await(() -> pay.containerLayout.getChildCount() == 3);
        return pay;
    }

    private static String text(View item, int id) {
        return ((TextView) item.findViewById(id)).getText().toString();
    }

    @Test
    public void theServersPackagesAreShownAndOneAndAPayMethodChosen() {
        PayActivity pay = loaded();
        View month = pay.containerLayout.getChildAt(0);
        assertEquals("月度会员", text(month, R.id.tv_description));
        assertEquals("¥9.9", text(month, R.id.tv_current_price));
        assertEquals("原价\n19.9元", text(month, R.id.tv_origin_price));
        assertEquals("¥25.9", text(pay.containerLayout.getChildAt(1), R.id.tv_current_price));
        assertEquals("原价\n238.8元", text(pay.containerLayout.getChildAt(2), R.id.tv_origin_price));
        // The year package is chosen before any click, so a purchase is possible without selecting
        // a row.
        assertEquals("year", pay.packageName);

        // Clicking the month row and checking the QR method rewrites tvSelectedPayInfo; its three
        // lines give the name, the price without the currency sign, and the method.
        month.performClick();
        pay.paymentMethodGroup.check(R.id.rb_wx_qr_code);
        assertEquals("选中会员套餐：月度会员\n购买套餐价格: 9.9元\n支付方式: 微信扫码支付",
                ((TextView) pay.findViewById(R.id.tvSelectedPayInfo)).getText().toString());
    }

    @Test
    public void buyingWithAlipayLeavesTheOrderUnpaid() {
        PayActivity pay = loaded();
        pay.purchaseButton.performClick();
        // A purchase with the default method is expected to fail. The test waits for a log line
        // under the activity's logTag that starts with the pay_failed string, then checks that no
        // dialog was raised.
        Replies.await(() -> ShadowLog.getLogsForTag(pay.logTag).stream()
                .anyMatch(log -> log.msg.startsWith(pay.getString(R.string.pay_failed))));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void aWeChatQrOrderShowsThePanelWhoseButtonsLeaveIt() {
        PayActivity pay = loaded();
        pay.paymentMethodGroup.check(R.id.rb_wx_qr_code);
        pay.purchaseButton.performClick();
        // The panel is shown only once the order reply is back, so the wait polls its visibility.
        Replies.await(() -> pay.wxQrPayLayout.getVisibility() == View.VISIBLE);

        // Cancel only hides the panel. tvPayComplete is clicked afterwards while hidden, since
        // performClick ignores visibility, and it starts MainActivity and finishes the page.
        pay.findViewById(R.id.tvCancelQRPay).performClick();
        assertEquals(View.GONE, pay.wxQrPayLayout.getVisibility());
        pay.findViewById(R.id.tvPayComplete).performClick();
        Intent main = shadowOf(pay).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(pay.isFinishing());
    }

    @Test
    public void buyingNeedsAPackageAndAPayMethod() {
        // Clicked before the main looper runs, so before the server's packages can arrive.
        PayActivity pay = Robolectric.buildActivity(PayActivity.class).create().start().resume().get();
        pay.purchaseButton.performClick();
        // The toast may be posted, so the looper is idled before the latest toast is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请选择会员套餐", ShadowToast.getTextOfLatestToast());

        Replies.await(() -> pay.containerLayout.getChildCount() == 3);
        // The listener is removed first so that clearing the check is not reported to the
        // activity; with no method checked, the purchase is refused with the second toast.
        pay.paymentMethodGroup.setOnCheckedChangeListener(null);
        pay.paymentMethodGroup.clearCheck();
        pay.purchaseButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请选择支付方式", ShadowToast.getTextOfLatestToast());
    }
}
