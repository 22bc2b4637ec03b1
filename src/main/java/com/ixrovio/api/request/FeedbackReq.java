/*
 * Feedback request: the Context constructor fills the shared fields, then the setters add the
 * subject, contact email and message details.
 */
package com.ixrovio.api.request;

import android.content.Context;

/**
 * Describe : 用户反馈
 */
public class FeedbackReq extends BaseReq {

    private String subject;
    private String email;
    private String details;

    public FeedbackReq(Context context) {
        super(context);
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setDetails(String details) {
        this.details = details;
    }
}
