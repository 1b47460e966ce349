/*
 * Holds the asset-bundled HTML entry point, the hash routes built from it, and the intent extra
 * key under which a page URL is handed to the generic web activity.
 */
package com.calsavik.jnx.activity.common;

import com.calsavik.jnx.base.C;

public class WebConstans {
    private static String DisBaseUrl = "file:///android_asset/dist/index.html";
    private static String DevBaseUrl = "file:///android_asset/dist/index.html";
    /**
     * The base is picked by comparing C.ProductStatus with C.Product.dis. The Url strings are
     * joined once, when Url is first loaded, so later changes to BaseHtmlUrl do not reach them.
     */
    public static String BaseHtmlUrl = C.ProductStatus== C.Product.dis?DisBaseUrl:DevBaseUrl;

    public static final class Url {
        public static String Login = BaseHtmlUrl + "#/login";
        public static String Mine = BaseHtmlUrl + "#/mine?isapp=true";
        public static String Message = BaseHtmlUrl + "#/Explain?isapp=true";
        public static String Comment = BaseHtmlUrl + "#/Ratings";
        public static String ScanRecommend = BaseHtmlUrl + "#/add/ratings/result";
        public static String AddRecommend = BaseHtmlUrl + "#/add/ratings";
        public static String LookOther = BaseHtmlUrl + "#/lookOther";
    }

    public static String CommonUrl = "CommonWebActivity_url";
}
