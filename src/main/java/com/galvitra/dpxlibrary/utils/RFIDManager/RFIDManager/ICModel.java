/*
 * Card read result sent to listeners: code is 1 for success and 0 for failure.
 */
package com.galvitra.dpxlibrary.utils.RFIDManager.RFIDManager;

/**
 * IC卡读取结果
 */

public class ICModel {
    public int code;
    public String msg;
    public CardType cardType;
    public String userName;
    public String cardInfo;
    public String userNumber;
}
