package com.baidu.tts.client;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Baidu TTS SDK's synthesizer (the SDK and its engine are not served here). It
 * plays no sound: it keeps the parameters it is given and the text it is asked to speak, and on the
 * main thread reports to the listener the start of each utterance at once and its finish after
 * MILLIS_PER_CHAR per character, unless stop() comes first.
 */
public class SpeechSynthesizer {

    public static final String PARAM_SPEAKER = "per";
    public static final String PARAM_VOLUME = "vol";
    public static final String PARAM_SPEED = "spd";
    public static final String PARAM_PITCH = "pit";
    public static final String PARAM_MIX_MODE = "mix_mode";
    public static final String PARAM_TTS_TEXT_MODEL_FILE = "tts_text_model_file";
    public static final String PARAM_TTS_SPEECH_MODEL_FILE = "tts_speech_model_file";

    public static final long MILLIS_PER_CHAR = 200;

    private static SpeechSynthesizer sInstance;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Map<String, String> mParams = new HashMap<>();
    private SpeechSynthesizerListener mListener;
    private TtsMode mMode;
    private String mText;
    private boolean mSpeaking;
    private int mUtteranceCount;

    public static synchronized SpeechSynthesizer getInstance() {
        if (sInstance == null) {
            sInstance = new SpeechSynthesizer();
        }
        return sInstance;
    }

    public void setContext(Context context) {
    }

    public int setAppId(String appId) {
        return 0;
    }

    public int setApiKey(String apiKey, String secretKey) {
        return 0;
    }

    public int setAudioStreamType(int streamType) {
        return 0;
    }

    public int setSpeechSynthesizerListener(SpeechSynthesizerListener listener) {
        mListener = listener;
        return 0;
    }

    public int setParam(String key, String value) {
        mParams.put(key, value);
        return 0;
    }

    public int initTts(TtsMode mode) {
        mMode = mode;
        return 0;
    }

    public int speak(final String text) {
        final String utteranceId = String.valueOf(mUtteranceCount++);
        mText = text;
        mSpeaking = true;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onSpeechStart(utteranceId);
                }
            }
        });
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mSpeaking = false;
                if (mListener != null) {
                    mListener.onSpeechFinish(utteranceId);
                }
            }
        }, MILLIS_PER_CHAR * text.length());
        return 0;
    }

    public int stop() {
        mHandler.removeCallbacksAndMessages(null);
        mSpeaking = false;
        return 0;
    }

    /** Inspection (stand-in only): the mode initTts was given, null before. */
    public TtsMode getMode() {
        return mMode;
    }

    /** Inspection (stand-in only): a parameter as set. */
    public String getParam(String key) {
        return mParams.get(key);
    }

    /** Inspection (stand-in only): the last text spoken. */
    public String getText() {
        return mText;
    }

    /** Inspection (stand-in only): true from speak until finish or stop. */
    public boolean isSpeaking() {
        return mSpeaking;
    }
}
