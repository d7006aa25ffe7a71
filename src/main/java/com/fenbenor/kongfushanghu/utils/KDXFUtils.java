/*
 * Helpers for iFlytek speech output: a factory for the SDK's synthesizer, and one shared listener
 * that only logs when playback completes.
 */
package com.fenbenor.kongfushanghu.utils;

import android.content.Context;
import android.util.Log;

import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SynthesizerListener;

/**
 * 讯飞语音播报：收款成功、收款码的提示
 */
public class KDXFUtils {
    /**
     * Static, so every caller that passes it shares this one listener object.
     */
    public static SynthesizerListener mSynListener = new SynthesizerListener() {
        @Override
        public void onCompleted() {
            Log.d("KDXFUtils", "播报完成");
        }
    };

    public static SpeechSynthesizer getSpeechSynthesizer(Context context) {
        return SpeechSynthesizer.createSynthesizer(context);
    }
}
