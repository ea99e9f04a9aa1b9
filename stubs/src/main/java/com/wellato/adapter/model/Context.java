// Stand-in for the platform SDK's Context, which no registry serves: the values and session tokens
// of one service call.
package com.wellato.adapter.model;

import java.util.HashMap;
import java.util.Map;

public class Context {

    private final Map<String, Object> values = new HashMap<>();
    private final Map<String, Object> sessionTokens = new HashMap<>();

    @SuppressWarnings("unchecked")
    public <T> T get(String key) {
        return (T) values.get(key);
    }

    public void put(String key, Object value) {
        values.put(key, value);
    }

    @SuppressWarnings("unchecked")
    public <T> T getSessionToken(String key) {
        return (T) sessionTokens.get(key);
    }

    public void putSessionToken(String key, Object value) {
        sessionTokens.put(key, value);
    }
}
