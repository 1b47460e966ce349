/*
 * Holds the home ads response: an int code, a message of any type, untyped data, and content as a
 * list of slide beans whose status, undercarriage and picture are all plain strings.
 */
package com.calsavik.jnx.bean;

import java.util.List;

/**
 * Home ads. content lists the slides; only status "1" with undercarriage "0" is shown.
 */
public class ActivityFpubed {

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

    /**
     * Both flag fields are strings, so the display rule is a text match: status "1" with
     * undercarriage "0" shows, while status "1" with undercarriage "1" does not.
     */
    public static class ContentBean {

        private String status;
        private String undercarriage;
        private String picture;

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getUndercarriage() {
            return undercarriage;
        }

        public void setUndercarriage(String undercarriage) {
            this.undercarriage = undercarriage;
        }

        public String getPicture() {
            return picture;
        }

        public void setPicture(String picture) {
            this.picture = picture;
        }
    }
}
