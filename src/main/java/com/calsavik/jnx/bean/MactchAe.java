/*
 * Plain data holder for a reply shaped as an int code, a typed DataBean payload, and loosely typed
 * content and message values. DataBean carries start and end names, ids, lat and lgt strings, seat
 * values, an order number, a group id and status flags. It also nests a ListInfoBean that holds
 * one DriverInfoBean and a list of PassInfoBean entries. Every value, coordinates and flags
 * included, is kept as the String or Object it was set with. Nothing is parsed, checked or copied,
 * and each getter returns the same reference its setter stored.
 */
package com.calsavik.jnx.bean;

import java.util.List;

public class MactchAe {

    /**
     * 0 when never set, as with any int field.
     */
    private int code;
    /**
     * Unlike JudgeLrj, here data is the typed payload and content is the loosely typed Object, so
     * code written against one class does not carry over to the other.
     */
    private DataBean data;
    /**
     * Typed as Object, so callers must check the runtime type before casting; it is null when
     * never set.
     */
    private Object content;
    private Object message;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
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

    public Object getMessage() {
        return message;
    }

    public void setMessage(Object message) {
        this.message = message;
    }

    /**
     * Every field is a String, so numeric-looking values such as seat counts and coordinates must
     * be parsed by the caller, and a field that was never set reads null rather than zero.
     */
    public static class DataBean {
        private String startName;

        /**
         * startLat, startLgt, endLat and endLgt are four separate strings with nothing tying them
         * together, so setting only part of a pair leaves the other half null.
         */
        private String startLat;

        // 可开放座位数
        private String openSeat;

        private String endId;
        private String orderNum;
        private ListInfoBean listInfo;
        /**
         * isDriver and confirmStatus are strings, so comparisons must use equals on the exact text
         * rather than a boolean test.
         */
        private String isDriver;
        private String confirmStatus;
        private String endName;
        private String startId;
        private String driverId;
        private String endLat;
        /**
         * seat and openSeat are independent strings; no relation between them is enforced here.
         */
        private String seat;
        private String carId;
        private String startLgt;

        private String groupId;
        private String endLgt;

        public String getStartLat() {
            return startLat;
        }

        public void setStartLat(String startLat) {
            this.startLat = startLat;
        }

        public String getOpenSeat() {
            return openSeat;
        }

        public void setOpenSeat(String openSeat) {
            this.openSeat = openSeat;
        }

        public String getGroupId() {
            return groupId;
        }

        public void setGroupId(String groupId) {
            this.groupId = groupId;
        }

        public String getEndLgt() {
            return endLgt;
        }

        public void setEndLgt(String endLgt) {
            this.endLgt = endLgt;
        }

        public String getOrderNum() {
            return orderNum;
        }

        public void setOrderNum(String orderNum) {
            this.orderNum = orderNum;
        }

        public String getStartLgt() {
            return startLgt;
        }

        public void setStartLgt(String startLgt) {
            this.startLgt = startLgt;
        }

        public String getCarId() {
            return carId;
        }

        public void setCarId(String carId) {
            this.carId = carId;
        }

        public String getSeat() {
            return seat;
        }

        public void setSeat(String seat) {
            this.seat = seat;
        }

        public String getEndLat() {
            return endLat;
        }

        public void setEndLat(String endLat) {
            this.endLat = endLat;
        }

        public String getEndId() {
            return endId;
        }

        public void setEndId(String endId) {
            this.endId = endId;
        }

        public String getDriverId() {
            return driverId;
        }

        public void setDriverId(String driverId) {
            this.driverId = driverId;
        }

        public String getStartId() {
            return startId;
        }

        public void setStartId(String startId) {
            this.startId = startId;
        }

        public String getEndName() {
            return endName;
        }

        public void setEndName(String endName) {
            this.endName = endName;
        }

        public String getConfirmStatus() {
            return confirmStatus;
        }

        public void setConfirmStatus(String confirmStatus) {
            this.confirmStatus = confirmStatus;
        }

        public String getIsDriver() {
            return isDriver;
        }

        public void setIsDriver(String isDriver) {
            this.isDriver = isDriver;
        }

        /**
         * Returns the stored ListInfoBean itself, so changes made through it alter what this
         * DataBean holds for driverInfo and passInfo; it is null until setListInfo is called.
         */
        public ListInfoBean getListInfo() {
            return listInfo;
        }

        public void setListInfo(ListInfoBean listInfo) {
            this.listInfo = listInfo;
        }

        public String getStartName() {
            return startName;
        }

        public void setStartName(String startName) {
            this.startName = startName;
        }

        /**
         * Groups one DriverInfoBean with a list of PassInfoBean. Either may be null independently
         * of the other, and the list may be empty.
         */
        public static class ListInfoBean {
            private List<PassInfoBean> passInfo;
            private DriverInfoBean driverInfo;

            public DriverInfoBean getDriverInfo() {
                return driverInfo;
            }

            public void setDriverInfo(DriverInfoBean driverInfo) {
                this.driverInfo = driverInfo;
            }

            public List<PassInfoBean> getPassInfo() {
                return passInfo;
            }

            /**
             * Keeps the list reference it is given, so the caller's later edits to that list are
             * seen here.
             */
            public void setPassInfo(List<PassInfoBean> passInfo) {
                this.passInfo = passInfo;
            }

            /**
             * Holds nickName, personId, avatar, lat and lgt strings; PassInfoBean repeats these
             * and adds seatNum and confirmStatus.
             */
            public static class DriverInfoBean {

                private String nickName;
                private String lgt;
                private String personId;
                private String avatar;
                private String lat;

                public String getNickName() {
                    return nickName;
                }

                public void setNickName(String nickName) {
                    this.nickName = nickName;
                }

                public String getLgt() {
                    return lgt;
                }

                public void setLgt(String lgt) {
                    this.lgt = lgt;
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
            }

            public static class PassInfoBean {

                /**
                 * A String like DataBean's seat, so summing seats across passInfo means parsing
                 * each entry.
                 */
                private String seatNum;
                private String nickName;
                private String lgt;
                /**
                 * Typed Object here while DataBean.confirmStatus is a String, so the two cannot be
                 * compared directly without checking the runtime type first.
                 */
                private Object confirmStatus;
                private String personId;
                private String avatar;
                private String lat;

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

                public String getLgt() {
                    return lgt;
                }

                public void setLgt(String lgt) {
                    this.lgt = lgt;
                }

                public Object getConfirmStatus() {
                    return confirmStatus;
                }

                public void setConfirmStatus(Object confirmStatus) {
                    this.confirmStatus = confirmStatus;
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
            }
        }
    }
}
