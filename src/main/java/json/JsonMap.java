package json;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * A JSON object built up or read key by key; toString() gives its JSON text.
 */
public class JsonMap {

    private final JsonObject object;

    public JsonMap() {
        this(new JsonObject());
    }

    JsonMap(JsonObject object) {
        this.object = object;
    }

    public JsonMap put(String key, Object value) {
        if (value instanceof JsonMap) {
            object.add(key, ((JsonMap) value).object);
        } else {
            object.add(key, JsonUtils.gson().toJsonTree(value));
        }
        return this;
    }

    /**
     * The value as text: a string as is, a number or boolean in its JSON form, an object or array
     * as JSON; null when the key is absent or null.
     */
    public String getString(String key) {
        JsonElement element = object.get(key);
        if (element == null || element.isJsonNull()) {
            return null;
        }
        return element.isJsonPrimitive() ? element.getAsString() : element.toString();
    }

    /**
     * true for a JSON true or the text "true"; false otherwise.
     */
    public boolean getBoolean(String key) {
        JsonElement element = object.get(key);
        if (element == null || !element.isJsonPrimitive()) {
            return false;
        }
        return Boolean.parseBoolean(element.getAsString());
    }

    /**
     * The nested object under the key, or null when there is none.
     */
    public JsonMap getJsonMap(String key) {
        JsonElement element = object.get(key);
        if (element == null || !element.isJsonObject()) {
            return null;
        }
        return new JsonMap(element.getAsJsonObject());
    }

    @Override
    public String toString() {
        return object.toString();
    }
}
