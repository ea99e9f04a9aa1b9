/*
 * Runs each request processor against a JDK HttpServer bound to a free local port, started before
 * every test and stopped after it. The handler stores the method, headers and body it receives in
 * fields, then answers with replyStatus, replyHeaders and replyBody, which each test sets before
 * calling. The notifier subclass appends the request method and the response text to events, so
 * one test can check both sides of an exchange. Calls are built through HttpRequestSelectorFactory
 * the same way Example builds them.
 */
package com.wellato.adapter.commons.custom;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpServer;
import com.wellato.adapter.annotations.binary.BinaryData;
import com.wellato.adapter.commons.utils.events.AbstractConnectionManager;
import com.wellato.adapter.commons.utils.events.EventNotifier;
import com.wellato.adapter.exception.DataAdapterException;
import com.wellato.adapter.model.Context;

import java.io.ByteArrayInputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.io.IOUtils;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class HttpJsonRequestProcessorTest {

    private HttpServer server;
    private String url;
    private String requestMethod;
    private Headers requestHeaders;
    private String requestBody;
    /**
     * JUnit creates a new instance for each test, so changes to this and the other reply fields
     * last only for the rest of that one test.
     */
    private int replyStatus = 200;
    /**
     * Every entry is added to every reply sent during the test.
     */
    private final Map<String, String> replyHeaders = new HashMap<>();
    private String replyBody = "";
    /**
     * Records hook calls in order: the method string from the request hook, then the response text
     * from the response hook.
     */
    private final List<Object> events = new ArrayList<>();
    private final Context context = new Context();

    private final EventNotifier notifier = new EventNotifier(new AbstractConnectionManager() {
        @Override
        public CloseableHttpClient getHttpClient() {
            return HttpClients.createDefault();
        }
    }) {
        // Overriding both hooks replaces the logging with recording.
        @Override
        public void notifyRequestEvent(Context eventContext, HttpRequestBase httpRequest) {
            events.add(httpRequest.getMethod());
        }

        @Override
        public void notifyResponseEvent(Context eventContext, HttpResponse response, String responseData) {
            events.add(responseData);
        }
    };

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the operating system pick a free port; the port is read back after start to
        // build url.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            requestMethod = exchange.getRequestMethod();
            requestHeaders = exchange.getRequestHeaders();
            // ISO-8859-1 maps each byte to exactly one char, so a multipart body that contains raw
            // bytes decodes without errors and contains checks on ASCII text still work.
            requestBody = IOUtils.toString(exchange.getRequestBody(), StandardCharsets.ISO_8859_1);
            replyHeaders.forEach(exchange.getResponseHeaders()::add);
            byte[] body = replyBody.getBytes(StandardCharsets.UTF_8);
            // For the JDK server, 0 means a chunked body of unknown length and -1 means no body,
            // so an empty reply must pass -1.
            exchange.sendResponseHeaders(replyStatus, body.length == 0 ? -1 : body.length);
            // Closing the body stream completes the exchange.
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        url = "http://127.0.0.1:" + server.getAddress().getPort() + "/items";
    }

    @After
    public void stopServer() {
        // A delay of 0 stops the server at once, without waiting for open exchanges.
        server.stop(0);
    }

    /**
     * responseMap and headers may be null, as some tests pass them.
     */
    private Map<String, Object> call(String method, Map<String, Object> inputMap, Map<String, String> responseMap,
            Map<String, Header> headers, boolean basicAuth) throws DataAdapterException {
        return HttpRequestSelectorFactory.getRequestType(inputMap, method)
                .withContext(context)
                .withInputMap(inputMap)
                .withHttpUrl(url)
                .withHeaders(headers, basicAuth)
                .withResponseMap(responseMap)
                .withNotifier(notifier)
                .execute();
    }

    private Map<String, Object> call(String method, Map<String, Object> inputMap) throws DataAdapterException {
        return call(method, inputMap, null, Collections.emptyMap(), false);
    }

    @Test
    public void postSendsJsonAndReturnsReplyAsMap() throws Exception {
        replyBody = "{\"id\":7,\"price\":2.5,\"ok\":true,\"none\":null,\"tags\":[\"x\",1],\"owner\":{\"name\":\"b\"}}";
        Map<String, Object> input = new HashMap<>();
        input.put("name", "a");
        input.put("count", 2);

        Map<String, Object> reply = call("POST", input);

        assertEquals("POST", requestMethod);
        assertEquals("application/json", requestHeaders.getFirst("Accept"));
        assertEquals("application/json", requestHeaders.getFirst("Content-Type"));
        // The bodies are compared as parsed JSON, so key order in the sent text does not matter.
        assertEquals(new JsonParser().parse("{\"name\":\"a\",\"count\":2}"), new JsonParser().parse(requestBody));
        Map<String, Object> expected = new LinkedHashMap<>();
        // Whole numbers come back as Long and fractions as Double, JSON null stays a null value,
        // arrays become lists and nested objects become maps.
        expected.put("id", 7L);
        expected.put("price", 2.5);
        expected.put("ok", true);
        expected.put("none", null);
        expected.put("tags", Arrays.asList("x", 1L));
        expected.put("owner", Collections.singletonMap("name", "b"));
        assertEquals(expected, reply);
        // The processor records the reply status in the shared context under httpStatusCode.
        assertEquals(200, (int) context.get("httpStatusCode"));
        // The response hook text is compared with the parsed and reprinted reply, so formatting
        // differences in the raw text do not matter.
        assertEquals(Arrays.asList("POST", new JsonParser().parse(replyBody).toString()), events);
    }

    @Test
    public void wrapsArrayReplyAndAcceptsEmptyReply() throws Exception {
        replyBody = "[{\"id\":1}]";
        // A top-level array is wrapped in a map under the key Records.
        assertEquals(Collections.singletonMap("Records", Arrays.asList(Collections.singletonMap("id", 1L))),
                call("GET", new HashMap<>()));
        replyBody = "";
        // An empty body gives an empty map rather than an error.
        assertEquals(Collections.emptyMap(), call("DELETE", new HashMap<>()));
        assertEquals("DELETE", requestMethod);
    }

    @Test
    public void setsHeadersFromTokenContextDefaultAndBasicAuth() throws Exception {
        Map<String, Header> headers = new HashMap<>();
        // Each header starts with the value default. A context entry overrides it, and a session
        // token overrides both, as X-Token shows with all three set.
        for (String name : new String[] {"X-Default", "X-Context", "X-Token"}) {
            headers.put(name, new Header(name, "default"));
        }
        context.put("X-Context", "context");
        context.put("X-Token", "context");
        context.putSessionToken("X-Token", "token");
        Map<String, Object> input = new HashMap<>();
        // With basicAuth true, userid and pwd supply the credentials: "a:b" in Base64 is YTpi.
        input.put("userid", "a");
        input.put("pwd", "b");

        call("GET", input, null, headers, true);

        assertEquals("default", requestHeaders.getFirst("X-Default"));
        assertEquals("context", requestHeaders.getFirst("X-Context"));
        assertEquals("token", requestHeaders.getFirst("X-Token"));
        assertEquals("Basic YTpi", requestHeaders.getFirst("Authorization"));
    }

    @Test
    public void sendsNoBasicAuthWithoutCredentials() throws Exception {
        // With basicAuth true but no userid or pwd in the input, no Authorization header is sent;
        // this also passes null headers.
        call("GET", new HashMap<>(), null, null, true);
        assertFalse(requestHeaders.containsKey("Authorization"));
    }

    @Test
    public void refusesErrorStatusAndNonJsonBody() {
        replyStatus = 404;
        replyBody = "not here";
        // On a 404, a responseMap entry keyed "404" supplies the message; without one, the reply
        // body becomes the message. Both keep status 404.
        assertRefused(Collections.singletonMap("404", "No such item"), "No such item", 404);
        assertRefused(null, "not here", 404);
        replyStatus = 200;
        replyBody = "plain text";
        // A 200 reply that is not JSON fails with status code 0.
        assertRefused(null, "Invalid Json response received.", 0);
    }

    private void assertRefused(Map<String, String> responseMap, String message, int statusCode) {
        try {
            call("GET", new HashMap<>(), responseMap, null, false);
            fail("reply accepted");
        } catch (DataAdapterException e) {
            assertEquals(message, e.getMessage());
            assertEquals(statusCode, e.getStatusCode());
        }
    }

    @Test(expected = DataAdapterException.class)
    public void refusesInputThatIsNotJson() throws Exception {
        // Gson's defaults refuse Double.NaN, so building the JSON body fails with
        // DataAdapterException.
        call("PATCH", Collections.singletonMap("ratio", Double.NaN));
    }

    @Test
    public void uploadsBinaryInputAsMultipart() throws Exception {
        // A BinaryData value in the input switches POST to the multipart processor.
        BinaryData file = new BinaryData(new ByteArrayInputStream("file bytes".getBytes(StandardCharsets.UTF_8)));
        file.setOriginalFileName("report.txt");
        Map<String, Object> input = new HashMap<>();
        input.put("file", file);
        input.put("note", "n");

        call("POST", input);

        // The boundary is generated, so only the header's prefix can be checked.
        assertTrue(requestHeaders.getFirst("Content-Type").startsWith("multipart/form-data; boundary="));
        assertTrue(requestBody.contains("name=\"file\"; filename=\"report.txt\""));
        assertTrue(requestBody.contains("file bytes"));
        assertTrue(requestBody.contains("name=\"note\""));
    }

    @Test
    public void downloadsAttachmentAsBinaryData() throws Exception {
        // Content-Disposition attachment makes the processor return the body as BinaryData under
        // binaryKey. Content-Range bytes 0-4/100 gives 5 bytes served (4 - 0 + 1) out of 100
        // total.
        replyHeaders.put("Content-Disposition", "attachment; filename=report.pdf");
        replyHeaders.put("Content-Range", "bytes 0-4/100");
        replyBody = "%PDF-";

        BinaryData file = (BinaryData) call("GET", new HashMap<>()).get("binaryKey");

        assertEquals("report.pdf", file.getOriginalFileName());
        assertArrayEquals("%PDF-".getBytes(StandardCharsets.UTF_8), IOUtils.toByteArray(file.getInputStream()));
        assertFalse(file.isEmpty());
        assertEquals(5, file.getBytesServed());
        assertEquals(100, file.getTotalBytes());
        // For a download, the response hook receives the file name instead of a body.
        assertEquals(Arrays.asList("GET", "report.pdf"), events);
    }

    @Test
    public void prepareJsonReadsLiveReplyInTheSameShape() throws Exception {
        // Reading a live response with prepareJson must give the same result as
        // prepareJsonWithResponseData gives for that text and status 200, and it must also store
        // the status in the context.
        replyBody = "[1,{\"a\":true}]";
        try (CloseableHttpClient client = HttpClients.createDefault();
                CloseableHttpResponse response = client.execute(new HttpGet(url))) {
            assertEquals(JsonResponseHandler.prepareJsonWithResponseData(replyBody, null, 200),
                    JsonResponseHandler.prepareJson(response, context, notifier));
        }
        assertEquals(200, (int) context.get("httpStatusCode"));
    }

    /**
     * A minimal CustomHeader that holds a header name and its default value.
     */
    private static final class Header implements CustomHeader {
        private String name;
        private String defaultValue;

        Header(String name, String defaultValue) {
            this.name = name;
            this.defaultValue = defaultValue;
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        public void setName(String name) {
            this.name = name;
        }

        @Override
        public String getDefaultValue() {
            return defaultValue;
        }

        @Override
        public void setDefaultValue(String defaultValue) {
            this.defaultValue = defaultValue;
        }
    }
}
