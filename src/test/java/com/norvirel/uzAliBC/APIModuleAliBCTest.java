/*
 * Robolectric tests that drive APIModuleAliBC the way the script engine would. Each call goes
 * through call, which invokes a jsmethod_ method by reflection and collects its replies. A test
 * then checks the shown TaeWebView in the activity's content view, the next started activity, or
 * the events sent to the page. A fresh module is built for each test, but the trade, sign-in and
 * feedback SDKs keep their state in static fields, so setUp signs out and stops the trade SDK
 * first.
 */
package com.norvirel.uzAliBC;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;

import com.ali.auth.third.ui.context.CallbackContext;
import com.ali.auth.third.ui.webview.TaeWebView;
import com.alibaba.baichuan.android.trade.AlibcTrade;
import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.uzmap.pkg.openapi.ExternalActivity;
import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class APIModuleAliBCTest {

    /**
     * JSON fragment spliced into showItem args; the layout test expects it to become leftMargin
     * 10, topMargin 64, width 320 and height 480.
     */
    private static final String RECT = "\"rect\":{\"x\":10,\"y\":64,\"w\":320,\"h\":480}";

    private Activity activity;
    private APIModuleAliBC module;
    private ViewGroup window;
    /**
     * Shared by every context built in call, so replies that listener contexts send later also
     * collect here until the next call clears the list.
     */
    private final List<JSONObject> replies = new ArrayList<>();
    /**
     * Each event the page receives, as name, a space and the extra's JSON, e.g. TBLoginEvent
     * {"buyerId":"oid"}.
     */
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // setup() takes the activity through create, start and resume, so its content view exists
        // when the module adds views to it.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        window = activity.findViewById(android.R.id.content);
        // This anonymous UZWebView records events in the list instead of passing them to a page
        // script.
        module = new APIModuleAliBC(new UZWebView(activity) {
            @Override
            public void onEvent(String name, JSONObject extra) {
                events.add(name + " " + extra);
            }
        });
        // The signed-in session and the started flag are static and outlive the previous test's
        // module, so both are reset here.
        call("logout", "{}");
        call("destoryAli", "{}");
    }

    /** Calls jsmethod_NAME with the JSON arguments; returns the last reply, or null. */
    private JSONObject call(String name, String args) throws Exception {
        // Clearing first means the reply returned belongs to this call and not to an earlier one.
        replies.clear();
        UZModuleContext context = new UZModuleContext(new JSONObject(args)) {
            @Override
            protected void reply(JSONObject ret, JSONObject err) {
                replies.add(ret);
            }
        };
        // getMethod finds only public methods named jsmethod_ plus the name that take a
        // UZModuleContext. A wrong name throws NoSuchMethodException, and an exception inside the
        // module arrives wrapped in InvocationTargetException.
        APIModuleAliBC.class.getMethod("jsmethod_" + name, UZModuleContext.class).invoke(module, context);
        // Runs work the module posted to the main thread, such as replies sent from callbacks,
        // before the last reply is read.
        shadowOf(Looper.getMainLooper()).idle();
        // Calls that only open a page, such as showShopPage, give null here.
        return replies.isEmpty() ? null : replies.get(replies.size() - 1);
    }

    private TaeWebView shown() {
        // The last child of the content view is taken as the page showItem added most recently;
        // the cast throws if some other view was added last.
        return (TaeWebView) window.getChildAt(window.getChildCount() - 1);
    }

    private Uri shownUrl() {
        return Uri.parse(shown().getUrl());
    }

    private Uri opened() {
        // getNextStartedActivity consumes the intent, so each call sees the next page in start
        // order; it throws NullPointerException when nothing was started.
        return shadowOf(activity).getNextStartedActivity().getData();
    }

    private static void assertReply(String expected, JSONObject reply) {
        // Compares the whole JSON text, so the expected strings must keep the key order in which
        // the module builds its reply.
        assertEquals(expected, reply.toString());
    }

    // Trade and page jobs

    @Test
    public void initALSDKStartsTradeAndDestoryAliStopsIt() throws Exception {
        // Before initALSDK the trade SDK is not started, so the page cannot open and status is
        // false.
        assertFalse(call("showItemFull", "{\"name\":\"cart\"}").getBoolean("status"));
        assertReply("{\"status\":true,\"code\":1,\"message\":\"淘宝初始化成功\"}", call("initALSDK", "{}"));
        // Once started, with no paid trade queued, the trade answers NOT_PAID with the message
        // 未支付.
        assertEquals("未支付", call("showItemFull", "{\"name\":\"cart\"}").getString("message"));
        call("destoryAli", "{}");
        JSONObject reply = call("showItem", "{" + RECT + ",\"name\":\"cart\"}");
        // destoryAli clears the started flag, so no URL is built and the trade fails with
        // NOT_STARTED (1001).
        assertEquals(AlibcTrade.NOT_STARTED, reply.getInt("code"));
    }

    @Test
    public void showItemLoadsThePageInAViewAtRectAndAnswersThePaidTrade() throws Exception {
        call("initALSDK", "{}");
        // Only the next trade is paid: answer takes the list and sets it back to null, which is
        // why the repeated showItem below gets NOT_PAID.
        AlibcTrade.payNextTrade(123L, 456L);
        JSONObject reply = call("showItem", "{" + RECT + ",\"name\":\"item\",\"itemId\":\"520\",\"reload\":true}");
        // Order ids 123 and 456 come back as strings in orderid.
        assertReply("{\"status\":true,\"code\":2,\"message\":\"支付成功\",\"orderid\":[\"123\",\"456\"]}", reply);
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) shown().getLayoutParams();
        assertEquals("10 64 320 480", params.leftMargin + " " + params.topMargin + " " + params.width + " " + params.height);
        assertEquals("520", shownUrl().getQueryParameter("id"));
        // A paid trade also starts ExternalActivity; the unpaid repeat starts nothing.
        assertEquals(ExternalActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        reply = call("showItem", "{" + RECT + ",\"name\":\"item\",\"itemId\":\"520\",\"reload\":true}");
        assertEquals(AlibcTrade.NOT_PAID, reply.getInt("code"));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void showItemChoosesThePageByName() throws Exception {
        call("initALSDK", "{}");
        // An itemId that is a full URL opens that URL itself, keeping its own query, instead of
        // the item page.
        call("showItem", "{" + RECT + ",\"name\":\"item\",\"itemId\":\"https://shop.invalid/p?x=1\"}");
        assertEquals("shop.invalid/p 1", shownUrl().getHost() + shownUrl().getPath() + " " + shownUrl().getQueryParameter("x"));
        call("showItem", "{" + RECT + ",\"name\":\"cart\"}");
        assertEquals("/cart", shownUrl().getPath());
        // orderType and isAllOrder reach the orders page as type=2 and all=true.
        call("showItem", "{" + RECT + ",\"name\":\"order\",\"orderType\":2,\"isAllOrder\":true}");
        assertEquals("/orders 2 true", shownUrl().getPath() + " " + shownUrl().getQueryParameter("type") + " " + shownUrl().getQueryParameter("all"));
    }

    @Test
    public void pagesCarryThePidOfTheCallElseTheSdkWideOne() throws Exception {
        call("initALSDK", "{}");
        call("setTaokeParams", "{\"pid\":\"mm_1\"}");
        // The empty pid does not replace mm_1, because the cart page below still carries mm_1.
        call("setTaokeParams", "{\"pid\":\"\"}");
        call("showItem", "{" + RECT + ",\"name\":\"cart\"}");
        assertEquals("mm_1", shownUrl().getQueryParameter("pid"));
        // A pid in the call's own args wins over the SDK-wide one.
        call("showItem", "{" + RECT + ",\"name\":\"cart\",\"pid\":\"mm_2\"}");
        assertEquals("mm_2", shownUrl().getQueryParameter("pid"));
    }

    @Test
    public void pagesCarryTrackParamsOnlyWithIsvcode() throws Exception {
        call("initALSDK", "{}");
        // With isvcode present, the URL carries isv_code and scm from the args, along with pvid
        // and isvParam with the values the assertion expects.
        call("showItem", "{" + RECT + ",\"name\":\"cart\",\"isvcode\":\"isv\",\"scm\":\"1.2\"}");
        Uri url = shownUrl();
        assertEquals("isv 1.2 pvid isvParam", url.getQueryParameter("isv_code") + " " + url.getQueryParameter("scm") + " "
                + url.getQueryParameter("pvid") + " " + url.getQueryParameter("isvParam"));
        call("showItem", "{" + RECT + ",\"name\":\"cart\",\"scm\":\"1.2\",\"pvId\":\"p\"}");
        // Without isvcode, scm and pvId are dropped and the URL has no query at all.
        assertEquals("[]", shownUrl().getQueryParameterNames().toString());
    }

    @Test
    public void listenersGetThePageTitleWhileSet() throws Exception {
        call("initALSDK", "{}");
        // The module keeps each listener's context and later replies through it with the page
        // title.
        for (String name : new String[] {"startLoad", "finishLoad", "loading"}) {
            call("addEventListener", "{\"name\":\"" + name + "\"}");
        }
        call("showItem", "{" + RECT + ",\"name\":\"cart\"}");
        // One page load gives three replies, one for each listener; the title here equals the page
        // URL.
        assertEquals(3, replies.size());
        assertEquals(shown().getUrl(), replies.get(0).getString("title"));
        replies.clear();
        // followLink asks the client's shouldOverrideUrlLoading first; here the link loads in the
        // view and fires the three listeners again.
        shown().followLink("https://trade.invalid/next");
        assertEquals(3, replies.size());
        assertEquals("https://trade.invalid/next", replies.get(2).getString("title"));
        for (String name : new String[] {"startLoad", "finishLoad", "loading"}) {
            call("removeEventListener", "{\"name\":\"" + name + "\"}");
        }
        shown().followLink("https://trade.invalid/last");
        // After removeEventListener, the link still loads but no listener replies.
        assertTrue(replies.isEmpty());
    }

    @Test
    public void goBackWalksTheHistoryThenSaysLastPage() throws Exception {
        // With no page shown, goBack answers that this is the last page.
        JSONObject last = call("goBack", "{}");
        assertReply("{\"status\":true,\"code\":2,\"message\":\"最后一个页面了\"}", last);
        call("initALSDK", "{}");
        call("showItem", "{" + RECT + ",\"name\":\"cart\"}");
        shown().followLink("https://trade.invalid/next");
        // With two entries in the history, goBack steps back and sends no reply.
        assertNull(call("goBack", "{}"));
        assertEquals("/cart", shownUrl().getPath());
        // Back on the first page only one entry is left, so the reply matches the one given before
        // any page was shown.
        assertReply(last.toString(), call("goBack", "{}"));
    }

    @Test
    public void showItemFullOpensThePageAndAnswersTheTrade() throws Exception {
        call("initALSDK", "{}");
        AlibcTrade.payNextTrade(7L);
        assertEquals("[\"7\"]", call("showItemFull", "{\"name\":\"item\",\"itemId\":\"520\"}").getJSONArray("orderid").toString());
        // showItemFull starts a VIEW intent instead of adding a view to the window.
        assertEquals(0, window.getChildCount());
        assertEquals("https://trade.invalid/item?id=520", opened().toString());
    }

    @Test
    public void showShopPageOpensTheShop() throws Exception {
        call("initALSDK", "{}");
        // showShopPage sends no reply; the shop page is started as an activity.
        assertNull(call("showShopPage", "{\"shopId\":\"77\"}"));
        assertEquals("https://trade.invalid/shop?id=77", opened().toString());
    }

    @Test
    public void addTaoKeItem2CartOpensTheAddToCartPage() throws Exception {
        call("initALSDK", "{}");
        assertNull(call("addTaoKeItem2Cart", "{\"itemId\":\"520\",\"pid\":\"mm_3\"}"));
        // The call's pid is put on the add-to-cart URL.
        assertEquals("https://trade.invalid/addcart?id=520&pid=mm_3", opened().toString());
    }

    @Test
    public void onCleanTakesTheViewOutAndDestroysIt() throws Exception {
        call("initALSDK", "{}");
        call("showItem", "{" + RECT + ",\"name\":\"cart\"}");
        TaeWebView view = shown();
        // The engine calls onClean directly; it is not a jsmethod.
        module.onClean();
        assertEquals(0, window.getChildCount());
        assertTrue(shadowOf(view).wasDestroyCalled());
    }

    @Test
    public void toastShowsTheMessage() {
        // toast is called directly on the module and not through a jsmethod.
        module.toast("你好");
        assertEquals("你好", ShadowToast.getTextOfLatestToast());
    }

    // Sign-in jobs

    private static final String[] BUYER = {"nick", "buyer", "avatarUrl", "a.png", "openId", "oid", "openSid", "sid"};
    /**
     * Prefix of a user reply; each assertion closes the data object itself.
     */
    private static final String USER = "{\"status\":true,\"code\":2,\"message\":\"获取用户信息\",\"data\":";

    /** The sign-in page's result, handed to the module by the engine. */
    private void signIn(int resultCode, String... extras) {
        Intent result = new Intent();
        // Extras come as key and value pairs; an odd count throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < extras.length; i += 2) {
            result.putExtra(extras[i], extras[i + 1]);
        }
        // The request code comes from the activity that showLogin started for a result, so
        // showLogin must come first, and reading it consumes it.
        module.onActivityResult(shadowOf(activity).getNextStartedActivityForResult().requestCode, resultCode, result);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void showLoginRepliesTheUserOfTheSignInResult() throws Exception {
        // showLogin sends nothing until the sign-in result arrives.
        assertNull(call("showLogin", "{}"));
        signIn(Activity.RESULT_OK, BUYER);
        // openId is given back as both Id and userId, and openSid as authCode.
        assertReply(USER + "{\"userNick\":\"buyer\",\"avatarUrl\":\"a.png\",\"Id\":\"oid\",\"authCode\":\"sid\","
                + "\"userId\":\"oid\",\"isLogin\":true}}", replies.get(0));
        // No TBLoginEvent is sent while initALSDK has not run.
        assertTrue(events.isEmpty());
        call("showLogin", "{}");
        signIn(Activity.RESULT_CANCELED);
        // A cancelled sign-in answers CANCELLED (10003) with status false.
        assertEquals(CallbackContext.CANCELLED, replies.get(0).getInt("code"));
        assertFalse(replies.get(0).getBoolean("status"));
    }

    @Test
    public void signInSendsTBLoginEventAfterInitUntilUnregistered() throws Exception {
        call("initALSDK", "{}");
        call("showLogin", "{}");
        signIn(Activity.RESULT_OK, BUYER);
        call("showLogin", "{}");
        signIn(Activity.RESULT_OK, "nick", "buyer");
        // A sign-in without openId still sends the event, with an empty extra.
        assertEquals("[TBLoginEvent {\"buyerId\":\"oid\"}, TBLoginEvent {}]", events.toString());
        call("unregisterTbBrodcast", "{}");
        call("showLogin", "{}");
        signIn(Activity.RESULT_OK, BUYER);
        // After unregisterTbBrodcast a further sign-in adds no event.
        assertEquals(2, events.size());
    }

    @Test
    public void getUserInforAnswersTheSignedInUser() throws Exception {
        // With no session, getUserInfor fails.
        assertReply("{\"status\":false,\"code\":2,\"message\":\"获取淘宝信息失败\"}", call("getUserInfor", "{}"));
        call("showLogin", "{}");
        signIn(Activity.RESULT_OK, BUYER);
        // The same user as the sign-in reply, in a different key order.
        assertReply(USER + "{\"authCode\":\"sid\",\"userId\":\"oid\",\"isLogin\":true,\"userNick\":\"buyer\","
                + "\"avatarUrl\":\"a.png\",\"Id\":\"oid\"}}", call("getUserInfor", "{}"));
    }

    @Test
    public void logoutSignsOut() throws Exception {
        call("showLogin", "{}");
        signIn(Activity.RESULT_OK, BUYER);
        assertReply("{\"status\":true,\"code\":2,\"message\":\"登出成功\"}", call("logout", "{}"));
        assertFalse(call("getUserInfor", "{}").getBoolean("status"));
    }

    // Feedback jobs

    @Test
    public void feedBackOpensTheFeedbackPageOfTheGivenAppKey() throws Exception {
        call("initFeedBack", "{\"appKey\":\"k1\"}");
        call("feedBack", "{}");
        // The app key is URL-encoded into the feedback page's appkey query.
        assertEquals("k1", opened().getQueryParameter("appkey"));
    }

    @Test
    public void initFeedBackWithoutAppKeyTakesTheFeatureSetting() throws Exception {
        // Without appKey in its args, initFeedBack reads the system property; clearing it in
        // finally keeps it from other tests.
        System.setProperty("AliBC.appKey", "k2");
        try {
            call("initFeedBack", "{}");
        } finally {
            System.clearProperty("AliBC.appKey");
        }
        call("feedBack", "{}");
        assertEquals("k2", opened().getQueryParameter("appkey"));
    }

    @Test
    public void getUnreadCountNeedsAnAppKey() throws Exception {
        call("initFeedBack", "{}");
        JSONObject reply = call("getUnreadCount", "{}");
        // With an empty key the count fails, e.g. "1 false".
        assertEquals(FeedbackAPI.NO_APP_KEY + " false", reply.getInt("code") + " " + reply.getBoolean("status"));
        call("initFeedBack", "{\"appKey\":\"k1\"}");
        // The key is set and the server holds no replies, so unread is 0.
        assertReply("{\"status\":true,\"unread\":0}", call("getUnreadCount", "{}"));
    }
}
