package app.earn.taskbuudy;

import static app.earn.taskbuudy.JobSteps.claimCodes;
import static app.earn.taskbuudy.JobSteps.dialog;
import static app.earn.taskbuudy.JobSteps.message;
import static app.earn.taskbuudy.JobSteps.page;
import static app.earn.taskbuudy.JobSteps.shown;
import static app.earn.taskbuudy.JobSteps.tap;
import static app.earn.taskbuudy.JobSteps.tapInDialog;
import static app.earn.taskbuudy.JobSteps.type;
import static app.earn.taskbuudy.JobSteps.userHome;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;

import app.earn.taskbuudy.BUD_Activity.BUD_HomeActivity;
import app.earn.taskbuudy.BUD_Activity.BUD_ScanActivity;
import app.earn.taskbuudy.BUD_Activity.BUD_ScanAndPayActivity;
import app.earn.taskbuudy.BUD_Activity.BUD_TaskListActivity;
import stubhost.AppHost;

/** J19 scan and pay. */
@RunWith(RobolectricTestRunner.class)
public class ScanAndPayJobTest {

    static final String NO_ANSWER = "Oops! This service is taking too much time to respond. please check your internet connection & try again.";

    /**
     * Home's scan and pay shows the pay form first (a pay without an amount is refused, one the
     * server fails to answer says so), then the
     * scanner once the camera is allowed: a code without a UPI id is refused, a UPI code opens the
     * form for its payee; the server refuses what the points do not cover and pays what they do,
     * and the app then checks the payment's status.
     */
    @Test
    public void scanAndPayAUpiCode() {
        BUD_HomeActivity home = userHome("scanpay19@example.com");
        claimCodes(home, "TELEGRAM60");
        View scanAndPay = page(home, 2).findViewById(R.id.scanAndPayAnimation);
        Activity form = tap(home, scanAndPay);
        assertTrue(form instanceof BUD_ScanAndPayActivity);
        type(form.getWindow().getDecorView(), R.id.etPhone, "9876543210");
        tap(form, R.id.btn_scan_pay);
        assertEquals("Enter the amount to pay.", message(form));
        type(form.getWindow().getDecorView(), R.id.et_amount_to_used, "1");
        tap(form, R.id.btn_scan_pay);
        AppHost.server().failing = "scanAndPay";
        tapInDialog(form, R.id.btnConfirm);
        AppHost.server().failing = null;
        assertEquals(NO_ANSWER, message(form));
        form.finish();

        // The camera: the app asks, the user allows it (the device grants it), and taps again.
        assertSame(home, tap(home, scanAndPay));
        assertEquals(Manifest.permission.CAMERA, shadowOf(home).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        BUD_ScanActivity scan = (BUD_ScanActivity) tap(home, scanAndPay);
        assertSame(scan, scanned(scan, "Table 4"));
        assertEquals("This UPI id is not valid.", message(scan));
        scan.findViewById(R.id.btnScan).performClick();
        Activity pay = scanned(scan, "upi://pay?pa=shop@okicici&pn=Corner%20Shop&am=5");
        assertTrue(shown(pay).containsAll(List.of("Paying to Corner Shop (shop@okicici)", "5", "110")));

        tap(pay, R.id.btn_scan_pay);
        assertTrue(dialog().contains("Pay Rs 5 to Corner Shop (shop@okicici)?"));
        tapInDialog(pay, R.id.btnConfirm);
        assertEquals("You need 500 points for this payment.", message(pay));
        type(pay.getWindow().getDecorView(), R.id.et_amount_to_used, "1");
        tap(pay, R.id.btn_scan_pay);
        tapInDialog(pay, R.id.btnConfirm);
        assertTrue(shown(pay).contains("10"));
        assertTrue(dialog().contains("Payment of Rs 1 to shop@okicici: Success."));
        assertTrue(tapInDialog(pay, R.id.btn_close_popup) instanceof BUD_TaskListActivity);
    }

    /** A payment is made, and the server fails to answer its status check: the pay screen says so. */
    @Test
    public void paymentStatusTheServerFailsToAnswer() {
        BUD_HomeActivity home = userHome("scanpay21@example.com");
        claimCodes(home, "TELEGRAM60");
        Activity form = tap(home, page(home, 2).findViewById(R.id.scanAndPayAnimation));
        type(form.getWindow().getDecorView(), R.id.etPhone, "9876543210");
        type(form.getWindow().getDecorView(), R.id.et_amount_to_used, "1");
        tap(form, R.id.btn_scan_pay);
        AppHost.server().failing = "getPaymentStatus";
        tapInDialog(form, R.id.btnConfirm);
        AppHost.server().failing = null;
        assertTrue(shown(form).contains("10"));
        assertEquals(NO_ANSWER, message(form));
    }

    /** Answers the scanner the app reached by intent, as a scanner app does: the code's text; returns the screen the app moves on to. */
    private static Activity scanned(BUD_ScanActivity scan, String code) {
        ShadowActivity.IntentForResult request = shadowOf(scan).getNextStartedActivityForResult();
        assertEquals("com.google.zxing.client.android.SCAN", request.intent.getAction());
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        shadowOf(scan).receiveResult(request.intent, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", code));
        JobSteps.idle(100);
        return stubhost.AppHost.next(scan);
    }
}
