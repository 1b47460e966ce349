/*
 * Models the coupon list response as nested beans. The envelope's content holds a data list of
 * coupons. Each coupon carries its own id, redeemed and valid flags and validity window, plus a
 * template with a name, two amounts and an expiration window of its own. Amounts are strings and
 * times are longs, so callers convert them before any arithmetic. Each coupon also has three
 * transient fields for screen state.
 */
package com.calsavik.jnx.bean;

import java.util.List;

/**
 * Coupon list under content.data. Amounts are in cents, times in epoch seconds.
 */
public class CouponResult {

    private int code;
    private Object message;
    private Object data;
    /**
     * Typed, unlike the envelope's data, which stays untyped.
     */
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
         * The coupons sit one level down, so the list is content.getData(), not the envelope's
         * getData().
         */
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        /**
         * One coupon. isShowCouse, course and selected are screen state, never sent by the server.
         */
        public static class DataBean {

            private String id;
            private CouponTemplateBean couponTemplate;
            /**
             * redeemed and valid are plain booleans and read false when never set.
             */
            private boolean redeemed;
            private boolean valid;
            /**
             * Epoch seconds; multiply by 1000 for milliseconds, so 1000 becomes 1000000 ms.
             */
            private long timeStart;
            private long timeEnd;
            /**
             * Only this screen flag is a public field; course and selected go through accessors.
             * All three are transient, so serializers that honour the keyword skip them, and they
             * start as false or null.
             */
            public transient boolean isShowCouse;
            private transient List<String> course;
            private transient boolean selected;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public CouponTemplateBean getCouponTemplate() {
                return couponTemplate;
            }

            public void setCouponTemplate(CouponTemplateBean couponTemplate) {
                this.couponTemplate = couponTemplate;
            }

            public boolean isRedeemed() {
                return redeemed;
            }

            public void setRedeemed(boolean redeemed) {
                this.redeemed = redeemed;
            }

            public boolean isValid() {
                return valid;
            }

            public void setValid(boolean valid) {
                this.valid = valid;
            }

            public long getTimeStart() {
                return timeStart;
            }

            public void setTimeStart(long timeStart) {
                this.timeStart = timeStart;
            }

            public long getTimeEnd() {
                return timeEnd;
            }

            public void setTimeEnd(long timeEnd) {
                this.timeEnd = timeEnd;
            }

            public List<String> getCourse() {
                return course;
            }

            public void setCourse(List<String> course) {
                this.course = course;
            }

            public boolean isSelected() {
                return selected;
            }

            public void setSelected(boolean selected) {
                this.selected = selected;
            }

            public static class CouponTemplateBean {

                private String name;
                /**
                 * Cent amounts held as text, so parse them before use: amountOff "150" is 150
                 * cents, 1.50 in whole units.
                 */
                private String amountOff;
                /**
                 * Same cent text as amountOff.
                 */
                private String amountAvailable;
                /**
                 * A second window, separate from the coupon's own timeStart and timeEnd; nothing
                 * here keeps the two equal.
                 */
                private ExpirationBean expiration;

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public String getAmountOff() {
                    return amountOff;
                }

                public void setAmountOff(String amountOff) {
                    this.amountOff = amountOff;
                }

                public String getAmountAvailable() {
                    return amountAvailable;
                }

                public void setAmountAvailable(String amountAvailable) {
                    this.amountAvailable = amountAvailable;
                }

                public ExpirationBean getExpiration() {
                    return expiration;
                }

                public void setExpiration(ExpirationBean expiration) {
                    this.expiration = expiration;
                }

                public static class ExpirationBean {

                    /**
                     * Epoch seconds, like the coupon-level times.
                     */
                    private long timeStart;
                    private long timeEnd;

                    public long getTimeStart() {
                        return timeStart;
                    }

                    public void setTimeStart(long timeStart) {
                        this.timeStart = timeStart;
                    }

                    public long getTimeEnd() {
                        return timeEnd;
                    }

                    public void setTimeEnd(long timeEnd) {
                        this.timeEnd = timeEnd;
                    }
                }
            }
        }
    }
}
