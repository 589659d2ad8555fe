// Stand-in for the Firebase Realtime Database client: the value of a path during a transaction.
package com.google.firebase.database;

public class MutableData {
    Object value;

    MutableData(Object value) {
        this.value = value;
    }

    public <T> T getValue(Class<T> valueType) {
        return new DataSnapshot(value).getValue(valueType);
    }

    public void setValue(Object value) {
        this.value = value;
    }
}
