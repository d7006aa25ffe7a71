package com.iflytek.cloud;

// Stand-in for iFlytek's SynthesizerListener (com.iflytek.cloud, library not served): told when
// a text handed to SpeechSynthesizer.startSpeaking has been spoken (or failed).
public interface SynthesizerListener {

    void onCompleted();
}
