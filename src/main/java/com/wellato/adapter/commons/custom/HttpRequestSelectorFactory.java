/*
 * Maps an HTTP method name, compared without regard to case, to the processor subclass that builds
 * that request. Only post and put check the input for a BinaryData value and switch to the binary
 * processors when one is present.
 */
package com.wellato.adapter.commons.custom;

import com.wellato.adapter.annotations.binary.BinaryData;
import com.wellato.adapter.exception.DataAdapterException;

import java.util.Map;

public final class HttpRequestSelectorFactory {

    private HttpRequestSelectorFactory() {
    }

    /**
     * A null or unknown method throws DataAdapterException. For example, "PUT" with a BinaryData
     * value gives HttpBinaryPutRequest, and without one gives HttpUpdateJsonRequest.
     */
    public static HttpJsonRequestProcessor getRequestType(Map<String, Object> inputMap, String method)
            throws DataAdapterException {
        if ("post".equalsIgnoreCase(method)) {
            return isBinaryDataPresent(inputMap) ? new HttpBinaryPostRequest() : new HttpCreateJsonRequest();
        } else if ("put".equalsIgnoreCase(method)) {
            return isBinaryDataPresent(inputMap) ? new HttpBinaryPutRequest() : new HttpUpdateJsonRequest();
        } else if ("get".equalsIgnoreCase(method)) {
            return new HttpReadJsonRequest();
        } else if ("delete".equalsIgnoreCase(method)) {
            return new HttpDeleteJsonRequest();
        } else if ("patch".equalsIgnoreCase(method)) {
            return new HttpPatchJsonRequest();
        }
        throw new DataAdapterException("Method not supported");
    }

    /**
     * inputMap must be non-null. Only the values are checked, and the scan stops at the first
     * BinaryData.
     */
    private static boolean isBinaryDataPresent(Map<String, Object> inputMap) {
        boolean isBinary = false;

        for (Map.Entry<String, Object> inputType : inputMap.entrySet()) {
            if (inputType.getValue() instanceof BinaryData) {
                isBinary = true;
                break;
            }
        }
        return isBinary;
    }
}
