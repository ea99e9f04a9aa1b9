/*
 * A string map of extra response attributes; add overwrites by key, and get returns null when a
 * key is absent.
 */
package com.wellato.adapter.commons.objects;

import java.util.HashMap;
import java.util.Map;

public class ResponseInfo {

    private final Map<String, String> additionalRespAttributes = new HashMap<>();

    public void add(String key, String value){
        this.additionalRespAttributes.put(key, value);
    }

    public String get(String key){
        return this.additionalRespAttributes.get(key);
    }

    /**
     * Returns the backing map itself, so changes made through it change this object.
     */
    public Map<String, String> getAdditionalAttributes(){
        return this.additionalRespAttributes;
    }

}
