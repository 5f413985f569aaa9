/*
 * Shows the user's support tickets: onCreate finds the views, sets the title from the "title"
 * extra or feedback_title, and asks BUD_GetTicketDetailsAsync for them, whose reply comes back
 * through setTicketDetails. That callback uses ticketLayout and emptyView, so it relies on
 * onCreate having found them first. Each ticket becomes one bud_row_ticket row in ticketLayout,
 * and the empty image shows when no row was added.
 */
package app.earn.taskbuudy.BUD_Activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.earn.taskbuudy.BUD_Async.BUD_GetTicketDetailsAsync;
import app.earn.taskbuudy.BUD_Async.BUD_Model.BUD_HelpQAModel;
import app.earn.taskbuudy.BUD_Async.BUD_Model.BUD_TicketItem;
import app.earn.taskbuudy.BUD_Utils.BUD_CommonMethod;
import app.earn.taskbuudy.R;

/**
 * The user's support tickets from BUD_GetTicketDetailsAsync, each with its status, date and the
 * answer, under the "title" extra.
 */
public class BUD_FeedbackActivity extends AppCompatActivity {

    /**
     * Filled with one inflated row per ticket; its child count also decides whether emptyView
     * shows.
     */
    public LinearLayout ticketLayout;
    public ImageView emptyView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        BUD_CommonMethod.applyWindowColors(this);
        setContentView(R.layout.bud_activity_feedback);

        String title = getIntent().getStringExtra("title");
        ((TextView) findViewById(R.id.titleText)).setText(title != null ? title : getString(R.string.feedback_title));
        findViewById(R.id.backView).setOnClickListener(view -> onBackPressed());
        ticketLayout = findViewById(R.id.ticketLayout);
        emptyView = findViewById(R.id.empty_view);

        // No ticket id: every ticket of the user.
        new BUD_GetTicketDetailsAsync(this, "");
    }

    /**
     * Shows the tickets of the reply, replacing what was shown.
     */
    public void setTicketDetails(BUD_HelpQAModel model) {
        // Clearing first keeps a later reply from stacking its rows under those of an earlier one.
        ticketLayout.removeAllViews();
        if (model.getTickets() != null) {
            for (BUD_TicketItem ticket : model.getTickets()) {
                // Inflated against ticketLayout for its layout params but not attached, since
                // addView below attaches it once it is filled.
                View row = getLayoutInflater().inflate(R.layout.bud_row_ticket, ticketLayout, false);
                ((TextView) row.findViewById(R.id.ticketTitle)).setText(ticket.getTitle());
                ((TextView) row.findViewById(R.id.ticketStatus)).setText(ticket.getStatus());
                ((TextView) row.findViewById(R.id.ticketDate)).setText(ticket.getEntryDate() != null ? BUD_CommonMethod.formatDateTime(ticket.getEntryDate()) : "");
                ((TextView) row.findViewById(R.id.ticketDescription)).setText(ticket.getDescription());
                TextView replyText = row.findViewById(R.id.ticketReply);
                // An unanswered ticket has no answer row.
                if (!BUD_CommonMethod.isEmptyOrNull(ticket.getReply())) {
                    replyText.setText(ticket.getReply());
                    replyText.setVisibility(View.VISIBLE);
                }
                ticketLayout.addView(row);
            }
        }
        // A null or empty ticket list leaves zero children, so both cases show the empty image;
        // one ticket gives one child and hides it.
        emptyView.setVisibility(ticketLayout.getChildCount() == 0 ? View.VISIBLE : View.GONE);
    }
}
