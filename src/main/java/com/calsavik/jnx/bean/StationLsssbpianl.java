/*
 * Carries a list of stations, each with an id, name, lat, lgt and an isValid flag as Strings.
 * YXService returns this type from station/lsssbpianl, station/lsesbpianl and station/fsbi alike.
 * Unlike StationFfsac, the list sits directly in content.
 */
package com.calsavik.jnx.bean;

import java.util.List;

/**
 * Station list.
 */
public class StationLsssbpianl {

    private int code;
    private Object message;
    private Object data;
    /**
     * Null or empty when no station is returned; entries keep the reply's order and are not sorted
     * here.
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

    public List<ContentBean> getContent() {
        return content;
    }

    public void setContent(List<ContentBean> content) {
        this.content = content;
    }

    /**
     * Same five fields as the station types in StationFfsac, but a separate class, so no instance
     * can stand in for those.
     */
    public static class ContentBean {

        private String stationId;
        private String stationName;
        private String lat;
        private String lgt;
        /**
         * A String flag, read by exact text comparison; a null means the reply omitted it.
         */
        private String isValid;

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

        public String getIsValid() {
            return isValid;
        }

        public void setIsValid(String isValid) {
            this.isValid = isValid;
        }
    }
}
