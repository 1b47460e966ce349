/*
 * Describes one response envelope whose data is a DataBean of route and booking fields: start and
 * end positions with their ids, a group, two seat values, driver and car ids, a confirm status,
 * ticket, price and two times. Almost every value is a String, so numeric use requires parsing by
 * the reader; only endTime and nowTime are typed as long. DataBean does not implement
 * Serializable, unlike the beans in JourneyLnjj, so it cannot go through Java serialization as it
 * stands.
 */
package com.calsavik.jnx.bean;

/**
 * Match state of an order. content is only handed to isSuccess.
 */
public class MatchCsj {

    /**
     * Defaults to 0 until a value is set, so an unset envelope and an explicit 0 look the same.
     */
    private int code;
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
     * Times are in ms; confirmStatus is a number as text.
     */
    public static class DataBean {

        /**
         * The four position fields hold text. Double.parseDouble throws NumberFormatException on
         * an empty string and NullPointerException on null, so check an unset value before parsing
         * it.
         */
        private String startLat;
        private String startLgt;
        private String endLat;
        private String endLgt;
        private String groupId;
        /**
         * The two seat values are kept as separate text fields, and neither is checked against the
         * other here.
         */
        private String openSeat;
        private String seat;
        private String driverId;
        private String carId;
        /**
         * Compare it with equals or parse it first; == on two String objects compares identity,
         * not text.
         */
        private String confirmStatus;
        private String startId;
        private String endId;
        private String ticket;
        private String price;
        /**
         * These are primitive longs, so an unset time reads 0 rather than null. With both set, the
         * gap is a plain subtraction, for example 90000 - 30000 = 60000 ms, which is 60 s.
         */
        private long endTime;
        private long nowTime;

        public String getStartLat() {
            return startLat;
        }

        public void setStartLat(String startLat) {
            this.startLat = startLat;
        }

        public String getStartLgt() {
            return startLgt;
        }

        public void setStartLgt(String startLgt) {
            this.startLgt = startLgt;
        }

        public String getEndLat() {
            return endLat;
        }

        public void setEndLat(String endLat) {
            this.endLat = endLat;
        }

        public String getEndLgt() {
            return endLgt;
        }

        public void setEndLgt(String endLgt) {
            this.endLgt = endLgt;
        }

        public String getGroupId() {
            return groupId;
        }

        public void setGroupId(String groupId) {
            this.groupId = groupId;
        }

        public String getOpenSeat() {
            return openSeat;
        }

        public void setOpenSeat(String openSeat) {
            this.openSeat = openSeat;
        }

        public String getSeat() {
            return seat;
        }

        public void setSeat(String seat) {
            this.seat = seat;
        }

        public String getDriverId() {
            return driverId;
        }

        public void setDriverId(String driverId) {
            this.driverId = driverId;
        }

        public String getCarId() {
            return carId;
        }

        public void setCarId(String carId) {
            this.carId = carId;
        }

        public String getConfirmStatus() {
            return confirmStatus;
        }

        public void setConfirmStatus(String confirmStatus) {
            this.confirmStatus = confirmStatus;
        }

        public String getStartId() {
            return startId;
        }

        public void setStartId(String startId) {
            this.startId = startId;
        }

        public String getEndId() {
            return endId;
        }

        public void setEndId(String endId) {
            this.endId = endId;
        }

        public String getTicket() {
            return ticket;
        }

        public void setTicket(String ticket) {
            this.ticket = ticket;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public long getEndTime() {
            return endTime;
        }

        public void setEndTime(long endTime) {
            this.endTime = endTime;
        }

        public long getNowTime() {
            return nowTime;
        }

        public void setNowTime(long nowTime) {
            this.nowTime = nowTime;
        }
    }
}
