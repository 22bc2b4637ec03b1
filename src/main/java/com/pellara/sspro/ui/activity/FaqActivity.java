/*
 * Shows the FAQ page from a fixed address in an embedded WebView.
 */
package com.pellara.sspro.ui.activity;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.ixrovio.nb.R;

public class FaqActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_faq);

        WebView webView = findViewById(R.id.faq_web);
        // A plain WebViewClient keeps link navigation inside this WebView, and LOAD_NO_CACHE
        // fetches the page from the network on every load.
        webView.setWebViewClient(new WebViewClient());
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.loadUrl("http://203.0.113.10:8082/flash_back_pro.html");
    }
}
