/*
 * Receives Alibaba cloud push callbacks. The notification callbacks only log their arguments and
 * echo them through App.setConsoleText, while onMessage drives the trip screens. onMessage parses
 * the content as JSON and reads its "data" object, the nested "message" object and the integer
 * "type". It then forwards them to matching activities open in App's activity list, picking
 * passenger screens when JNXManager's user type is 1 and SelectCustomActivity otherwise. An event
 * whose target screen is not open is dropped, except for the driver's paid-trip end, which starts
 * a new activity.
 */
package com.calsavik.jnx.manager;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.sdk.android.push.MessageReceiver;
import com.alibaba.sdk.android.push.notification.CPushMessage;
import com.galvitra.dpxlibrary.utils.JumpItent;
import com.calsavik.jnx.activity.home.view.customer.CustomerStartActivity;
import com.calsavik.jnx.activity.home.view.customer.CustomerStartResultActivity;
import com.calsavik.jnx.activity.home.view.customer.PayEndMapActivity;
import com.calsavik.jnx.activity.home.view.driver.SelectCustomActivity;
import com.calsavik.jnx.base.App;

import java.util.Map;

public class JNXMessageReceiver extends MessageReceiver {
    /**
     * Values of data.type in a pushed message; each case below matches one, and several are passed
     * on to SelectCustomActivity.reloadPersonPostion.
     */
    public static final int PUSH_DRIVER_TO_PASSAGE = 1;
    public static final int PUSH_DRIVER_CANCEL = 2;
    public static final int PUSH_PASSAGE_CANCEL = 3;
    public static final int PUSH_DRIVER_TO_ALL_PASSAGE = 4;
    public static final int PUSH_MESSAGE_END = 5;
    public static final int PUSH_PASSAGE_SURE = 6;
    public static final int PUSH_PASSAGE_PAYED_END = 7;
    public static final int All_PASSER_CANCEL = 19;
    public static final int PUSH_PASSAGE_PAY_SUCCESS = 20;
    public static final int PUSH_PASSAGE_Arrived = 21;
    /**
     * Log tag shared by every callback here.
     */
    public static final String REC_TAG = "receiver";

    @Override
    public void onNotification(Context context, String title, String summary, Map<String, String> extraMap) {
        // The extras map may be null; each key and value pair is logged, otherwise the empty case
        // is logged.
        if (null != extraMap) {
            for (Map.Entry<String, String> entry : extraMap.entrySet()) {
                Log.i(REC_TAG, "@Get diy param : Key=" + entry.getKey() + " , Value=" + entry.getValue());
            }
        } else {
            Log.i(REC_TAG, "@收到通知 && 自定义消息为空");
        }
        Log.i(REC_TAG, "收到一条推送通知 ： " + title + ", summary:" + summary);
        App.setConsoleText("收到一条推送通知 ： " + title + ", summary:" + summary);
    }

    @Override
    protected void onNotificationReceivedInApp(Context context, String title, String summary, Map<String, String> extraMap, int openType, String openActivity, String openUrl) {
        // Logs every argument, including open type, activity and URL; only the title and summary
        // go to the console text.
        Log.i(REC_TAG, "onNotificationReceivedInApp ：  : " + title + " : " + summary + "  " + extraMap + " : " + openType + " : " + openActivity + " : " + openUrl);
        App.setConsoleText("onNotificationReceivedInApp ：  : " + title + " : " + summary);
    }

    @Override
    public void onMessage(Context context, CPushMessage cPushMessage) {
        Log.i(REC_TAG, "收到一条推送消息 ： " + cPushMessage.getTitle() + ", content:" + cPushMessage.getContent());
        // The content must be a JSON object string. A message without a "data" object skips the
        // dispatch below but is still echoed at the end.
        JSONObject jsonObject = JSON.parseObject(cPushMessage.getContent());
        if (jsonObject.getJSONObject("data") != null) {
            JSONObject data = jsonObject.getJSONObject("data");
            // May be null when data has no "message" object; it is passed on to the reload calls
            // as is.
            JSONObject result = data.getJSONObject("message");
            // The type must be present in data, since the Integer is unboxed for the switch;
            // unknown values fall to the empty default.
            switch (data.getInteger("type")) {
                case PUSH_DRIVER_TO_PASSAGE:
                    // Only passengers react, and CustomerStartActivity gets the whole data object
                    // rather than the nested message.
                    if (JNXManager.getInstance().getUserType() == 1) {
                        for (Activity activity : App.getInstance().activitys) {
                            final CustomerStartActivity customerStartActivity;
                            if (activity instanceof CustomerStartActivity) {
                                customerStartActivity = (CustomerStartActivity) activity;
                                customerStartActivity.startRouter(data);

                            }
                        }
                    }
                    break;

                case PUSH_DRIVER_CANCEL:
                    // Passengers only; the call takes no payload, so only the event itself reaches
                    // CustomerStartResultActivity.
                    if (JNXManager.getInstance().getUserType() == 1) {
                        for (Activity activity : App.getInstance().activitys) {
                            final CustomerStartResultActivity customerStartResultActivity;
                            if (activity instanceof CustomerStartResultActivity) {
                                customerStartResultActivity = (CustomerStartResultActivity) activity;
                                customerStartResultActivity.driverCancelOrderNum();
                            }
                        }
                    }
                    break;
                case PUSH_DRIVER_TO_ALL_PASSAGE:
                    if (JNXManager.getInstance().getUserType() == 1) {
                        // Unlike the other cases, the passenger branch acts only when
                        // CustomerStartResultActivity is the top activity, not on every open
                        // instance.
                        if (App.getInstance().getTopActivity() instanceof CustomerStartResultActivity) {
                            CustomerStartResultActivity activity = (CustomerStartResultActivity) App.getInstance().getTopActivity();
                            activity.reloadPersonPostion(result);
                        }
                    } else {
                        for (Activity activity : App
                                .getInstance().activitys) {
                            final SelectCustomActivity selectCustomActivity;
                            if (activity instanceof SelectCustomActivity) {
                                selectCustomActivity = (SelectCustomActivity) activity;
                                // Passes the event code so SelectCustomActivity can tell this
                                // broadcast from the other events that reuse reloadPersonPostion.
                                selectCustomActivity.reloadPersonPostion(result, PUSH_DRIVER_TO_ALL_PASSAGE);

                            }
                        }
                    }
                    break;
                case PUSH_PASSAGE_CANCEL:
                    // Passenger screens reload from the message, while the driver screen also
                    // receives the event code. PUSH_PASSAGE_SURE, PUSH_PASSAGE_PAY_SUCCESS and
                    // PUSH_PASSAGE_Arrived follow the same shape.
                    if (JNXManager.getInstance().getUserType() == 1) {
                        for (Activity activity : App.getInstance().activitys) {
                            final CustomerStartResultActivity customerStartResultActivity;
                            if (activity instanceof CustomerStartResultActivity) {
                                customerStartResultActivity = (CustomerStartResultActivity) activity;
                                customerStartResultActivity.reloadPersonPostion(result);
                            }
                        }
                    } else {
                        for (Activity activity : App
                                .getInstance().activitys) {
                            final SelectCustomActivity selectCustomActivity;
                            if (activity instanceof SelectCustomActivity) {
                                selectCustomActivity = (SelectCustomActivity) activity;
                                selectCustomActivity.reloadPersonPostion(result, PUSH_PASSAGE_CANCEL);

                            }
                        }
                    }
                    break;
                case PUSH_MESSAGE_END:
                    // The only case that targets non-passengers alone, with no passenger branch.
                    if (JNXManager.getInstance().getUserType() != 1) {
                        for (Activity activity : App.getInstance().activitys) {
                            final SelectCustomActivity selectCustomActivity;
                            if (activity instanceof SelectCustomActivity) {
                                selectCustomActivity = (SelectCustomActivity) activity;
                                selectCustomActivity.jumpEndRouter();

                            }
                        }
                    }
                    break;
                case PUSH_PASSAGE_SURE:
                    if (JNXManager.getInstance().getUserType() == 1) {
                        for (Activity activity : App.getInstance().activitys) {
                            final CustomerStartResultActivity customerStartResultActivity;
                            if (activity instanceof CustomerStartResultActivity) {
                                customerStartResultActivity = (CustomerStartResultActivity) activity;
                                customerStartResultActivity.reloadPersonPostion(result);
                            }
                        }
                    } else {
                        for (Activity activity : App
                                .getInstance().activitys) {
                            final SelectCustomActivity selectCustomActivity;
                            if (activity instanceof SelectCustomActivity) {
                                selectCustomActivity = (SelectCustomActivity) activity;
                                selectCustomActivity.reloadPersonPostion(result, PUSH_PASSAGE_SURE);

                            }
                        }
                    }
                    break;
                case PUSH_PASSAGE_PAYED_END:
                    // Passengers end the trip; drivers are shown the paid trip's map with the push data.
                    if (JNXManager.getInstance().getUserType() == 1) {
                        for (Activity activity : App.getInstance().activitys) {
                            final CustomerStartResultActivity customerStartResultActivity;
                            if (activity instanceof CustomerStartResultActivity) {
                                customerStartResultActivity = (CustomerStartResultActivity) activity;
                                customerStartResultActivity.endPay();
                            }
                        }
                    } else if (App.getInstance().getTopActivity() != null) {
                        Bundle bundle = new Bundle();
                        // The whole data object, serialized back to a JSON string, travels under
                        // the "content" key for PayEndMapActivity.
                        bundle.putString("content", data.toJSONString());
                        JumpItent.jump(App.getInstance().getTopActivity(), PayEndMapActivity.class, bundle);
                    }
                    break;
                case All_PASSER_CANCEL:
                    // No user-type check: every open SelectCustomActivity is told, and it gets the
                    // push title rather than any field of data.
                    for (Activity activity : App
                            .getInstance().activitys) {
                        final SelectCustomActivity selectCustomActivity;
                        if (activity instanceof SelectCustomActivity) {
                            selectCustomActivity = (SelectCustomActivity) activity;
                            selectCustomActivity.cancelRouter(cPushMessage.getTitle(), All_PASSER_CANCEL);

                        }
                    }
                    break;
                case PUSH_PASSAGE_PAY_SUCCESS:
                    if (JNXManager.getInstance().getUserType() == 1) {
                        //乘客
                        for (Activity activity : App.getInstance().activitys) {
                            final CustomerStartResultActivity customerStartResultActivity;
                            if (activity instanceof CustomerStartResultActivity) {
                                customerStartResultActivity = (CustomerStartResultActivity) activity;
                                customerStartResultActivity.reloadPersonPostion(result);
                            }
                        }
                    } else {
                        for (Activity activity : App
                                .getInstance().activitys) {
                            final SelectCustomActivity selectCustomActivity;
                            if (activity instanceof SelectCustomActivity) {
                                selectCustomActivity = (SelectCustomActivity) activity;
                                selectCustomActivity.reloadPersonPostion(result, PUSH_PASSAGE_PAY_SUCCESS);

                            }
                        }
                    }
                    break;
                case PUSH_PASSAGE_Arrived:
                    if (JNXManager.getInstance().getUserType() == 1) {
                        //乘客
                        for (Activity activity : App.getInstance().activitys) {
                            final CustomerStartResultActivity customerStartResultActivity;
                            if (activity instanceof CustomerStartResultActivity) {
                                customerStartResultActivity = (CustomerStartResultActivity) activity;
                                customerStartResultActivity.reloadPersonPostion(result);
                            }
                        }
                    } else {
                        for (Activity activity : App
                                .getInstance().activitys) {
                            final SelectCustomActivity selectCustomActivity;
                            if (activity instanceof SelectCustomActivity) {
                                selectCustomActivity = (SelectCustomActivity) activity;
                                selectCustomActivity.reloadPersonPostion(result, PUSH_PASSAGE_Arrived);

                            }
                        }
                    }
                    break;
                default:
                    ;
            }
        }

        // Runs for every message, including ones with no data or an unknown type.
        App.setConsoleText(cPushMessage.getTitle() + ", content:" + cPushMessage.getContent());
    }

    @Override
    public void onNotificationOpened(Context context, String title, String summary, String extraMap) {
        Log.i(REC_TAG, "onNotificationOpened ：  : " + title + " : " + summary + " : " + extraMap);
        App.setConsoleText("onNotificationOpened ：  : " + title + " : " + summary + " : " + extraMap);
    }

    @Override
    public void onNotificationRemoved(Context context, String messageId) {
        // Only the message id is known when a notification is removed, so that is all that is
        // logged and echoed.
        Log.i(REC_TAG, "onNotificationRemoved ： " + messageId);
        App.setConsoleText("onNotificationRemoved ： " + messageId);
    }

    @Override
    protected void onNotificationClickedWithNoAction(Context context, String title, String summary, String extraMap) {
        Log.i(REC_TAG, "onNotificationClickedWithNoAction ：  : " + title + " : " + summary + " : " + extraMap);
        App.setConsoleText("onNotificationClickedWithNoAction ：  : " + title + " : " + summary + " : " + extraMap);
    }
}
