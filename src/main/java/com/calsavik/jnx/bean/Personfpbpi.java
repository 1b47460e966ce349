/*
 * Carries the reply of person/fpbpi in YXService: a status code, a message, an untyped data, and
 * in content the person's avatar and nick name as Strings.
 */
package com.calsavik.jnx.bean;

/**
 * The logged-in person.
 */
public class Personfpbpi {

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

    public ContentBean getContent() {
        return content;
    }

    public void setContent(ContentBean content) {
        this.content = content;
    }

    /**
     * content is null when the reply lacks it, so check getContent() before reading avatar or
     * nickName; either field is null if omitted.
     */
    public static class ContentBean {

        private String avatar;
        private String nickName;

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }
    }
}
