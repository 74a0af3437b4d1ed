// Stand-in for the trade SDK's trade result: the paid order ids.
package com.alibaba.baichuan.android.trade.model;

import java.util.List;

public class TradeResult {

    public final PayResult payResult = new PayResult();

    public static class PayResult {
        public List<Long> paySuccessOrders;
    }
}
