/*
 * Carries the reply of geo/lpg in YXService. content holds a list of passengers, each with a
 * confirm status, seat number, person id, avatar, coordinates and nick name. It also holds one
 * driver entry with coordinates and avatar. Coordinates are Strings and must be parsed before they
 * are placed on a map, and nothing here checks or orders the entries.
 */
package com.calsavik.jnx.bean;

import java.util.List;

/**
 * Positions of a journey group. confirmStatus: 0 waiting, 1 arrived, 2 on board, 8 cancelled.
 */
public class PersonsPosition {

    private int code;
    private Object message;
    /**
     * Untyped; this reply puts its payload in content.
     */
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

        /**
         * May be null or empty; entries keep the order of the reply, and personId is the only
         * per-passenger id held.
         */
        private List<PassInfoBean> passInfo;
        private DriverInfoBean driverInfo;

        public List<PassInfoBean> getPassInfo() {
            return passInfo;
        }

        public void setPassInfo(List<PassInfoBean> passInfo) {
            this.passInfo = passInfo;
        }

        public DriverInfoBean getDriverInfo() {
            return driverInfo;
        }

        public void setDriverInfo(DriverInfoBean driverInfo) {
            this.driverInfo = driverInfo;
        }

        public static class PassInfoBean {

            /**
             * An int, so a reply without confirmStatus leaves 0, which reads the same as the
             * waiting status.
             */
            private int confirmStatus;
            /**
             * Seat number as text, not an int.
             */
            private String seatNum;
            private String personId;
            private String avatar;
            /**
             * lat and lgt arrive as text. Double.parseDouble("31.23") gives 31.23, while a null or
             * empty value makes it throw, so test them before parsing.
             */
            private String lat;
            private String lgt;
            private String nickName;

            public int getConfirmStatus() {
                return confirmStatus;
            }

            public void setConfirmStatus(int confirmStatus) {
                this.confirmStatus = confirmStatus;
            }

            public String getSeatNum() {
                return seatNum;
            }

            public void setSeatNum(String seatNum) {
                this.seatNum = seatNum;
            }

            public String getPersonId() {
                return personId;
            }

            public void setPersonId(String personId) {
                this.personId = personId;
            }

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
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

            public String getNickName() {
                return nickName;
            }

            public void setNickName(String nickName) {
                this.nickName = nickName;
            }
        }

        /**
         * Holds no id or name, only lat, lgt and avatar; it is null when the reply omits
         * driverInfo.
         */
        public static class DriverInfoBean {

            /**
             * Same text format as the passenger lat and lgt, so the same parsing rules apply.
             */
            private String lat;
            private String lgt;
            private String avatar;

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

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }
        }
    }
}
