/*
 * Gets one call per reply with its raw body, whatever the HTTP status.
 */
package com.selroto.webservice;

/**
 * Receives the body of a WebServiceHandler reply, on OkHttp's thread.
 */
public interface WebServiceListener {
    void onResponse(String response);
}
