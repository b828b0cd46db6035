/*
 * Envelope a response body is parsed into: a status code, a message and a typed payload.
 */
package com.privevia.network.api.smart;

/**
 * 接口返回的统一结构：code 为 0 表示成功
 */
public class ApiResult<T> {

    public int code;
    public String msg;
    public T data;
}
