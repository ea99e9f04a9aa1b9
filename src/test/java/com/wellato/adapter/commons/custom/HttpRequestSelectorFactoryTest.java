/*
 * Checks which processor class getRequestType picks from the method name and the input map. The
 * name matches in any case. A BinaryData value turns POST and PUT into the multipart processors,
 * while PATCH stays JSON. Any other name, or null, is refused with the message Method not
 * supported.
 */
package com.wellato.adapter.commons.custom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.wellato.adapter.annotations.binary.BinaryData;
import com.wellato.adapter.exception.DataAdapterException;

import java.io.ByteArrayInputStream;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

public class HttpRequestSelectorFactoryTest {

    private static final Map<String, Object> JSON_INPUT = new HashMap<>(Collections.singletonMap("a", "b"));
    /**
     * The stream is empty, because only the value's type affects the choice.
     */
    private static final Map<String, Object> BINARY_INPUT = Collections.singletonMap("file",
            new BinaryData(new ByteArrayInputStream(new byte[0])));

    /**
     * Only the class of the chosen processor is checked; nothing is executed.
     */
    private static Class<?> pick(Map<String, Object> inputMap, String method) throws DataAdapterException {
        return HttpRequestSelectorFactory.getRequestType(inputMap, method).getClass();
    }

    @Test
    public void picksProcessorByVerbInAnyCase() throws DataAdapterException {
        assertEquals(HttpCreateJsonRequest.class, pick(JSON_INPUT, "post"));
        assertEquals(HttpUpdateJsonRequest.class, pick(JSON_INPUT, "PUT"));
        assertEquals(HttpReadJsonRequest.class, pick(JSON_INPUT, "Get"));
        assertEquals(HttpDeleteJsonRequest.class, pick(JSON_INPUT, "DELETE"));
        assertEquals(HttpPatchJsonRequest.class, pick(JSON_INPUT, "patch"));
    }

    @Test
    public void picksBinaryProcessorForPostAndPutOnly() throws DataAdapterException {
        assertEquals(HttpBinaryPostRequest.class, pick(BINARY_INPUT, "POST"));
        assertEquals(HttpBinaryPutRequest.class, pick(BINARY_INPUT, "put"));
        // PATCH ignores the binary value and stays on the JSON processor.
        assertEquals(HttpPatchJsonRequest.class, pick(BINARY_INPUT, "PATCH"));
    }

    @Test
    public void refusesUnknownAndNullVerb() {
        for (String method : new String[] {"HEAD", null}) {
            try {
                pick(JSON_INPUT, method);
                fail(method + " accepted");
            } catch (DataAdapterException expected) {
                assertEquals("Method not supported", expected.getMessage());
            }
        }
    }
}
