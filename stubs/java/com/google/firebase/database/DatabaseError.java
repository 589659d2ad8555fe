// Stand-in for the Firebase Realtime Database client: why a read was cancelled. The in-process
// tree never cancels a read.
package com.google.firebase.database;

public class DatabaseError {
    private final int code;

    public DatabaseError(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
