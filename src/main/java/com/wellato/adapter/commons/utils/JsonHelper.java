package com.wellato.adapter.commons.utils;

import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;

public final class JsonHelper {

    private JsonHelper() {
    }

    /**
     * Gives a Boolean, a String, a Long for a whole number and a Double for any other number.
     */
    public static Object extractObjectFromJsonPrimitve(JsonPrimitive jsonPrimitive) {
        if (jsonPrimitive.isBoolean()) {
            return jsonPrimitive.getAsBoolean();
        }
        if (jsonPrimitive.isNumber()) {
            BigDecimal number = jsonPrimitive.getAsBigDecimal();
            if (number.stripTrailingZeros().scale() <= 0) {
                return number.longValue();
            }
            return number.doubleValue();
        }
        return jsonPrimitive.getAsString();
    }
}
