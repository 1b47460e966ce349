/*
 * Serializable holder for an OrderFjddResult and a list of JourneyLnjj.ContentBean history
 * entries. The setters keep the references they are given, so later changes to those objects show
 * through, and unset fields stay null.
 */
package com.calsavik.jnx.bean;

import java.io.Serializable;
import java.util.List;

public class CommonSerializable implements Serializable {
    /**
     * 添加orderFjddResult
     *
     */
    private OrderFjddResult orderFjddResult;

    public OrderFjddResult getOrderFjddResult() {
        return orderFjddResult;
    }

    public void setOrderFjddResult(OrderFjddResult orderFjddResult) {
        this.orderFjddResult = orderFjddResult;
    }

    /**
     * 历史记录
     */
    private List<JourneyLnjj.ContentBean> historyList;


    public List<JourneyLnjj.ContentBean> getHistoryList() {
        return historyList;
    }

    public void setHistoryList(List<JourneyLnjj.ContentBean> historyList) {
        this.historyList = historyList;
    }
}
