/*
 * Holds app-wide settings: network constants in a nested class, plus mutable static values for
 * build status, avatar viewing, support phone and position refresh interval.
 */
package com.calsavik.jnx.base;

/**
 * 应用常量
 */
public class C {

    /**
     * Its fields are fixed when this nested class loads, so jnx.baseUrl must be set before
     * C.network is first read.
     */
    public static class network {
        /**
         * 后台地址 (以"/"结尾), 可用系统属性 jnx.baseUrl 指定
         */
        public static final String baseUrl = System.getProperty("jnx.baseUrl", "http://127.0.0.1:8765/");
        /**
         * 后台成功码
         */
        public static final int SUCCESS = 200;
        public static final String errorMsg = "网络连接失败,请检查网络";
    }

    public static class Product {
        public static final int dis = 1;
    }

    /**
     * 当前版本 (发布/开发)
     */
    public static int ProductStatus = Product.dis;

    /**
     * 头像是否可点开查看别的用户
     */
    public static boolean PersonShow = true;

    /**
     * 客服电话
     */
    public static String Phone = "400-000-0000";

    /**
     * 位置刷新间隔(毫秒)
     */
    public static long UpdatePositionTime = 5000;
}
