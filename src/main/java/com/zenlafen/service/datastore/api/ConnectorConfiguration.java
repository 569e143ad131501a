/*
 * Holds the URL that a datastore connector uses to reach its server.
 */
package com.zenlafen.service.datastore.api;

public class ConnectorConfiguration {

    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
