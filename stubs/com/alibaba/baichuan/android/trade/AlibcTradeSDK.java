// Stand-in for the trade SDK's entry point (a billing service, not rebuilt): it keeps whether it
// is started and the SDK-wide taoke params; the ISV code only goes on the pages' track params.
package com.alibaba.baichuan.android.trade;

import android.content.Context;

import com.alibaba.baichuan.android.trade.callback.AlibcTradeInitCallback;
import com.alibaba.baichuan.android.trade.model.AlibcTaokeParams;

public class AlibcTradeSDK {

    static boolean started;
    static AlibcTaokeParams taokeParams;

    public static void asyncInit(Context context, AlibcTradeInitCallback callback) {
        started = true;
        callback.onSuccess();
    }

    public static void setTaokeParams(AlibcTaokeParams params) {
        taokeParams = params;
    }

    public static void setISVCode(String code) {
    }

    public static void destory() {
        started = false;
    }
}
