package com.velvelin.psl.model;

/**
 * The app-only token answer of oauth2/token; field names are the JSON keys.
 */
public class Authenticated {
    /**
     * Keep the snake-case names, because parsing matches the JSON keys by field name.
     */
    private String token_type;
    private String access_token;

    public String getToken_type() {
        return token_type;
    }

    public String getAccess_token() {
        return access_token;
    }
}
