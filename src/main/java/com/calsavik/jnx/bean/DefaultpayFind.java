/*
 * Holds the default payment channel response: only content is typed, as a bean with one string,
 * defaultWay.
 */
package com.calsavik.jnx.bean;

/**
 * Default payment channel: defaultWay "2" is WeChat, anything else Alipay.
 */
public class DefaultpayFind {

    private int code;
    private Object message;
    private Object data;
    private ContentBean content;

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

    /**
     * Null until set, so check it before calling getDefaultWay.
     */
    public ContentBean getContent() {
        return content;
    }

    public void setContent(ContentBean content) {
        this.content = content;
    }

    public static class ContentBean {

        /**
         * Compared as text: "2" picks WeChat, while "1", any other string or null all fall to
         * Alipay.
         */
        private String defaultWay;

        public String getDefaultWay() {
            return defaultWay;
        }

        public void setDefaultWay(String defaultWay) {
            this.defaultWay = defaultWay;
        }
    }
}
