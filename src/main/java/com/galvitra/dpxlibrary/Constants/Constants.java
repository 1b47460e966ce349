package com.galvitra.dpxlibrary.Constants;

/**
 * 库常量
 */
public class Constants {

    public static class filePath {
        /**
         * 数据库备份目录, 以路径分隔符结尾; DPXApp.onCreate 设为应用的files目录
         */
        public static String MBoxBackUpPath = "";
        /**
         * 记录名, 传给DBManager.openDatabase (复制后的文件名是app.DBName)
         */
        public static String recordName = "dpx.db";
    }

    public static class app {
        /**
         * assets里数据库的文件名, 也是复制后的文件名
         */
        public static String DBName = "dpx.db";
    }
}
