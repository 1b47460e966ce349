/*
 * Bridges page JavaScript and native code inside a WebView. The page calls postMessage with a
 * method name, a string parameter and an optional callback name. The bridge then finds a method of
 * that name on itself by reflection and invokes it. Methods reached with a callback name also get
 * a Call, whose arguments become a JSInterface.callBack(...) script run on the UI thread. Result
 * is a code/message/data envelope serialized with fastjson.
 */
package com.calsavik.jnx.utils.WebViewUtils;

import android.app.Activity;
import android.os.Build;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.galvitra.dpxlibrary.utils.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class JSBridgeModule {

    public WebView webView;
    public Activity activity;

    public JSBridgeModule(Activity context, WebView webView) {
        this.webView = webView;
        activity = context;
    }

    /**
     * h5调用原生方法，有回调名时把结果回传给h5
     *
     * @param methodName
     */
    @JavascriptInterface
    public void postMessage(String methodName, String params, String callBackName){
        // Without a callback name the target is looked up as name(String); with one it is looked
        // up as name(String, Call). JavascriptInterface methods run off the UI thread, which is
        // why replies go through evaluateJavascript.
        if(callBackName == null){
            executeMethod(methodName, params);
        }else{
            executeMethodCall(methodName, params, new Call() {
                @Override
                public void CallBack(Object... args) {
                    System.out.print(args);
                    // For callBackName "done" and args (1, null) this runs
                    // JSInterface.callBack("done","1","null"), so the name and every argument
                    // arrive as JSON strings.
                    evaluateJavascript("JSInterface.callBack(" + JSON.toJSONString(callBackName) + "," + sumUp(args) + ")");
                }
            });
        }
    }

    public void evaluateJavascript(final String funName){
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // WebView.evaluateJavascript exists only from API 19 (KitKat), so older versions
                // run the script as a javascript: URL and get no result value back.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT){
                    try{
                        webView.loadUrl("javascript:" + funName);
                    }catch (Exception e){
                        e.printStackTrace();
                        Log.e("webError"+e.getLocalizedMessage());
                    }
                }else{
                    webView.evaluateJavascript(funName,new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String value) {
                            System.out.print("evaluateJavascript -> success");
                        }
                    });
                }
            }
        });
    }

    /**
     * Each argument goes through String.valueOf before quoting, so numbers and objects reach
     * JavaScript as their text; no arguments give an empty string.
     */
    private static String sumUp(Object...objects){
        StringBuilder sum = new StringBuilder();
        for(int i =0;i < objects.length;i++){
            if(i > 0){
                sum.append(",");
            }
            sum.append(JSON.toJSONString(String.valueOf(objects[i])));
        }
        return sum.toString();
    }

    /**
     * Has the (String, Call) shape that executeMethodCall looks up, so a page can reach it by
     * name; it never invokes the Call, so no reply goes back.
     */
    public void goBack(String s,Call call){
        if(activity != null){
            activity.finish();
        }
    }


    /***** 辅助方法 *****/
    private void executeMethod(String methodName, Object... args) {
        Method m = null;
        try {
            // getDeclaredMethod sees only methods declared on the runtime class itself, not
            // inherited ones; an unknown name is printed and then ignored.
            m = getClass().getDeclaredMethod(methodName, String.class);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        if (m == null) {
            return;
        }
        // 执行方法
        String result = null;
        try {
            // args is {params} here and {params, call} in executeMethodCall, matching the
            // parameter lists looked up. A void target such as goBack yields a null result, and
            // exceptions thrown inside the target are printed rather than rethrown.
            result = (String) m.invoke(this, args);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        System.out.println(methodName + result);
    }

    private void executeMethodCall(String methodName, Object... args) {
        Method m = null;
        try {
            m = getClass().getDeclaredMethod(methodName, String.class, Call.class);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        if (m == null) {
            return;
        }
        // 执行方法
        String result = null;
        try {
            result = (String) m.invoke(this, args);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        System.out.println(methodName + result);
    }


    public interface Call{
        void CallBack(Object...args);
    }


    /**
     * 返回结果
     */
    public static class Result {
        public int code = 0;    // 0 失败, 1成功
        public String message = ""; // 提示信息

        public Object data;    // 返回的数据

        /**
         * fail leaves data null and success leaves message empty; toString serializes the public
         * fields through fastjson.
         */
        public static Result fail(String msg){
            Result r = new Result();
            r.code = 0;
            r.message = msg;
            return r;
        }
        public static Result success(Object obj){
            Result r = new Result();
            r.code = 1;
            r.data = obj;
            return r;
        }

        public String toString(){
            return JSON.toJSONString(this);
        }
    }
}
