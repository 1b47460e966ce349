/*
 * Declares the app's MIPUSH_RECEIVE permission name as a nested string constant.
 */
package com.calsavik.jnx;

public final class Manifest {
    public static final class permission {
        public static final String MIPUSH_RECEIVE = "com.calsavik.jnx.permission.MIPUSH_RECEIVE";
    }
}
