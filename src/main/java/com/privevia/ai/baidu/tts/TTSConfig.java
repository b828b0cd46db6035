/*
 * Holds the app id, API key and secret key that Speaker's constructor passes to SpeechSynthesizer.
 */
package com.privevia.ai.baidu.tts;

public class TTSConfig {
    public static final String appid = "YOUR_APP_ID";
    public static final String apiKey = "YOUR_API_KEY";
    public static final String secretKey = "YOUR_SECRET_KEY";
}
