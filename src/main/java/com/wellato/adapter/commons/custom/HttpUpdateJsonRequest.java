/*
 * Builds a PUT request whose JSON body AdapterUtils fills from the input map. The factory picks it
 * for put calls with no BinaryData value and HttpBinaryPutRequest otherwise.
 */
package com.wellato.adapter.commons.custom;

import com.wellato.adapter.commons.utils.AdapterUtils;
import com.wellato.adapter.exception.DataAdapterException;

import java.util.Map;

import org.apache.http.client.methods.HttpPut;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class HttpUpdateJsonRequest extends HttpJsonRequestProcessor {
    private static final Logger LOGGER = LogManager.getLogger(HttpUpdateJsonRequest.class);

    @Override
    public HttpRequestBase getRequestMethod(String url, Map<String, Object> inputMap) throws DataAdapterException {
        LOGGER.info("HTTP update request url: {}",url);
        HttpPut httpPut = new HttpPut(url);
        // inputMap is the map stored by withInputMap; it is null here if withInputMap was not
        // called before withHttpUrl.
        AdapterUtils.setJsonRequestPayload(httpPut, inputMap);
        return httpPut;
    }
}
