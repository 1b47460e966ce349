/*
 * Carries the reply of preference/fpbpi in YXService, with five preference values held as Strings
 * in content and a status code and message alongside.
 */
package com.calsavik.jnx.bean;

/**
 * Ride preferences; flags are "1"/"0".
 */
public class PreferenceFpbpi {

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
     * Null when the reply has no content, so check getContent() first.
     */
    public static class ContentBean {

        /**
         * gender and decade are free text here; no set of allowed values is checked.
         */
        private String gender;
        private String decade;
        /**
         * Being Strings, luggage, pet and baby are best tested with "1".equals(value), which
         * returns false instead of throwing when the value is null.
         */
        private String luggage;
        private String pet;
        private String baby;

        public String getGender() {
            return gender;
        }

        public void setGender(String gender) {
            this.gender = gender;
        }

        public String getDecade() {
            return decade;
        }

        public void setDecade(String decade) {
            this.decade = decade;
        }

        public String getLuggage() {
            return luggage;
        }

        public void setLuggage(String luggage) {
            this.luggage = luggage;
        }

        public String getPet() {
            return pet;
        }

        public void setPet(String pet) {
            this.pet = pet;
        }

        public String getBaby() {
            return baby;
        }

        public void setBaby(String baby) {
            this.baby = baby;
        }
    }
}
