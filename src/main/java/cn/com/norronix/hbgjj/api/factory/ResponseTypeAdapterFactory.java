/*
 * Gson factory that wraps the adapter of each object or list type so that a JSON string can stand
 * in for it: an empty string reads as null, and any other string is handed to the wrapped adapter
 * as a primitive tree.
 */
package cn.com.norronix.hbgjj.api.factory;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Reads an empty string where an object or a list is expected as null, as the server sends
 * {@code "result": ""} when it has nothing to give.
 */
public class ResponseTypeAdapterFactory implements TypeAdapterFactory {

    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        Class<? super T> raw = type.getRawType();
        // Returning null leaves these types to Gson's own adapters, so an empty string in a String
        // field still reads as "".
        if (raw.isPrimitive() || raw == String.class || Number.class.isAssignableFrom(raw) || raw == Boolean.class
                || JsonElement.class.isAssignableFrom(raw)) {
            return null;
        }
        // The adapter Gson would use without this factory; gson.getAdapter here would return this
        // factory's own adapter again.
        TypeAdapter<T> delegate = gson.getDelegateAdapter(this, type);
        return new TypeAdapter<T>() {
            @Override
            public void write(JsonWriter out, T value) throws IOException {
                delegate.write(out, value);
            }

            @Override
            public T read(JsonReader in) throws IOException {
                if (in.peek() == JsonToken.STRING) {
                    String value = in.nextString();
                    if (value.isEmpty()) return null;
                    // A non-empty string, e.g. "abc" where an object is expected, goes to the
                    // delegate as a primitive, and a delegate that reads only objects rejects it.
                    return delegate.fromJsonTree(new JsonPrimitive(value));
                }
                return delegate.read(in);
            }
        };
    }
}
