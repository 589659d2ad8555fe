// Stand-in for the Firebase Realtime Database client (not served by a registry here): one JSON
// tree in this process, first read from the file named by the system property "firebase.data"
// (empty without one), with slash paths, value listeners, writes and transactions.
package com.google.firebase.database;

import com.google.firebase.FirebaseApp;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FirebaseDatabase {
    private final Map<String, Object> root = new LinkedHashMap<>();
    final List<DatabaseReference> listeners = new ArrayList<>();

    public FirebaseDatabase() {
        // Writes are kept in memory only and are never saved back to this file.
        String file = System.getProperty("firebase.data");
        if (file == null) {
            return;
        }
        try {
            root.putAll(toMap(new JSONObject(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8))));
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("Cannot read " + file, e);
        }
    }

    public static FirebaseDatabase getInstance() {
        return FirebaseApp.getInstance().getDatabase();
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, path.replaceAll("^/+|/+$", ""));
    }

    Object read(String path) {
        return new DataSnapshot(root).child(path).getValue();
    }

    @SuppressWarnings("unchecked")
    void write(String path, Object value) {
        Map<String, Object> parent = root;
        String[] keys = DatabaseReference.keys(path);
        for (int i = 0; i < keys.length - 1; i++) {
            Object child = parent.get(keys[i]);
            if (!(child instanceof Map)) {
                child = new LinkedHashMap<String, Object>();
                parent.put(keys[i], child);
            }
            parent = (Map<String, Object>) child;
        }
        if (keys.length == 0) {
            root.clear();
            root.putAll((Map<String, Object>) value);
        } else if (value == null) {
            parent.remove(keys[keys.length - 1]);
        } else {
            parent.put(keys[keys.length - 1], value);
        }
        // Listeners are called synchronously on the writing thread before the write returns,
        // whereas Firebase delivers value events asynchronously on the main thread.
        for (DatabaseReference listening : new ArrayList<>(listeners)) {
            if (related(listening.path, path)) {
                listening.notifyListeners();
            }
        }
    }

    /**
     * A write at, above or below a listened path changes what that path holds.
     */
    private static boolean related(String a, String b) {
        return a.isEmpty() || b.isEmpty() || a.equals(b) || a.startsWith(b + "/") || b.startsWith(a + "/");
    }

    /**
     * Arrays become maps keyed by index, as the database stores them.
     */
    private static Map<String, Object> toMap(Object json) throws JSONException {
        Map<String, Object> map = new LinkedHashMap<>();
        if (json instanceof JSONArray) {
            JSONArray array = (JSONArray) json;
            for (int i = 0; i < array.length(); i++) {
                // Firebase's getValue would return such index-keyed nodes as a List, but here they
                // stay maps.
                map.put(String.valueOf(i), toValue(array.get(i)));
            }
            return map;
        }
        JSONObject object = (JSONObject) json;
        for (Iterator<String> it = object.keys(); it.hasNext(); ) {
            String key = it.next();
            map.put(key, toValue(object.get(key)));
        }
        return map;
    }

    private static Object toValue(Object json) throws JSONException {
        if (json instanceof JSONObject || json instanceof JSONArray) {
            return toMap(json);
        }
        if (json instanceof Integer) {
            return ((Integer) json).longValue();
        }
        return json == JSONObject.NULL ? null : json;
    }
}
