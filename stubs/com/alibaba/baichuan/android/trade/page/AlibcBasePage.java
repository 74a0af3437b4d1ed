// Stand-in for the trade SDK's page: each knows the URL that it opens, on this stand-in's site.
package com.alibaba.baichuan.android.trade.page;

public abstract class AlibcBasePage {

    static final String SITE = "https://trade.invalid/";

    public final String url;

    AlibcBasePage(String url) {
        this.url = url;
    }
}
