/*
 * Reports a jump's outcome; onFail receives a message such as RouterError produces.
 */
package com.privevia.assemble.router.i;

public interface IRouterResultCallback {

    void onSuccess();

    void onFail(String message);
}
