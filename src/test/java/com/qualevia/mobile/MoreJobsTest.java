package com.qualevia.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.qualevia.mobile.activities.OpenVipActivity;
import com.qualevia.mobile.activities.EditUserGradeActivity;
import com.qualevia.mobile.activities.PayActivity;
import com.qualevia.mobile.activities.PayCompleteActivity;
import com.qualevia.mobile.activities.PayScanCodeActivity;
import com.qualevia.mobile.order.PaymentBase;
import com.qualevia.online.R;

import de.keyboardsurfer.android.widget.crouton.Crouton;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Issue 13: messages, push, VIP purchase, study report, settings, feedback, about and update (J79–J89). */
public class MoreJobsTest extends AppTestCase {
    private static final long XIAOMING = 1001; // no VIP

    /** ButterKnife's click listeners ignore taps until a posted runnable allows them again. */
    @Before
    public void clicksAllowed() throws Exception {
        java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        Crouton.cancelAllCroutons();
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Opens 我的会员 as a non-VIP, picks the grade (EditUserGradeActivity's answer) and orders the first plan. */
    private PayActivity orderVip(boolean tryWithoutGrade) {
        logIn(XIAOMING);
        OpenVipActivity open = start(OpenVipActivity.class, new Intent());
        waitFor(() -> text(open, R.id.amount_pay).equals("30.0元"));
        if (tryWithoutGrade) { // the account's grade is not one the VIP plans are sold for
            open.findViewById(R.id.pay_now).performClick();
            waitFor(() -> screenText(open).contains("请选择年级"));
        }
        open.findViewById(R.id.choose_grade).performClick();
        idle();
        Intent pick = shadowOf(open).getNextStartedActivity();
        assertEquals(EditUserGradeActivity.class.getName(), pick.getComponent().getClassName());
        shadowOf(open).receiveResult(pick, Activity.RESULT_OK,
                new Intent().putExtra("grade_id", 2).putExtra("grade_name", "初中"));
        assertEquals("初中", text(open, R.id.student_grade_choose));
        open.findViewById(R.id.pay_now).performClick();
        waitFor(() -> shadowOf(open).peekNextStartedActivity() != null);
        return follow(open, PayActivity.class);
    }

    @Test
    public void j82BuyVipByParentScanToPay() {
        PayActivity pay = orderVip(false);
        assertEquals("30.0元", text(pay, R.id.pay_num));
        pay.findViewById(R.id.cb_pay_parents).performClick();
        pay.findViewById(R.id.btn_pay_vip).performClick();
        PayScanCodeActivity scan = follow(pay, PayScanCodeActivity.class);
        String orderId = ((PaymentBase) scan.getIntent().getSerializableExtra(PayScanCodeActivity.EXTRA_ORDER)).body;
        ViewPager pages = scan.findViewById(R.id.viewPager);

        pages.setCurrentItem(1); // the app checks the order on each page change: still unpaid
        waitFor(() -> server.requestLog().stream().anyMatch(l -> l.contains("checkOrderStatus")));
        assertNull(shadowOf(scan).peekNextStartedActivity());

        assertTrue(server.payOrder(orderId));
        pages.setCurrentItem(0);
        waitFor(() -> shadowOf(scan).peekNextStartedActivity() != null);
        PayCompleteActivity done = follow(scan, PayCompleteActivity.class);
        waitFor(() -> text(done, R.id.vip_period).startsWith("您的会员有效期到 20"));
        assertTrue(pay.isFinishing());
        assertEquals(1, server.store().user(XIAOMING).get("is_vip").getAsInt());
    }

    @Test
    public void j82NoGradeThenWeChatPayWithoutWeChat() {
        PayActivity pay = orderVip(true);
        pay.findViewById(R.id.cb_pay_wx).performClick();
        pay.findViewById(R.id.btn_pay_vip).performClick();
        idle();
        assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast());
        assertFalse(pay.isFinishing());
        assertEquals(0, server.store().user(XIAOMING).get("is_vip").getAsInt());
    }
}
