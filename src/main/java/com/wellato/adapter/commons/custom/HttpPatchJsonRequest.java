/*
 * Builds a PATCH request whose JSON body AdapterUtils fills from the input map. The factory
 * returns it for every patch call, even when an input value is a BinaryData.
 */
package com.wellato.adapter.commons.custom;

import com.wellato.adapter.commons.utils.AdapterUtils;
import com.wellato.adapter.exception.DataAdapterException;

import java.util.Map;

import org.apache.http.client.methods.HttpPatch;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class HttpPatchJsonRequest extends HttpJsonRequestProcessor {
    private static final Logger LOGGER = LogManager.getLogger(HttpPatchJsonRequest.class);

    @Override
    public HttpRequestBase getRequestMethod(String url, Map<String, Object> inputMap) throws DataAdapterException {
        LOGGER.info("HTTP Create request url: {}",url);
        HttpPatch httpPatch = new HttpPatch(url);
        // inputMap is the processor's stored map, so it must be set with withInputMap before
        // withHttpUrl.
        AdapterUtils.setJsonRequestPayload(httpPatch, inputMap);
        return httpPatch;
    }
}
