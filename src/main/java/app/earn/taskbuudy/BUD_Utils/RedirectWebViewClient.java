/*
 * Web view client for the redirect session of navigateByScreenType case "15". Each page start with
 * an http(s), market or intent URL is recorded as pendingUrl. A market or intent URL also cancels
 * the timeout and ends the session at once. Every link is loaded inside the same web view, so
 * redirects stay visible to this client.
 */
package app.earn.taskbuudy.BUD_Utils;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class RedirectWebViewClient extends WebViewClient {

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);

        if (url.startsWith("market://") || url.startsWith("intent://") || url.startsWith("http://") || url.startsWith("https://")) {
            BUD_CommonMethod.pendingUrl = url;
        }

        if (url.startsWith("market://") || url.startsWith("intent://")) {
            if (BUD_CommonMethod.timeoutHandler != null)
                BUD_CommonMethod.timeoutHandler.removeCallbacksAndMessages(null);
            BUD_CommonMethod.handleWebViewRedirect();
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }

}
