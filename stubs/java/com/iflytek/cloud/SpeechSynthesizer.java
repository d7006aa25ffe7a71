package com.iflytek.cloud;

import android.content.Context;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;

import java.util.Locale;

// Stand-in for iFlytek's SpeechSynthesizer (com.iflytek.cloud, library not served): hands the
// text to Android's TextToSpeech; a text given before the engine is ready is spoken in onInit.
public class SpeechSynthesizer implements TextToSpeech.OnInitListener {

    private final TextToSpeech tts;
    private boolean ready;
    private String pending;
    private SynthesizerListener listener;
    private int count;

    private SpeechSynthesizer(Context context) {
        tts = new TextToSpeech(context.getApplicationContext(), this);
        tts.setOnUtteranceProgressListener(new UtteranceProgressListener() {
            @Override
            public void onStart(String utteranceId) {
            }

            @Override
            public void onDone(String utteranceId) {
                completed();
            }

            @Override
            public void onError(String utteranceId) {
                completed();
            }
        });
    }

    public static SpeechSynthesizer createSynthesizer(Context context) {
        return new SpeechSynthesizer(context);
    }

    private void completed() {
        if (listener != null) {
            listener.onCompleted();
        }
    }

    public int startSpeaking(String text, SynthesizerListener listener) {
        this.listener = listener;
        if (!ready) {
            pending = text;
            return TextToSpeech.SUCCESS;
        }
        return tts.speak(text, TextToSpeech.QUEUE_FLUSH, null, "kdxf" + (++count));
    }

    @Override
    public void onInit(int status) {
        ready = status == TextToSpeech.SUCCESS;
        if (ready) {
            tts.setLanguage(Locale.CHINA);
            if (pending != null) {
                startSpeaking(pending, listener);
                pending = null;
            }
        }
    }
}
