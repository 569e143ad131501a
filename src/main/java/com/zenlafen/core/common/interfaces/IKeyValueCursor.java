package com.zenlafen.core.common.interfaces;

import java.util.Map;

/**
 * A null return ends iteration, so entries themselves can never be null.
 */
public interface IKeyValueCursor {

    /** the next entry's keys and values, or null after the last */
    Map<String,Object> next();
}
