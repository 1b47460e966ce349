/*
 * Turns times into short Chinese display strings: elapsed time as "N months/days/hours/minutes
 * ago", using the largest nonzero unit, and a seconds count as minutes:seconds. Months are fixed
 * 30-day blocks.
 */
package com.calsavik.jnx.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期转换工具
 */

public class DateUtils {

    // 将时间戳转为“多久之前”的字符串
    public static String getStandardDate(String timeStr) {
        String temp="";
        try {
            long t = System.currentTimeMillis();
            long l = Long.parseLong(timeStr);
            // Elapsed whole seconds since the millisecond timestamp; e.g. 90000 s is 1 day and 1
            // hour, so the day branch wins and the result is "1天前".
            long time = (t - l)/1000;
            long month=time/(24*60*60*30);
            time = time % (24 * 60 * 60*30);
            long day = time / (24 * 60 * 60);
            time = time % (24 * 60 * 60);
            long hour = time / (60 * 60);
            time = time % (60 * 60);
            long min = time / 60;
            if (month>0){
                temp=month+"月前";
            }else if(day>0){
                temp=day+"天前";
            }else if(hour>0){
                temp=hour+"小时前";
            }else{
                temp=min+"分钟前";
            }
        } catch (Exception e) {
            // A null, empty or non-numeric timeStr ends up here, and the method returns the empty
            // string.
            e.printStackTrace();
        }
        return temp;
    }
    public static String getStandardLate(float time) {
        String temp="";

        // Months and days are both taken from the full total, so 40 days' worth of seconds gives
        // month 1 and "1月前".
        int month=(int)(time/(24*60*60*30));
        try {
            int day = (int)(time / (24 * 60 * 60));
            time -= day * (24 * 60 * 60);
            int hour = (int)(time / (60 * 60));
            time -= hour * (60 * 60);
            int min = (int)(time / 60);
            if (month>0){
                temp=month+"月前";
            }else if(day>0){
                temp=day+"天前";
            }else if(hour>0){
                temp=hour+"小时前";
            }else{
                temp=min+"分钟前";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return temp;
    }
    public static String formateTimeForSeconds(float time){
        // Seconds are scaled to milliseconds before formatting; 125.5 gives "02:05".
        Date date=new Date((long)(time*1000));
        SimpleDateFormat sdf=new SimpleDateFormat("mm:ss");
        return sdf.format(date);

    }
}
