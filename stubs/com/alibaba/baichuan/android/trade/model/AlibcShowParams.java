// Stand-in for the trade SDK's show params: how a page is opened (this stand-in opens every page
// as H5).
package com.alibaba.baichuan.android.trade.model;

public class AlibcShowParams {

    public AlibcShowParams(OpenType openType, boolean clientFirst) {
    }
}
