// Stand-in for the hybrid-app engine's call context: the arguments of one script call and its
// callback. Whoever plays the page (the example, a test) overrides reply to take the answers.
package com.uzmap.pkg.uzcore.uzmodule;

import org.json.JSONObject;

public class UZModuleContext {

    private final JSONObject args;

    public UZModuleContext(JSONObject args) {
        this.args = args;
    }

    public String optString(String name) {
        return args.optString(name);
    }

    public int optInt(String name) {
        return args.optInt(name);
    }

    public boolean optBoolean(String name, boolean fallback) {
        return args.optBoolean(name, fallback);
    }

    public JSONObject optJSONObject(String name) {
        return args.optJSONObject(name);
    }

    public void success(JSONObject ret, boolean delete) {
        reply(ret, null);
    }

    public void error(JSONObject ret, JSONObject err, boolean delete) {
        reply(ret, err);
    }

    /** Hands ret and err to the script's callback. */
    protected void reply(JSONObject ret, JSONObject err) {
    }
}
