package com.tencent.zebra.util;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

/**
 * JSON (de)serialisation of plain objects with gson.
 */
public class JsonUtils {

    /**
     * A Gson instance is thread-safe, so one instance serves every caller.
     */
    private static final Gson GSON = new Gson();

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    /**
     * Reads json as the type the token names; throws gson's JsonParseException on bad input.
     */
    public static <T> T fromJson(String json, TypeToken<T> token) {
        // The token keeps the generic arguments, such as List<Foo>, that a plain Class would lose.
        return GSON.fromJson(json, token.getType());
    }
}
