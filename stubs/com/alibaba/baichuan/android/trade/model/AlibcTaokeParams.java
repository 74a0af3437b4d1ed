// Stand-in for the trade SDK's taoke params: the pid that pages carry.
package com.alibaba.baichuan.android.trade.model;

public class AlibcTaokeParams {

    public final String pid;

    public AlibcTaokeParams(String pid, String unionId, String subPid) {
        this.pid = pid;
    }
}
