/*
 * Builds a DELETE request for the URL with no body. The factory returns it for delete calls.
 */
package com.wellato.adapter.commons.custom;

import com.wellato.adapter.exception.DataAdapterException;

import java.util.Map;

import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class HttpDeleteJsonRequest extends HttpJsonRequestProcessor {
    private static final Logger LOGGER = LogManager.getLogger(HttpDeleteJsonRequest.class);

    @Override
    public HttpRequestBase getRequestMethod(String url, Map<String, Object> inputMap) throws DataAdapterException {
        LOGGER.info("HTTP delete request url: {}",url);
        // inputMap is ignored, so nothing from it is sent; any parameters must already be in the
        // URL.
        return new HttpDelete(url);
    }
}
