/*
 * Wraps a response whose content is a list of ContentBean entries, each pairing a category type
 * string with an int count.
 */
package com.calsavik.jnx.bean;

import java.util.List;

/**
 * Unread notification counts (nf/lrc).
 * content: one entry per notification category (type "1" 消息通知, "2" 订单消息, "3" 广播) with its
 * unread count.
 */
public class NfLrc {

    private int code;
    private Object message;
    private Object data;
    private List<ContentBean> content;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public Object getMessage() {
        return message;
    }

    public void setMessage(Object message) {
        this.message = message;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public List<ContentBean> getContent() {
        return content;
    }

    public void setContent(List<ContentBean> content) {
        this.content = content;
    }

    public static class ContentBean {

        /**
         * Compared as text, so a match has to use "1".equals(type) rather than an int comparison.
         */
        private String type;
        /**
         * A primitive int, so an entry whose count was never set reads 0. Summing across entries
         * with counts 2, 0 and 5 gives 7.
         */
        private int count;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }
    }
}
