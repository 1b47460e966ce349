/*
 * Wraps a response whose data holds a list of PersonsBean entries, one per person, each with ids,
 * a seat, profile text, trip options, a score, a per-person price, a ticket and a list of
 * MedalBean icons. Every scalar field is a String, so flags, scores and amounts reach callers as
 * text and need parsing or equals checks. The nesting runs envelope, DataBean, persons, medal, and
 * each level is null until set, so readers need a null check at every step.
 */
package com.calsavik.jnx.bean;

import java.util.List;

/**
 * Candidate passengers for a driver. seatNum "" means not seated.
 */
public class MatchPpfdResult {

    private int code;
    private Object message;
    /**
     * Null when never set, so getData().getPersons() needs a guard on both calls.
     */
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
         * Holds the list reference as given, so adding to or removing from the returned list
         * changes this bean's contents too.
         */
        private List<PersonsBean> persons;

        public List<PersonsBean> getPersons() {
            return persons;
        }

        public void setPersons(List<PersonsBean> persons) {
            this.persons = persons;
        }

        public static class PersonsBean {

            private String personId;
            /**
             * Null and the empty string are distinct states here; calling isEmpty() on null throws
             * NullPointerException, so check for null first.
             */
            private String seatNum;
            private String nickName;
            private String avatar;
            private String gender;
            /**
             * These three option values are kept as text, and nothing here restricts which values
             * they may take.
             */
            private String luggage;
            private String pet;
            private String baby;
            /**
             * Held as text, so comparing two scores as strings orders them by character: "9" sorts
             * after "10". Parse them to numbers before sorting.
             */
            private String preferenceScore;
            /**
             * The accessors are getDPriceByOnePass and setDPriceByOnePass, which JavaBean naming
             * reads as property DPriceByOnePass because the first two letters are capitals. Tools
             * that go by methods and tools that go by fields therefore see different keys.
             */
            private String dPriceByOnePass;
            private String nice;
            /**
             * These three profile strings also appear in OrderFjddResult.DataBean.InfoBean, but
             * the classes share no type, so copying between them has to be done field by field.
             */
            private String decade;
            private String nativePlace;
            private String occupation;
            private String judgeContent;
            private String favor;
            private String signature;
            /**
             * Shares its name with the ticket in OrderGtbon.DataBean and MatchCsj.DataBean; all
             * three are plain Strings with no common type.
             */
            private String ticket;
            /**
             * Null until set, and it may also be empty, so check both before reading the first
             * entry.
             */
            private List<MedalBean> medal;

            public String getPersonId() {
                return personId;
            }

            public void setPersonId(String personId) {
                this.personId = personId;
            }

            public String getSeatNum() {
                return seatNum;
            }

            public void setSeatNum(String seatNum) {
                this.seatNum = seatNum;
            }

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

            public String getGender() {
                return gender;
            }

            public void setGender(String gender) {
                this.gender = gender;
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

            public String getPreferenceScore() {
                return preferenceScore;
            }

            public void setPreferenceScore(String preferenceScore) {
                this.preferenceScore = preferenceScore;
            }

            public String getDPriceByOnePass() {
                return dPriceByOnePass;
            }

            public void setDPriceByOnePass(String dPriceByOnePass) {
                this.dPriceByOnePass = dPriceByOnePass;
            }

            public String getNice() {
                return nice;
            }

            public void setNice(String nice) {
                this.nice = nice;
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

            public String getJudgeContent() {
                return judgeContent;
            }

            public void setJudgeContent(String judgeContent) {
                this.judgeContent = judgeContent;
            }

            public String getFavor() {
                return favor;
            }

            public void setFavor(String favor) {
                this.favor = favor;
            }

            public String getSignature() {
                return signature;
            }

            public void setSignature(String signature) {
                this.signature = signature;
            }

            public String getTicket() {
                return ticket;
            }

            public void setTicket(String ticket) {
                this.ticket = ticket;
            }

            public List<MedalBean> getMedal() {
                return medal;
            }

            public void setMedal(List<MedalBean> medal) {
                this.medal = medal;
            }

            /**
             * Holds only an icon string; getIcon returns null for a medal whose icon was never
             * set.
             */
            public static class MedalBean {

                private String icon;

                public String getIcon() {
                    return icon;
                }

                public void setIcon(String icon) {
                    this.icon = icon;
                }
            }
        }
    }
}
