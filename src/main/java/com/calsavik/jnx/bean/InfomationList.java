/*
 * Holds the waiting tips response: content is a list of beans holding one string each, with code,
 * message and data as in the other envelopes.
 */
package com.calsavik.jnx.bean;

import java.util.List;

/**
 * Tips shown while a passenger waits, one slide per entry.
 */
public class InfomationList {

    private int code;
    private Object message;
    private Object data;
    /**
     * The outer content is the list, and each entry's own content field is the tip text, so a tip
     * reads as getContent().get(i).getContent(); the list is null until set.
     */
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

        private String content;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
