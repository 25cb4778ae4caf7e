package json;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.lang.reflect.Type;

/**
 * JSON conversion on Gson. fromJson/parseObject give null for input that is not valid JSON of the
 * asked type; parse/parseMap read a JSON object into a JsonMap.
 */
public class JsonUtils {

    private static final Gson GSON = new Gson();

    public static String toJson(Object src) {
        return GSON.toJson(src);
    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        try {
            return GSON.fromJson(json, clazz);
        } catch (JsonParseException e) {
            return null;
        }
    }

    public static <T> T fromJson(String json, Type type) {
        try {
            return GSON.fromJson(json, type);
        } catch (JsonParseException e) {
            return null;
        }
    }

    public static <T> T parseObject(String json, Class<T> clazz) {
        return fromJson(json, clazz);
    }

    /**
     * @throws JsonParseException when the text is not a JSON object
     */
    public static JsonMap parse(String json) {
        JsonElement element = JsonParser.parseString(json);
        if (!element.isJsonObject()) {
            throw new JsonParseException("not a JSON object: " + json);
        }
        return new JsonMap(element.getAsJsonObject());
    }

    public static JsonMap parseMap(String json) {
        return parse(json);
    }

    static Gson gson() {
        return GSON;
    }
}
