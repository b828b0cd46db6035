/*
 * Receives the outcome of one typed API call: either the payload or a failure message.
 */
package com.privevia.network.api.smart;

public interface ApiCallback<T> {

    void onSuccess(T data);

    void onFail(String msg);
}
