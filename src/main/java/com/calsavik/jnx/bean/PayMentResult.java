package com.calsavik.jnx.bean;

import org.json.JSONObject;

/**
 * 返回结果
 */
public class PayMentResult extends JSONObject {
}
