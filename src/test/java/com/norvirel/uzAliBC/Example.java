/*
 * Lets a JSON step file drive the module outside the tests, with every result printed as a line of
 * a log.
 */
package com.norvirel.uzAliBC;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import com.ali.auth.third.ui.webview.TaeWebView;
import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/**
 * Plays the engine: builds the page's Activity, its UZWebView and the module, runs the steps of
 * the JSON file named by -Dsteps and prints each reply, event and opened page on a line. A step is
 * {"call": NAME, "args": {...}} (the script calls jsmethod_NAME), {"toast": MESSAGE},
 * {"signIn": RESULT_CODE, "extras": {...}} (the sign-in page's result), {"followLink": URL} (the
 * user follows a link in the shown page) or {"engine": "onClean"}.
 */
@RunWith(RobolectricTestRunner.class)
public class Example {

    @Test
    public void run() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ShadowActivity shadow = shadowOf(activity);
        UZWebView page = new UZWebView(activity) {
            @Override
            public void onEvent(String name, JSONObject extra) {
                System.out.println("event " + name + " " + extra);
            }
        };
        APIModuleAliBC module = new APIModuleAliBC(page);
        // The steps file is read as UTF-8; without -Dsteps, Paths.get receives null and throws.
        JSONArray steps = new JSONArray(new String(Files.readAllBytes(Paths.get(System.getProperty("steps"))), "UTF-8"));
        for (int i = 0; i < steps.length(); i++) {
            JSONObject step = steps.getJSONObject(i);
            if (step.has("call")) {
                JSONObject args = step.optJSONObject("args");
                // Label for the reply line: the method name, plus the args' name when there is
                // one, e.g. "showItem cart"; args without a name leave a trailing space.
                final String call = step.getString("call") + (args == null ? "" : " " + args.optString("name"));
                // A step without args gets an empty JSON object, so the module always has
                // arguments to read.
                UZModuleContext context = new UZModuleContext(args == null ? new JSONObject() : args) {
                    @Override
                    protected void reply(JSONObject ret, JSONObject err) {
                        System.out.println("reply " + call + " " + ret + (err == null ? "" : " " + err));
                    }
                };
                APIModuleAliBC.class.getMethod("jsmethod_" + step.getString("call"), UZModuleContext.class).invoke(module, context);
            } else if (step.has("toast")) {
                module.toast(step.getString("toast"));
                System.out.println("toast " + ShadowToast.getTextOfLatestToast());
            } else if (step.has("signIn")) {
                Intent result = new Intent();
                JSONObject extras = step.has("extras") ? step.getJSONObject("extras") : new JSONObject();
                for (Iterator<String> keys = extras.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    // getString turns numbers into text, so extras may be written as numbers too.
                    result.putExtra(key, extras.getString(key));
                }
                // A signIn step needs an earlier showLogin step; otherwise there is no result to
                // take and this throws NullPointerException.
                int requestCode = shadow.getNextStartedActivityForResult().requestCode;
                module.onActivityResult(requestCode, step.getInt("signIn"), result);
            } else if (step.has("followLink")) {
                ViewGroup content = activity.findViewById(android.R.id.content);
                // Follows the link in the last view added to the content view, which is the page
                // showItem showed most recently.
                TaeWebView shown = (TaeWebView) content.getChildAt(content.getChildCount() - 1);
                shown.followLink(step.getString("followLink"));
            } else if ("onClean".equals(step.optString("engine"))) {
                module.onClean();
                ViewGroup content = activity.findViewById(android.R.id.content);
                System.out.println("onClean views left in the window: " + content.getChildCount());
            }
            // Idling after every step makes replies posted to the main thread print under the step
            // that caused them.
            shadowOf(Looper.getMainLooper()).idle();
            // Drains all started activities and prints the data URI of each, or else its component
            // class, or else its action.
            for (Intent opened; (opened = shadow.getNextStartedActivity()) != null; ) {
                System.out.println("opened " + (opened.getData() != null ? opened.getData() : opened.getComponent() != null ? opened.getComponent().getClassName() : opened.getAction()));
            }
        }
    }
}
