/*
 * Writes single documents into one ElasticSearch index through the shared high-level client. Each
 * document goes in its own bulk request, and rejections of individual items are turned into an
 * IOException.
 */
package com.zenlafen.service.datastore.api.elasticSearch;

import org.elasticsearch.action.bulk.BulkRequest;
import org.elasticsearch.action.index.IndexRequest;
import org.elasticsearch.client.RequestOptions;
import org.elasticsearch.client.RestHighLevelClient;

import java.io.IOException;
import java.util.Map;

public class ESCollection {

    private final RestHighLevelClient client;
    private final String index;

    /**
     * Package-private: instances come from ESDatabase.createCollection with an already lower-cased
     * index name.
     */
    ESCollection(RestHighLevelClient client, String index) {
        this.client = client;
        this.index = index;
    }

    public void bulkPersist(Map<String,Object> document) throws IOException {
        // With no id set on the index request, ElasticSearch assigns one.
        var response = client.bulk(new BulkRequest().add(new IndexRequest(index).source(document)), RequestOptions.DEFAULT);
        // ElasticSearch answers 200 to a bulk whose items it rejected
        if (response.hasFailures()) {
            throw new IOException(response.buildFailureMessage());
        }
    }
}
