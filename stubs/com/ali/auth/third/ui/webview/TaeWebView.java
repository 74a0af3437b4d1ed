// Stand-in for the sign-in SDK's web view. The WebView here draws nothing and calls no client, so
// this one plays the page loading: it reports a page's start and finish and a followed link to its
// client, and keeps the history that goBack walks.
package com.ali.auth.third.ui.webview;

import android.content.Context;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.ArrayList;
import java.util.List;

public class TaeWebView extends WebView {

    private final List<String> history = new ArrayList<>();
    private WebViewClient client = new WebViewClient();

    public TaeWebView(Context context) {
        super(context);
    }

    @Override
    public void setWebViewClient(WebViewClient client) {
        super.setWebViewClient(client);
        this.client = client;
    }

    @Override
    public void loadUrl(String url) {
        history.add(url);
        show(url);
    }

    /** The user follows a link in the page: unless the client takes it, it loads here. */
    public void followLink(String url) {
        if (!client.shouldOverrideUrlLoading(this, url)) {
            loadUrl(url);
        }
    }

    @Override
    public boolean canGoBack() {
        return history.size() > 1;
    }

    @Override
    public void goBack() {
        history.remove(history.size() - 1);
        show(history.get(history.size() - 1));
    }

    private void show(String url) {
        super.loadUrl(url);
        client.onPageStarted(this, url, null);
        client.onPageFinished(this, url);
    }
}
