/*
 * Offers two hooks, one for the outgoing request and one for the response with its body text. As
 * written, both only log at info level, and subclasses override them to observe the traffic.
 */
package com.wellato.adapter.commons.utils.events;

import com.wellato.adapter.model.Context;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class EventNotifier {
    private static final Logger LOGGER = LogManager.getLogger(EventNotifier.class);

    /**
     * Exposed through getAbstractConnectionManager; nothing in this class uses it itself.
     */
    private final AbstractConnectionManager abstractConnectionManager;

    public EventNotifier(AbstractConnectionManager abstractConnectionManager) {
        this.abstractConnectionManager = abstractConnectionManager;
    }

    public AbstractConnectionManager getAbstractConnectionManager() {
        return abstractConnectionManager;
    }

    public void notifyRequestEvent(Context context, HttpRequestBase httpRequest) {
        LOGGER.info("HTTP request: {} {}", httpRequest.getMethod(), httpRequest.getURI());
    }

    public void notifyResponseEvent(Context context, HttpResponse response, String responseData) {
        // responseData is logged in full, so a large body makes an equally large log line.
        LOGGER.info("HTTP response: {} {}", response.getStatusLine(), responseData);
    }
}
