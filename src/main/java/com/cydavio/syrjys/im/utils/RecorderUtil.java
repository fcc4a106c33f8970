/*
 * Drives one MediaRecorder at a time. startRecording sets up microphone capture into an AAC file
 * in an MPEG-4 container obtained from FileUtil.getTempFile. stopRecording finishes it, releases
 * the recorder and stores the elapsed whole seconds. isRecording and mRecorder change together, so
 * a stop after a failed start, or a second stop, does nothing. getTimeInterval returns 0 while a
 * recording runs and holds its value only after stopRecording.
 */
package com.cydavio.syrjys.im.utils;

import android.media.MediaRecorder;
import android.util.Log;

import java.io.File;
import java.io.IOException;

/**
 * Records one voice message at a time with the microphone into a new temporary file, and tells
 * how long the last recording lasted.
 */
public class RecorderUtil {

    private static final String TAG = "RecorderUtil";

    private String mFileName;
    private MediaRecorder mRecorder;
    private long startTime;
    private long timeInterval;
    private boolean isRecording;

    public RecorderUtil() {
    }

    /**
     * Starts recording into a new file. A recording already running is stopped first.
     */
    public void startRecording() {
        if (isRecording) {
            stopRecording();
        }
        File file = FileUtil.getTempFile(FileUtil.FileType.AUDIO);
        // With no temp file nothing is recorded, and mFileName keeps the path of the previous
        // recording.
        if (file == null) {
            return;
        }
        mFileName = file.getAbsolutePath();
        mRecorder = new MediaRecorder();
        try {
            // MediaRecorder needs this order of source, format, encoder, output file, prepare and
            // start; other orders throw IllegalStateException.
            mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            mRecorder.setOutputFile(mFileName);
            mRecorder.prepare();
            mRecorder.start();
            // The clock starts only after start succeeded, so setup time is not counted.
            startTime = System.currentTimeMillis();
            timeInterval = 0;
            isRecording = true;
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "recording failed: " + e.getMessage());
            // A failed setup releases the recorder at once, leaving the object as if nothing had
            // started.
            mRecorder.release();
            mRecorder = null;
            isRecording = false;
        }
    }

    /**
     * The chat passes the patient's type; every type records the same way.
     */
    public void startRecording(String type) {
        startRecording();
    }

    /**
     * Stops and keeps the file; nothing happens when no recording runs.
     */
    public void stopRecording() {
        if (mRecorder == null || !isRecording) {
            return;
        }
        try {
            // stop throws a RuntimeException when no audio was captured, for example right after
            // start; it is caught so release below still runs.
            mRecorder.stop();
        } catch (RuntimeException e) {
            Log.e(TAG, "stop failed: " + e.getMessage());
        }
        mRecorder.release();
        mRecorder = null;
        isRecording = false;
        timeInterval = (System.currentTimeMillis() - startTime) / 1000;
    }

    public String getFilePath() {
        return mFileName;
    }

    /**
     * Whole seconds the last stopped recording lasted: 2.9 s gives 2.
     */
    public long getTimeInterval() {
        return timeInterval;
    }

    /**
     * The recorder running now, for the level meter; null when none runs.
     */
    public MediaRecorder getmRecorder() {
        return mRecorder;
    }
}
