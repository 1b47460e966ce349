/*
 * Wraps a response whose content lists PersonsBean entries, each pairing a person id with a parent
 * order number, next to one double price for the whole set. The price is stored once on
 * ContentBean rather than per person, and no per-person share is kept here.
 */
package com.calsavik.jnx.bean;

import java.util.List;

/**
 * Passengers the driver locked, with the total price.
 */
public class MatchDcpResult {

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

    public static class ContentBean {

        private List<PersonsBean> persons;
        /**
         * This is a double, unlike the String prices elsewhere in this package, and it reads 0.0
         * when unset. Binary floating point can show a sum such as 0.1 + 0.2 as
         * 0.30000000000000004, so round before display.
         */
        private double price;

        public List<PersonsBean> getPersons() {
            return persons;
        }

        public void setPersons(List<PersonsBean> persons) {
            this.persons = persons;
        }

        public double getPrice() {
            return price;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public static class PersonsBean {

            private String personId;
            private String parentOrderNum;

            public String getPersonId() {
                return personId;
            }

            public void setPersonId(String personId) {
                this.personId = personId;
            }

            public String getParentOrderNum() {
                return parentOrderNum;
            }

            public void setParentOrderNum(String parentOrderNum) {
                this.parentOrderNum = parentOrderNum;
            }
        }
    }
}
