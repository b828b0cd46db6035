/*
 * Sets up the SpeechSynthesizer returned by getInstance and exposes chained setters that turn int
 * settings into string parameters. The constructor supplies the context, the TTSConfig credentials
 * and the audio stream, but the engine is initialized only by setMode. Every setter returns this
 * so that calls can be chained, e.g. new
 * Speaker(ctx).setListener(l).setMode(TtsMode.ONLINE).speak(text).
 */
package com.privevia.ai.baidu.tts;

import android.content.Context;
import android.media.AudioManager;

import com.baidu.tts.client.SpeechSynthesizer;
import com.baidu.tts.client.SpeechSynthesizerListener;
import com.baidu.tts.client.TtsMode;

/**
 * 文字转语音 帮助类
 *
 */

public class Speaker {
    /**
     * 临时目录
     */
    private static final String TEMP_DIR = "/sdcard/baiduTTS";
    /**
     * 文本模型文件路径 (离线引擎使用)
     */
    private static final String TEXT_FILENAME = TEMP_DIR + "/" + "bd_etts_text.dat";
    /**
     * 声学模型文件路径 (离线引擎使用)
     */
    private static final String MODEL_FILENAME = TEMP_DIR + "/" + "bd_etts_common_speech_m15_mand_eng_high_am-mix_v3.0.0_20170505.dat";
    /**
     * Obtained once in the constructor; every method of this class delegates to it.
     */
    private final SpeechSynthesizer mSpeechSynthesizer;

    public Speaker(Context context) {
        mSpeechSynthesizer = SpeechSynthesizer.getInstance();
        mSpeechSynthesizer.setContext(context);
        // appId appKey secretKey 网站上您申请的应用获取。
        mSpeechSynthesizer.setAppId(TTSConfig.appid);
        mSpeechSynthesizer.setApiKey(TTSConfig.apiKey, TTSConfig.secretKey);
        // STREAM_RING makes playback follow the device's ring volume rather than the media volume.
        mSpeechSynthesizer.setAudioStreamType(AudioManager.STREAM_RING);
    }

    public Speaker setListener(SpeechSynthesizerListener listener){
        mSpeechSynthesizer.setSpeechSynthesizerListener(listener);
        return this;
    }

    /**
     * 设置合成模型
     */
    public Speaker setMode(TtsMode ttsMode){
        // Only ONLINE and MIX are handled; any other mode calls nothing and returns this. A null
        // ttsMode throws NullPointerException here.
        if(ttsMode.equals(TtsMode.ONLINE)){
            mSpeechSynthesizer.initTts(TtsMode.ONLINE);
        }else if(ttsMode.equals(TtsMode.MIX)){
            // The two model file paths are set before initTts(MIX) so that they are in place when
            // the engine initializes.
            mSpeechSynthesizer.setParam(SpeechSynthesizer.PARAM_TTS_TEXT_MODEL_FILE, TEXT_FILENAME);
            mSpeechSynthesizer.setParam(SpeechSynthesizer.PARAM_TTS_SPEECH_MODEL_FILE, MODEL_FILENAME);
            mSpeechSynthesizer.initTts(TtsMode.MIX);
        }
        return this;
    }

    /**
     * 设置在线引擎 发音人
     */
    public Speaker setOnlineSpeaker(int speaker){
        // Engine parameters are strings, so speaker 3 is sent as "3"; the same conversion is used
        // for volume, speed and pitch.
        mSpeechSynthesizer.setParam(SpeechSynthesizer.PARAM_SPEAKER, String.valueOf(speaker));
        return this;
    }

    /**
     * 设置合成的音量
     */
    public Speaker setVolume(int volume){
        mSpeechSynthesizer.setParam(SpeechSynthesizer.PARAM_VOLUME, String.valueOf(volume));
        return this;
    }

    /**
     * 设置合成的语速
     */
    public Speaker setSpeed(int speed){
        mSpeechSynthesizer.setParam(SpeechSynthesizer.PARAM_SPEED, String.valueOf(speed));
        return this;
    }

    /**
     * 设置合成的语调
     */
    public Speaker setPitch(int pitch){
        mSpeechSynthesizer.setParam(SpeechSynthesizer.PARAM_PITCH, String.valueOf(pitch));
        return this;
    }

    /**
     * 设置在线离线混合模式
     */
    public Speaker setMixModeParam(String mixMode){
        // Unlike the other setters, the value is passed through as given, without conversion.
        mSpeechSynthesizer.setParam(SpeechSynthesizer.PARAM_MIX_MODE, mixMode);
        return this;
    }

    public Speaker speak(String text){
        // Events for this utterance go to the listener set through setListener.
        mSpeechSynthesizer.speak(text);
        return this;
    }

    public Speaker stop(){
        mSpeechSynthesizer.stop();
        return this;
    }
}
