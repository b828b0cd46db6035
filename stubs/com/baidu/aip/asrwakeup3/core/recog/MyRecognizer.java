package com.baidu.aip.asrwakeup3.core.recog;

import android.content.Context;

import com.baidu.aip.asrwakeup3.core.recog.listener.IRecogListener;
import com.baidu.speech.utils.LogUtil;

import java.util.Map;

/**
 * Stand-in for the Baidu speech-recognition sample core's recognizer (the SDK and its engine are
 * not served here). There is no microphone: every start reports a finish error, as the engine
 * does when the recorder cannot be opened, followed by exit.
 */
public class MyRecognizer {

    public static final int ERROR_AUDIO = 3;
    public static final int ERROR_AUDIO_RECORDER_OPEN = 3101;
    public static final String ERROR_AUDIO_RECORDER_OPEN_DESC = "录音设备异常：无法打开麦克风";

    private final IRecogListener mListener;

    public MyRecognizer(Context context, IRecogListener listener) {
        mListener = listener;
    }

    public void start(Map<String, Object> params) {
        LogUtil.d("asr start " + params);
        String json = "{\"error\":" + ERROR_AUDIO + ",\"sub_error\":" + ERROR_AUDIO_RECORDER_OPEN
                + ",\"desc\":\"" + ERROR_AUDIO_RECORDER_OPEN_DESC + "\"}";
        mListener.onAsrFinishError(ERROR_AUDIO, ERROR_AUDIO_RECORDER_OPEN, ERROR_AUDIO_RECORDER_OPEN_DESC,
                new RecogResult(json));
        mListener.onAsrExit();
    }

    public void stop() {
        LogUtil.d("asr stop");
    }

    public void cancel() {
        LogUtil.d("asr cancel");
    }

    public void release() {
        LogUtil.d("asr release");
    }
}
