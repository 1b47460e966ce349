/*
 * Holds one response envelope: an int code, an untyped message and data, and a list of ContentBean
 * entries, each pairing one InfoBean with the PersonListBean entries attached to it. The three
 * nested classes implement Serializable while the envelope does not, so a single ContentBean can
 * be serialized on its own without the envelope. Every accessor returns or stores the very
 * reference it is given, so lists are shared rather than copied.
 */
package com.calsavik.jnx.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Journey list, one entry per own order. ContentBean goes through Bundle.putSerializable.
 */
public class JourneyLnjj {

    /**
     * Stays 0 until set; an int has no null state, so an absent value cannot be told apart from an
     * explicit 0.
     */
    private int code;
    private Object message;
    private Object data;
    /**
     * Null when never set, so a caller needs a null check before calling size() or looping over
     * it.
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

    /**
     * Returns the stored list itself, so a caller that sorts or edits it also changes this
     * envelope's contents.
     */
    public List<ContentBean> getContent() {
        return content;
    }

    public void setContent(List<ContentBean> content) {
        this.content = content;
    }

    /**
     * Static nested, so serializing it does not drag in JourneyLnjj. No serialVersionUID is
     * declared, so the JVM derives one from the class shape, and any field change makes earlier
     * serialized copies fail to read with InvalidClassException.
     */
    public static class ContentBean implements Serializable {

        private InfoBean info;
        /**
         * Java serialization writes this list's runtime object, so that object must itself be
         * Serializable (ArrayList is); otherwise writing the bean throws NotSerializableException.
         */
        private List<PersonListBean> personList;

        public InfoBean getInfo() {
            return info;
        }

        public void setInfo(InfoBean info) {
            this.info = info;
        }

        public List<PersonListBean> getPersonList() {
            return personList;
        }

        public void setPersonList(List<PersonListBean> personList) {
            this.personList = personList;
        }

        /**
         * journeyStartTime is ms as text; the list also sets a year there for its headers.
         */
        public static class InfoBean implements Serializable {

            private String myOrderNum;
            private String role;
            private String driverJudgeStatus;
            /**
             * Status values are text, so compare them with equals; == on two String objects
             * compares identity and can fail for equal text.
             */
            private String orderStatus;
            private String startSite;
            private String endSite;
            private String journeyStartTime;

            public String getMyOrderNum() {
                return myOrderNum;
            }

            public void setMyOrderNum(String myOrderNum) {
                this.myOrderNum = myOrderNum;
            }

            public String getRole() {
                return role;
            }

            public void setRole(String role) {
                this.role = role;
            }

            public String getDriverJudgeStatus() {
                return driverJudgeStatus;
            }

            public void setDriverJudgeStatus(String driverJudgeStatus) {
                this.driverJudgeStatus = driverJudgeStatus;
            }

            public String getOrderStatus() {
                return orderStatus;
            }

            public void setOrderStatus(String orderStatus) {
                this.orderStatus = orderStatus;
            }

            public String getStartSite() {
                return startSite;
            }

            public void setStartSite(String startSite) {
                this.startSite = startSite;
            }

            public String getEndSite() {
                return endSite;
            }

            public void setEndSite(String endSite) {
                this.endSite = endSite;
            }

            public String getJourneyStartTime() {
                return journeyStartTime;
            }

            public void setJourneyStartTime(String journeyStartTime) {
                this.journeyStartTime = journeyStartTime;
            }
        }

        public static class PersonListBean implements Serializable {

            private String isDriver;
            /**
             * The accessors are getPId and setPId, so a tool that reads JavaBean properties from
             * method names sees the property as PId, not pId, because a name whose first two
             * letters are capitals keeps its case.
             */
            private String pId;

            public String getIsDriver() {
                return isDriver;
            }

            public void setIsDriver(String isDriver) {
                this.isDriver = isDriver;
            }

            public String getPId() {
                return pId;
            }

            public void setPId(String pId) {
                this.pId = pId;
            }
        }
    }
}
