/*
 * Polls a USB IC card reader and reports what it reads to an onResponseIC listener. The
 * constructor picks the reader from the attached USB devices, wraps it in ICReaderApi and
 * registers a broadcast receiver; start then posts readInfo 500 ms later. readInfo reads one block
 * range, falls back to a second, decodes the bytes as GB2312 and splits out number and name.
 * Success and failure both post the next read, so polling repeats until stop clears isCheck.
 */
package com.galvitra.dpxlibrary.utils.RFIDManager.RFIDManager;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.galvitra.dpxlibrary.utils.RFIDManager.usbrfidreader.ICReaderApi;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Iterator;

/**
 * IC卡读取类
 */

public class RFIDICManager {
    private USBBroadCastReceiver mBroadcastReceiver;
    private Activity activity;
    private onResponseIC rsp;
    private ICModel successModel;
    private ICModel failModel;
    private UsbDevice device = null;
    private ICReaderApi api = null;

    /**
     * Block addresses and block count are hex strings parsed base 16: "0C" is block 12, "4" is
     * block 4, and "2" reads 2 blocks.
     */
    private String RFIDImgaddress = "0C";
    private String RFIDNoImgaddress = "4";
    private String RFIDnum_blk = "2";
    /**
     * isCheck gates createDelayedReadCard; stop clears it, so no new read is scheduled, though one
     * already posted still runs.
     */
    private boolean isCheck = true;
    /**
     * Number of the last card reported, used to suppress repeat success callbacks for the same
     * card.
     */
    private String tempCardNum;
    private static String RFIDKey = "000000000000";//KEY A

    /**
     * 构造函数
     *
     * @param rsp 读卡结果回调
     */
    public RFIDICManager(Activity activity, onResponseIC rsp) {
        this.rsp = rsp;
        this.activity = activity;

        successModel = new ICModel();
        successModel.code = 1;

        failModel = new ICModel();
        failModel.code = 0;
        failModel.msg = "没有找到刷卡驱动";

        registerReceiver();
        /*
        获取刷卡设备驱动
         */
        if (device == null) {
            UsbManager mManager = (UsbManager) activity.getSystemService(
                    Context.USB_SERVICE);
            HashMap<String, UsbDevice> deviceList = mManager.getDeviceList();
            Iterator<UsbDevice> deviceIterator = deviceList.values().iterator();
            while (deviceIterator.hasNext()) {
                UsbDevice d = deviceIterator.next();
                // Takes the first attached device with this vendor and product id; if none
                // matches, failure is reported through rsp while still inside the constructor.
                if ((d.getVendorId() == 0xFFFF && d.getProductId() == 0x0035)) {
                    device = d;
                    break;
                }
            }
            if (device == null) {
                failRsp();
            }
            //USB2IC
            {
                {
                    api = new ICReaderApi(device, mManager);
                }
            }
        }
        if (device == null) {
            failRsp();
        }
    }

    /**
     * 开启读卡
     */
    public void start() {
        isCheck = true;
        if (mBroadcastReceiver == null) {
            registerReceiver();
        }
        createDelayedReadCard();
    }

    /**
     * 关闭读卡
     */
    public void stop() {
        isCheck = false;
        if (mBroadcastReceiver != null) {
            activity.unregisterReceiver(mBroadcastReceiver);
            mBroadcastReceiver = null;
        }
    }

    /**
     * 读卡任务
     */
    void readInfo() {
        int iResult;
        String Msg = "";

        byte RFIDbuffer[] = new byte[16 * ((byte) Integer.parseInt(RFIDnum_blk, 16))];
        byte RFIDnobuffer[] = new byte[16 * ((byte) Integer.parseInt(RFIDnum_blk, 16))];
        //读卡操作

        //HUAY卡
        iResult = readResult(RFIDImgaddress, RFIDbuffer);
        Msg = toGBK(RFIDbuffer);
        // The block at 0x0C is tried first; only when it fails is block 4 read, and the card type
        // records which one succeeded.
        if (iResult == 0) {
            successModel.cardType = CardType.HUAY;
            successRsp(Msg);
        } else {
            //ZHJLGL卡
            iResult = readResult(RFIDNoImgaddress, RFIDnobuffer);
            Msg = toGBK(RFIDnobuffer);
            if (iResult == 0) {
                successModel.cardType = CardType.ZHJLGL;
                successRsp(Msg);
            } else {
                // Return code 1 and any other non-zero code get different messages; either way the
                // next read is posted here, while success posts it inside successRsp.
                if (iResult == 1) {
                    failModel.msg = "读卡失败,请重新检查该卡";
                } else {
                    failModel.msg = "发生未知错误,请重新启动仪器";
                }
                failRsp();
                createDelayedReadCard();
            }
        }
    }

    /**
     * 读取结果
     *
     * @param ResultAddress 起始块地址(16进制)
     * @param ResultBufferModel 读取缓冲区
     * @return 读卡接口的返回码, 0为成功
     */
    int readResult(String ResultAddress, byte[] ResultBufferModel) {
        byte mode = (byte) 0;
        byte blk_add = (byte) Integer.parseInt(ResultAddress, 16);
        byte num_blk = (byte) Integer.parseInt(RFIDnum_blk, 16);
        byte[] snr = fromHex(RFIDKey);

        if (get_ICCheckNumber() != 0) {
            failModel.msg = "读卡失败,请重新检查该卡";
            failRsp();
        }

        return api.API_PCDRead(mode, blk_add, num_blk, snr, ResultBufferModel);
    }

    /**
     * Runs the anticollision call into local buffers and returns 0 whatever it reports.
     */
    int get_ICCheckNumber() {
        byte rec[] = new byte[4];
        byte databuf[] = new byte[9];

        api.MF_Anticoll(rec, databuf);

        return 0;
    }

    /**
     * 监听usb设备
     */
    void registerReceiver() {

        // Listens for media eject, mount, remove and unmount broadcasts on file URIs; the receiver
        // only logs eject and mount.
        IntentFilter iFilter = new IntentFilter();
        // 注册SD卡插拔事件通知
        iFilter.addAction(Intent.ACTION_MEDIA_EJECT);
        iFilter.addAction(Intent.ACTION_MEDIA_MOUNTED);
        iFilter.addAction(Intent.ACTION_MEDIA_REMOVED);
        iFilter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
        iFilter.addDataScheme("file");
        mBroadcastReceiver = new USBBroadCastReceiver();
        activity.registerReceiver(mBroadcastReceiver, iFilter);
    }

    class USBBroadCastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(Intent.ACTION_MEDIA_EJECT)) {
                // 断开U盘
                Log.e("test", "android.intent.action.MEDIA_EJECT");

            } else if (action.equals(Intent.ACTION_MEDIA_MOUNTED)) {
                // 接入U盘
                Log.e("test", "android.intent.action.MEDIA_MOUNTED");

            }
        }
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that first initializes this class;
     * being static, it is shared by all instances, so posts are tagged with this as token.
     */
    static private Handler handler = new Handler();

    void createDelayedReadCard() {
        if (isCheck) {
            handler.obtainMessage();
            // Polls the card every 500 ms while isCheck is true; a read still pending is dropped
            // first, so only one polling chain runs.
            handler.removeCallbacksAndMessages(this);
            handler.postAtTime(new Runnable() {
                @Override
                public void run() {
                    readInfo();
                }
            }, this, SystemClock.uptimeMillis() + 500);
        }
    }

    /**
     * 读卡成功
     *
     * @param Msg 读取内容
     */
    void successRsp(String Msg) {
        // The same successModel object is filled and passed on every success, so a listener that
        // keeps it sees later reads.
        successModel.userNumber = fomateUserNumber(Msg);
        successModel.userName = fomateName(Msg);
        successModel.cardInfo = Msg;
        // The callback fires only for a new card number; holding the same card keeps polling
        // without repeated callbacks.
        if (TextUtils.isEmpty(tempCardNum) || !successModel.userNumber.equals(tempCardNum)) {
            rsp.onResponseSuccessIC(successModel);
            tempCardNum = successModel.userNumber;
        }
        createDelayedReadCard();
    }

    /**
     * 读卡失败
     */
    void failRsp() {
        rsp.onResponseFailIC(failModel);
    }

    /**
     * 整理卡号(除去前面的字节以及HUAY、ZHJLGL）
     *
     * @param content 读卡内容
     * @return 卡号
     */
    String fomateUserNumber(String content) {
        // Takes the first 16 characters, deletes HUAY and ZHJLGL, then drops the first 2:
        // "01HUAY1234567890" becomes "1234567890"; shorter content is returned whole.
        return content.length() >= 16 ? content.substring(0, 16).replaceAll("HUAY", "").replaceAll("ZHJLGL", "").substring(2) : content;
    }

    /**
     * 截取姓名
     *
     * @param content 读卡内容
     * @return 姓名
     */
    String fomateName(String content) {
        // The name is everything after the first 16 characters, running to the end of the 32-byte
        // buffer.
        return content.substring(16);
    }

    /**
     * 将卡片的字节内容转化成GBK显示
     *
     * @param inBuf 字节内容
     * @return GBK显示内容
     */
    String toGBK(byte[] inBuf) {
        String GBK = null;
        try {
            // Decodes with GB2312; if that charset is unsupported the trace is printed and null is
            // returned.
            GBK = new String(inBuf, "GB2312");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return GBK;
    }

    /**
     * 将16进制加密字转化成字节数组
     *
     * @param input 16进制加密字
     * @return 字节数组
     */
    static byte[] fromHex(String input) {
        if (input == null) {
            return null;
        }

        // Two hex digits make one byte: "0C4F" gives {0x0C, 0x4F}; an odd trailing digit is
        // ignored.
        byte[] output = new byte[input.length() / 2];

        for (int i = 0; i < output.length; i++) {
            output[i] = (byte) Integer.parseInt(
                    input.substring(i * 2, (i + 1) * 2), 16);
        }
        return output;
    }
}
