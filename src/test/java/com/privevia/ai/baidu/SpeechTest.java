/*
 * Robolectric tests for the Speaker wrapper over SpeechSynthesizer and the Recognizer wrapper over
 * MyRecognizer. Speaker's chained setters are checked by reading the mode and parameters back from
 * SpeechSynthesizer.getInstance(). Playback callbacks are collected into events as the main looper
 * is idled for set times. The recognizer test expects a failure callback naming the audio recorder
 * error.
 */
package com.privevia.ai.baidu;

import android.app.Application;

import com.baidu.aip.asrwakeup3.core.recog.MyRecognizer;
import com.baidu.tts.client.SpeechError;
import com.baidu.tts.client.SpeechSynthesizer;
import com.baidu.tts.client.SpeechSynthesizerListener;
import com.baidu.tts.client.TtsMode;
import com.privevia.ai.baidu.recognize.Recognizer;
import com.privevia.ai.baidu.tts.Speaker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SpeechTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * JUnit builds a new test instance for each test method, so this list starts empty in each
     * test.
     */
    private final List<String> events = new ArrayList<>();

    @Test
    public void mixSpeakerSpeaksWithSpeedAndSpeakerAndStops() {
        Speaker speaker = new Speaker(app).setMode(TtsMode.MIX).setSpeed(8).setOnlineSpeaker(3)
                .setListener(new SpeechSynthesizerListener() {
                    public void onSynthesizeStart(String s) {
                    }

                    public void onSynthesizeDataArrived(String s, byte[] bytes, int i) {
                    }

                    public void onSynthesizeFinish(String s) {
                    }

                    public void onSpeechStart(String s) {
                        events.add("start");
                    }

                    public void onSpeechProgressChanged(String s, int i) {
                    }

                    public void onSpeechFinish(String s) {
                        events.add("finish");
                    }

                    public void onError(String s, SpeechError error) {
                        events.add("error");
                    }
                });
        SpeechSynthesizer engine = SpeechSynthesizer.getInstance();
        assertEquals(TtsMode.MIX, engine.getMode());
        // Parameters come back as strings, so speed 8 reads "8".
        assertEquals("8", engine.getParam(SpeechSynthesizer.PARAM_SPEED));
        assertEquals("3", engine.getParam(SpeechSynthesizer.PARAM_SPEAKER));

        speaker.speak("一加一等于二");
        assertEquals("一加一等于二", engine.getText());
        // Idling lets the start callback run. Speech is still in progress afterwards.
        ShadowLooper.idleMainLooper();
        assertTrue(engine.isSpeaking());
        // Stopping mid-speech produces no finish or error callback, even after five more seconds.
        speaker.stop();
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertFalse(engine.isSpeaking());
        assertEquals("[start]", events.toString());

        // A second utterance left to run to the end adds both start and finish.
        speaker.speak("二");
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertEquals("[start, start, finish]", events.toString());
    }

    @Test
    public void recognizerWithoutMicrophoneFails() {
        Recognizer recognizer = new Recognizer(app);
        recognizer.setListener(new Recognizer.RecogListener() {
            public void onSuccess(String s) {
                events.add("success " + s);
            }

            public void onFail(String s) {
                events.add("fail " + s);
            }
        });
        recognizer.start();
        // No looper idling comes after start, so the failure is reported before start returns.
        assertEquals("[fail " + MyRecognizer.ERROR_AUDIO_RECORDER_OPEN_DESC + "]", events.toString());
    }
}
