/*
 * Builds the help list from two string resources and hands it to BUD_HelpQAAdapter: each question
 * of help_questions becomes a parent item whose only child holds the answer at the same index of
 * help_answers. The list is built once in onCreate and not changed afterwards.
 */
package app.earn.taskbuudy.BUD_Activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.earn.taskbuudy.BUD_Adapter.BUD_HelpQAAdapter;
import app.earn.taskbuudy.BUD_Adapter.BUD_HelpQAChildView;
import app.earn.taskbuudy.BUD_Adapter.BUD_HelpQAParentView;
import app.earn.taskbuudy.BUD_Utils.BUD_CommonMethod;
import app.earn.taskbuudy.R;

import java.util.ArrayList;

/**
 * Help: the app's questions (string array help_questions), each expanding to its answer (the
 * same place in help_answers).
 */
public class BUD_HelpQAActivity extends AppCompatActivity {

    public final ArrayList<BUD_HelpQAParentView> questions = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        BUD_CommonMethod.applyWindowColors(this);
        setContentView(R.layout.bud_activity_help_qa);
        findViewById(R.id.backView).setOnClickListener(view -> onBackPressed());

        String[] titles = getResources().getStringArray(R.array.help_questions);
        String[] answers = getResources().getStringArray(R.array.help_answers);
        // Indexing answers by the question's index means help_answers needs at least as many
        // entries as help_questions, or answers[i] throws ArrayIndexOutOfBoundsException; surplus
        // answers are ignored.
        for (int i = 0; i < titles.length; i++) {
            // A fresh one-element list per question, so no two parents share a child list.
            ArrayList<BUD_HelpQAChildView> answer = new ArrayList<>();
            answer.add(new BUD_HelpQAChildView(answers[i]));
            questions.add(new BUD_HelpQAParentView(titles[i], answer));
        }
        RecyclerView recyclerView = findViewById(R.id.helpRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new BUD_HelpQAAdapter(this, questions));
    }
}
