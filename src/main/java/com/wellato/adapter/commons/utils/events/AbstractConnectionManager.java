package com.wellato.adapter.commons.utils.events;

import org.apache.http.impl.client.CloseableHttpClient;

/**
 * Supplied by the calling adapter: the client that runs every request of the library.
 */
public abstract class AbstractConnectionManager {

    public abstract CloseableHttpClient getHttpClient();
}
