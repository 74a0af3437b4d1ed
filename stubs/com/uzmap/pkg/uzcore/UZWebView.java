// Stand-in for the hybrid-app engine's page web view. The engine runs the page script in it; here
// whoever plays the page (the example, a test) overrides onEvent to take what is sent to it.
package com.uzmap.pkg.uzcore;

import android.content.Context;
import android.webkit.WebView;

import org.json.JSONObject;

public class UZWebView extends WebView {

    public UZWebView(Context context) {
        super(context);
    }

    /** An event that a module sends to the page script. */
    public void onEvent(String name, JSONObject extra) {
    }
}
