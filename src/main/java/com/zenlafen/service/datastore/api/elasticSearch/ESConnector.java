/*
 * Opens an ElasticSearch client from the configured URL and shares it with log databases, searches
 * and refreshes. initialize must run first, because every other method uses the client it sets.
 * Documents written through ESDatabase and ESCollection become searchable by queryAllIndices after
 * waitForIndexingOnAllIndices refreshes all indices.
 */
package com.zenlafen.service.datastore.api.elasticSearch;

import com.zenlafen.core.common.interfaces.IKeyValueCursor;
import com.zenlafen.core.common.interfaces.IQuery;
import com.zenlafen.core.common.service.ServiceException;
import com.zenlafen.service.datastore.api.ConnectorConfiguration;
import org.apache.http.HttpHost;
import org.elasticsearch.action.admin.indices.refresh.RefreshRequest;
import org.elasticsearch.action.search.SearchRequest;
import org.elasticsearch.client.RequestOptions;
import org.elasticsearch.client.RestClient;
import org.elasticsearch.client.RestHighLevelClient;
import org.elasticsearch.index.query.QueryBuilders;
import org.elasticsearch.search.builder.SearchSourceBuilder;

import java.io.IOException;

public class ESConnector {

    private RestHighLevelClient client;

    public void initialize(Object context, ConnectorConfiguration config) {
        client = new RestHighLevelClient(RestClient.builder(HttpHost.create(config.getUrl())));
    }

    public ESDatabase getLogDatabase(String logLevel) {
        // The database name is log_ followed by the level, so level ERROR gives log_ERROR;
        // ESDatabase lower-cases the full index name later.
        return new ESDatabase(client, "log_" + logLevel);
    }

    public IKeyValueCursor queryAllIndices(IQuery query, String collectionName) throws ServiceException {
        // The leading wildcard matches every index whose name ends in collectionName, so shop_cart
        // matches log_error_shop_cart and log_info_shop_cart; at most 10000 hits come back.
        SearchRequest request = new SearchRequest("*" + collectionName).source(new SearchSourceBuilder()
                .query(QueryBuilders.queryStringQuery(query.getQueryString())).size(10000));
        try {
            var hits = client.search(request, RequestOptions.DEFAULT).getHits().iterator();
            // The cursor walks this single page of hits in memory and returns null once it runs
            // out.
            return () -> hits.hasNext() ? hits.next().getSourceAsMap() : null;
        } catch (IOException e) {
            throw new ServiceException(e.getMessage(), e);
        }
    }

    public void waitForIndexingOnAllIndices() {
        try {
            client.indices().refresh(new RefreshRequest(), RequestOptions.DEFAULT);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
