/*
 * Routes call audio between the speaker and the earpiece. register() starts the proximity listener
 * and switches to communication mode; unregister() stops the listener, turns the speaker off and
 * restores normal mode, so the two calls bracket a call. The route used is the user's choice,
 * except that the phone being near the ear forces the earpiece. apply() makes this decision and
 * notifies the listener only when the route actually changes.
 */
package com.melnetro.zenvevel.manager;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;

import com.melnetro.zenvevel.app.MyApp;

/**
 * The audio route of a voice call: earpiece or speaker. While registered, the proximity sensor
 * switches to the earpiece when the phone is at the ear and back to the chosen route when it is
 * taken away; the listener hears each change.
 */
public class AudioModeManger implements SensorEventListener {

    public interface onSpeakerListener {
        void onSpeakerChanged(boolean isSpeakerOn);
    }

    private AudioManager mAudioManager;
    private SensorManager mSensorManager;
    private Sensor mProximity;
    private boolean mSpeakerOn;
    private boolean mNearEar;
    private onSpeakerListener mListener;

    /**
     * Fetched lazily from the application, so it works before register().
     */
    private AudioManager audio() {
        if (mAudioManager == null) {
            mAudioManager = (AudioManager) MyApp.getInstance().getSystemService(Context.AUDIO_SERVICE);
        }
        return mAudioManager;
    }

    public void register() {
        mSensorManager = (SensorManager) MyApp.getInstance().getSystemService(Context.SENSOR_SERVICE);
        if (mSensorManager != null) {
            mProximity = mSensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
            if (mProximity != null) {
                // Without a proximity sensor, mNearEar stays false and only the user's choice
                // counts.
                mSensorManager.registerListener(this, mProximity, SensorManager.SENSOR_DELAY_NORMAL);
            }
        }
        audio().setMode(AudioManager.MODE_IN_COMMUNICATION);
    }

    public void unregister() {
        if (mSensorManager != null) {
            mSensorManager.unregisterListener(this);
        }
        audio().setSpeakerphoneOn(false);
        audio().setMode(AudioManager.MODE_NORMAL);
    }

    public void setOnSpeakerListener(onSpeakerListener listener) {
        mListener = listener;
    }

    /** The route the user chose: speaker (true) or earpiece. */
    public void setSpeakerPhoneOn(boolean on) {
        mSpeakerOn = on;
        apply();
    }

    /**
     * Reads the system state, which can differ from the chosen route while the phone is near the
     * ear.
     */
    public boolean isSpeakerPhoneOn() {
        return audio().isSpeakerphoneOn();
    }

    private void apply() {
        // Example: with the speaker chosen and the phone at the ear, this gives the earpiece; once
        // the phone is taken away, the speaker comes back.
        boolean speaker = mSpeakerOn && !mNearEar;
        if (audio().isSpeakerphoneOn() != speaker) {
            audio().setSpeakerphoneOn(speaker);
            if (mListener != null) {
                mListener.onSpeakerChanged(speaker);
            }
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() != Sensor.TYPE_PROXIMITY) {
            return;
        }
        // A reading of 0 with a maximum range of 5 counts as near; a reading equal to the maximum
        // counts as far.
        mNearEar = event.values[0] < event.sensor.getMaximumRange();
        apply();
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
