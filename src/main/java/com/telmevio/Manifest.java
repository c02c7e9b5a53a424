package com.telmevio;

/**
 * Custom permission names as string constants.
 */
public final class Manifest {

    public static final class permission {
        /**
         * Two permissions use the com.telmevio.ecdemo prefix and JPUSH_MESSAGE uses
         * com.telmevio.
         */
        public static final String INCOMING_CALL = "com.telmevio.ecdemo.permission.INCOMING_CALL";
        public static final String JPUSH_MESSAGE = "com.telmevio.permission.JPUSH_MESSAGE";
        public static final String RECEIVE_MSG = "com.telmevio.ecdemo.permission.RECEIVE_MSG";
    }
}
