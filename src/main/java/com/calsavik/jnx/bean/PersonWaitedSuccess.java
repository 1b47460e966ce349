/*
 * Carries the reply of person/fddbpiaci in YXService. The reply holds an int status code, a
 * message, the driver and car details in data, and an untyped content. DataBean holds sixteen
 * String values exactly as the server sends them, including price, age, seat and distance. Screens
 * can show these directly, but code must parse any value it computes with. Nothing here validates
 * or derives a value, and fields the reply omits keep their Java defaults.
 */
package com.calsavik.jnx.bean;

/**
 * Driver and car shown to a passenger once matched.
 */
public class PersonWaitedSuccess {

    /**
     * Status code of the reply; it stays 0 when the reply has no code field.
     */
    private int code;
    /**
     * Typed Object so that a string, a null or a nested value all bind; check its type before
     * casting it.
     */
    private Object message;
    /**
     * Null when the reply carries no data, so check it before reading any DataBean getter.
     */
    private DataBean data;
    /**
     * Left untyped; this reply puts its payload in data instead.
     */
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

        private String front45Pic;
        private String carName;
        private String carRank;
        private String nickName;
        private String licensePlateNum;
        private String avatar;
        private String niceOrder;
        /**
         * Kept as text, so a caller that sums or compares prices must parse it. For example,
         * Double.parseDouble("12.5") gives 12.5, while a null here makes that call throw.
         */
        private String passengerPrice;
        private String color;
        /**
         * Age and decade are separate String fields; neither is derived from the other here.
         */
        private String age;
        private String seat;
        private String decade;
        private String nativePlace;
        private String occupation;
        private String gender;
        /**
         * Unit and format are whatever the server sends. Parse it before sorting, since as text
         * "10" sorts before "9".
         */
        private String distance;

        public String getFront45Pic() {
            return front45Pic;
        }

        public void setFront45Pic(String front45Pic) {
            this.front45Pic = front45Pic;
        }

        public String getCarName() {
            return carName;
        }

        public void setCarName(String carName) {
            this.carName = carName;
        }

        public String getCarRank() {
            return carRank;
        }

        public void setCarRank(String carRank) {
            this.carRank = carRank;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getLicensePlateNum() {
            return licensePlateNum;
        }

        public void setLicensePlateNum(String licensePlateNum) {
            this.licensePlateNum = licensePlateNum;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getNiceOrder() {
            return niceOrder;
        }

        public void setNiceOrder(String niceOrder) {
            this.niceOrder = niceOrder;
        }

        public String getPassengerPrice() {
            return passengerPrice;
        }

        public void setPassengerPrice(String passengerPrice) {
            this.passengerPrice = passengerPrice;
        }

        public String getColor() {
            return color;
        }

        public void setColor(String color) {
            this.color = color;
        }

        public String getAge() {
            return age;
        }

        public void setAge(String age) {
            this.age = age;
        }

        public String getSeat() {
            return seat;
        }

        public void setSeat(String seat) {
            this.seat = seat;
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

        public String getGender() {
            return gender;
        }

        public void setGender(String gender) {
            this.gender = gender;
        }

        public String getDistance() {
            return distance;
        }

        public void setDistance(String distance) {
            this.distance = distance;
        }
    }
}
