/*
 * Shows five feedback reasons; tapping one opens FeedbackDetailsActivity with that reason's string
 * resource ID as the "subject" extra, while the back control closes the screen.
 */
package com.pellara.sspro.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.pellara.sspro.utils.BizUtil;
import com.ixrovio.nb.R;

public class FeedbackActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_feedback);
        BizUtil.setStatusBarText(this);

        findViewById(R.id.back).setOnClickListener(view -> {
            // Finishing returns to whichever screen launched this one, without starting a new
            // activity.
            finish();
        });

        // Each reason row maps to the string with the same number, so the rows and strings are
        // paired one to one.
        findViewById(R.id.reason_1).setOnClickListener(view -> {
            feedback(R.string.reason_1);
        });

        findViewById(R.id.reason_2).setOnClickListener(view -> {
            feedback(R.string.reason_2);
        });

        findViewById(R.id.reason_3).setOnClickListener(view -> {
            feedback(R.string.reason_3);
        });

        findViewById(R.id.reason_4).setOnClickListener(view -> {
            feedback(R.string.reason_4);
        });

        findViewById(R.id.reason_5).setOnClickListener(view -> {
            feedback(R.string.reason_5);
        });
    }

    /**
     * Sends the resource ID rather than the resolved text, so the receiving activity must read
     * "subject" as an int and resolve the string itself.
     */
    private void feedback(int subjectResource) {
        Intent intent = new Intent(this, FeedbackDetailsActivity.class);
        intent.putExtra("subject", subjectResource);
        startActivity(intent);
    }
}
