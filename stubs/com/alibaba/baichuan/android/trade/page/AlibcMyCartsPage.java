// Stand-in for the trade SDK's page of the cart.
package com.alibaba.baichuan.android.trade.page;

public class AlibcMyCartsPage extends AlibcBasePage {

    public AlibcMyCartsPage() {
        super(SITE + "cart");
    }
}
