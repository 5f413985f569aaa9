package app.earn.taskbuudy.BUD_Activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.earn.taskbuudy.BUD_Async.BUD_GetTaskInfoAsync;
import app.earn.taskbuudy.BUD_Async.BUD_Model.BUD_TaskDetails;
import app.earn.taskbuudy.BUD_Async.BUD_Model.BUD_TaskInfoResponseModel;
import app.earn.taskbuudy.BUD_Utils.BUD_CommonMethod;
import app.earn.taskbuudy.R;

import com.bumptech.glide.Glide;

/**
 * The details of the task in the "taskId" extra, from BUD_GetTaskInfoAsync: icon, title, points,
 * description, a help video and a start button that opens the task's screen.
 */
public class BUD_TaskInfoActivity extends AppCompatActivity {

    public String taskId;
    public BUD_TaskInfoResponseModel taskInfo;
    public ImageView iconImage;
    public TextView titleText, pointsText, descriptionText;
    public Button watchVideoButton, startButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        BUD_CommonMethod.applyWindowColors(this);
        setContentView(R.layout.bud_activity_task_info);

        taskId = getIntent().getStringExtra("taskId");
        findViewById(R.id.backView).setOnClickListener(view -> onBackPressed());
        iconImage = findViewById(R.id.iconImage);
        titleText = findViewById(R.id.titleText);
        pointsText = findViewById(R.id.pointsText);
        descriptionText = findViewById(R.id.descriptionText);
        watchVideoButton = findViewById(R.id.watchVideoButton);
        startButton = findViewById(R.id.startButton);

        new BUD_GetTaskInfoAsync(this, taskId);
    }

    /**
     * Receives the task. A reply without task details leaves the screen empty.
     */
    public void showTaskInfo(BUD_TaskInfoResponseModel model) {
        this.taskInfo = model;
        BUD_TaskDetails task = model.getTaskDetails();
        if (task == null) {
            return;
        }
        titleText.setText(task.getTitle());
        descriptionText.setText(task.getDescription());
        if (!BUD_CommonMethod.isEmptyOrNull(task.getPoints())) {
            pointsText.setText("+ " + task.getPoints() + " Points");
            pointsText.setVisibility(View.VISIBLE);
        }
        if (!BUD_CommonMethod.isEmptyOrNull(task.getIcon())) {
            Glide.with(this).load(task.getIcon()).into(iconImage);
        }

        // The video button shows only when the task has a video link.
        if (!BUD_CommonMethod.isEmptyOrNull(task.getYoutubeLink())) {
            watchVideoButton.setVisibility(View.VISIBLE);
            watchVideoButton.setOnClickListener(new SwitchingDialogClickListener(1, this, model));
        } else {
            watchVideoButton.setVisibility(View.GONE);
        }

        if (!BUD_CommonMethod.isEmptyOrNull(task.getBtnName())) {
            startButton.setText(task.getBtnName());
        }
        startButton.setVisibility(View.VISIBLE);
        // The same routing as a task list item without details: screen number, title, url and
        // the task id last.
        startButton.setOnClickListener(view -> BUD_CommonMethod.navigateByScreenType(BUD_TaskInfoActivity.this, task.getScreenNo(), task.getTitle(), task.getUrl(), null, task.getId()));
    }
}
