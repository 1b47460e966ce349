package com.calsavik.jnx.network;

import com.calsavik.jnx.manager.JNXManager;

import java.util.HashMap;
import java.util.Map;

public class ParamsUtil {


    /**
     * Each call returns a new mutable map, so callers can add their own keys.
     */
    public static Map<String,String> getDefaltParams(){

        Map<String,String> params = new HashMap<String,String>();
        // The token is always put, and so is personId: both read "" when none is stored.
        params.put("token", JNXManager.getInstance().getToken());
        if(ParamsUtil.getDefaultUserId()!=null){
            params.put("personId", ParamsUtil.getDefaultUserId());
        }
        return params;
    }

    public static String getDefaultUserId(){
        return JNXManager.getInstance().getPersonId();
    }

    public static String geUserToken(){
        return JNXManager.getInstance().getImToken();
    }
}
