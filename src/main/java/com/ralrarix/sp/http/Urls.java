/*
 * Holds the base URL that RequestManager reads on every request; it is not final, so it can be
 * reassigned.
 */
package com.ralrarix.sp.http;

public class Urls {
    public static String API_BASE_URL = "http://203.0.113.10:8080";
}
