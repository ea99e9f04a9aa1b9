/*
 * Builds a GET request for the URL with no body. The factory returns it for get calls, and the
 * base class's execute sends it and parses the response.
 */
package com.wellato.adapter.commons.custom;

import com.wellato.adapter.exception.DataAdapterException;

import java.util.Map;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class HttpReadJsonRequest extends HttpJsonRequestProcessor {
    private static final Logger LOGGER = LogManager.getLogger(HttpReadJsonRequest.class);
    
    @Override
    public HttpRequestBase getRequestMethod(String url, Map<String, Object> inputMap) throws DataAdapterException {
        LOGGER.info("HTTP get request url: {}",url);
        // inputMap is not used, so no query parameters come from it; they must already be in the
        // URL.
        return new HttpGet(url);
    }
}
