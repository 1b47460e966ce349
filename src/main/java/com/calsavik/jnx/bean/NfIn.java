/*
 * Wraps a response whose content is a list of ContentBean entries, each with an id, title, body
 * text and a creation time stored as text.
 */
package com.calsavik.jnx.bean;

import java.util.List;

/**
 * nf/in result.
 * content: the notifications of the requested category, newest first.
 */
public class NfIn {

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

        private String id;
        private String title;
        /**
         * This inner content is a String holding one entry's text, unlike the outer list of the
         * same name. So getContent() returns a List on NfIn but a String on ContentBean.
         */
        private String content;
        /**
         * 毫秒时间戳
         */
        private String createTime;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }
    }
}
