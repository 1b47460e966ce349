/*
 * Exposes methods that a WebView's JavaScript can call by name, each taking a params string and a
 * Call for replying. It covers picking an image from the gallery or camera, with optional cropping
 * and then an upload whose result goes back through the stored Call. It also covers picking a
 * phone contact, acting on login, logout and navigation across the app's open activities, and
 * reporting the app version. The image and contact flows span several async steps: a JS call, a
 * permission request, an activity launch and then onActivityResult. Fields such as which, width,
 * height, originalImage, capturePath, filePic, selectedImgCall and systemContactsCall carry state
 * between those steps. Nothing in this class calls startPermissionSuccess or getPermissionError,
 * so both flows advance only when the host passes permission outcomes, permission results and
 * activity results into this object.
 */
package com.calsavik.jnx.manager;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.content.FileProvider;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.sdk.android.ams.common.util.StringUtil;
import com.galvitra.dpxlibrary.base.DPXBaseActivity;
import com.galvitra.dpxlibrary.utils.Log;
import com.galvitra.dpxlibrary.utils.Toastutils;
import com.calsavik.jnx.activity.MainTabBarActivity;
import com.calsavik.jnx.activity.route.view.RouterDetailActivity;
import com.calsavik.jnx.base.App;
import com.calsavik.jnx.utils.FileUtils;
import com.calsavik.jnx.utils.WebViewUtils.JSBridgeModule;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import kr.co.namee.permissiongen.PermissionGen;

public class SonJsBridge extends JSBridgeModule {

    // 调用相册
    private static final int SELECT_PICTURE = 0;
    // 调用相机拍照
    private static final int SELECT_CAMER = 1;
    // 图片裁切
    private  int REQUEST_CODE_CROUP_PHOTO = 2;
    //读取手机联系人
    private int GET_SYSTEM_CONTACTS = 1300;

    /**
     * Pending JS reply for the contact picker, set in getSystemContacts and answered or cleared in
     * onActivityResult.
     */
    private JSBridgeModule.Call systemContactsCall;

    // 裁切的选择图片的调用call
    private JSBridgeModule.Call selectedImgCall = null;

    private loginListener loginListener;
    private String showSelectImgParams;
    // 拍摄的照片
    private File capturePath;

    /**
     * Index of the source chosen in the dialog (0 gallery, otherwise camera). It is read later by
     * the permission callbacks, which share request code 2000 for both sources and need it to tell
     * them apart.
     */
    private int which;

    /**
     * Crop aspect ratio and output size used by startPhotoZoom. showSelectImg clamps width to at
     * least 1, which keeps the division there from being by zero; height is not clamped and may be
     * 0.
     */
    private int width = 1;
    private int height = 1;

    /**
     * File that uploadImg sends: the crop output target, the raw camera file, or the resolved
     * gallery file when originalImage is true.
     */
    private File filePic = null;
    /**
     * When true, cropping is skipped and the picked or captured file is uploaded as is. It is only
     * overwritten when params carry the key, so a true from an earlier call stays in effect.
     */
    private Boolean originalImage = false;

    public SonJsBridge(Activity activity, WebView webView) {
        super(activity, webView);
    }

    @Override
    public void goBack(String params, Call call) {
        super.goBack(params, call);
        // After the base handling, a RouterDetailActivity host reloads its person list so it
        // reflects whatever the web page changed.
        if (activity instanceof RouterDetailActivity) {
            RouterDetailActivity routerDetailActivity = (RouterDetailActivity) activity;
            routerDetailActivity.reloadPersonList();
        }
    }

    /**
     * 弹出选择图片框
     */
    public void showSelectImg(String params, Call call) {
        JSONObject json = JSON.parseObject(params);

        // fastjson's getIntValue gives 0 for a missing key, so width falls back to 1 and height to
        // 0. For example, {"height":200} yields width 1 and height 200.
        width = Math.max(json.getIntValue("width"), 1);
        height = json.getIntValue("height");
        // getBoolean returns null when the key is absent, so the null check keeps the previous
        // originalImage instead of forcing false.
        Boolean orgImg = json.getBoolean("originalImage");
        if (orgImg != null) {
            originalImage = orgImg;
        }

        final CharSequence[] items = {"相册", "相机"};
        AlertDialog alertDialog = new AlertDialog.Builder(activity)
                .setTitle("选择图片来源")// 标题
                .setItems(items, (dialog, which) -> {// 点击事件
                    // Remembered so the later, asynchronous permission result knows whether to
                    // open the gallery or the camera.
                    this.which = which;
                    if (which == SELECT_PICTURE) {
                        selectedPicture();
                    } else {
                        selecctedCamera();
                    }
                }).setCancelable(true).create();
        alertDialog.show();

        // The Call is stored for onActivityResult and uploadImg to answer. This is safe after
        // show() because the dialog's click handler runs later, on a user tap.
        selectedImgCall = call;
        showSelectImgParams = params;
    }

    public void selectedPicture() {
        // Both gallery and camera use request code 2000. The camera variant adds CAMERA to the
        // storage permissions.
        setPer(2000, "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
    }

    public void selecctedCamera() {
        setPer(2000, "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE", Manifest.permission.CAMERA);
    }

    public void setPer(int num, String... params) {
        // For a MainTabBarActivity host the request is made through its mineFragment, so
        // PermissionGen delivers results there. onRequestPermissionsResult makes the same choice
        // so both sides agree on the target.
        if (activity instanceof MainTabBarActivity) {
            MainTabBarActivity activity = (MainTabBarActivity) this.activity;
            PermissionGen.with(activity.mineFragment)
                    .addRequestCode(num)
                    .permissions(
                            params)
                    .request();
        } else {
            PermissionGen.with(activity)
                    .addRequestCode(num)
                    .permissions(
                            params)
                    .request();
        }
    }

    /**
     * Continues a flow once permission is granted. Code 2000 launches the gallery or camera
     * according to which, 2001 opens the contact picker, and any other code does nothing.
     */
    public void startPermissionSuccess(int num) {
        if (num == 2000) {
            OssFileManager.getInstance(activity);
            // 调用相册
            if (which == SELECT_PICTURE) {
                Intent intent = new Intent(Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                intent.setDataAndType(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                activity.startActivityForResult(
                        Intent.createChooser(intent, "选择图片"), SELECT_PICTURE);
            } else {
                // 调用相机拍照
                Intent intent = new Intent(
                        MediaStore.ACTION_IMAGE_CAPTURE);
                // If no local image path can be produced, the camera is not launched and the JS
                // caller gets no reply.
                String cameraPath = FileUtils.getImageLocalPath(activity);
                if (!StringUtil.isBlank(cameraPath)) {
                    capturePath = new File(cameraPath);
                    Uri uri;
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                        uri = FileProvider
                                .getUriForFile(
                                        activity,
                                        activity.getPackageName()
                                                + ".FileProvider",
                                        capturePath);
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    } else {
                        uri = Uri.fromFile(capturePath);
                    }
                    intent.putExtra(MediaStore.EXTRA_OUTPUT,
                            uri);
                    // capturePath stays set so onActivityResult can find the photo, since the
                    // camera returns no data Intent when EXTRA_OUTPUT is given.
                    activity.startActivityForResult(intent, SELECT_CAMER);
                }
            }
        } else if (num == 2001) {
            readContacts();
        }


    }

    /**
     * Reports a denied permission with a toast. Pending Calls are left as they are, so the JS
     * caller is not answered.
     */
    public void getPermissionError(int num) {
        if (num == 2000) {
            if (which == SELECT_PICTURE) {
                Toastutils.show("请打读写手机存储权限！");
            } else {
                Toastutils.show("请打开相机、读写手机存储权限！");
            }
        } else if (num == 2001) {
            Toastutils.show("请打开读取手机联系人！");
        }

        return;
    }

    public void onRequestPermissionsResult(
            int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Must be called by the host with the system's permission results, or PermissionGen never
        // reaches the success or error callbacks.
        if (activity instanceof MainTabBarActivity) {
            MainTabBarActivity activity = (MainTabBarActivity) this.activity;
            PermissionGen.onRequestPermissionsResult(activity.mineFragment, requestCode, permissions, grantResults);
        } else {
            PermissionGen.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
        }
    }

    /**
     * 重新刷新HOME页数据
     *
     * @param params
     * @param call
     */
    public void reloadHomeData(String params, Call call) {
        // Runs the home reload on the UI thread, directly or by posting. Each MainTabBarActivity
        // in the app's activity list is reloaded in its own try block, so one failure does not
        // stop the others.
        if (this.isMainThread()) {
            for (Activity component : App.getInstance().activitys) {
                if (component instanceof MainTabBarActivity) {
                    MainTabBarActivity tabBarActivity = (MainTabBarActivity) component;
                    try {
                        tabBarActivity.homeFragment.homePresenter.reloadHome();
                    } catch (Exception exception) {
                        exception.printStackTrace();
                        Log.e(exception.getLocalizedMessage());
                    }
                }
            }
        } else {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    for (Activity component : App.getInstance().activitys) {
                        if (component instanceof MainTabBarActivity) {
                            MainTabBarActivity tabBarActivity = (MainTabBarActivity) component;
                            try {
                                tabBarActivity.homeFragment.homePresenter.reloadHome();
                            } catch (Exception exception) {
                                exception.printStackTrace();
                                Log.e(exception.getLocalizedMessage());
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Opens a chat with targetId and title from params. No reply is sent to JS.
     */
    public void startPrivateConversation(String params, JSBridgeModule.Call call) {
        JSONObject json = JSON.parseObject(params);
        String targetId = json.getString("targetId");
        String title = json.getString("title");
        ChatConnectUtil.getInstance().startPrivateConversation(activity, targetId, title);
    }

    /**
     * Stores the login flag and tokens first, so the delayed refresh below already sees the new
     * session.
     */
    public void loginSuccess(String params, JSBridgeModule.Call call) {
        JSONObject json = JSON.parseObject(params);
        JNXManager jnxManager = JNXManager.getInstance();
        jnxManager.setLogin(true);
        jnxManager.setToken(json.getString("token"));
        jnxManager.setPersonId(json.getString("personId"));
        jnxManager.setImToken(json.getString("imToken"));

        for (Activity component : App.getInstance().activitys) {
            if (component instanceof MainTabBarActivity) {
                MainTabBarActivity tabBarActivity = (MainTabBarActivity) component;
                // A MainTabBarActivity is kept and its home, route and message tabs are refreshed
                // after 1000 ms via a view post on the UI thread. Every other tracked activity is
                // finished, leaving only the tab host.
                tabBarActivity.mineFragment.webView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        tabBarActivity.homeFragment.homePresenter.loginStateSuccess();
                        tabBarActivity.homeFragment.homePresenter.getHomeContent(tabBarActivity.homeFragment.homePresenter.lgtLat);
                        tabBarActivity.routeFragment.reloadList();
                        tabBarActivity.messageFragment.requestData();
                    }
                }, 1000);
            } else {
                component.finish();
            }
        }
        // JS is answered immediately, before the delayed refresh has run.
        call.CallBack("receive");
    }

    public void logOut(String params, JSBridgeModule.Call call) {
        // Disconnects chat before clearing the login state. Open screens are left unchanged.
        ChatConnectUtil.getInstance().disConnect();
        JNXManager jnxManager = JNXManager.getInstance();
        jnxManager.loginOut();
        call.CallBack("receive");
    }

    public void goHome(String params, JSBridgeModule.Call call) {
        // Returns to the tab host: it shows the tab bar and re-requests user info on each
        // MainTabBarActivity and finishes every other tracked activity, then replies "receive".
        for (Activity component : App.getInstance().activitys) {
            if (component instanceof MainTabBarActivity) {
                MainTabBarActivity mainTabBarActivity = (MainTabBarActivity) component;
                mainTabBarActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mainTabBarActivity.showMainRg();
                        mainTabBarActivity.homeFragment.homePresenter.requestUserInfo();
                    }
                });
            } else {
                component.finish();
            }
        }
        call.CallBack("receive");
    }

    public void showTabBar(String params, JSBridgeModule.Call call) {
        // Only acts when this bridge's own activity is the tab host. JS gets "receive" either way.
        if (activity instanceof MainTabBarActivity) {
            MainTabBarActivity tabBarActivity = (MainTabBarActivity) activity;
            tabBarActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    tabBarActivity.showMainRg();
                }
            });
        }
        call.CallBack("receive");
    }

    public void hideTabBar(String params, JSBridgeModule.Call call) {
        if (activity instanceof MainTabBarActivity) {
            MainTabBarActivity tabBarActivity = (MainTabBarActivity) activity;
            tabBarActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    tabBarActivity.hideMainRg();
                }
            });
        }
        call.CallBack("receive");
    }

    public void addListener(loginListener listener) {
        loginListener = listener;
    }

    public interface loginListener {
        public void loginResult(String message);
    }

    /**
     * Must receive the host's activity results. Any non-OK result drops both pending Calls, so a
     * cancelled pick leaves the JS side unanswered. OK results for the gallery (with data) or
     * camera (with a capture file) are handled first. Crop (2) and contacts (1300) results fall
     * through to the last branch.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK) {
            if (selectedImgCall != null) {
                selectedImgCall = null;
            }
            if (systemContactsCall != null) {
                systemContactsCall = null;
            }
        } else if ((data != null && requestCode == SELECT_PICTURE)
                || (requestCode == SELECT_CAMER
                && capturePath != null)) {
            // 选择图片成功  调用相机成功

            // 存储类型 默认外部
            String filePath;
            // Output goes to a fixed folder on external storage when it is mounted, otherwise to
            // the app's internal files directory.
            if (Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED)) {
                filePath = "/sdcard/jiunixing/pic/";
            } else {
                // 如果外部存储不可用则选择内部存储
                filePath = activity.getApplicationContext().getFilesDir()
                        .getAbsolutePath()
                        + "/jiunixing/pic/";
            }

            // A name built from the current millis plus FileUtils.generateFileName() keeps each
            // crop output distinct.
            filePic = new File(filePath + System.currentTimeMillis() + FileUtils.generateFileName() + ".jpg");
            if (requestCode == SELECT_CAMER) {
                // Without originalImage, the captured photo is sent to the cropper, whose finished
                // result arrives later as REQUEST_CODE_CROUP_PHOTO and is uploaded then.
                if (!originalImage) {
                    Uri contentUri = Uri.fromFile(capturePath);
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                        contentUri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".FileProvider", capturePath);
                    }
                    startPhotoZoom(contentUri, filePic);
                } else {
                    // In original mode the captured file itself is uploaded and the generated crop
                    // path is discarded.
                    filePic = capturePath;
                    // 相机没写出照片时不上传
                    if (filePic.length() == 0) {
                        selectedImgCall = null;
                        return;
                    }
                    uploadImg();
                }
            } else {
                Uri contentUri = data.getData();

                if (!originalImage) {
                    startPhotoZoom(contentUri, filePic);
                } else {
                    if (contentUri != null) {
                        try {
                            String imagePath;
                            // Resolves the gallery content URI to a file path through the
                            // MediaStore DATA column, falling back to the URI path when the query
                            // returns no cursor. If this throws, filePic keeps the generated path
                            // built above.
                            Cursor cursor = activity.getContentResolver().query(contentUri, null, null, null, null);
                            if (cursor == null) {
                                imagePath = contentUri.getPath();
                            } else {
                                cursor.moveToFirst();
                                int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                                imagePath = cursor.getString(idx);
                            }
                            filePic = new File(imagePath);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    uploadImg();
                }

            }
        } else {
            // 图片裁切
            if (requestCode == REQUEST_CODE_CROUP_PHOTO) {
                // By now the cropper has written the image into filePic through EXTRA_OUTPUT, so
                // it is uploaded from there.
                uploadImg();
            } else if (requestCode == GET_SYSTEM_CONTACTS) {
                //处理返回的data,获取选择的联系人信息
                Uri uri = data.getData();
                // getPhoneContacts gives [name, number]. The reply is a JSON object with keys name
                // and phoneNumber.
                String[] contacts = getPhoneContacts(uri);
                Map<String, String> infoMap = new HashMap<>();
                infoMap.put("name", contacts[0]);
                infoMap.put("phoneNumber", contacts[1]);
                systemContactsCall.CallBack(JSON.toJSONString(infoMap));
            } else {
                if (selectedImgCall != null) {
                    selectedImgCall = null;
                }
                if (systemContactsCall != null) {
                    systemContactsCall = null;
                }
            }
        }

    }

    /**
     * 上传图片
     */
    private void uploadImg() {
        // The host activity must be a DPXBaseActivity for the loading indicator. Showing and
        // hiding it are always routed to the UI thread, because the upload callback may run
        // elsewhere.
        DPXBaseActivity dpxBaseActivity = (DPXBaseActivity) activity;
        if (isMainThread()) {
            dpxBaseActivity.showLoading();
        } else {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dpxBaseActivity.showLoading();
                }
            });
        }
        // 上传文件
        OssFileManager.getInstance(activity).uploadFile(
                filePic.getAbsolutePath(), new OssFileManager.Call() {
                    public void onResult(Result result) {
                        if (isMainThread()) {
                            dpxBaseActivity.hiddenLoading();
                        } else {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    dpxBaseActivity.hiddenLoading();
                                }
                            });
                        }
                        // The upload result's string form goes to the stored image Call, which is
                        // then cleared so a later result cannot answer it twice.
                        selectedImgCall.CallBack(result.toString());
                        selectedImgCall = null;
                    }
                });
    }

    /**
     * Creates the output folder if needed, then launches the system crop action with the stored
     * aspect ratio and writes a JPEG into imgFile.
     */
    public void startPhotoZoom(Uri uri, File imgFile) {
        if (!imgFile.getParentFile().exists()) {
            imgFile.getParentFile()
                    .mkdirs();
        }

        Intent intent = new Intent("com.android.camera.action.CROP");
        Uri outputUri = Uri.fromFile(imgFile);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        intent.setDataAndType(uri, "image/*");
        // Grants read access to the input URI, which the cropper needs when it is a FileProvider
        // content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // 设置裁剪
        intent.putExtra("crop", "true");

        // aspectX , aspectY :宽高的比例
        intent.putExtra("aspectX", this.width);
        intent.putExtra("aspectY", this.height);
        // outputX , outputY : 裁剪图片宽高
        if (this.width < 375) {
            intent.putExtra("outputX", 375);
            intent.putExtra("outputY", this.height * 375 / this.width);
        } else {
            intent.putExtra("outputX", this.width);
            intent.putExtra("outputY", this.height);
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        activity.startActivityForResult(intent,
                REQUEST_CODE_CROUP_PHOTO);
    }

    //跳转到联系人界面
    public void getSystemContacts(String params,JSBridgeModule.Call call){
        // The Call is stored before asking for READ_CONTACTS (code 2001), so the later picker
        // result has someone to answer.
        systemContactsCall = call;
        setPer(2001,"android.permission.READ_CONTACTS");
    }

    private void readContacts() {
        Uri uri = ContactsContract.Contacts.CONTENT_URI;
        Intent intent = new Intent(Intent.ACTION_PICK,uri);
        // The picked contact's URI comes back in onActivityResult under GET_SYSTEM_CONTACTS.
        activity.startActivityForResult(intent, GET_SYSTEM_CONTACTS);
    }

    //获取联系人信息
    private String[] getPhoneContacts(Uri uri) {
        String[] contact = new String[2];
        //得到ContentResolver对象
        ContentResolver cr = activity.getContentResolver();
        //取得电话本中开始一项的光标
        Cursor cursor = cr.query(uri,null,null,null,null);
        if(cursor != null){
            cursor.moveToFirst();
            //取得联系人姓名
            int nameFieldColumnIndex = cursor.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME);
            contact[0] = cursor.getString(nameFieldColumnIndex);
            //取得电话号码
            String ContactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
            Cursor phone = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,null,ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=" + ContactId,null,null);
            if (phone != null) {
                // 联系人可能没有电话号码
                if (phone.moveToFirst()) {
                    contact[1] = phone.getString(phone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                }
                phone.close();
            }
            cursor.close();
        }else{
            return null;
        }
        return contact;
    }

    public void saveLog(String params, JSBridgeModule.Call call) {
        JSONObject json = JSON.parseObject(params);
        String log = json.getString("log");
        String type = json.getString("type");
    }

    /**
     * True only on the main thread. Threads without a Looper get null from myLooper() and so
     * return false.
     */
    public boolean isMainThread() {
        return Looper.getMainLooper() == Looper.myLooper();
    }


    public void getCurrentVersion(String params, JSBridgeModule.Call call) {
        // Replies with a JSON object holding versionName and versionCode from getAppVersionName.
        Map<String, Object> map = getAppVersionName(activity);
        call.CallBack(JSON.toJSONString(map));
    }

    /**
     * 获取当前程序的版本名和版本号
     */
    public Map<String, Object> getAppVersionName(Context context) {
        String versionName = "";
        int versioncode = 0;
        try {
            // ---get the package info---
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            versionName = pi.versionName;
            versioncode = pi.versionCode;

        } catch (Exception e) {
            e.printStackTrace();
        }
        if (versionName == null || versionName.length() <= 0) {
            versionName = "";
        }
        Map<String, Object> map = new HashMap<>();
        map.put("versionName", versionName);
        map.put("versionCode", versioncode);
        return map;
    }
}
