/*
 * Opens a fixed government media release page about stamp duty rates and loan limits in the same
 * browser layout and WebView that WebViewHDBcost uses.
 */
package com.garleto.loancalc;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;

public class WebViewMAS extends AppCompatActivity {
    private WebView webView;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_browser);
        webView = (WebView) findViewById(R.id.webview);
        // JavaScript is off by default in a WebView, so it is turned on before the load; the
        // matching lint warning is suppressed above.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl("https://www.mas.gov.sg/news/media-releases/2018/raising-additional-buyers-stamp-duty-rates-and-tightening-loan-to-value-limits");
    }
}
