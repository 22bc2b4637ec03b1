/*
 * Collects a feedback email and message for a subject chosen on the previous screen and sends them
 * to the server. The subject arrives as a string resource id: it is shown to the user, and
 * getSubject maps it to fixed text for the request. The submit button is disabled while the
 * request runs, and both callbacks re-enable it on the UI thread.
 */
package com.pellara.sspro.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.pellara.sspro.api.HttpService;
import com.pellara.sspro.cache.LoginCache;
import com.pellara.sspro.utils.BizUtil;
import com.ixrovio.api.HttpCallback;
import com.ixrovio.api.request.FeedbackReq;
import com.ixrovio.nb.R;

public class FeedbackDetailsActivity extends AppCompatActivity implements HttpCallback {

    private String token;
    private int subjectId;
    private TextView subject;
    private EditText email;
    private EditText details;
    private FrameLayout submit;
    private TextView submitText;
    private ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback_details);
        BizUtil.setStatusBarText(this);

        findViewById(R.id.back).setOnClickListener(view -> {
            finish();
        });

        subject = findViewById(R.id.subject);
        email = findViewById(R.id.email);
        details = findViewById(R.id.content);
        submit = findViewById(R.id.submit);
        submit.setOnClickListener(view -> {
            submit();
        });
        submitText = findViewById(R.id.submit_text);
        progressBar = findViewById(R.id.progress_bar);

        subjectId = getIntent().getIntExtra("subject", 0);
        // The extra is used directly as a string resource id, so the sender must pass one of the
        // R.string ids.
        subject.setText(subjectId);

        token = LoginCache.getToken(this);
    }

    private void submit() {
        // The text sent is taken from getSubject, not from the subject shown on screen.
        String subject = getSubject(subjectId);
        String userEmail = email.getText().toString();
        String detailsContent = details.getText().toString();

        if (submit.isClickable()) {
            // 用户未输入邮箱
            if (TextUtils.isEmpty(userEmail)) {
                Toast.makeText(this, R.string.t_email_empty, Toast.LENGTH_SHORT).show();
                return;
            }
            // 邮箱格式不正确
            if (!userEmail.contains("@")) {
                // Only the presence of "@" is checked, so "a@b" passes and "ab.com" shows this
                // message.
                Toast.makeText(this, R.string.t_email_format_error, Toast.LENGTH_SHORT).show();
                return;
            }
        }

        // 提交请求
        disable();
        FeedbackReq req = new FeedbackReq(this);
        req.setSubject(subject);
        req.setEmail(userEmail);
        req.setDetails(detailsContent);

        // Integer.MIN_VALUE is passed as the request code, but neither callback reads it.
        HttpService.feedback(req, token, this, Integer.MIN_VALUE);
    }

    @Override
    public void onSuccess(String data, int requestCode) {
        // After success the form keeps its contents and the screen stays open, so the same
        // feedback can be sent again.
        runOnUiThread(() -> {
            Toast.makeText(this, R.string.t_submit_success, Toast.LENGTH_SHORT).show();
            enable();
        });
    }

    @Override
    public void onFailure(int errorCode, Exception e, int requestCode) {
        runOnUiThread(() -> {
            Toast.makeText(this, R.string.t_submit_fail, Toast.LENGTH_SHORT).show();
            enable();
        });
    }

    private void enable() {
        progressBar.setVisibility(View.GONE);
        submitText.setVisibility(View.VISIBLE);
        submit.setClickable(true);
    }

    /**
     * Making the button unclickable blocks repeated taps while a request is in flight, until
     * enable is called from a callback.
     */
    private void disable() {
        submit.setClickable(false);
        submitText.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
    }

    /**
     * Each of the four reason ids maps to its own fixed text, and any other id, including the
     * default 0, gets the final fallback text.
     */
    private String getSubject(int subjectId) {
        if (subjectId == R.string.reason_1) {
            return "无法连接";
        } else if (subjectId == R.string.reason_2) {
            return "速度太慢";
        } else if (subjectId == R.string.reason_3) {
            return "连接不稳定";
        } else if (subjectId == R.string.reason_4) {
            return "订阅或支付";
        }
        return "其他";
    }
}
