// Stand-in for the trade SDK's page of a shop's page.
package com.alibaba.baichuan.android.trade.page;

public class AlibcShopPage extends AlibcBasePage {

    public AlibcShopPage(String shopId) {
        super(SITE + "shop?id=" + shopId);
    }
}
