/*
 * Declares the app's custom permission name as a compile-time string constant.
 */
package com.welbelia.svr;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE="com.welbelia.svr.permission.JPUSH_MESSAGE";
    }
}
