package app.earn.taskbuudy.BUD_Activity;

import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.earn.taskbuudy.R;
import app.earn.taskbuudy.BUD_Async.BUD_CheckScanAndPayStatusAsync;
import app.earn.taskbuudy.BUD_Async.BUD_Model.BUD_FinalWithdrawPointsResponseModel;
import app.earn.taskbuudy.BUD_Utils.BUD_CommonMethod;
import app.earn.taskbuudy.BUD_Utils.BUD_SharePreference;

/**
 * The pay form: pays from the points to the UPI id a scan found (extras "payLoad", "upiId",
 * "payeeName", "amount", "transId", "remark" from BUD_ScanActivity) or, opened without them, to a
 * mobile number. Pay asks for a confirmation whose button (SwitchingDialogClickListener) starts
 * BUD_ScanAndPayAsync -> onPaymentResponse; a paid order is then checked with
 * BUD_CheckScanAndPayStatusAsync -> showPaymentStatus.
 */
public class BUD_ScanAndPayActivity extends AppCompatActivity {

    public EditText etPhone;
    public EditText et_amount_to_used;
    public EditText et_trans_id;
    public EditText etRemark;
    public TextView tv_scan_pay;
    public Button btn_scan_pay;
    public LinearLayout ll_progress;
    public RelativeLayout rl_progress_cir;
    public TextView tvPaymentStatus;
    public TextView balanceText;
    public boolean isProgressViewShow;
    public long mLastClickTime;
    /**
     * The scanned code ("" for a payment to a mobile number) and its UPI id.
     */
    public String payLoadId = "";
    public String upiId = "";
    /**
     * No caller names an offer, so it goes out empty.
     */
    public String offerId = "";
    public BUD_FinalWithdrawPointsResponseModel responseModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        BUD_CommonMethod.applyWindowColors(this);
        setContentView(R.layout.bud_activity_scan_and_pay);
        etPhone = findViewById(R.id.etPhone);
        et_amount_to_used = findViewById(R.id.et_amount_to_used);
        et_trans_id = findViewById(R.id.et_trans_id);
        etRemark = findViewById(R.id.etRemark);
        tv_scan_pay = findViewById(R.id.tv_scan_pay);
        btn_scan_pay = findViewById(R.id.btn_scan_pay);
        ll_progress = findViewById(R.id.ll_progress);
        rl_progress_cir = findViewById(R.id.rl_progress_cir);
        tvPaymentStatus = findViewById(R.id.tvPaymentStatus);
        balanceText = findViewById(R.id.balance);
        balanceText.setText(BUD_SharePreference.getInstance().getPoints());
        findViewById(R.id.back).setOnClickListener(view -> onBackPressed());

        upiId = extra("upiId");
        if (!upiId.isEmpty()) {
            payLoadId = extra("payLoad");
            TextView tvPayee = findViewById(R.id.tvPayee);
            tvPayee.setText(getString(R.string.bud_scan_pay_paying_to, getPayee()));
            tvPayee.setVisibility(View.VISIBLE);
            etPhone.setVisibility(View.GONE);
            et_amount_to_used.setText(extra("amount"));
            et_trans_id.setText(extra("transId"));
            etRemark.setText(extra("remark"));
        } else {
            // The form has been shown once: screen "56" now opens the scanner (BUD_CommonMethod).
            BUD_SharePreference.getInstance().putBoolean("isShowScanAndPayInfo", true);
        }
        btn_scan_pay.setOnClickListener(view -> showConfirmDialog());
    }

    /**
     * The payee as the confirmation names it: "name (UPI id)", the UPI id, or the mobile number.
     */
    public String getPayee() {
        if (BUD_CommonMethod.isEmptyOrNull(upiId)) {
            return etPhone.getText().toString().trim();
        }
        String name = extra("payeeName");
        return name.isEmpty() ? upiId : name + " (" + upiId + ")";
    }

    private String extra(String name) {
        String value = getIntent().getStringExtra(name);
        return value == null ? "" : value;
    }

    /**
     * Without a scanned UPI id the mobile number must pass the app's phone pattern; an amount is
     * needed. Then the confirmation, whose Confirm starts the payment.
     */
    public void showConfirmDialog() {
        String amount = et_amount_to_used.getText().toString().trim();
        if (BUD_CommonMethod.isEmptyOrNull(upiId) && !BUD_CommonMethod.phonePattern.matcher(etPhone.getText().toString().trim()).matches()) {
            BUD_CommonMethod.showMessageDialog(this, getString(R.string.oops), getString(R.string.bud_invalid_phone), false);
            return;
        }
        if (amount.isEmpty()) {
            BUD_CommonMethod.showMessageDialog(this, getString(R.string.oops), getString(R.string.bud_invalid_amount), false);
            return;
        }
        Dialog dialog = new Dialog(this, android.R.style.Theme_Light);
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent_100);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        dialog.setContentView(R.layout.bud_dialog_scan_pay_confirm);
        ((TextView) dialog.findViewById(R.id.txtMessage)).setText(getString(R.string.bud_scan_pay_confirm_message, amount, getPayee()));
        dialog.findViewById(R.id.btnConfirm).setOnClickListener(new SwitchingDialogClickListener(0, this, dialog));
        dialog.findViewById(R.id.btnCancel).setOnClickListener(view -> dialog.dismiss());
        dialog.show();
    }

    /**
     * BUD_ScanAndPayAsync's answer. "1": the new balance is stored, the order shown and its status
     * asked for. Else the message, and the form is editable again for another try.
     */
    public void onPaymentResponse(BUD_FinalWithdrawPointsResponseModel model) {
        responseModel = model;
        isProgressViewShow = false;
        ll_progress.setVisibility(View.GONE);
        rl_progress_cir.setVisibility(View.GONE);
        if ("1".equals(model.getStatus())) {
            if (!BUD_CommonMethod.isEmptyOrNull(model.getEarningPoint())) {
                BUD_SharePreference.getInstance().putString("EarnedPoints", model.getEarningPoint());
            }
            balanceText.setText(BUD_SharePreference.getInstance().getPoints());
            showOrder(model);
            new BUD_CheckScanAndPayStatusAsync(this, model.getOrderId());
        } else {
            et_amount_to_used.setEnabled(true);
            et_amount_to_used.setFocusableInTouchMode(true);
            et_trans_id.setEnabled(true);
            et_trans_id.setFocusableInTouchMode(true);
            tv_scan_pay.setVisibility(View.VISIBLE);
            btn_scan_pay.setVisibility(View.VISIBLE);
            BUD_CommonMethod.showMessageDialog(this, getString(R.string.oops), model.getMessage(), false);
        }
    }

    /**
     * BUD_CheckScanAndPayStatusAsync's answer: the order's state, and a dialog whose button goes on
     * to what the answer names (ActionClickListener type 0 reads responseModel).
     */
    public void showPaymentStatus(BUD_FinalWithdrawPointsResponseModel model) {
        if (!"1".equals(model.getStatus())) {
            BUD_CommonMethod.showMessageDialog(this, getString(R.string.oops), model.getMessage(), false);
            return;
        }
        responseModel = model;
        showOrder(model);
        Dialog dialog = new Dialog(this, android.R.style.Theme_Light);
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent_100);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        dialog.setContentView(R.layout.custom_alert);
        dialog.setCancelable(false);
        ((TextView) dialog.findViewById(R.id.alert_title_txt)).setText(R.string.bud_payment_status_title);
        ((TextView) dialog.findViewById(R.id.alert_msg_txt)).setText(model.getMessage());
        dialog.findViewById(R.id.btn_close_popup).setOnClickListener(new ActionClickListener(this, this, dialog, 0));
        if (!isFinishing()) {
            dialog.show();
        }
    }

    private void showOrder(BUD_FinalWithdrawPointsResponseModel model) {
        tvPaymentStatus.setText(getString(R.string.bud_payment_status, model.getOrderId(), model.getPaymentStatus(), model.getAmount()));
        tvPaymentStatus.setVisibility(View.VISIBLE);
    }
}
