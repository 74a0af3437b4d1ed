/*
 * Exposes Alibaba Baichuan trade, login and feedback SDK calls to the hybrid app's JavaScript:
 * each jsmethod_ method reads its arguments from a UZModuleContext and answers through that same
 * context. Trade pages open either full screen through the SDK, or inside a TaeWebView that
 * showItem places in the current window. The shared client field reports that view's page loads to
 * listener contexts stored by addEventListener. A successful SDK init registers a login broadcast
 * receiver that forwards login success to HTML5, and unregisterTbBrodcast or onClean removes it.
 * The page openers share getTaokeParam and getTrackParams for optional affiliate and tracking
 * data.
 */
package com.norvirel.uzAliBC;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.support.multidex.MultiDex;
import android.text.TextUtils;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.ali.auth.third.core.broadcast.LoginAction;
import com.ali.auth.third.core.model.Session;
import com.ali.auth.third.login.callback.LogoutCallback;
import com.ali.auth.third.ui.context.CallbackContext;
import com.ali.auth.third.ui.webview.BaseWebViewClient;
import com.ali.auth.third.ui.webview.TaeWebView;
import com.alibaba.baichuan.android.trade.AlibcTrade;
import com.alibaba.baichuan.android.trade.AlibcTradeSDK;
import com.alibaba.baichuan.android.trade.adapter.login.AlibcLogin;
import com.alibaba.baichuan.android.trade.callback.AlibcLoginCallback;
import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.alibaba.baichuan.android.trade.callback.AlibcTradeInitCallback;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.android.trade.model.AlibcTaokeParams;
import com.alibaba.baichuan.android.trade.model.OpenType;
import com.alibaba.baichuan.android.trade.model.TradeResult;
import com.alibaba.baichuan.android.trade.page.AlibcAddCartPage;
import com.alibaba.baichuan.android.trade.page.AlibcBasePage;
import com.alibaba.baichuan.android.trade.page.AlibcDetailPage;
import com.alibaba.baichuan.android.trade.page.AlibcMyCartsPage;
import com.alibaba.baichuan.android.trade.page.AlibcMyOrdersPage;
import com.alibaba.baichuan.android.trade.page.AlibcPage;
import com.alibaba.baichuan.android.trade.page.AlibcShopPage;
import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.alibaba.sdk.android.feedback.util.IUnreadCountCallback;
import com.uzmap.pkg.openapi.ExternalActivity;
import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.uzmodule.UZModule;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class APIModuleAliBC extends UZModule {

    /**
     * The one embedded trade view created by showItem; goBack and onClean work on it, and it is
     * null until showItem first runs.
     */
    private TaeWebView webView;
    /**
     * Listener contexts stored by addEventListener, one per event name; the client field reports
     * page events to whichever of them is non-null.
     */
    private UZModuleContext startContext;
    private UZModuleContext finishContext;
    private UZModuleContext loadingContext;
    /**
     * Guards unregisterReceiver, because registration happens only after a successful init and
     * unregistering may be asked for more than once.
     */
    private boolean tbLoginRegistered;

    public APIModuleAliBC(UZWebView webView) {
        super(webView);
    }

    //初始化淘宝SDK
    public void jsmethod_initALSDK(final UZModuleContext uzModuleContext) {
        // Initialisation is asynchronous, so the JavaScript callback fires from the SDK callback;
        // both outcomes report code 1, with status telling them apart.
        AlibcTradeSDK.asyncInit(mContext, new AlibcTradeInitCallback() {
            @Override
            public void onSuccess() {
                // The login receiver is registered only on success, so a failed init leaves no
                // receiver for onClean to remove.
                addTBLoginState();
                okBack(true, 1, "淘宝初始化成功", uzModuleContext);
            }

            @Override
            public void onFailure(int code, String msg) {
                okBack(false, 1, "淘宝初始化失败", uzModuleContext);
            }
        });
    }

    //设置淘宝客自定义参数
    public void jsmethod_setTaokeParams(UZModuleContext uzModuleContext) {
        // An empty pid leaves the SDK defaults untouched, and no callback is sent in either case.
        String pid = uzModuleContext.optString("pid");
        if (!TextUtils.isEmpty(pid)) {
            // The pid is passed both as pid and as the second argument, which getTaokeParam fills
            // with unionId; the third argument is null here.
            AlibcTradeSDK.setTaokeParams(new AlibcTaokeParams(pid, pid, null));
        }
    }

    private void addTBLoginState() {
        IntentFilter filter = new IntentFilter();
        try {
            // One action is added for each LoginAction constant, by its enum name, which lets
            // onReceive map the action string back with LoginAction.valueOf.
            for (LoginAction action : LoginAction.values()) {
                filter.addAction(action.name());
            }
            // SYSTEM_HIGH_PRIORITY (1000) is the top of the priority range for ordered broadcasts,
            // so this receiver is placed before lower-priority receivers of the same actions.
            filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Registration runs even if building the filter threw, so the receiver then listens to
        // whatever actions were added before the exception.
        mContext.registerReceiver(tbLoginReceiver, filter);
        tbLoginRegistered = true;
    }

    public void jsmethod_destoryAli(UZModuleContext uzModuleContext) {
        AlibcTradeSDK.destory();
    }

    public void jsmethod_unregisterTbBrodcast(UZModuleContext uzModuleContext) {
        // Only a registered receiver is unregistered, so a call before init or a second call
        // does nothing.
        if (tbLoginRegistered) {
            mContext.unregisterReceiver(tbLoginReceiver);
            tbLoginRegistered = false;
        }
    }

    /**
     * 初始化阿里反馈意见
     *
     * @param uzModuleContext 可带appKey，未带时取配置中的appKey
     */
    public void jsmethod_initFeedBack(UZModuleContext uzModuleContext) {
        // An appKey given by the caller wins; otherwise the key comes from the AliBC feature
        // configuration.
        String appKey = uzModuleContext.optString("appKey");
        if (TextUtils.isEmpty(appKey)) {
            appKey = getFeatureValue("AliBC", "appKey");
        }
        // MultiDex is installed on the module context before the feedback SDK starts; no result is
        // returned to JavaScript.
        MultiDex.install(mContext);
        FeedbackAPI.init(mContext.getApplication(), appKey);
    }

    //打开反馈活动
    public void jsmethod_feedBack(UZModuleContext uzModuleContext) {
        FeedbackAPI.openFeedbackActivity();
    }

    public void jsmethod_getUnreadCount(final UZModuleContext uzModuleContext) {
        // The unread count arrives asynchronously; success answers with status and unread, while
        // errors pass the SDK's own code and message through okBack.
        FeedbackAPI.getFeedbackUnreadCount(new IUnreadCountCallback() {
            @Override
            public void onSuccess(int unread) {
                JSONObject extra = new JSONObject();
                try {
                    extra.put("status", true);
                    extra.put("unread", unread);
                    uzModuleContext.success(extra, true);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int code, String msg) {
                // The SDK error code is passed through as the code field, so callers can't rely on
                // code alone to mean a module step here.
                okBack(false, code, msg, uzModuleContext);
            }
        });
    }

    public void jsmethod_showLogin(final UZModuleContext uzModuleContext) {
        // Login is shown on the current context; on success the session is read back and sent as
        // the data object, with code 2 as the other login results use.
        AlibcLogin.getInstance().showLogin(getContext(), new AlibcLoginCallback() {
            @Override
            public void onFailure(int code, String msg) {
                okBack(false, code, msg, uzModuleContext);
            }

            @Override
            public void onSuccess() {
                Session session = AlibcLogin.getInstance().getSession();
                JSONObject ret = new JSONObject();
                try {
                    ret.put("status", true);
                    ret.put("code", 2);
                    ret.put("message","获取用户信息");
                    JSONObject data=new JSONObject();
                    data.put("userNick",session.nick);
                    data.put("avatarUrl",session.avatarUrl);
                    // Id and userId both carry session.openId, and authCode carries
                    // session.openSid; isLogin is queried separately from the session.
                    data.put("Id",session.openId);
                    data.put("authCode",session.openSid);
                    data.put("userId",session.openId);
                    data.put("isLogin",AlibcLogin.getInstance().isLogin());
                    ret.put("data",data);
                    uzModuleContext.success(ret,true);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void jsmethod_logout(final UZModuleContext uzModuleContext) {
        AlibcLogin.getInstance().logout(mContext, new LogoutCallback() {
            @Override
            public void onSuccess() {
                okBack(true, 2, "登出成功", uzModuleContext);
            }

            @Override
            public void onFailure(int code, String msg) {
                okBack(false, code, msg, uzModuleContext);
            }
        });
    }

    public void jsmethod_getUserInfor(final UZModuleContext uzModuleContext) {
        // Reads the current session synchronously, without any login UI; a null session is
        // reported with status false and code 2 instead of an error callback.
        Session session = AlibcLogin.getInstance().getSession();
        JSONObject ret = new JSONObject();
        try {
            if (session == null) {
                ret.put("status", false);
                ret.put("code", 2);
                ret.put("message", "获取淘宝信息失败");
                uzModuleContext.success(ret, false);
            }else{
                ret.put("status", true);
                ret.put("code", 2);
                ret.put("message","获取用户信息");
                JSONObject data=new JSONObject();
                data.put("authCode",session.openSid);
                data.put("userId",session.openId);
                data.put("isLogin",AlibcLogin.getInstance().isLogin());
                data.put("userNick",session.nick);
                data.put("avatarUrl",session.avatarUrl);
                data.put("Id",session.openId);
                ret.put("data",data);
                uzModuleContext.success(ret,false);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    public void jsmethod_addEventListener(UZModuleContext uzModuleContext) {
        // A later addEventListener call with the same name replaces the stored context; names
        // other than startLoad, finishLoad and loading are ignored.
        String name = uzModuleContext.optString("name");
        if (TextUtils.equals("startLoad", name)) {
            startContext = uzModuleContext;
        } else if (TextUtils.equals("finishLoad", name)) {
            finishContext = uzModuleContext;
        } else if (TextUtils.equals("loading", name)) {
            loadingContext = uzModuleContext;
        }
    }

    public void jsmethod_removeEventListener(UZModuleContext uzModuleContext) {
        // Clearing a context stops the client field from reporting that event; the view keeps
        // loading pages as before.
        String name = uzModuleContext.optString("name");
        if (TextUtils.equals("startLoad", name)) {
            startContext = null;
        } else if (TextUtils.equals("finishLoad", name)) {
            finishContext = null;
        } else if (TextUtils.equals("loading", name)) {
            loadingContext = null;
        }
    }

    public void jsmethod_goBack(UZModuleContext uzModuleContext) {
        // When a back step is possible, no JavaScript callback is sent; only the last-page case
        // answers, with status true and code 2.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            okBack(true, 2, "最后一个页面了", uzModuleContext);
        }
    }

    public void jsmethod_showItem(UZModuleContext uzModuleContext) {
        // Example: no rect gives x = y = 0 and w = h = MATCH_PARENT, so the view fills the window;
        // rect {x: 10, y: 20} without w and h gives w = h = 0, because fill stays 0.
        JSONObject rect = uzModuleContext.optJSONObject("rect");
        int fill = 0;
        if (rect == null) {
            // Without rect the view fills the window.
            rect = new JSONObject();
            fill = RelativeLayout.LayoutParams.MATCH_PARENT;
        }
        int x = rect.optInt("x");
        int y = rect.optInt("y");
        int w = rect.optInt("w", fill);
        int h = rect.optInt("h", fill);
        // reload makes a successful trade start ExternalActivity through the handler; fixed and
        // fixedOn go straight to insertViewToCurWindow.
        final boolean reload = uzModuleContext.optBoolean("reload", false);
        final boolean fixed = uzModuleContext.optBoolean("fixed", true);
        final String fixedOn = uzModuleContext.optString("fixedOn");
        // Each call replaces the view of the previous call, which is taken out and destroyed, so
        // goBack and onClean act on the one shown view.
        if (webView != null) {
            removeViewFromCurWindow(webView);
            webView.destroy();
        }
        // A fresh TaeWebView is built on each call, after any previous one is removed and
        // destroyed.
        webView = new TaeWebView(mContext);
        String name = uzModuleContext.optString("name");
        AlibcBasePage page = null;
        // Page choice: item opens a URL page when itemId starts with http and a detail page by id
        // otherwise, cart opens the carts page, order opens the orders page; any other name leaves
        // page null.
        if (TextUtils.equals("item", name)) {
            String itemId = uzModuleContext.optString("itemId");
            if (itemId.startsWith("http")) {
                page = new AlibcPage(itemId);
            } else {
                page = new AlibcDetailPage(itemId);
            }
        } else if (TextUtils.equals("cart", name)) {
            page = new AlibcMyCartsPage();
        } else if (TextUtils.equals("order", name)) {
            int status = uzModuleContext.optInt("orderType");
            boolean allOrder = uzModuleContext.optBoolean("isAllOrder", false);
            page = new AlibcMyOrdersPage(status, allOrder);
        }
        // Pages open as H5 pages inside the given view, with the second flag false.
        AlibcShowParams showParams = new AlibcShowParams(OpenType.H5, false);
        // Both helpers return null when their key input is empty, and the show call then runs
        // without affiliate or tracking data.
        AlibcTaokeParams taokeParams = getTaokeParam(uzModuleContext);
        Map<String, String> exParams = getTrackParams(uzModuleContext);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(w, h);
        params.leftMargin = x;
        params.topMargin = y;
        // The view is placed in the window before the SDK is asked to load into it, at the margins
        // and size computed from rect.
        insertViewToCurWindow(webView, params, fixedOn, fixed);
        // The client field is passed here, which is what ties this view's page loads to the
        // listener contexts.
        AlibcTrade.show(mContext, webView, client, null, page, showParams, taokeParams, exParams, new AlibcTradeCallback() {
            @Override
            public void onTradeSuccess(TradeResult tradeResult) {
                // The activity start is posted to the handler instead of being done inside the SDK
                // callback.
                if (reload) {
                    handler.sendEmptyMessage(0);
                }
                // Paid order ids arrive as Long values and are turned into strings for the orderid
                // array built by retBack.
                List<Long> orders = tradeResult.payResult.paySuccessOrders;
                String[] ids = new String[orders.size()];
                for (int i = 0; i < orders.size(); i++) {
                    ids[i] = orders.get(i).toString();
                }
                retBack(true, 2, "支付成功", ids, uzModuleContext);
            }

            @Override
            public void onFailure(int code, String msg) {
                okBack(false, code, msg, uzModuleContext);
            }
        });
    }

    /**
     * Message 0 is the only one acted on; it starts ExternalActivity from the module context on
     * the handler's looper thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                Intent intent = new Intent();
                intent.setClass(mContext, ExternalActivity.class);
                startActivity(intent);
            }
        }
    };

    /**
     * Receives the login broadcasts registered in addTBLoginState and forwards only login success;
     * every other LoginAction is ignored.
     */
    private BroadcastReceiver tbLoginReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The action string always matches a LoginAction constant, because the filter was
            // built from those names.
            switch (LoginAction.valueOf(intent.getAction())) {
                case NOTIFY_LOGIN_SUCCESS:
                    // 登录成功
                    Session session = AlibcLogin.getInstance().getSession();
                    JSONObject o = new JSONObject();
                    try {
                        // buyerId is added only for a non-empty openId; otherwise TBLoginEvent
                        // still fires with an empty object.
                        if(!TextUtils.isEmpty(session.openId))
                            o.put("buyerId", session.openId);
                        sendEventToHtml5("TBLoginEvent",o);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };

    /**
     * The web client given to the embedded view: each hook calls the base class first, then
     * reports the current page title to its listener if one is stored.
     */
    private BaseWebViewClient client = new BaseWebViewClient() {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            if (startContext != null) {
                JSONObject ret = new JSONObject();
                try {
                    ret.put("status", true);
                    ret.put("title", view.getTitle());
                    startContext.success(ret, true);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (finishContext != null) {
                JSONObject ret = new JSONObject();
                try {
                    ret.put("status", true);
                    ret.put("title", view.getTitle());
                    finishContext.success(ret, true);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (loadingContext != null) {
                JSONObject ret = new JSONObject();
                try {
                    ret.put("status", true);
                    ret.put("title", view.getTitle());
                    loadingContext.success(ret, true);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // The base class result is returned unchanged, so reporting the loading event never
            // alters how the URL is handled.
            return super.shouldOverrideUrlLoading(view, url);
        }
    };

    public String isvcode;

    /****全屏淘宝SDK淘宝组件******/

    /**
     * 全屏展示商品详情页、购物车或订单页
     */
    public void jsmethod_showItemFull(final UZModuleContext uzModuleContext) {
        // Page choice matches showItem, but the SDK opens its own page, and the client field isn't
        // passed, so load listeners get nothing from this call.
        String name = uzModuleContext.optString("name");
        AlibcBasePage page = null;
        if (TextUtils.equals("item", name)) {
            String itemId = uzModuleContext.optString("itemId");
            if (itemId.startsWith("http")) {
                page = new AlibcPage(itemId);
            } else {
                page = new AlibcDetailPage(itemId);
            }
        } else if (TextUtils.equals("cart", name)) {
            page = new AlibcMyCartsPage();
        } else if (TextUtils.equals("order", name)) {
            int status = uzModuleContext.optInt("orderType");
            boolean allOrder = uzModuleContext.optBoolean("isAllOrder", false);
            page = new AlibcMyOrdersPage(status, allOrder);
        }
        AlibcShowParams showParams = new AlibcShowParams(OpenType.H5, false);
        AlibcTaokeParams taokeParams = getTaokeParam(uzModuleContext);
        Map<String, String> exParams = getTrackParams(uzModuleContext);
        // The result is built as in showItem, without the reload step; order ids are again
        // converted to strings.
        AlibcTrade.show(mContext, page, showParams, taokeParams, exParams, new AlibcTradeCallback() {
            @Override
            public void onTradeSuccess(TradeResult aliTradeResult) {
                List<Long> orders = aliTradeResult.payResult.paySuccessOrders;
                String[] ids = new String[orders.size()];
                for (int i = 0; i < ids.length; i++) {
                    ids[i] = orders.get(i).toString();
                }
                retBack(true, 2, "支付成功", ids, uzModuleContext);
            }

            @Override
            public void onFailure(int code, String msg) {
                okBack(false, code, msg, uzModuleContext);
            }
        });
    }

    public void jsmethod_showShopPage(final UZModuleContext uzModuleContext) {
        String shopId = uzModuleContext.optString("shopId");
        AlibcBasePage page = new AlibcShopPage(shopId);
        AlibcShowParams showParams = new AlibcShowParams(OpenType.H5, false);
        AlibcTaokeParams taokeParams = getTaokeParam(uzModuleContext);
        Map<String, String> exParams = getTrackParams(uzModuleContext);
        // Both SDK callbacks are empty, so the JavaScript caller receives no result from this
        // call.
        AlibcTrade.show(mContext, page, showParams, taokeParams, exParams, new AlibcTradeCallback() {
            @Override
            public void onTradeSuccess(TradeResult aliTradeResult) {
            }

            @Override
            public void onFailure(int code, String msg) {
            }
        });
    }

    /**
     * 打开商品加入购物车页
     */
    public void jsmethod_addTaoKeItem2Cart(final UZModuleContext uzModuleContext) {
        String itemId = uzModuleContext.optString("itemId");
        AlibcBasePage page = new AlibcAddCartPage(itemId);
        AlibcShowParams showParams = new AlibcShowParams(OpenType.H5, false);
        AlibcTaokeParams taokeParams = getTaokeParam(uzModuleContext);
        Map<String, String> exParams = getTrackParams(uzModuleContext);
        // As with the shop page, neither trade outcome is reported back to JavaScript.
        AlibcTrade.show(mContext, page, showParams, taokeParams, exParams, new AlibcTradeCallback() {
            @Override
            public void onTradeSuccess(TradeResult aliTradeResult) {

            }

            @Override
            public void onFailure(int code, String msg) {

            }
        });
    }

    /**
     * Builds the common status/code/message reply used by most methods and sends it through the
     * given context.
     */
    private void okBack(boolean ok, int code, String oMsg, UZModuleContext context) {
        JSONObject ret = new JSONObject();
        try {
            ret.put("status", ok);
            ret.put("code", code);
            ret.put("message", oMsg);
            context.success(ret, true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same reply as okBack plus an orderid array, used for successful payments.
     */
    private void retBack(boolean ok, int code, String oMsg, String[] data, UZModuleContext context) {
        JSONObject ret = new JSONObject();
        try {
            ret.put("status", ok);
            ret.put("code", code);
            ret.put("message", oMsg);
            // The String array becomes a JSONArray with one string per paid order; an empty array
            // gives an empty list.
            ret.put("orderid", new JSONArray(data));
            context.success(ret, true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reports through the context's error channel with a null result and only code and message,
     * with no status field.
     */
    private void errBack(int ng, String eMsg, UZModuleContext context) {
        JSONObject err = new JSONObject();
        try {
            err.put("code", ng);
            err.put("message", eMsg);
            context.error(null, err, true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null when pid is empty; otherwise unionId and subPid go in as read, even when empty.
     */
    private AlibcTaokeParams getTaokeParam(UZModuleContext uzModuleContext) {
        String pid = uzModuleContext.optString("pid");
        String unionId = uzModuleContext.optString("unionId");
        String subPid = uzModuleContext.optString("subPid");
        AlibcTaokeParams taokeParams = null;
        if (!TextUtils.isEmpty(pid)) {
            taokeParams = new AlibcTaokeParams(pid, unionId, subPid);
        }
        return taokeParams;
    }

    /**
     * Tracking data is built only when isvcode is given; without it the method returns null and
     * sets nothing in the SDK.
     */
    private Map<String, String> getTrackParams(UZModuleContext uzModuleContext) {
        String appIsvCode = uzModuleContext.optString("isvcode");
        String scm = uzModuleContext.optString("scm");
        String pvId = uzModuleContext.optString("pvId");
        String isvParam = uzModuleContext.optString("isvParam");
        Map<String, String> exParams = new HashMap<>();
        if (!TextUtils.isEmpty(appIsvCode)) {
            // Setting the ISV code here changes SDK state for every later call, not only for this
            // page.
            AlibcTradeSDK.setISVCode(appIsvCode);
            exParams.put("isv_code", appIsvCode);
            // scm, pvid and isvParam start out holding their own key names and are overwritten
            // only by non-empty inputs; example: isvcode a and pvId 7 give isv_code a, scm scm,
            // pvid 7, isvParam isvParam.
            exParams.put("scm", "scm");
            exParams.put("pvid", "pvid");
            exParams.put("isvParam", "isvParam");
            if (!TextUtils.isEmpty(scm))
                exParams.put("scm", scm);
            if (!TextUtils.isEmpty(pvId))
                exParams.put("pvid", pvId);
            if (!TextUtils.isEmpty(isvParam))
                exParams.put("isvParam", isvParam);
        } else {
            exParams = null;
        }
        return exParams;
    }


    public void toast(String msg) {
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwards every activity result to the auth SDK's CallbackContext, which handles results
        // of the screens it starts.
        CallbackContext.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onClean() {
        // The login receiver is unregistered, and the view is detached from the window before it
        // is destroyed.
        jsmethod_unregisterTbBrodcast(null);
        // Child views are removed before destroy, and the view comes out of the window first so
        // nothing stays attached to a destroyed view.
        if (webView != null) {
            removeViewFromCurWindow(webView);
            webView.removeAllViews();
            webView.destroy();
        }
        super.onClean();
    }

}
