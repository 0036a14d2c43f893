package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/**
 * The stand-in server's in-memory store: named collections of JSON objects, loaded from
 * stubs/server/data/NAME.json (a JSON array each; the folder can be set with -Dstubserver.data).
 * Objects get a numeric "Id" field when they are added without one.
 */
public final class Store {
    private final Map<String, List<JsonObject>> collections = new LinkedHashMap<>();
    private long nextId = 100000;

    static Store load() throws IOException {
        Store store = new Store();
        Path dir = Paths.get(System.getProperty("stubserver.data", "stubs/server/data"));
        if (!Files.isDirectory(dir)) return store;
        try (DirectoryStream<Path> files = Files.newDirectoryStream(dir, "*.json")) {
            for (Path file : files) {
                String name = file.getFileName().toString().replaceFirst("\\.json$", "");
                JsonArray items = JsonParser.parseString(new String(Files.readAllBytes(file), StandardCharsets.UTF_8)).getAsJsonArray();
                for (JsonElement item : items) store.add(name, item.getAsJsonObject());
            }
        }
        return store;
    }

    public synchronized List<JsonObject> all(String collection) {
        return new ArrayList<>(collections.computeIfAbsent(collection, k -> new ArrayList<>()));
    }

    public synchronized List<JsonObject> find(String collection, Predicate<JsonObject> filter) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject item : all(collection)) if (filter.test(item)) found.add(item);
        return found;
    }

    /** The first object whose field equals the value (compared as text), or null. */
    public synchronized JsonObject first(String collection, String field, Object value) {
        for (JsonObject item : all(collection)) {
            JsonElement v = item.get(field);
            if (v != null && !v.isJsonNull() && v.getAsString().equals(String.valueOf(value))) return item;
        }
        return null;
    }

    public synchronized JsonObject add(String collection, JsonObject item) {
        if (!item.has("Id")) item.addProperty("Id", nextId++);
        collections.computeIfAbsent(collection, k -> new ArrayList<>()).add(item);
        return item;
    }

    public synchronized boolean remove(String collection, Predicate<JsonObject> filter) {
        return collections.computeIfAbsent(collection, k -> new ArrayList<>()).removeIf(filter);
    }
}
