/*
 * Listener for card reads: success and failure each receive an ICModel.
 */
package com.galvitra.dpxlibrary.utils.RFIDManager.RFIDManager;

/**
 * 响应IC模块
 */

public interface onResponseIC {
    void onResponseSuccessIC(ICModel model);

    void onResponseFailIC(ICModel model);
}
