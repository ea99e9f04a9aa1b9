/*
 * Turns an HTTP response body into a Gson JsonObject, and that object into plain Java maps and
 * lists. Both prepare methods parse the body, keep a top-level object as it is, wrap a top-level
 * array under "Records", and store the status code in the Context under "httpStatusCode" when a
 * context is given. prepareJson reads the body from the response entity's stream and passes the
 * parsed text to the EventNotifier before shaping it. convertJsonResponseToMap walks the result
 * recursively: objects become insertion-ordered maps, arrays become lists, primitives go to
 * JsonHelper, and JSON null becomes null.
 */
package com.wellato.adapter.commons.custom;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSyntaxException;
import com.wellato.adapter.commons.utils.JsonHelper;
import com.wellato.adapter.commons.utils.events.EventNotifier;
import com.wellato.adapter.exception.DataAdapterException;
import com.wellato.adapter.model.Context;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.apache.http.client.methods.CloseableHttpResponse;

public final class JsonResponseHandler {

    private JsonResponseHandler() {
    }

    /**
     * A null or blank body skips parsing and gives an empty object. A top-level primitive or JSON
     * null also gives an empty object, because neither branch matches. Malformed text is rethrown
     * as DataAdapterException. For example, "[1,2]" gives {"Records":[1,2]}.
     */
    public static JsonObject prepareJsonWithResponseData(String responseData, Context context, int statusCode) throws DataAdapterException {
        JsonObject json = new JsonObject();
        if (StringUtils.isNotBlank(responseData)) {
            try {
                JsonParser jsonParser = new JsonParser();
                JsonElement jsonElement = jsonParser.parse(responseData);

                if (jsonElement.isJsonObject()) {
                    json = jsonElement.getAsJsonObject();
                } else if (jsonElement.isJsonArray()) {
                    json.add("Records", jsonElement.getAsJsonArray());
                }
            } catch (JsonSyntaxException e) {
                throw new DataAdapterException("Error in converting response to json", e);
            }
        }
        // The status code is stored even when the body was blank, so callers can still read it for
        // empty responses.
        if (context != null) {
            context.put("httpStatusCode", statusCode);
        }
        return json;
    }

    /**
     * A response with no entity gives an empty object. Any failure inside the try becomes
     * DataAdapterException, including stream errors and exceptions thrown by the notifier. The
     * status code is read only after the body has been handled, and only when a context is
     * present.
     */
    public static JsonObject prepareJson(CloseableHttpResponse response, Context context, EventNotifier notifier) throws DataAdapterException {
        JsonObject json = new JsonObject();
        try {
            if (response.getEntity() != null) {
                BufferedReader rd = new BufferedReader(new InputStreamReader(response.getEntity().getContent()));
                JsonParser jsonParser = new JsonParser();
                JsonElement jsonElement = jsonParser.parse(rd);
                // The notifier gets the compact re-serialized text of the whole element before any
                // shaping, so it sees top-level arrays and primitives unwrapped.
                notifier.notifyResponseEvent(context, response, jsonElement.toString());
                if (jsonElement.isJsonObject()) {
                    json = jsonElement.getAsJsonObject();
                } else if (jsonElement.isJsonArray()) {
                    json.add("Records", jsonElement.getAsJsonArray());
                }
            }
        } catch (Exception e) {
            throw new DataAdapterException("Error in converting response to json", e);
        }
        if (context != null) {
            context.put("httpStatusCode", response.getStatusLine().getStatusCode());
        }
        return json;
    }


    /**
     * Any exception during the walk becomes DataAdapterException with the cause's message
     * appended; this includes one raised from JsonHelper or from a null argument. For example,
     * {"a":[1,{"b":true}]} becomes a map whose key "a" holds a list: the JsonHelper value for 1,
     * then a map with key "b".
     */
    public static Map<String, Object> convertJsonResponseToMap(final JsonObject json) throws DataAdapterException {
        try {
            return processObject(json);
        } catch (Exception e) {
            throw new DataAdapterException("Error in parsing json response: " + e.getMessage(), e);
        }
    }

    private static Map<String, Object> processObject(final JsonObject jsonObject) {
        // LinkedHashMap keeps the JSON object's key order in the output.
        Map<String, Object> outputMap = new LinkedHashMap<>();
        for (Map.Entry<String, JsonElement> entry : jsonObject.entrySet()) {
            outputMap.put(entry.getKey(), processJsonElement(entry.getValue()));
        }
        return outputMap;
    }

    /**
     * JSON null and a Java null both map to null, because none of the three branches match them.
     */
    private static Object processJsonElement(final JsonElement jsonElement) {
        Object value = null;
        if (jsonElement != null) {
            if (jsonElement.isJsonObject()) {
                value = processObject(jsonElement.getAsJsonObject());
            } else if (jsonElement.isJsonArray()) {
                value = processArray(jsonElement.getAsJsonArray());
            } else if (jsonElement.isJsonPrimitive()) {
                value = processPrimitive(jsonElement.getAsJsonPrimitive());
            }
        }
        return value;
    }

    /**
     * Element order is kept, and JSON nulls stay in the list as null entries.
     */
    private static List<Object> processArray(final JsonArray jsonArray) {
        List<Object> outputList = new ArrayList<>();
        for (JsonElement jsonElement : jsonArray) {
            outputList.add(processJsonElement(jsonElement));
        }
        return outputList;
    }

    /**
     * Converts strings, numbers and booleans through JsonHelper.
     */
    private static Object processPrimitive(final JsonPrimitive jsonPrimitive) {
        return JsonHelper.extractObjectFromJsonPrimitve(jsonPrimitive);
    }
}
