/*
 * Stand-in for Jolyglot (io.victoralbertos.jolyglot), which no registry serves: the JSON
 * serializer interface RxCache persists with.
 */
package io.victoralbertos.jolyglot;

import java.lang.reflect.Type;

public interface JolyglotGenerics {
    String toJson(Object src);

    <T> T fromJson(String json, Type type);
}
