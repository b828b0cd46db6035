package com.baidu.tts.client;

/**
 * Stand-in for the Baidu TTS SDK's engine modes (the SDK is not served here).
 */
public enum TtsMode {
    ONLINE,
    MIX
}
