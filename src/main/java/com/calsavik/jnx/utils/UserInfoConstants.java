/*
 * Maps numeric code strings from an order's user info to Chinese labels for car color, years,
 * occupation, native place and decade, and joins the decade, place and occupation labels into one
 * tip line. Each lookup returns an empty string for null or empty input and for codes it does not
 * list. A non-numeric code makes Integer.valueOf throw NumberFormatException, which is not caught
 * here. Color, years, place and decade labels end with the "·" separator; occupation does not.
 */
package com.calsavik.jnx.utils;

import android.text.TextUtils;

import com.calsavik.jnx.bean.OrderFjddResult;

/**
 * Desc:用户信息编码转换类
 *
 */

public class UserInfoConstants {

    //颜色
    public static  String  getColor(String color){
        // Only codes 1 to 9 are listed; e.g. "6" yields "蓝色·", while "10" leaves the name empty
        // and returns "".
        String colorName="";
        if(color==null||color.isEmpty()){
            return  "";

        }
        // The whole string is parsed, so " 1" or "1.0" throw instead of matching a case.
        Integer res=Integer.valueOf(color);
        switch (res) {
            case 1:
                colorName = "黑色";
                break;
            case 2:
                colorName = "白色";
                break;
            case 3:
                colorName = "银色";
                break;
            case 4:
                colorName = "灰色";
                break;
            case 5:
                colorName ="金色";
                break;
            case 6:
                colorName = "蓝色";
                break;
            case 7:
                colorName = "红色";
                break;
            case 8:
                colorName = "黄色";
                break;
            case 9:
                colorName = "其他";
                break;
        }
        // An unlisted code stops here, so no lone separator is returned.
        if (TextUtils.isEmpty(colorName)){
            return  "";
        }
        return colorName+"·";
    }

    //年限
    public static  String  getAgeLimit(String ageLimit){
        // Codes 1 to 5 give that many years, and 6 means six years or more; e.g. "3" yields "3年·".
        String ageLimitName="";
        if(ageLimit==null||ageLimit.isEmpty()){
            return  "";

        }
        Integer res=Integer.valueOf(ageLimit);
        switch (res) {
            case 1:
                ageLimitName = "1年";
                break;
            case 2:
                ageLimitName = "2年";
                break;
            case 3:
                ageLimitName = "3年";
                break;
            case 4:
                ageLimitName = "4年";
                break;
            case 5:
                ageLimitName ="5年";
                break;
            case 6:
                ageLimitName = "6年及以上";
                break;

        }
        if (TextUtils.isEmpty(ageLimitName)){
            return  "";
        }
        // e.g. "6" gives "6年及以上·".
        return ageLimitName+"·";

    }


    //职业
    public static  String  getOccupation(String occupation){
        // Codes 1 to 18 are listed; unlike the other lookups, the label has no trailing "·", and
        // geTip places it last.
        String occupationName="";
        if(occupation==null||occupation.isEmpty()){
            return  "";

        }
        Integer res=Integer.valueOf(occupation);
        switch (res) {
            case 1:
                occupationName = "公务员";
                break;
            case 2:
                occupationName = "生意人";
                break;
            case 3:
                occupationName = "教师";
                break;
            case 4:
                occupationName = "程序员";
                break;
            case 5:
                occupationName ="工程师";
                break;
            case 6:
                occupationName = "医生/护士";
                break;
            case 7:
                occupationName = "财务人员";
                break;
            case 8:
                occupationName = "金融";
                break;
            case 9:
                occupationName = "人力资源";
                break;
            case 10:
                occupationName = "法律";
                break;
            case 11:
                occupationName = "市场营销";
                break;
            case 12:
                occupationName = "外语";
                break;
            case 13:
                occupationName = "演艺/体育";
                break;
            case 14:
                occupationName = "服务行业";
                break;
            case 15:
                occupationName = "军人/警察";
                break;
            case 16:
                occupationName = "学生";
                break;
            case 17:
                occupationName = "自由职业";
                break;
            case 18:
                occupationName = "其他";
                break;

        }
        // An unlisted code returns the empty string directly, since there is no separator to
        // guard.
        return  occupationName;
    }

    //出生地
    public static  String  getNativePlace(String  nativePlace){
        // Covers codes 1 to 34 for provinces, municipalities and regions; e.g. "14" yields "广东省·".
        String  placeName="";
        if(nativePlace==null||nativePlace.isEmpty()){
            return  "";
        }
        Integer res=Integer.valueOf(nativePlace);
        switch (res) {
            case 1:
                placeName = "北京市";
                break;
            case 2:
                placeName = "上海市";
                break;
            case 3:
                placeName = "天津市区";
                break;
            case 4:
                placeName = "重庆市";
                break;
            case 5:
                placeName = "广西壮族自治区";
                break;
            case 6:
                placeName = "内蒙古自治区";
                break;
            case 7:
                placeName = "西藏自治区";
                break;
            case 8:
                placeName = "宁夏回族自治区";
                break;
            case 9:
                placeName = "新疆维吾尔族";
                break;
            case 10:
                placeName = "香港特别行政区";
                break;
            case 11:
                placeName = "澳门特别行政区";
                break;
            case 12:
                placeName = "湖北省";
                break;
            case 13:
                placeName = "湖南省";
                break;
            case 14:
                placeName = "广东省";
                break;
            case 15:
                placeName = "海南省";
                break;
            case 16:
                placeName = "四川省";
                break;
            case 17:
                placeName = "贵州省";
                break;
            case 18:
                placeName = "云南省";
                break;
            case 19:
                placeName = "陕西省";
                break;
            case 20:
                placeName = "甘肃省";
                break;
            case 21:
                placeName = "青海省";
                break;
            case 22:
                placeName = "河北省";
                break;
            case 23:
                placeName = "山西省";
                break;
            case 24:
                placeName = "辽宁省";
                break;
            case 25:
                placeName = "吉林省";
                break;
            case 26:
                placeName = "黑龙江省";
                break;
            case 27:
                placeName = "江苏省";
                break;
            case 28:
                placeName = "浙江省";
                break;
            case 29:
                placeName = "安徽省";
                break;
            case 30:
                placeName = "福建省";
                break;
            case 31:
                placeName = "江西省";
                break;
            case 32:
                placeName = "山东省";
                break;
            case 33:
                placeName = "河南省";
                break;
            case 34:
                placeName = "台湾省";
                break;
        }
        // This is empty when the code is unlisted, so no bare separator is returned.
        if(TextUtils.isEmpty(placeName)){
            return  "";
        }
        return  placeName+"·";
    }
    //年代
    public static  String  getDecade(String decade){
        // A null or empty decade yields ""; any other value is used as text and is not parsed.
        if(TextUtils.isEmpty(decade)){
            return  "";
        }
        // The value "old" maps to a fixed label; any other value gets the "后·" suffix, e.g. "90"
        // becomes "90后·".
        return decade.equals("old")?"老人家·":decade+"后·";
    }
    /**
     * result must not be null. Parts are joined in the order decade, native place, occupation, and
     * each lookup is repeated rather than cached. Parse errors from the lookups propagate to the caller.
     */
    public static String geTip(OrderFjddResult.DataBean.InfoBean result){
        String  tip="";
        // Any nonempty decade label is at least two characters long, so this test amounts to
        // checking for a nonempty label.
        if(getDecade(result.getDecade()).length()>1){
            tip=tip+getDecade(result.getDecade());
        }
        // Each lookup runs twice, once to test and once to append; a bad code throws on the first
        // run.
        if(getNativePlace(result.getNativePlace()).length()>0){
            tip=tip+getNativePlace(result.getNativePlace());
        }
        // With decade "90", place "14" and occupation "3", the tip reads "90后·广东省·教师".
        if(getOccupation(result.getOccupation()).length()>0){
            tip=tip+getOccupation(result.getOccupation());
        }
        // The decade and place lookups end with "·"; a trailing one is dropped when no part follows it.
        return  tip.endsWith("·")?tip.substring(0,tip.length()-1):tip;
    }
}
