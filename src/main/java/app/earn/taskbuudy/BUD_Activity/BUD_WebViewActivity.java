/*
 * Shows a single web page in a WebView inside a pull-to-refresh layout, taking the page URL and
 * header text from the "URL" and "Title" intent extras. loadPage configures the WebView and loads
 * the URL only when BUD_CommonMethod.isNetworkAvailable reports a connection; otherwise it shows a
 * toast. loadPage runs once on creation and again on each pull-to-refresh. The refresh spinner
 * follows page progress through the WebChromeClient, and MyBrowser keeps link clicks inside this
 * WebView under the same network check.
 */
package app.earn.taskbuudy.BUD_Activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.earn.taskbuudy.BUD_Utils.BUD_CommonMethod;
import app.earn.taskbuudy.R;

public class BUD_WebViewActivity extends AppCompatActivity {

    public String title="";
    public String url;
    public WebView webView;
    public SwipeRefreshLayout swipeRefresh;
    public TextView titleText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        BUD_CommonMethod.applyWindowColors(this);
        setContentView(R.layout.activity_webview);

        url = getIntent().getStringExtra("URL");
        title = getIntent().getStringExtra("Title");

        titleText = findViewById(R.id.webTitleText);
        titleText.setVisibility(View.VISIBLE);
        titleText.setText(title);

        ImageView backView = findViewById(R.id.backView);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        swipeRefresh = findViewById(R.id.swipeRefresh);
        webView = findViewById(R.id.commonWebView);
        // The spinner is turned on before the first load. It goes off when progress reaches 100,
        // or at once when there is no network.
        swipeRefresh.setRefreshing(true);
        loadPage(url);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // This reloads the URL from the intent rather than the page currently shown, so
                // pulling to refresh after following links returns to the start page.
                loadPage(url);
            }
        });
    }

    public void loadPage(String url) {
        // The clients and settings are applied again on every call, so each refresh replaces the
        // previous client objects with new ones.
        webView.setWebViewClient(new MyBrowser());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                // Any progress below 100, such as 40, keeps the spinner showing; only 100 turns it
                // off.
                if (progress == 100) {
                    swipeRefresh.setRefreshing(false);
                } else {
                    swipeRefresh.setRefreshing(true);
                }
            }
        });
        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        if (BUD_CommonMethod.isNetworkAvailable(BUD_WebViewActivity.this)) {
            webView.loadUrl(url);
        } else {
            BUD_CommonMethod.showToast(BUD_WebViewActivity.this, "No internet connection");
            swipeRefresh.setRefreshing(false);
        }
    }

    /**
     * Returning true tells the WebView this client handled the navigation. When online it loads
     * the URL into the same view itself; when offline the tap only shows the toast and stops the
     * spinner.
     */
    public class MyBrowser extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (BUD_CommonMethod.isNetworkAvailable(BUD_WebViewActivity.this)) {
                view.loadUrl(url);
            } else {
                BUD_CommonMethod.showToast(BUD_WebViewActivity.this, "No internet connection");
                swipeRefresh.setRefreshing(false);
            }
            return true;
        }
    }
}
