package com.baidu.aip.asrwakeup3.core.recog;

/**
 * Stand-in for the Baidu speech-recognition sample core's result: the engine's raw JSON.
 */
public class RecogResult {

    private final String origalJson;

    public RecogResult(String origalJson) {
        this.origalJson = origalJson;
    }

    public String getOrigalJson() {
        return origalJson;
    }
}
