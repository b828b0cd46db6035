/*
 * Checked exception for a failed request; it can carry a cause, a message, or both.
 */
package com.privevia.network.http;

/**
 * 请求失败
 */
public class HttpException extends Exception {

    public HttpException(Exception e) {
        super(e);
    }

    public HttpException(String message) {
        super(message);
    }

    public HttpException(String message, Exception e) {
        super(message, e);
    }
}
