/*
 * Base for the adapter's HTTP calls. Subclasses only choose the request method and payload, while
 * this class stores the context, input map, headers, status-code messages and notifier, runs the
 * request and turns the response into a map. The fluent setup has an order: withInputMap before
 * withHttpUrl, which builds the request from the stored map, and withHttpUrl before withHeaders,
 * which adds headers to that built request. execute sends the request through the notifier's
 * connection manager and reports request and response events. It returns either a JSON-derived map
 * or a map holding one BinaryData under binaryKey.
 */
package com.wellato.adapter.commons.custom;

import com.google.gson.JsonObject;
import com.wellato.adapter.annotations.binary.BinaryData;
import com.wellato.adapter.commons.utils.events.EventNotifier;
import com.wellato.adapter.exception.DataAdapterException;
import com.wellato.adapter.model.Context;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.io.IOUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.http.Header;
import org.apache.http.HeaderElement;
import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.util.EntityUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public abstract class HttpJsonRequestProcessor {
    private static final Logger LOGGER = LogManager.getLogger(HttpJsonRequestProcessor.class);

    private EventNotifier notifier;
    private Context context;
    /**
     * Kept only for getHeaderMap; the headers actually sent are set on httpRequest in withHeaders.
     */
    private Map<String, ? extends CustomHeader> headers;
    private HttpRequestBase httpRequest;
    /**
     * Maps a status code written as a string, such as "404", to the message thrown for that code.
     */
    private Map<String, String> responseMap;
    private Map<String, Object> inputMap;

    public abstract HttpRequestBase getRequestMethod(String url, Map<String, Object> inputMap)
            throws DataAdapterException;

    public HttpJsonRequestProcessor withContext(Context serviceContext) {
        this.context = serviceContext;
        return this;
    }

    /**
     * Reads inputMap at call time, so withInputMap must already have run; otherwise subclasses
     * that add a payload receive null.
     */
    public HttpJsonRequestProcessor withHttpUrl(String serviceUrl) throws DataAdapterException {
        this.httpRequest = getRequestMethod(serviceUrl, inputMap);
        return this;
    }

    public HttpJsonRequestProcessor withResponseMap(Map<String, String> serviceResponseMap) {
        this.responseMap = serviceResponseMap;
        return this;
    }

    public HttpJsonRequestProcessor withInputMap(Map<String, Object> serviceInputMap) {
        this.inputMap = serviceInputMap;
        return this;
    }

    public HttpJsonRequestProcessor withNotifier(EventNotifier serviceNotifier) {
        this.notifier = serviceNotifier;
        return this;
    }

    public Map<String, ? extends CustomHeader> getHeaderMap() {
        return this.headers;
    }

    public void setHttpRequest(HttpRequestBase httpRequest) {
        this.httpRequest = httpRequest;
    }

    public HttpRequestBase getHttpRequest() {
        return this.httpRequest;
    }

    public EventNotifier getNotifier() {
        return this.notifier;
    }

    public Map<String, Object> getInputMap() {
        return this.inputMap;
    }

    public Map<String, String> getResponseMap() {
        return this.responseMap;
    }
    
    public Context getContext() {
        return this.context;
    }
    
    public void setNotifier(EventNotifier notifier){
        this.notifier = notifier;
    }

    /**
     * notifier and httpRequest must be set first. The client comes from the notifier's connection
     * manager, and the request event is sent before the call.
     */
    public Map<String, Object> execute() throws DataAdapterException {
        CloseableHttpClient httpClient = notifier.getAbstractConnectionManager().getHttpClient();
        notifier.notifyRequestEvent(context, httpRequest);
        // try-with-resources closes the response after its body has been read into the result or
        // the exception.
        try (CloseableHttpResponse response = httpClient.execute(httpRequest);) {
            HttpEntity entity = response.getEntity();
            int statusCode = response.getStatusLine().getStatusCode();
            // Any status from 200 to 299 counts as success. For example, a 204 with no entity
            // yields the JSON map built from an empty string.
            if (statusCode >= 200 && statusCode <= 299) {
                if (entity == null)
                    return prepareJsonResponse(response, notifier, "");
                Header[] header = response.getHeaders("Content-Disposition");
                // A Content-Disposition whose first element is named attachment, such as
                // "attachment; filename=a.pdf", takes the binary path. Only the first header and
                // its first element are examined.
                if (isHeaderPresent(header) && isAttachementHeaderPresent(header)) {
                    return prepareBinaryResponse(response, entity, header[0].getElements()[0], notifier);
                }
                String responseData = EntityUtils.toString(entity, StandardCharsets.UTF_8);
                // A non-blank body must start with { or [ and no leading whitespace, so " {}" or
                // plain text is rejected. Empty or blank bodies pass.
                if (!responseData.startsWith("{") && !responseData.startsWith("[") && !StringUtils.isBlank(responseData)) {
                    LOGGER.error("Invalid Json response received: {}",responseData);
                    throw new DataAdapterException("Invalid Json response received.");
                }
                return prepareJsonResponse(response, notifier, responseData);
            } else {
                // Throws the configured message if responseMap has this code; otherwise control
                // falls through to an exception carrying the raw body and the status.
                throwPredefinedException(statusCode);
                throw new DataAdapterException(EntityUtils.toString(entity, StandardCharsets.UTF_8), statusCode);
            }
        } catch (DataAdapterException e) {
            throw e;
        } catch (Exception ex) {
            throw new DataAdapterException("Exception occured in http request: " + ex, ex);
        }
    }

    /**
     * Must follow withHttpUrl, since headers go onto the built request. With basic auth on, it
     * needs inputMap set, because the credentials come from its userid and pwd.
     */
    public HttpJsonRequestProcessor withHeaders(Map<String, ? extends CustomHeader> headerMap, boolean isBasicAuthProtected)
            throws DataAdapterException {
        headers = headerMap;
        if (isBasicAuthProtected) {
            LOGGER.info("Adding Basic authentication header.");
            String userIdSvc = Objects.toString(inputMap.get("userid"), null);
            String pwdSvc = Objects.toString(inputMap.get("pwd"), null);
            // Authorization is added only when both values are non-blank; otherwise the request
            // goes without it and no error is raised. For example, userid a and pwd b give Basic
            // plus Base64 of "a:b", encoded with the platform default charset.
            if (StringUtils.isNotBlank(userIdSvc) && StringUtils.isNotBlank(pwdSvc)) {
                httpRequest.addHeader("Authorization", "Basic "
                        + new Base64().encodeAsString((userIdSvc + ":" + pwdSvc).getBytes()));
            }
        }
        // Defaults are set first, then per-header values. Both use setHeader, so an entry named
        // Accept or Content-Type is replaced by its context or default value in the second pass.
        if (headerMap != null) {
            addDefaultHeaders(httpRequest, headerMap);
            populateHeadersFromContext(httpRequest, headerMap);
        }
        return this;
    }

    /**
     * Subclasses override this to change which MIME headers receive defaults.
     */
    public void addDefaultHeaders(HttpRequestBase httpMethod, Map<String, ? extends CustomHeader> headerMap) {
        setMimeTypeHeaders(httpMethod, headerMap, "Content-Type");
        setMimeTypeHeaders(httpMethod, headerMap, "Accept");
    }

    protected void setMimeTypeHeaders(HttpRequestBase httpMethod, Map<String, ? extends CustomHeader> headerMap,
            String headerType) {
        // For example, an Accept entry with default text/csv gives Accept: text/csv; with no entry
        // or no default, the value is application/json.
        String typeHeader = (headerMap.get(headerType) != null && headerMap.get(headerType).getDefaultValue() != null)
                ? headerMap.get(headerType).getDefaultValue()
                : "application/json";
        LOGGER.info("HeaderKey: {} HeaderValue: {}",headerType,typeHeader);
        httpMethod.setHeader(headerType, typeHeader);
    }

    /**
     * Called only after isHeaderPresent has confirmed that the array is non-empty.
     */
    private boolean isAttachementHeaderPresent(Header[] header) {
        return header[0].getElements()[0] != null
                && "attachment".equals(header[0].getElements()[0].getName());
    }

    private boolean isHeaderPresent(Header[] header) {
        return header != null && header.length > 0;
    }

    /**
     * Keys are compared as exact strings, such as "500". If no key matches, this returns normally
     * and the caller throws the generic exception.
     */
    private void throwPredefinedException(int statusCode) throws DataAdapterException {
        if (responseMap != null && !responseMap.isEmpty()) {
            for (Map.Entry<String, String> responses : responseMap.entrySet()) {
                if (responses.getKey().equals(String.valueOf(statusCode))) {
                    LOGGER.error("Response status: {} ErrorMessage {}",statusCode,responses.getValue());
                    throw new DataAdapterException(responses.getValue(), statusCode);
                }
            }
        }
    }

    private Map<String, Object> prepareBinaryResponse(CloseableHttpResponse response, HttpEntity entity,
            HeaderElement header, EventNotifier eventNotifier) throws DataAdapterException {
        BinaryData binaryData = null;
        // The whole body is copied into memory, so the stream can close here while BinaryData
        // keeps a readable copy.
        try (InputStream respStream = entity.getContent();) {
            byte[] responseBytes = IOUtils.toByteArray(respStream);
            binaryData = new BinaryData(new ByteArrayInputStream(responseBytes));
        } catch (IllegalStateException | IOException e) {
            throw new DataAdapterException(e.getMessage(), e);
        }
        NameValuePair fileName = header.getParameterByName("filename");
        if (fileName != null) {
            String key = fileName.getValue();
            binaryData.setOriginalFileName(key);
            // The response event is sent only when a filename parameter exists, and the filename
            // is its payload.
            eventNotifier.notifyResponseEvent(context, response, key);
        }
        binaryData.setEmpty(false);
        Header[] headerLength = response.getHeaders("Content-Length");
        if (isHeaderPresent(headerLength)) {
            // Content-Length sets both the served and the total bytes; a Content-Range then
            // overrides the total with the part after the slash. For example, length 100 with
            // "bytes 0-99/1000" gives 100 served and 1000 total.
            long contentLength = Long.parseLong(headerLength[0].getValue());
            binaryData.setBytesServed(contentLength);
            binaryData.setTotalBytes(contentLength);
        }
        Header[] contentRange = response.getHeaders("Content-Range");
        if (isHeaderPresent(contentRange)) {
            String contentRangeValue = contentRange[0].getValue();
            binaryData.setTotalBytes(Long.parseLong(contentRangeValue.substring(contentRangeValue.indexOf('/') + 1)));
        }
        Map<String, Object> object = new HashMap<>();
        object.put("binaryKey", binaryData);
        return object;
    }

    private Map<String, Object> prepareJsonResponse(CloseableHttpResponse response, EventNotifier eventNotifier,
            String responseData) throws DataAdapterException {
        // The handler gets the context and status code with the body. The event carries the JSON
        // text before it is converted to the returned map.
        JsonObject json = JsonResponseHandler.prepareJsonWithResponseData(responseData, context,
                response.getStatusLine().getStatusCode());
        eventNotifier.notifyResponseEvent(context, response, json.toString());
        return JsonResponseHandler.convertJsonResponseToMap(json);
    }

    private void populateHeadersFromContext(HttpRequestBase httpMethod, Map<String, ? extends CustomHeader> headerMap) {
        // Without a context, no per-header values are set and only the defaults from
        // addDefaultHeaders apply.
        if (context != null) {
            for (Map.Entry<String, ? extends CustomHeader> header : headerMap.entrySet()) {
                setGenericHeader(httpMethod, header.getValue());
            }
        }
    }

    private void setGenericHeader(HttpRequestBase httpMethod, CustomHeader headerObject) {
        String headerValue = null;
        String header = headerObject.getName();
        // The lookup order is session token, then context value, then the header's default. A
        // non-null but blank value at an earlier step does not fall back; it leaves the header
        // unset.
        if (context.getSessionToken(header) != null) {
            headerValue = String.valueOf((Object) context.getSessionToken(header));
        } else if (context.get(header) != null) {
            headerValue = String.valueOf((Object) context.get(header));
        } else {
            headerValue = headerObject.getDefaultValue();
        }
        if (StringUtils.isNotBlank(headerValue)) {
            LOGGER.info("HeaderKey: {} HeaderValue: ",header,headerValue);
            httpMethod.setHeader(header, headerValue);
        }
    }
}
