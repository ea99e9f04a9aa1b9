/*
 * Builds a POST request whose JSON body AdapterUtils fills from the input map. The factory picks
 * it for post calls whose input map holds no BinaryData.
 */
package com.wellato.adapter.commons.custom;

import com.wellato.adapter.commons.utils.AdapterUtils;
import com.wellato.adapter.exception.DataAdapterException;

import java.util.Map;

import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class HttpCreateJsonRequest extends HttpJsonRequestProcessor {
    private static final Logger LOGGER = LogManager.getLogger(HttpCreateJsonRequest.class);

    @Override
    public HttpRequestBase getRequestMethod(String url, Map<String, Object> inputMap) throws DataAdapterException {
        LOGGER.info("HTTP Create request url: {}",url);
        HttpPost httpPost = new HttpPost(url);
        // inputMap is the map stored by withInputMap. If that was not called before withHttpUrl,
        // null arrives here.
        AdapterUtils.setJsonRequestPayload(httpPost, inputMap);
        return httpPost;
    }
}
