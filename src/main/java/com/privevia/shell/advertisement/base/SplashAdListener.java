/*
 * Signals the end of the splash flow, and is also sent when ads are off.
 */
package com.privevia.shell.advertisement.base;

public interface SplashAdListener {
    void onFinish();
}
