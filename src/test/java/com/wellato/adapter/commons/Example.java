/*
 * Picks a mode from the arguments. In call mode it builds a request processor through
 * HttpRequestSelectorFactory and prints the reply map, or only the file name and byte count when
 * the reply carries a download. In schema mode it loads every argument as a schema path into one
 * ObjectGenerator, then prints each merged object with its fields and relationships.
 */
package com.wellato.adapter.commons;

import com.wellato.adapter.annotations.binary.BinaryData;
import com.wellato.adapter.commons.custom.HttpRequestSelectorFactory;
import com.wellato.adapter.commons.custom.JsonResponseHandler;
import com.wellato.adapter.commons.objects.JsonSchema;
import com.wellato.adapter.commons.objects.JsonSchemaObject;
import com.wellato.adapter.commons.objects.JsonSchemaPrimitive;
import com.wellato.adapter.commons.objects.JsonSchemaRelationship;
import com.wellato.adapter.commons.objects.ObjectGenerator;
import com.wellato.adapter.commons.utils.events.AbstractConnectionManager;
import com.wellato.adapter.commons.utils.events.EventNotifier;
import com.wellato.adapter.exception.DataAdapterException;
import com.wellato.adapter.model.Context;

import java.io.IOException;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.io.IOUtils;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;

/**
 * Runs the library from the command line: either SCHEMA_FILE... to print the generated objects, or
 * METHOD URL [JSON_OBJECT] to print the reply of one HTTP call.
 */
public final class Example {

    private Example() {
    }

    public static void main(String[] args) throws IOException {
        if (args.length >= 2 && args[1].contains("://")) {
            call(args[0], args[1], args.length > 2 ? args[2] : null);
        } else {
            generate(args);
        }
    }

    private static void generate(String[] schemaFiles) {
        ObjectGenerator generator = new ObjectGenerator();
        for (String schemaFile : schemaFiles) {
            generator.withJsonSchema(new JsonSchema().withSchemaPath(Paths.get(schemaFile)));
        }
        for (JsonSchemaObject object : generator.generate().values()) {
            System.out.println("object " + object.getName());
            // Either collection can be null for an object that has none, as the customer object in
            // ObjectGeneratorTest shows for relationships.
            if (object.getJsonSchemaPrimitives() != null) {
                for (JsonSchemaPrimitive field : object.getJsonSchemaPrimitives()) {
                    System.out.println("  field " + field.getName() + ": " + field.getFieldType());
                }
            }
            if (object.getJsonSchemaRelationships() != null) {
                for (JsonSchemaRelationship relationship : object.getJsonSchemaRelationships()) {
                    System.out.println("  relationship " + relationship.getName() + ": "
                            + relationship.getRelationType() + " -> " + relationship.getTargetEntity().getName());
                }
            }
        }
    }

    private static void call(String method, String url, String json) throws IOException {
        try {
            // The JSON argument goes through the same helpers that parse a server reply, with null
            // and 0 as the other arguments, so it reaches the processor in the same map form;
            // without an argument the input is an empty map.
            Map<String, Object> inputMap = json == null ? new HashMap<>()
                    : JsonResponseHandler.convertJsonResponseToMap(
                            JsonResponseHandler.prepareJsonWithResponseData(json, null, 0));
            // The processor depends on both the method and the input: BinaryData values with POST
            // or PUT select the multipart processors.
            Map<String, Object> reply = HttpRequestSelectorFactory.getRequestType(inputMap, method)
                    .withInputMap(inputMap)
                    .withHttpUrl(url)
                    .withHeaders(Collections.emptyMap(), false)
                    .withContext(new Context())
                    .withNotifier(new EventNotifier(new AbstractConnectionManager() {
                        @Override
                        public CloseableHttpClient getHttpClient() {
                            // Each call to getHttpClient builds a new default client.
                            return HttpClients.createDefault();
                        }
                    }))
                    .execute();
            // A download is returned under the key binaryKey in place of parsed JSON fields, as
            // the processor test shows.
            Object download = reply.get("binaryKey");
            if (download instanceof BinaryData) {
                BinaryData file = (BinaryData) download;
                // The whole stream is read only to count its bytes, so it cannot be read again
                // afterwards.
                System.out.println("file " + file.getOriginalFileName() + ": "
                        + IOUtils.toByteArray(file.getInputStream()).length + " bytes");
            } else {
                System.out.println(reply);
            }
        } catch (DataAdapterException e) {
            // The status code is 0 when the failure is not an HTTP error status, such as a reply
            // body that is not JSON.
            System.out.println("error " + e.getStatusCode() + ": " + e.getMessage());
        }
    }
}
