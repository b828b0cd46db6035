/*
 * Wraps MyRecognizer for one-shot recognition using a fixed parameter map that is built once in
 * the constructor and handed over on every start. The engine reports progress through an anonymous
 * IRecogListener, which mostly only logs. Only the final-result and finish-error callbacks reach
 * the caller's RecogListener: a final result is parsed from its JSON and its "best_result" value
 * goes to onSuccess, and failures go to onFail. Call setListener before results arrive; otherwise
 * they are logged and dropped.
 */
package com.privevia.ai.baidu.recognize;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.baidu.aip.asrwakeup3.core.R;
import com.baidu.aip.asrwakeup3.core.recog.MyRecognizer;
import com.baidu.aip.asrwakeup3.core.recog.RecogResult;
import com.baidu.aip.asrwakeup3.core.recog.listener.IRecogListener;
import com.baidu.speech.utils.LogUtil;

import java.util.HashMap;

/**
 * 语音识别 帮助类
 */
public class Recognizer {
    /**
     * Created once with the logging listener below, and never replaced; start, stop, cancel and
     * release all delegate to it.
     */
    private final MyRecognizer myRecognizer;
    /**
     * Filled in the constructor and never changed afterwards, so every start call sends the same
     * settings.
     */
    private final HashMap<String, Object> paramsMap;

    public Recognizer(Context context){
        // mRecogListener is read when each callback fires, not captured here, so a listener set
        // after construction, even after start, still receives results.
        myRecognizer = new MyRecognizer(context, new IRecogListener() {
            @Override
            public void onAsrReady() {
                LogUtil.d("onAsrReady");
            }

            @Override
            public void onAsrBegin() {
                LogUtil.d("onAsrBegin");
            }

            @Override
            public void onAsrEnd() {
                LogUtil.d("onAsrEnd");
            }

            @Override
            public void onAsrPartialResult(String[] results, RecogResult recogResult) {
                LogUtil.d("onAsrPartialResult");
            }

            @Override
            public void onAsrOnlineNluResult(String nluResult) {
                LogUtil.d("onAsrOnlineNluResult");
            }

            @Override
            public void onAsrFinalResult(String[] results, RecogResult recogResult) {
                // Logs the raw JSON, or "null" when the engine sends no result object.
                LogUtil.d("onAsrFinalResult:" + (recogResult != null ? recogResult.getOrigalJson() : null));
                if (mRecogListener != null) {
                    if (recogResult != null) {
                        // Parses the engine's original JSON with fastjson; if "best_result" is
                        // absent, getString yields null and onSuccess receives null.
                        JSONObject object = JSONObject.parseObject(recogResult.getOrigalJson());
                        String best_result = object.getString("best_result");
                        mRecogListener.onSuccess(best_result);
                    }else{
                        // A missing result object is reported as a failure with this fixed text
                        // rather than as an empty success.
                        mRecogListener.onFail("RecogResult is null");
                    }
                }
            }

            @Override
            public void onAsrFinish(RecogResult recogResult) {
                LogUtil.d("onAsrFinish: " + recogResult.getOrigalJson());
            }

            @Override
            public void onAsrFinishError(int errorCode, int subErrorCode, String error, RecogResult recogResult) {
                LogUtil.d("onAsrFinishError");
                if (mRecogListener != null) {
                    // Only the error text is forwarded; errorCode, subErrorCode and the result
                    // object are dropped.
                    mRecogListener.onFail(error);
                }
            }

            @Override
            public void onAsrLongFinish() {
                LogUtil.d("onAsrLongFinish");
            }

            @Override
            public void onAsrVolume(int volumePercent, int volume) {
                LogUtil.d("onAsrVolume");
            }

            @Override
            public void onAsrAudio(byte[] data, int offset, int length) {
                LogUtil.d("onAsrAudio");
            }

            @Override
            public void onAsrExit() {
                LogUtil.d("onAsrExit");
            }

            @Override
            public void onOfflineLoaded() {
                LogUtil.d("onOfflineLoaded");
            }

            @Override
            public void onOfflineUnLoaded() {
                LogUtil.d("onOfflineUnLoaded");
            }
        });

        paramsMap =new HashMap<>();
        paramsMap.put("decoder",2);//离线识别
        paramsMap.put("grammar","assets://"+"/baidu_speech_grammar.bsg");
        // Raw sound resources from the SDK's R class, keyed by the recognition stage they are
        // played for.
        paramsMap.put("sound_start", R.raw.bdspeech_recognition_start);
        paramsMap.put("sound_end", R.raw.bdspeech_speech_end);
        paramsMap.put("sound_success", R.raw.bdspeech_recognition_success);
        paramsMap.put("sound_error", R.raw.bdspeech_recognition_error);
        paramsMap.put("sound_cancel", R.raw.bdspeech_recognition_cancel);
    }

    public void start(){
        // Passes the shared map unchanged, so a second start uses exactly the same decoder,
        // grammar and sounds.
        myRecognizer.start(paramsMap);
    }

    public void stop(){
        myRecognizer.stop();
    }

    public void cancel(){
        myRecognizer.cancel();
    }

    public void release(){
        myRecognizer.release();
    }

    /**
     * Null until setListener is called; both forwarding callbacks check for null and then skip
     * delivery.
     */
    private RecogListener mRecogListener;

    public void setListener(RecogListener listener) {
        this.mRecogListener = listener;
    }

    /**
     * onSuccess receives the best_result text; onFail receives either the engine's error message
     * or "RecogResult is null".
     */
    public interface RecogListener{
        void onSuccess(String s);
        void onFail(String s);
    }
}
