/*
 * A mutable key-value store of polling details; add overwrites an existing key, and get returns
 * null for a missing key.
 */
package com.wellato.adapter.commons.objects;

import java.util.HashMap;
import java.util.Map;

public class PollingInfo {

    private final Map<String, Object> polingInfo = new HashMap<>();
    
    public void add(String key, Object value){
        this.polingInfo.put(key, value);
    }

    public Object get(String key){
        return this.polingInfo.get(key);
    }
 }
