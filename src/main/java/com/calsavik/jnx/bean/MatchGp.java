/*
 * Wraps a response whose DataBean holds a single price, kept as text.
 */
package com.calsavik.jnx.bean;

/**
 * Price estimate.
 */
public class MatchGp {

    private int code;
    private Object message;
    private DataBean data;
    private Object content;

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

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public Object getContent() {
        return content;
    }

    public void setContent(Object content) {
        this.content = content;
    }

    public static class DataBean {

        /**
         * Stored as text rather than a number. Arithmetic needs new BigDecimal(price) or
         * Double.parseDouble, and both throw on null or empty text.
         */
        private String price;

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }
    }
}
