/*
 * Names a group of ElasticSearch indices by a prefix. It builds collections whose index name is
 * the prefix, an underscore and the collection name, all lower-cased.
 */
package com.zenlafen.service.datastore.api.elasticSearch;

import org.elasticsearch.client.RestHighLevelClient;

public class ESDatabase {

    private final RestHighLevelClient client;
    private final String name;

    ESDatabase(RestHighLevelClient client, String name) {
        this.client = client;
        this.name = name;
    }

    public ESCollection createCollection(String collectionName) {
        // For example, the name log_ERROR and the collection Cart give the index log_error_cart.
        return new ESCollection(client, normalizeCollectionName(name + "_" + collectionName));
    }

    /** index names must be lower case */
    public static String normalizeCollectionName(String name) {
        return name.toLowerCase();
    }
}
