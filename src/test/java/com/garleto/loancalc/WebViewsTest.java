/*
 * Starts each web-view screen under Robolectric, then checks which address its WebView last loaded
 * and whether JavaScript is enabled.
 */
package com.garleto.loancalc;

import android.app.Activity;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WebViewsTest {

    private static void assertLoads(Class<? extends Activity> screen, String site, boolean javaScript) {
        WebView webView = Screens.start(screen).findViewById(R.id.webview);

        // A prefix match lets any path or query after the site address pass. It reads the shadow's
        // record of the last load, since no real page is fetched.
        assertTrue(shadowOf(webView).getLastLoadedUrl().startsWith(site));
        assertEquals(javaScript, webView.getSettings().getJavaScriptEnabled());
    }

    @Test
    public void eachScreenLoadsItsPageAndOnlyMasTurnsJavaScriptOn() {
        assertLoads(WebViewDBS.class, "https://www.dbs.com.sg/", false);
        assertLoads(WebViewHDBcost.class, "https://www.hdb.gov.sg/", false);
        assertLoads(WebViewHDBresale.class, "https://www.hdb.gov.sg/", false);
        // This is the only screen expected to enable JavaScript.
        assertLoads(WebViewMAS.class, "https://www.mas.gov.sg/", true);
    }
}
