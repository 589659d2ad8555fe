// Stand-in for the Firebase Realtime Database client: a slash path into FirebaseDatabase's tree.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.List;

public class DatabaseReference {
    private final FirebaseDatabase database;
    final String path;
    private final List<ValueEventListener> valueListeners = new ArrayList<>();

    DatabaseReference(FirebaseDatabase database, String path) {
        this.database = database;
        this.path = path;
    }

    static String[] keys(String path) {
        return path.isEmpty() ? new String[0] : path.split("/+");
    }

    private DataSnapshot snapshot() {
        return new DataSnapshot(database.read(path));
    }

    /**
     * Gets the current value now and again after every write that touches this path.
     */
    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        valueListeners.add(listener);
        if (valueListeners.size() == 1) {
            database.listeners.add(this);
        }
        // Called within this call here; Firebase calls listeners later on the main thread.
        listener.onDataChange(snapshot());
        return listener;
    }

    /**
     * Stops a listener added through any reference to this path.
     */
    public void removeEventListener(ValueEventListener listener) {
        for (DatabaseReference listening : new ArrayList<>(database.listeners)) {
            if (listening.path.equals(path) && listening.valueListeners.remove(listener) && listening.valueListeners.isEmpty()) {
                database.listeners.remove(listening);
            }
        }
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        listener.onDataChange(snapshot());
    }

    /**
     * Reads and writes the value in one step: nothing else runs against the tree in between.
     */
    public void runTransaction(Transaction.Handler handler) {
        MutableData data = handler.doTransaction(new MutableData(database.read(path))).data;
        setValue(data.value);
        handler.onComplete(null, true, snapshot());
    }

    public void setValue(Object value) {
        database.write(path, value);
    }

    void notifyListeners() {
        DataSnapshot snapshot = snapshot();
        for (ValueEventListener listener : new ArrayList<>(valueListeners)) {
            listener.onDataChange(snapshot);
        }
    }
}
