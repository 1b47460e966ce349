/*
 * Wraps a response whose data carries a price string and an InfoBean of five profile strings:
 * nickname, avatar, decade, native place and occupation. The envelope and both nested beans
 * implement Serializable, so the whole tree can go through Java serialization. However, message
 * and content are declared Object and serialize only if the values stored there are serializable
 * too.
 */
package com.calsavik.jnx.bean;

import java.io.Serializable;

/**
 * End-of-trip result. Serializable because CommonSerializable holds it.
 */
public class OrderFjddResult implements Serializable {

    private int code;
    /**
     * Declared Object, so if it holds a value that is not Serializable, writing this bean throws
     * NotSerializableException.
     */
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
     * None of the three classes declares a serialVersionUID, so the JVM computes one from each
     * class's shape. Adding, removing or retyping a field makes copies written earlier fail to
     * read with InvalidClassException.
     */
    public static class DataBean implements Serializable {

        private InfoBean info;
        /**
         * 本次行程金额 (元): the passenger's fare, or the driver's total income
         */
        private String price;

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public InfoBean getInfo() {
            return info;
        }

        public void setInfo(InfoBean info) {
            this.info = info;
        }

        public static class InfoBean implements Serializable {

            private String decade;
            private String nativePlace;
            private String occupation;
            private String nickName;
            private String avatar;

            public String getNickName() {
                return nickName;
            }

            public void setNickName(String nickName) {
                this.nickName = nickName;
            }

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public String getDecade() {
                return decade;
            }

            public void setDecade(String decade) {
                this.decade = decade;
            }

            public String getNativePlace() {
                return nativePlace;
            }

            public void setNativePlace(String nativePlace) {
                this.nativePlace = nativePlace;
            }

            public String getOccupation() {
                return occupation;
            }

            public void setOccupation(String occupation) {
                this.occupation = occupation;
            }
        }
    }
}
