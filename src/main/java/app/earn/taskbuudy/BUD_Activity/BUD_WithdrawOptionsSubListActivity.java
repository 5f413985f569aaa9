package app.earn.taskbuudy.BUD_Activity;

import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.earn.taskbuudy.R;
import app.earn.taskbuudy.BUD_Async.BUD_GetRedeemSubOptionsListAsync;
import app.earn.taskbuudy.BUD_Async.BUD_Model.BUD_FinalWithdrawPointsResponseModel;
import app.earn.taskbuudy.BUD_Async.BUD_Model.BUD_RedeemOptionsSubListResponseModel;
import app.earn.taskbuudy.BUD_Async.BUD_Model.BUD_WithdrawList;
import app.earn.taskbuudy.BUD_Utils.BUD_CommonMethod;
import app.earn.taskbuudy.BUD_Utils.BUD_SharePreference;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * Lists the sub-options of one withdrawal type (extras "type" and "title") from
 * BUD_GetRedeemSubOptionsListAsync. A tap on an option asks for its account (RedeemClickListener
 * checks it and starts BUD_RedeemWalletPointsAsync); the answer comes to onRedeemResponse, which
 * shows the result dialog.
 */
public class BUD_WithdrawOptionsSubListActivity extends AppCompatActivity {

    /**
     * Last accepted tap on the redeem button (RedeemClickListener's one-second guard).
     */
    public long lastClickTime;
    public final ArrayList<BUD_WithdrawList> withdrawList = new ArrayList<>();
    /**
     * The option of the running withdrawal, set by RedeemClickListener.
     */
    public int selectedPosition;
    public BUD_FinalWithdrawPointsResponseModel responseModel;
    public LinearLayout subOptionsLayout;
    public ImageView emptyImage;
    public TextView balanceText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        BUD_CommonMethod.applyWindowColors(this);
        setContentView(R.layout.bud_activity_withdraw_options_sub_list);
        ((TextView) findViewById(R.id.title)).setText(getIntent().getStringExtra("title"));
        balanceText = findViewById(R.id.balance);
        balanceText.setText(BUD_SharePreference.getInstance().getPoints());
        subOptionsLayout = findViewById(R.id.subOptionsLayout);
        emptyImage = findViewById(R.id.no_internet);
        findViewById(R.id.back).setOnClickListener(view -> onBackPressed());
        new BUD_GetRedeemSubOptionsListAsync(this, getIntent().getStringExtra("type"));
    }

    /**
     * Receives the sub-options and shows one row for each: icon, title and the points it costs.
     */
    public void showRedeemSubOptions(BUD_RedeemOptionsSubListResponseModel model) {
        withdrawList.clear();
        subOptionsLayout.removeAllViews();
        if (model.getWithdrawList() != null) {
            withdrawList.addAll(model.getWithdrawList());
        }
        for (int i = 0; i < withdrawList.size(); i++) {
            BUD_WithdrawList item = withdrawList.get(i);
            View row = getLayoutInflater().inflate(R.layout.bud_row_withdraw_sub_option, subOptionsLayout, false);
            ((TextView) row.findViewById(R.id.title)).setText(item.getTitle());
            ((TextView) row.findViewById(R.id.points)).setText(getString(R.string.bud_points_format, item.getPoints()));
            if (!BUD_CommonMethod.isEmptyOrNull(item.getIcon())) {
                Glide.with(this).load(item.getIcon()).into((ImageView) row.findViewById(R.id.icon));
            }
            final int position = i;
            row.setOnClickListener(view -> showAccountDialog(position));
            subOptionsLayout.addView(row);
        }
        subOptionsLayout.setVisibility(withdrawList.isEmpty() ? View.GONE : View.VISIBLE);
        emptyImage.setVisibility(withdrawList.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * Asks for the account of option `position` (a phone number for type "1", else what its hint
     * names); the button is RedeemClickListener.
     */
    public void showAccountDialog(int position) {
        BUD_WithdrawList item = withdrawList.get(position);
        Dialog dialog = new Dialog(this, android.R.style.Theme_Light);
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent_100);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        dialog.setContentView(R.layout.bud_dialog_withdraw_input);
        ((TextView) dialog.findViewById(R.id.txtTitle)).setText(item.getTitle());
        EditText input = dialog.findViewById(R.id.etAccount);
        input.setHint(getString(R.string.bud_enter_account, item.getHintName()));
        if ("1".equals(getIntent().getStringExtra("type"))) {
            input.setInputType(InputType.TYPE_CLASS_PHONE);
        }
        dialog.findViewById(R.id.ivClose).setOnClickListener(view -> dialog.dismiss());
        dialog.findViewById(R.id.btnRedeem).setOnClickListener(new RedeemClickListener(this, input, position, dialog));
        dialog.show();
    }

    /**
     * BUD_RedeemWalletPointsAsync's successful answer: kept as responseModel and shown with the
     * new balance. OK closes the dialog and asks for a rating; the action button (when the answer
     * names a next screen) goes there.
     */
    public void onRedeemResponse(BUD_FinalWithdrawPointsResponseModel model) {
        responseModel = model;
        balanceText.setText(BUD_SharePreference.getInstance().getPoints());
        Dialog dialog = new Dialog(this, android.R.style.Theme_Light);
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent_100);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        dialog.setContentView(R.layout.bud_dialog_withdraw_result);
        dialog.setCancelable(false);
        ((TextView) dialog.findViewById(R.id.txtMessage)).setText(model.getMessage());
        dialog.findViewById(R.id.ivClose).setOnClickListener(new WithdrawDialogListener(this, false, this, dialog));
        dialog.findViewById(R.id.btnOk).setOnClickListener(new WithdrawDialogListener(this, true, this, dialog));
        Button btnAction = dialog.findViewById(R.id.btnAction);
        if ("1".equals(model.getIsTaskVisible()) || !BUD_CommonMethod.isEmptyOrNull(model.getIsTaskVisibleScreenNo())) {
            btnAction.setVisibility(View.VISIBLE);
            btnAction.setOnClickListener(new ActionClickListener(this, this, dialog, 1));
        }
        if (!isFinishing()) {
            dialog.show();
        }
    }
}
