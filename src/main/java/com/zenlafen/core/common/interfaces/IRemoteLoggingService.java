/*
 * Sets up a remote logging service from a config object and returns it.
 */
package com.zenlafen.core.common.interfaces;

import com.zenlafen.core.common.service.ServiceException;

public interface IRemoteLoggingService {

    IRemoteLoggingService initialize(Object config) throws ServiceException;
}
