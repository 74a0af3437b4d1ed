// Stand-in for the trade SDK's page opener (a billing service, not rebuilt). It opens the page's
// URL, with the taoke pid and track params on it, in the given view or as a view of that URL,
// then answers the trade: unpaid, unless a test's own payNextTrade made the next one paid.
package com.alibaba.baichuan.android.trade;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.android.trade.model.AlibcTaokeParams;
import com.alibaba.baichuan.android.trade.model.TradeResult;
import com.alibaba.baichuan.android.trade.page.AlibcBasePage;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class AlibcTrade {

    public static final int NOT_STARTED = 1001;
    public static final int NOT_PAID = 1002;

    private static List<Long> nextPaid;

    /** Test only: the next trade is paid, with these order ids. */
    public static void payNextTrade(Long... orderIds) {
        nextPaid = Arrays.asList(orderIds);
    }

    public static void show(Activity activity, WebView webView, WebViewClient client, WebChromeClient chromeClient,
                            AlibcBasePage page, AlibcShowParams showParams, AlibcTaokeParams taokeParams,
                            Map<String, String> trackParams, AlibcTradeCallback callback) {
        String url = url(page, taokeParams, trackParams);
        if (url != null) {
            webView.setWebViewClient(client);
            if (chromeClient != null) {
                webView.setWebChromeClient(chromeClient);
            }
            webView.loadUrl(url);
        }
        answer(url, callback);
    }

    public static void show(Activity activity, AlibcBasePage page, AlibcShowParams showParams,
                            AlibcTaokeParams taokeParams, Map<String, String> trackParams, AlibcTradeCallback callback) {
        String url = url(page, taokeParams, trackParams);
        if (url != null) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        }
        answer(url, callback);
    }

    private static String url(AlibcBasePage page, AlibcTaokeParams taokeParams, Map<String, String> trackParams) {
        if (!AlibcTradeSDK.started || page == null) {
            return null;
        }
        Uri.Builder url = Uri.parse(page.url).buildUpon();
        AlibcTaokeParams taoke = taokeParams != null ? taokeParams : AlibcTradeSDK.taokeParams;
        if (taoke != null) {
            url.appendQueryParameter("pid", taoke.pid);
        }
        if (trackParams != null) {
            for (Map.Entry<String, String> param : trackParams.entrySet()) {
                url.appendQueryParameter(param.getKey(), param.getValue());
            }
        }
        return url.build().toString();
    }

    /** A page that could not be opened (url null) fails; an opened one answers the trade. */
    private static void answer(String url, AlibcTradeCallback callback) {
        if (url == null) {
            callback.onFailure(NOT_STARTED, "交易组件未初始化");
            return;
        }
        List<Long> paid = nextPaid;
        nextPaid = null;
        if (paid == null) {
            callback.onFailure(NOT_PAID, "未支付");
            return;
        }
        TradeResult result = new TradeResult();
        result.payResult.paySuccessOrders = paid;
        callback.onTradeSuccess(result);
    }
}
