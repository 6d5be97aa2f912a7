/*
 * Declares one custom permission name as a constant for code to reference.
 */
package com.calvemex.daxuan;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.calvemex.daxuan.permission.JPUSH_MESSAGE";
    }
}
