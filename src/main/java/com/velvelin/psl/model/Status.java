/*
 * Gson fills text from the key of the same name and createdAt from "created_at", keeping the raw
 * string.
 */
package com.velvelin.psl.model;

import com.google.gson.annotations.SerializedName;

/**
 * One tweet of a search answer.
 */
public class Status {
    private String text;
    @SerializedName("created_at")
    private String createdAt;

    public String getText() {
        return text;
    }

    public String getCreatedAt() {
        return createdAt;
    }
}
