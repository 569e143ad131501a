/*
 * Holds the remote logging settings: a class name and the connector configuration that
 * ElasticSearchRemoteLoggingService.initialize hands to its ESConnector.
 */
package com.zenlafen.remote.logging;

import com.zenlafen.service.datastore.api.ConnectorConfiguration;

public class RemoteLoggingConfig {

    private String className;
    private ConnectorConfiguration connectorConfig;

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public ConnectorConfiguration getConnectorConfig() {
        return connectorConfig;
    }

    public void setConnectorConfig(ConnectorConfiguration connectorConfig) {
        this.connectorConfig = connectorConfig;
    }
}
