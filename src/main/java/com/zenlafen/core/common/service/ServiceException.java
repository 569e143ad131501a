/*
 * Checked exception that wraps the underlying cause of a service failure.
 */
package com.zenlafen.core.common.service;

public class ServiceException extends Exception {

    public ServiceException(String message, Throwable cause) {
        super(message, cause);
    }
}
