/*
 * Each effect creates a new ToneGenerator on the music stream at volume 80 of 100, starts one
 * tone, and frees the generator once the tone has ended.
 */
package com.example.tipapp.utils;

import android.content.Context;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Handler;
import android.os.Looper;

/**
 * Short sound effects of the task centre, played with the system's tone generator.
 */
public class SoundEffectUtil {

    /** The treasure chest opens. */
    public static void playOpen(Context context) {
        play(ToneGenerator.TONE_PROP_ACK, 300);
    }

    /** Coins are credited. */
    public static void playCoin(Context context) {
        play(ToneGenerator.TONE_PROP_BEEP2, 200);
    }

    private static void play(int tone, int durationMs) {
        ToneGenerator generator = new ToneGenerator(AudioManager.STREAM_MUSIC, 80);
        generator.startTone(tone, durationMs);
        // Release waits the tone's length plus 100 ms on the main looper, since releasing sooner
        // would cut the tone short.
        new Handler(Looper.getMainLooper()).postDelayed(generator::release, durationMs + 100);
    }
}
