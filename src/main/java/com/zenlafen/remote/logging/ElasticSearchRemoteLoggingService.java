/*
 * Posts log payloads to ElasticSearch and reads them back. initialize must run first, since it
 * builds the connector that log, getLog and flush use. log checks that the payload names a level,
 * domain and app context. It then writes the payload to a collection chosen from those three
 * values. A failing flag shared across calls means only the first failure in a run is reported,
 * and the first later success announces recovery. getLog searches every index for one
 * domain-context collection, and flush waits for pending indexing.
 */
package com.zenlafen.remote.logging;

import com.zenlafen.core.common.interfaces.IKeyValueCursor;
import com.zenlafen.core.common.interfaces.IQuery;
import com.zenlafen.core.common.interfaces.IRemoteLoggingService;
import com.zenlafen.core.common.service.LOGGER;
import com.zenlafen.core.common.service.ServiceException;
import com.zenlafen.service.datastore.api.elasticSearch.ESCollection;
import com.zenlafen.service.datastore.api.elasticSearch.ESConnector;
import com.zenlafen.service.datastore.api.elasticSearch.ESDatabase;

import java.util.Map;

/**
 * An implementation of IRemoteLoggingService that speaks the ElasticSearch API
 * to post log messages to ElasticSearch.
 */

public class ElasticSearchRemoteLoggingService implements IRemoteLoggingService {

    private ESConnector connector = null;

    public ElasticSearchRemoteLoggingService() {
    }

    @Override
    public ElasticSearchRemoteLoggingService initialize(Object config) throws ServiceException {
        // A config of any other type fails this cast with ClassCastException before the connector
        // is replaced.
        RemoteLoggingConfig remoteLoggingConfig = (RemoteLoggingConfig) config;
        connector = new ESConnector();
        connector.initialize(null, remoteLoggingConfig.getConnectorConfig());
        return this;
    }

    private ESCollection getLogCollection(String logLevel, String domain, String context) throws ServiceException {
        // one log database per log level, one collection per domain-context combination
        return connector.getLogDatabase(logLevel).createCollection(getAppLogCollectionName(domain, context));
    }

    private String getAppLogCollectionName(String domain, String context) {
        // Example: domain "shop" and context "web" give "__app_log_shop_web"; getLog builds the
        // same name so reads find what log wrote.
        return "__app_log_" + domain + "_" + context;
    }

    private String checkNotNullOrBlank(Map<String,Object> payload, String key) {
        Object value = payload.get(key);
        // The check uses toString, so non-String values pass if they print non-blank; a value of "
        // " trims to empty and is rejected.
        if (value == null || "".equals(value.toString().trim())) {
            throw new IllegalArgumentException("log payload must include '" + key + "'");
        }
        return value.toString();
    }

    /**
     * Set by the first failed persist and cleared by the next successful one; it gates both the
     * error report and the recovery notice.
     */
    private boolean loggingIsFailing = false;

    public void log(Map<String,Object> payload) {
        // These checks run outside the try, so a missing key reaches the caller as
        // IllegalArgumentException instead of being swallowed.
        String logLevel = checkNotNullOrBlank(payload, "ll");
        String domain = checkNotNullOrBlank(payload, "dom");
        String context = checkNotNullOrBlank(payload, "app");

        try {
            ESCollection logCollection = getLogCollection(logLevel, domain, context);

            logCollection.bulkPersist(payload);

            // Let human intervention know about a recovery.

            if (loggingIsFailing) {
                LOGGER.forceInfo(this.getClass().getName(), "logging to database has recovered for " + domain + "." + context);
            }
            loggingIsFailing = false;

        } catch (Exception ignore) {
            // swallow it -- only the first failure of a run of failures is logged.

            if (!loggingIsFailing) {
                loggingIsFailing = true;
                LOGGER.error(this.getClass().getName(), "logging to database is failing for " + domain + "." + context + " : " + ignore.getMessage());
                LOGGER.logStackTrace(ignore);
            }
        }
    }

    public IKeyValueCursor getLog(IQuery query, String domain, String context) throws ServiceException {
        // Queries all indices rather than one level's database, using the collection name after
        // ESDatabase normalization.
        return connector.queryAllIndices(query, ESDatabase.normalizeCollectionName(getAppLogCollectionName(domain, context)));
    }

    /**
     * wait for pending indexing to complete on all indices
     */
    public void flush() {
        connector.waitForIndexingOnAllIndices();
    }
}
