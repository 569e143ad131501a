package com.zenlafen.core.common.interfaces;

/**
 * It has one method, so a lambda can supply the query string.
 */
public interface IQuery {

    /** the query in ElasticSearch's query string syntax */
    String getQueryString();
}
