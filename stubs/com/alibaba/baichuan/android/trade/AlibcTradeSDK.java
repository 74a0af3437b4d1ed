// Stand-in for the trade SDK's entry point (a billing service, not rebuilt): it keeps whether it
// is started and the SDK-wide taoke params and ISV code.
package com.alibaba.baichuan.android.trade;

import android.content.Context;

import com.alibaba.baichuan.android.trade.callback.AlibcTradeInitCallback;
import com.alibaba.baichuan.android.trade.model.AlibcTaokeParams;

public class AlibcTradeSDK {

    static boolean started;
    static AlibcTaokeParams taokeParams;
    static String isvCode;

    public static void asyncInit(Context context, AlibcTradeInitCallback callback) {
        started = true;
        callback.onSuccess();
    }

    public static void setTaokeParams(AlibcTaokeParams params) {
        taokeParams = params;
    }

    public static void setISVCode(String code) {
        isvCode = code;
    }

    public static void destory() {
        started = false;
    }
}
