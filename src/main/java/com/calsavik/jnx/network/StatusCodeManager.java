/*
 * Decides whether a response code counts as a success and shows a dialog for known HTTP error
 * codes. checkResponseCode returns true for the listed 1xx and 2xx codes and for any code not
 * listed, such as 202, 304 or 600. It returns false for every listed 4xx and 5xx code, and all of
 * them except 402 also open a TextDialog through showError.
 */
package com.calsavik.jnx.network;

import android.app.Activity;

import com.galvitra.dpxlibrary.utils.TextDialog;

public class StatusCodeManager {
	public static Boolean checkResponseCode(Activity activity, Integer code) {
		Boolean result = false;
		// Switching on the Integer unboxes it, so a null code throws NullPointerException.
		switch (code) {
			case 100:
				result = true;
				break;
			case 101:
				result = true;
				break;
			case 200:
				result = true;
				break;
			case 201:
				result = true;
				break;
			case 203:
				result = true;
				break;
			case 204:
				result = true;
				break;
			case 205:
				result = true;
				break;
			case 206:
				result = true;
				break;
			case 400:
				showError(activity, code, "错误请求");
				break;
			case 401:
				showError(activity, code, "未授权");
				break;
			case 403:
				showError(activity, code, "禁止");
				break;
			case 404:
				showError(activity, code, "未找到");
				break;
			// 402 returns false without showing any dialog.
			case 402:
				break;
			case 405:
				showError(activity, code, "方法禁用");
				break;
			case 406:
				showError(activity, code, "不接受");
				break;
			case 407:
				showError(activity, code, "需要代理授权");
				break;
			case 408:
				showError(activity, code, "请求超时");
				break;
			case 409:
				showError(activity, code, "冲突");
				break;
			case 410:
				showError(activity, code, "已删除");
				break;
			case 411:
				showError(activity, code, "需要有效长度");
				break;
			case 412:
				showError(activity, code, "未满足前提条件");
				break;
			case 413:
				showError(activity, code, "请求实体过大");
				break;
			case 414:
				showError(activity, code, "请求的 URI 过长");
				break;
			case 415:
				showError(activity, code, "不支持的媒体类型");
				break;
			case 416:
				showError(activity, code, "请求范围不符合要求");
				break;
			case 417:
				showError(activity, code, "未满足期望值");
				break;
			case 500:
				showError(activity, code, "服务器内部错误");
				break;
			case 501:
				showError(activity, code, "尚未实施");
				break;
			case 502:
				showError(activity, code, "错误网关");
				break;
			case 503:
				showError(activity, code, "服务不可用");
				break;
			case 504:
				showError(activity, code, "网关超时");
				break;
			case 505:
				showError(activity, code, "HTTP 版本不受支持");
				break;
			// Any unlisted code, such as 418 or 599, is treated as a success.
			default:
				result = true;
				break;
		}
		return result;
	}

	private static void showError(Activity activity, Integer code, String msg) {
		// The prefix follows the range: for example, 404 shows "请求错误: 未找到" and 503 shows "服务器错误:
		// 服务不可用". Callers only pass codes from 400 to 505, so one branch always runs.
		if (code >= 400 && code < 500) {
			TextDialog.getInstance(activity).showMessage("请求错误: " + msg);
		} else if (code >= 500) {
			TextDialog.getInstance(activity).showMessage("服务器错误: " + msg);
		}

	}
}
