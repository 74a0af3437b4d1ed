// Stand-in for the trade SDK's page of the orders of a status.
package com.alibaba.baichuan.android.trade.page;

public class AlibcMyOrdersPage extends AlibcBasePage {

    public AlibcMyOrdersPage(int status, boolean allOrder) {
        super(SITE + "orders?type=" + status + "&all=" + allOrder);
    }
}
