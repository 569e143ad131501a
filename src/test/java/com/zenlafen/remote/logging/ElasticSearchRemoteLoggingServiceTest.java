/*
 * Starts a one-node embedded ElasticSearch cluster and logs two entries through the remote logging
 * service. It then flushes and reads back the one entry matching msg:failed, expecting it
 * unchanged and then the end of the cursor.
 */
package com.zenlafen.remote.logging;

import com.zenlafen.service.datastore.api.ConnectorConfiguration;
import org.codelibs.elasticsearch.runner.ElasticsearchClusterRunner;
import org.junit.Test;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

public class ElasticSearchRemoteLoggingServiceTest {

    @Test
    public void logsFlushesAndReadsBack() throws Exception {
        var runner = new ElasticsearchClusterRunner();
        runner.build(ElasticsearchClusterRunner.newConfigs().numOfNode(1));
        ConnectorConfiguration connector = new ConnectorConfiguration();
        connector.setUrl("http://localhost:9201");
        RemoteLoggingConfig config = new RemoteLoggingConfig();
        config.setConnectorConfig(connector);
        var service = new ElasticSearchRemoteLoggingService().initialize(config);
        // The error entry is kept so the read-back source map can be compared against it.
        Map<String,Object> error = Map.of("ll", "ERROR", "dom", "Shop", "app", "cart", "msg", "failed");
        service.log(Map.of("ll", "INFO", "dom", "Shop", "app", "cart", "msg", "opened"));
        service.log(error);
        // An entry with a blank domain is expected to be rejected when logged.
        assertThrows(IllegalArgumentException.class, () -> service.log(Map.of("ll", "INFO", "dom", " ", "app", "cart")));
        // The read follows flush so that the logged entries can be found.
        service.flush();
        var log = service.getLog(() -> "msg:failed", "Shop", "cart");
        assertEquals(error, log.next());
        assertNull(log.next());
        runner.close();
        runner.clean();
    }
}
