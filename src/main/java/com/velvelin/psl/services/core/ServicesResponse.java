/*
 * Plain holder for a status, a message and a numeric id, using public fields.
 */
package com.velvelin.psl.services.core;

public class ServicesResponse {
    public String status;
    public String message;
    public int id;
}
