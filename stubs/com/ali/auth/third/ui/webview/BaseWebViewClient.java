// Stand-in for the sign-in SDK's web view client: a plain WebViewClient.
package com.ali.auth.third.ui.webview;

import android.webkit.WebViewClient;

public class BaseWebViewClient extends WebViewClient {
}
