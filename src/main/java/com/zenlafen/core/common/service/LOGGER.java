/*
 * Writes info and error lines, each tagged with a source, and stack traces to standard error.
 */
package com.zenlafen.core.common.service;

public class LOGGER {

    public static void forceInfo(String source, String message) {
        System.err.println("INFO " + source + ": " + message);
    }

    public static void error(String source, String message) {
        System.err.println("ERROR " + source + ": " + message);
    }

    /**
     * printStackTrace also goes to standard error, so all output shares one stream.
     */
    public static void logStackTrace(Throwable t) {
        t.printStackTrace();
    }
}
