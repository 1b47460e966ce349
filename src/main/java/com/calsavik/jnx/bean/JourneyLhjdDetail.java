/*
 * Models the journey detail response. Only data is typed: it carries the distance, the driver
 * price, start and end coordinates, one driver bean, a list of passenger beans and a list of price
 * lines. Driver and passenger beans share the person fields, and each has its own order and judge
 * status; only the driver bean carries car fields. Most values are strings, so callers parse
 * coordinates, distance and coupon price before any arithmetic, while driverPrice and
 * passPriceReal are already doubles.
 */
package com.calsavik.jnx.bean;

import java.util.List;

/**
 * Journey detail. Coordinates are "lng,lat" text.
 */
public class JourneyLhjdDetail {

    /**
     * An int; it reads 0 until set.
     */
    private int code;
    private Object message;
    /**
     * Holds every journey field; the envelope's content is left untyped.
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
         * Distance is text, not a number; parse it before comparing or summing, e.g.
         * Double.parseDouble("12.5") gives 12.5.
         */
        private String distance;
        /**
         * A primitive double, so a price never set reads 0.0 and cannot be told apart from a real
         * 0.0.
         */
        private double driverPrice;
        /**
         * Split on the comma: "12.5,34.25" gives longitude 12.5 at index 0 and latitude 34.25 at
         * index 1, each still text to parse.
         */
        private String startLgtLat;
        private String endLgtLat;
        /**
         * One driver per journey; null until set.
         */
        private DriverInfoBean driverInfo;
        /**
         * One bean per passenger, each with its own statuses, so one journey can hold passengers
         * in different states.
         */
        private List<PassInfoBean> passInfo;
        /**
         * Price lines are their own list; nothing in this class ties a price line to a passenger
         * by index or id.
         */
        private List<PriceDetailBean> priceDetail;

        public String getDistance() {
            return distance;
        }

        public void setDistance(String distance) {
            this.distance = distance;
        }

        public double getDriverPrice() {
            return driverPrice;
        }

        public void setDriverPrice(double driverPrice) {
            this.driverPrice = driverPrice;
        }

        public String getStartLgtLat() {
            return startLgtLat;
        }

        public void setStartLgtLat(String startLgtLat) {
            this.startLgtLat = startLgtLat;
        }

        public String getEndLgtLat() {
            return endLgtLat;
        }

        public void setEndLgtLat(String endLgtLat) {
            this.endLgtLat = endLgtLat;
        }

        public DriverInfoBean getDriverInfo() {
            return driverInfo;
        }

        public void setDriverInfo(DriverInfoBean driverInfo) {
            this.driverInfo = driverInfo;
        }

        public List<PassInfoBean> getPassInfo() {
            return passInfo;
        }

        public void setPassInfo(List<PassInfoBean> passInfo) {
            this.passInfo = passInfo;
        }

        public List<PriceDetailBean> getPriceDetail() {
            return priceDetail;
        }

        public void setPriceDetail(List<PriceDetailBean> priceDetail) {
            this.priceDetail = priceDetail;
        }

        /**
         * Driver profile plus car: the first nine fields match PassInfoBean, carName, color and
         * carRank are driver-only, and orderStatus and judgeStatus close both beans.
         */
        public static class DriverInfoBean {

            /**
             * The accessors for this field pId are getPId and setPId, with a capital P.
             */
            private String pId;
            private String avatar;
            private String nickName;
            private String decade;
            private String nativePlace;
            private String occupation;
            private String gender;
            /**
             * A list of strings, null until set; the other profile fields are single strings.
             */
            private List<String> listIcon;
            private String niceUrl;
            private String carName;
            private String color;
            private String carRank;
            /**
             * Both statuses are strings, so checks compare text such as "2", never numbers.
             */
            private String orderStatus;
            private String judgeStatus;

            public String getPId() {
                return pId;
            }

            public void setPId(String pId) {
                this.pId = pId;
            }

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

            public List<String> getListIcon() {
                return listIcon;
            }

            public void setListIcon(List<String> listIcon) {
                this.listIcon = listIcon;
            }

            public String getNiceUrl() {
                return niceUrl;
            }

            public void setNiceUrl(String niceUrl) {
                this.niceUrl = niceUrl;
            }

            public String getCarName() {
                return carName;
            }

            public void setCarName(String carName) {
                this.carName = carName;
            }

            public String getColor() {
                return color;
            }

            public void setColor(String color) {
                this.color = color;
            }

            public String getCarRank() {
                return carRank;
            }

            public void setCarRank(String carRank) {
                this.carRank = carRank;
            }

            public String getOrderStatus() {
                return orderStatus;
            }

            public void setOrderStatus(String orderStatus) {
                this.orderStatus = orderStatus;
            }

            public String getJudgeStatus() {
                return judgeStatus;
            }

            public void setJudgeStatus(String judgeStatus) {
                this.judgeStatus = judgeStatus;
            }
        }

        /**
         * Passenger profile with the same nine person fields and the same two statuses as the
         * driver bean, but no car fields; neither bean extends the other, so code handling both
         * must treat them as separate types.
         */
        public static class PassInfoBean {

            private String pId;
            private String avatar;
            private String nickName;
            private String decade;
            private String nativePlace;
            private String occupation;
            private String gender;
            private List<String> listIcon;
            private String niceUrl;
            /**
             * Held per passenger, so each entry of passInfo may be in a different order or judge
             * state.
             */
            private String orderStatus;
            private String judgeStatus;

            public String getPId() {
                return pId;
            }

            public void setPId(String pId) {
                this.pId = pId;
            }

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

            public List<String> getListIcon() {
                return listIcon;
            }

            public void setListIcon(List<String> listIcon) {
                this.listIcon = listIcon;
            }

            public String getNiceUrl() {
                return niceUrl;
            }

            public void setNiceUrl(String niceUrl) {
                this.niceUrl = niceUrl;
            }

            public String getOrderStatus() {
                return orderStatus;
            }

            public void setOrderStatus(String orderStatus) {
                this.orderStatus = orderStatus;
            }

            public String getJudgeStatus() {
                return judgeStatus;
            }

            public void setJudgeStatus(String judgeStatus) {
                this.judgeStatus = judgeStatus;
            }
        }

        /**
         * One price line: the real passenger price as a double and the coupon price as text.
         */
        public static class PriceDetailBean {

            /**
             * A primitive double, 0.0 when never set.
             */
            private double passPriceReal;
            /**
             * Text, unlike passPriceReal, so parse it before mixing the two: passPriceReal 30.0
             * with couponPrice "5" needs Double.parseDouble("5") = 5.0 first. parseDouble throws
             * NullPointerException on null and NumberFormatException on non-numeric text.
             */
            private String couponPrice;

            public double getPassPriceReal() {
                return passPriceReal;
            }

            public void setPassPriceReal(double passPriceReal) {
                this.passPriceReal = passPriceReal;
            }

            public String getCouponPrice() {
                return couponPrice;
            }

            public void setCouponPrice(String couponPrice) {
                this.couponPrice = couponPrice;
            }
        }
    }
}
