// Stand-in for the hybrid-app engine's module base class: one module per page web view, whose
// context is the page's Activity. The app's feature settings are read from system properties
// named FEATURE.PARAM (e.g. -DAliBC.appKey=...).
package com.uzmap.pkg.uzcore.uzmodule;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.uzmap.pkg.uzcore.UZWebView;

import org.json.JSONObject;

public class UZModule {

    protected final Activity mContext;
    private final UZWebView mWebView;

    public UZModule(UZWebView webView) {
        mWebView = webView;
        mContext = (Activity) webView.getContext();
    }

    public Activity getContext() {
        return mContext;
    }

    public String getFeatureValue(String feature, String param) {
        return System.getProperty(feature + "." + param);
    }

    /** Puts the view on the window's content; fixedOn and fixed only matter beside a scrolling page. */
    public void insertViewToCurWindow(View view, RelativeLayout.LayoutParams params, String fixedOn, boolean fixed) {
        ViewGroup content = mContext.findViewById(android.R.id.content);
        content.addView(view, params);
    }

    public void removeViewFromCurWindow(View view) {
        ((ViewGroup) view.getParent()).removeView(view);
    }

    public void startActivity(Intent intent) {
        mContext.startActivity(intent);
    }

    public void sendEventToHtml5(String name, JSONObject extra) {
        mWebView.onEvent(name, extra);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    protected void onClean() {
    }
}
