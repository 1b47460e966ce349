/*
 * Carries the reply of station/ffsac in YXService, with its payload in data rather than content:
 * one start station, one end station and a list of cars. Both station types hold the same five
 * String fields as StationLsssbpianl.ContentBean. All three are separate classes, so a station
 * moves between them only by copying field by field. Nothing here validates coordinates or flags;
 * values stay as the server sends them.
 */
package com.calsavik.jnx.bean;

import java.util.List;

/**
 * Home content: nearest start station, first end station and the person's cars.
 */
public class StationFfsac {

    private int code;
    private Object message;
    /**
     * Null when the reply has no data, so check it before reading the stations or cars.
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
         * Bound through getStation and setStation, so a bean mapper fills it from a reply key
         * named station. Renaming the accessors changes which key fills it.
         */
        private FirstStartStationBean station;
        /**
         * Null when the reply has no firstEndStation; it is filled independently of station.
         */
        private FirstEndStationBean firstEndStation;
        /**
         * May be null or empty; the list keeps the reply's order, so the first car is whichever
         * the server sent first.
         */
        private List<CarBean> car;

        public FirstStartStationBean getStation() {
            return station;
        }

        public void setStation(FirstStartStationBean station) {
            this.station = station;
        }

        public FirstEndStationBean getFirstEndStation() {
            return firstEndStation;
        }

        public void setFirstEndStation(FirstEndStationBean firstEndStation) {
            this.firstEndStation = firstEndStation;
        }

        public List<CarBean> getCar() {
            return car;
        }

        public void setCar(List<CarBean> car) {
            this.car = car;
        }

        public static class FirstStartStationBean {

            /**
             * lat and lgt are text; parse them with Double.parseDouble before use, which throws on
             * null or non-numeric text.
             */
            private String lat;
            private String lgt;
            private String stationId;
            private String stationName;
            /**
             * A String, not a boolean; reading it needs an exact text comparison.
             */
            private String isValid;

            public String getLat() {
                return lat;
            }

            public void setLat(String lat) {
                this.lat = lat;
            }

            public String getLgt() {
                return lgt;
            }

            public void setLgt(String lgt) {
                this.lgt = lgt;
            }

            public String getStationId() {
                return stationId;
            }

            public void setStationId(String stationId) {
                this.stationId = stationId;
            }

            public String getStationName() {
                return stationName;
            }

            public void setStationName(String stationName) {
                this.stationName = stationName;
            }

            public String getIsValid() {
                return isValid;
            }

            public void setIsValid(String isValid) {
                this.isValid = isValid;
            }
        }

        /**
         * Same fields and types as FirstStartStationBean, but not the same class, so one cannot be
         * assigned to the other.
         */
        public static class FirstEndStationBean {

            private String lat;
            private String lgt;
            private String stationId;
            private String stationName;
            private String isValid;

            public String getLat() {
                return lat;
            }

            public void setLat(String lat) {
                this.lat = lat;
            }

            public String getLgt() {
                return lgt;
            }

            public void setLgt(String lgt) {
                this.lgt = lgt;
            }

            public String getStationId() {
                return stationId;
            }

            public void setStationId(String stationId) {
                this.stationId = stationId;
            }

            public String getStationName() {
                return stationName;
            }

            public void setStationName(String stationName) {
                this.stationName = stationName;
            }

            public String getIsValid() {
                return isValid;
            }

            public void setIsValid(String isValid) {
                this.isValid = isValid;
            }
        }

        /**
         * seat "5" gives four passenger seats, otherwise six.
         */
        public static class CarBean {

            /**
             * Kept as text, so an id such as "007" is not turned into 7.
             */
            private String carId;
            private String carName;
            /**
             * A String, so "5" must be matched as text; " 5" or "5.0" is a different value.
             */
            private String seat;

            public String getCarId() {
                return carId;
            }

            public void setCarId(String carId) {
                this.carId = carId;
            }

            public String getCarName() {
                return carName;
            }

            public void setCarName(String carName) {
                this.carName = carName;
            }

            public String getSeat() {
                return seat;
            }

            public void setSeat(String seat) {
                this.seat = seat;
            }
        }
    }
}
