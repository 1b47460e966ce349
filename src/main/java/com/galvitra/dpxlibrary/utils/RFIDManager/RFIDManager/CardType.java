/*
 * Kinds of card readInfo reports, set by which block read succeeded.
 */
package com.galvitra.dpxlibrary.utils.RFIDManager.RFIDManager;

/**
 * 卡片类型
 */

enum CardType {
    HUAY,
    ZHJLGL
}
