/*
 * Builds a PUT request whose body AdapterUtils fills from the input map.
 * HttpRequestSelectorFactory picks it for put calls when any input value is a BinaryData.
 */
package com.wellato.adapter.commons.custom;

import com.wellato.adapter.commons.utils.AdapterUtils;
import com.wellato.adapter.exception.DataAdapterException;

import java.util.Map;

import org.apache.http.client.methods.HttpPut;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class HttpBinaryPutRequest extends HttpJsonRequestProcessor {
    private static final Logger LOGGER = LogManager.getLogger(HttpBinaryPutRequest.class);

    @Override
    public HttpRequestBase getRequestMethod(String url, Map<String, Object> inputMap) throws DataAdapterException {
        LOGGER.info("HTTP binary put request url: {}",url);
        HttpPut httpPut = new HttpPut(url);
        AdapterUtils.setBinaryRequestPayload(httpPut, inputMap);
        return httpPut;
    }

    /**
     * Unlike the base version, this does not set Content-Type. Accept takes the header map's
     * default value, or application/json.
     */
    @Override
    public void addDefaultHeaders(HttpRequestBase httpMethod, Map<String, ? extends CustomHeader> headerMap) {
        setMimeTypeHeaders(httpMethod, headerMap, "Accept");

    }
}
