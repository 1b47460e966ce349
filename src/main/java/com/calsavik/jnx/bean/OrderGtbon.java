/*
 * Wraps a response whose DataBean holds two strings, a ticket and a seat number.
 */
package com.calsavik.jnx.bean;

/**
 * Ride code and seat of a passenger order.
 */
public class OrderGtbon {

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

    /**
     * Does not implement Serializable, unlike OrderFjddResult.DataBean, so it cannot go through
     * Java serialization without change.
     */
    public static class DataBean {

        private String ticket;
        /**
         * Held as text like seatNum in MatchPpfdResult and null when never set, so check for null
         * before calling isEmpty() or parsing.
         */
        private String seatNum;

        public String getTicket() {
            return ticket;
        }

        public void setTicket(String ticket) {
            this.ticket = ticket;
        }

        public String getSeatNum() {
            return seatNum;
        }

        public void setSeatNum(String seatNum) {
            this.seatNum = seatNum;
        }
    }
}
