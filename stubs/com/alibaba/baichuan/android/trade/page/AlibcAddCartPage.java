// Stand-in for the trade SDK's page of the add-to-cart page of an item.
package com.alibaba.baichuan.android.trade.page;

public class AlibcAddCartPage extends AlibcBasePage {

    public AlibcAddCartPage(String itemId) {
        super(SITE + "addcart?id=" + itemId);
    }
}
