// Stand-in for the Aliyun push SDK's CloudPushService (push service not served here): binds this device to a person's account.
package com.alibaba.sdk.android.push;

public interface CloudPushService {
    void bindAccount(String account, CommonCallback callback);

    void unbindAccount(CommonCallback callback);
}
