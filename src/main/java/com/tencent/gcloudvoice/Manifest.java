/*
 * Holds the JPUSH_MESSAGE permission name as a compile-time constant.
 */
package com.tencent.gcloudvoice;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE="com.calvemex.daxuan.permission.JPUSH_MESSAGE";
    }
}
