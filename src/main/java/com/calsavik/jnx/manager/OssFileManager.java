/*
 * Uploads a local image to the server's file/upload endpoint as a multipart form and hands the
 * outcome to a Call as a JSBridgeModule.Result. One lazily made instance shares a single
 * OkHttpClient, so every upload reuses its connection pool and 60-second limits. A missing file is
 * reported at once on the caller's thread, and every network outcome arrives later through the
 * OkHttp callback.
 */
package com.calsavik.jnx.manager;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calsavik.jnx.base.C;
import com.calsavik.jnx.utils.WebViewUtils.JSBridgeModule;
import com.galvitra.dpxlibrary.utils.SharePreUtil;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 图片上传: 以 multipart 表单 (字段 file) 提交到后台 file/upload, 回调 JSBridgeModule.Result
 * (成功时 data 为图片地址). 回调在网络线程. 令牌取自 JNXManager 存的 "token".
 */
public class OssFileManager {

    private static OssFileManager instance;

    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(60, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .build();

    /**
     * The activity argument is not used; the class lock makes concurrent first calls create only
     * one instance.
     */
    public static synchronized OssFileManager getInstance(Activity activity) {
        if (instance == null) {
            instance = new OssFileManager();
        }
        return instance;
    }

    public void uploadFile(String localPath, final Call call) {
        File file = new File(localPath);
        // isFile() is false both for a missing path and for a directory, so either gets the
        // failure without a request.
        if (!file.isFile()) {
            call.onResult(JSBridgeModule.Result.fail("图片不存在"));
            return;
        }
        // The part is always labelled image/jpeg, whatever the file's real format.
        RequestBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("image/jpeg"), file))
                .build();
        Request request = new Request.Builder()
                .url(C.network.baseUrl + "file/upload")
                .addHeader("X-Token", SharePreUtil.getInstance().getString("token"))
                .post(body)
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(okhttp3.Call c, IOException e) {
                call.onResult(JSBridgeModule.Result.fail("上传失败"));
            }

            @Override
            public void onResponse(okhttp3.Call c, Response response) throws IOException {
                // string() reads the whole body into memory and closes it. A null body becomes an
                // empty text, which ends in the catch below.
                String text = response.body() == null ? "" : response.body().string();
                JSBridgeModule.Result result;
                try {
                    JSONObject json = JSON.parseObject(text);
                    JSONObject data = json.getJSONObject("data");
                    // All four must hold: an HTTP 2xx, a code equal to C.network.SUCCESS, a data
                    // object and a url in it. For example, HTTP 200 with data {} falls to the else
                    // branch.
                    if (response.isSuccessful() && json.getIntValue("code") == C.network.SUCCESS && data != null && data.getString("url") != null) {
                        result = JSBridgeModule.Result.success(data.getString("url"));
                    } else {
                        result = JSBridgeModule.Result.fail(json.getString("message") == null ? "上传失败" : json.getString("message"));
                    }
                } catch (RuntimeException e) {
                    // Malformed JSON, or a reply that is not an object, throws a RuntimeException;
                    // it is turned into the fixed failure message rather than escaping the
                    // callback.
                    result = JSBridgeModule.Result.fail("上传失败");
                }
                call.onResult(result);
            }
        });
    }

    public interface Call {
        void onResult(JSBridgeModule.Result result);
    }
}
