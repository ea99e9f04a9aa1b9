/*
 * Turns an input map into the body of an outgoing HTTP request, either as one JSON object or as a
 * multipart form. Each method sets the request's entity and so replaces any body already set on
 * it, which means a caller uses one of them per request.
 */
package com.wellato.adapter.commons.utils;

import com.google.gson.Gson;
import com.wellato.adapter.annotations.binary.BinaryData;
import com.wellato.adapter.exception.DataAdapterException;

import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.StringEntity;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public final class AdapterUtils {
    private static final Logger LOGGER = LogManager.getLogger(AdapterUtils.class);

    private AdapterUtils() {
    }

    public static void setJsonRequestPayload(HttpEntityEnclosingRequestBase httpRequest, Map<String, Object> inputMap)
            throws DataAdapterException {
        try {
            httpRequest.setEntity(new StringEntity(new Gson().toJson(inputMap), ContentType.APPLICATION_JSON));
        } catch (RuntimeException e) {
            // Gson throws an unchecked exception for values it cannot write, such as Double.NaN
            // under its default settings. The error is logged and rethrown as the checked
            // DataAdapterException with the cause kept.
            LOGGER.error("Input map can't be written as json: {}", e.getMessage());
            throw new DataAdapterException("Error in converting input to json: " + e.getMessage(), e);
        }
    }

    /**
     * BinaryData values become file parts and other non-null values text parts. The entity
     * supplies the multipart Content-Type with its boundary.
     */
    public static void setBinaryRequestPayload(HttpEntityEnclosingRequestBase httpRequest, Map<String, Object> inputMap)
            throws DataAdapterException {
        // Parts follow the map's iteration order, and entries whose value is null are left out of
        // the form.
        MultipartEntityBuilder builder = MultipartEntityBuilder.create();
        for (Map.Entry<String, Object> input : inputMap.entrySet()) {
            if (input.getValue() instanceof BinaryData) {
                BinaryData binaryData = (BinaryData) input.getValue();
                // The stream goes to the builder unread, so it is consumed only when the entity is
                // written out.
                builder.addBinaryBody(input.getKey(), binaryData.getInputStream(), ContentType.DEFAULT_BINARY,
                        binaryData.getOriginalFileName());
            } else if (input.getValue() != null) {
                // Any other value is sent as its String.valueOf text in UTF-8, so numbers and
                // booleans arrive as plain strings.
                builder.addTextBody(input.getKey(), String.valueOf(input.getValue()),
                        ContentType.create("text/plain", StandardCharsets.UTF_8));
            }
        }
        // The multipart entity produces its own Content-Type with the boundary, so no header needs
        // to be set by hand.
        httpRequest.setEntity(builder.build());
    }
}
