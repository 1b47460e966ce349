/*
 * Holds a bare response envelope: an int code, a message of any type, and untyped data and content
 * with plain accessors.
 */
package com.calsavik.jnx.bean;

/**
 * pay/addnpo result.
 * Envelope only; data and content stay Object.
 */
public class CreateOrderResult {

    /**
     * An int, so a value never set reads 0 and cannot be told apart from a real 0.
     */
    private int code;
    private Object message;
    private Object data;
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

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public Object getContent() {
        return content;
    }

    public void setContent(Object content) {
        this.content = content;
    }
}
