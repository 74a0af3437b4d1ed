// Stand-in for the trade SDK's page of an item's detail page.
package com.alibaba.baichuan.android.trade.page;

public class AlibcDetailPage extends AlibcBasePage {

    public AlibcDetailPage(String itemId) {
        super(SITE + "item?id=" + itemId);
    }
}
