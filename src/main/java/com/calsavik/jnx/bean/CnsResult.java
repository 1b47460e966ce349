/*
 * Holds the arrival confirmation response; only data is typed, as a bean carrying the confirmation
 * time and a current time.
 */
package com.calsavik.jnx.bean;

/**
 * Passenger confirmed arrival at the station. Times are in ms.
 */
public class CnsResult {

    /**
     * An int, so it reads 0 until set.
     */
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
         * Both times are long milliseconds, so their difference is the time since confirmation:
         * nowTime 65000 and confirmOnCarTime 5000 give 60000 ms, one minute.
         */
        private long confirmOnCarTime;
        private long nowTime;

        public long getConfirmOnCarTime() {
            return confirmOnCarTime;
        }

        public void setConfirmOnCarTime(long confirmOnCarTime) {
            this.confirmOnCarTime = confirmOnCarTime;
        }

        public long getNowTime() {
            return nowTime;
        }

        public void setNowTime(long nowTime) {
            this.nowTime = nowTime;
        }
    }
}
