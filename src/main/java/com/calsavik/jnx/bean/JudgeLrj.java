/*
 * Plain data holder for a reply made of an int code, loosely typed data and message values, and a
 * list of ContentBean records. It does no checking or conversion, so each getter returns exactly
 * what was last set, or the Java default when nothing was. ContentBean pairs two sets of person
 * fields, one with a j prefix and one with a beJ prefix, alongside start and end sites, a detail
 * text, a car name and a creation time.
 */
package com.calsavik.jnx.bean;

import java.util.List;

public class JudgeLrj {

    /**
     * Defaults to 0 when never set, so an unset code cannot be told apart from a real 0.
     */
    private int code;
    /**
     * Typed as Object, so a caller must check the runtime type before casting; it is null when
     * never set.
     */
    private Object data;
    private Object message;
    /**
     * The setter stores the given list reference itself, so later changes to that list show
     * through getContent, and a null list is kept as is.
     */
    private List<ContentBean> content;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public Object getMessage() {
        return message;
    }

    public void setMessage(Object message) {
        this.message = message;
    }

    public List<ContentBean> getContent() {
        return content;
    }

    public void setContent(List<ContentBean> content) {
        this.content = content;
    }

    /**
     * The j-prefixed and beJ-prefixed fields form matching sets: avatar, gender, PId, NOrder,
     * nickname, role code and two int counts each appear once with each prefix.
     */
    public static class ContentBean {

        private String beJAvatar;
        private String beJGender;
        private String beJPId;
        private String carName;//汽车名字
        /**
         * The four int counts read 0 when absent, while the String fields read null.
         */
        private int beJRCount;
        private String beJudgedRoleCode;//被评价人的角色
        /**
         * Kept as a raw long; no formatting or conversion happens in this class.
         */
        private long createTime;
        private int beJDcount;
        private String beJNOrder;

        private String beJNickName;

        private String endSite;
        /**
         * Stored as given, with no length or content checks.
         */
        private String judgeDetail;
        private String jAvatar;

        private String jGender;
        private String jNOrder;
        private String jNickName;
        private String jPId;

        private String judgeRoleCode;

        private String startSite;
        private int jRCount;
        private int jDCount;

        /**
         * Accessor names capitalise the prefix (getJDCount, getJNickName), while the fields
         * themselves start with a lower-case j.
         */
        public int getJDCount() {
            return jDCount;
        }

        public void setJDCount(int jDCount) {
            this.jDCount = jDCount;
        }

        public String getJNickName() {
            return jNickName;
        }

        public void setJNickName(String jNickName) {
            this.jNickName = jNickName;
        }

        public int getJRCount() {
            return jRCount;
        }

        public void setJRCount(int jRCount) {
            this.jRCount = jRCount;
        }

        public String getBeJudgedRoleCode() {
            return beJudgedRoleCode;
        }

        public void setBeJudgedRoleCode(String beJudgedRoleCode) {
            this.beJudgedRoleCode = beJudgedRoleCode;
        }

        public String getCarName() {
            return carName;
        }

        public void setCarName(String carName) {
            this.carName = carName;
        }

        public String getBeJNickName() {
            return beJNickName;
        }

        public void setBeJNickName(String beJNickName) {
            this.beJNickName = beJNickName;
        }

        public String getBeJPId() {
            return beJPId;
        }

        public void setBeJPId(String beJPId) {
            this.beJPId = beJPId;
        }

        public String getBeJGender() {
            return beJGender;
        }

        public void setBeJGender(String beJGender) {
            this.beJGender = beJGender;
        }

        public int getBeJRCount() {
            return beJRCount;
        }

        public void setBeJRCount(int beJRCount) {
            this.beJRCount = beJRCount;
        }

        public String getBeJAvatar() {
            return beJAvatar;
        }

        public void setBeJAvatar(String beJAvatar) {
            this.beJAvatar = beJAvatar;
        }

        public String getJAvatar() {
            return jAvatar;
        }

        public void setJAvatar(String jAvatar) {
            this.jAvatar = jAvatar;
        }

        public String getJPId() {
            return jPId;
        }

        public void setJPId(String jPId) {
            this.jPId = jPId;
        }

        public String getEndSite() {
            return endSite;
        }

        public void setEndSite(String endSite) {
            this.endSite = endSite;
        }

        public String getJudgeDetail() {
            return judgeDetail;
        }

        public void setJudgeDetail(String judgeDetail) {
            this.judgeDetail = judgeDetail;
        }

        public String getJGender() {
            return jGender;
        }

        public void setJGender(String jGender) {
            this.jGender = jGender;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public String getJNOrder() {
            return jNOrder;
        }

        public void setJNOrder(String jNOrder) {
            this.jNOrder = jNOrder;
        }

        public String getJudgeRoleCode() {
            return judgeRoleCode;
        }

        public void setJudgeRoleCode(String judgeRoleCode) {
            this.judgeRoleCode = judgeRoleCode;
        }

        public String getBeJNOrder() {
            return beJNOrder;
        }

        public void setBeJNOrder(String beJNOrder) {
            this.beJNOrder = beJNOrder;
        }

        public String getStartSite() {
            return startSite;
        }

        public void setStartSite(String startSite) {
            this.startSite = startSite;
        }

        /**
         * Spelled with a lower-case c, unlike getJDCount on the j side, so a search for DCount
         * will miss it.
         */
        public int getBeJDcount() {
            return beJDcount;
        }

        public void setBeJDcount(int beJDcount) {
            this.beJDcount = beJDcount;
        }


    }
}
