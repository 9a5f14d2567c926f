/*
 * Shows a bank's home-loan web page on its own screen, loading it when the activity is created.
 */
package com.garleto.loancalc;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;

public class WebViewDBS extends AppCompatActivity {
    private WebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_browser);
        // Needs the layout set first; before that, the lookup finds no view.
        webView = (WebView) findViewById(R.id.webview);
        webView.loadUrl("https://www.dbs.com.sg/personal/loans/home-loans/default.page");
    }
}
