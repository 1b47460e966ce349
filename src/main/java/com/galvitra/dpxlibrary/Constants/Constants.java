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
         * 复制后数据库的文件名
         */
        public static String recordName = "dpx.db";
    }

    public static class app {
        /**
         * assets里数据库的文件名 (与复制后的文件名相同, DBManager复制后按recordName打开)
         */
        public static String DBName = "dpx.db";
    }
}
