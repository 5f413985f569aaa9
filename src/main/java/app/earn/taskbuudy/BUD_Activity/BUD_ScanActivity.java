package app.earn.taskbuudy.BUD_Activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;

import app.earn.taskbuudy.R;
import app.earn.taskbuudy.BUD_Async.BUD_Model.BUD_GiveawayGiftModel;
import app.earn.taskbuudy.BUD_Async.BUD_ValidateUpiAsync;
import app.earn.taskbuudy.BUD_Utils.BUD_CommonMethod;

/**
 * Scans a UPI QR code and has its UPI id validated (BUD_ValidateUpiAsync -> onUpiValidated), then
 * opens BUD_ScanAndPayActivity with the payee. The camera work is left to a QR scanner app reached
 * by intent: action SCAN_ACTION with SCAN_MODE "QR_CODE_MODE", answering RESULT_OK with the code's
 * text in the SCAN_RESULT extra.
 */
public class BUD_ScanActivity extends AppCompatActivity {

    public static final String SCAN_ACTION = "com.google.zxing.client.android.SCAN";
    public static final String SCAN_RESULT = "SCAN_RESULT";

    /**
     * The scanned text and what its upi://pay link holds: pa (UPI id; the whole text when it is
     * not such a link), pn (payee name), am (amount), tr (transaction reference), tn (note).
     */
    public String scannedData = "";
    public String upiId = "";
    public String payeeName = "";
    public String amount = "";
    public String transId = "";
    public String remark = "";

    public final ActivityResultLauncher<Intent> scanLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> onScanResult(result.getResultCode(), result.getData()));

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        BUD_CommonMethod.applyWindowColors(this);
        setContentView(R.layout.bud_activity_scan);
        findViewById(R.id.back).setOnClickListener(view -> onBackPressed());
        findViewById(R.id.btnScan).setOnClickListener(view -> startScan());
        // The scanner opens at once; the button scans again after a cancel or a refused code.
        if (savedInstanceState == null) {
            startScan();
        }
    }

    public void startScan() {
        Intent intent = new Intent(SCAN_ACTION);
        intent.putExtra("SCAN_MODE", "QR_CODE_MODE");
        try {
            scanLauncher.launch(intent);
        } catch (ActivityNotFoundException e) {
            BUD_CommonMethod.showMessageDialog(this, getString(R.string.oops), getString(R.string.bud_scan_no_scanner), false);
        }
    }

    /**
     * A cancelled scan leaves the screen as it is; a scanned code is read and its UPI id sent for
     * validation.
     */
    public void onScanResult(int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK || data == null || BUD_CommonMethod.isEmptyOrNull(data.getStringExtra(SCAN_RESULT))) {
            return;
        }
        readUpiPayload(data.getStringExtra(SCAN_RESULT));
        new BUD_ValidateUpiAsync(this, upiId);
    }

    public void readUpiPayload(String payload) {
        scannedData = payload.trim();
        upiId = scannedData;
        payeeName = amount = transId = remark = "";
        Uri uri = Uri.parse(scannedData);
        if ("upi".equalsIgnoreCase(uri.getScheme()) && uri.isHierarchical()) {
            upiId = queryValue(uri, "pa");
            payeeName = queryValue(uri, "pn");
            amount = queryValue(uri, "am");
            transId = queryValue(uri, "tr");
            remark = queryValue(uri, "tn");
        }
    }

    private static String queryValue(Uri uri, String name) {
        String value = uri.getQueryParameter(name);
        return value == null ? "" : value.trim();
    }

    /**
     * BUD_ValidateUpiAsync's answer: "1" opens the pay form for this payee, else its message.
     */
    public void onUpiValidated(BUD_GiveawayGiftModel model) {
        if ("1".equals(model.getStatus())) {
            startActivity(new Intent(this, BUD_ScanAndPayActivity.class)
                    .putExtra("payLoad", scannedData)
                    .putExtra("upiId", upiId)
                    .putExtra("payeeName", payeeName)
                    .putExtra("amount", amount)
                    .putExtra("transId", transId)
                    .putExtra("remark", remark));
            finish();
        } else {
            BUD_CommonMethod.showMessageDialog(this, getString(R.string.oops), model.getMessage(), false);
        }
    }
}
