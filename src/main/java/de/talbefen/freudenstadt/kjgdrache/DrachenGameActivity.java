/*
 * Shows a bundled HTML card full screen. onCreate reads the raw resource votecard_green into a
 * string with getStringFromInputStream, hands it to a WebView, and keeps the view hidden until the
 * client reports the page finished or failed.
 */
package de.talbefen.freudenstadt.kjgdrache;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class DrachenGameActivity extends Activity {

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(R.style.FullscreenTheme);
        overridePendingTransition(R.anim.pull_in_from_below, R.anim.hold);
        setContentView(R.layout.drachen_game);

        webView = (WebView) findViewById(R.id.drachen_webView_card);
        // Hidden so a half-rendered page is never shown; the client below makes it visible again.
        webView.setVisibility(View.INVISIBLE);
        InputStream in = getResources().openRawResource(R.raw.votecard_green);
        String data = getStringFromInputStream(in);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                webView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                try {
                    // Revealing the view on error too keeps the screen from staying blank.
                    webView.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                }
            }
        });

        // The base URL lets relative references in the HTML resolve against other raw resources.
        webView.loadDataWithBaseURL("file:///android_res/raw/", data, "text/html", "UTF-8", "about:blank");

    }

    private static String getStringFromInputStream(InputStream is) {

        BufferedReader reader = null;
        StringBuilder sb = new StringBuilder();

        try {

            String line;
            reader = new BufferedReader(new InputStreamReader(is));
            // readLine drops line terminators, so lines are joined with nothing between them:
            // "a\nb" becomes "ab".
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }

        } catch (IOException e) {
            // On a read failure the text read so far is still returned.
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return sb.toString();
    }
}
