/*
 * start and stop run on the caller's thread and hand the measuring over to one worker thread at a
 * time, which owns the AudioRecord from its creation to its release. running and worker are the
 * shared state. stop clears both, and the worker leaves its loop once either no longer names it.
 * finish lets a worker clear them only while it is still the current one. Reports are throttled on
 * the worker and dropped on the handler's thread once measuring has stopped.
 */
package com.tencent.zebra.logic.decibel;

import android.content.Context;
import android.content.pm.PackageManager;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;

import com.tencent.zebra.logic.action.AppServices;
import com.tencent.zebra.logic.mgr.WatermarkManager;

/**
 * Sound level at the microphone. A worker thread reads 16-bit mono PCM through AudioRecord, takes
 * the root mean square of each buffer and turns it into decibels (20 log10 of the amplitude, so 0
 * to about 90 dB); twice a second the level goes to AppServices.updateDecibel on the handler's
 * thread and the watermark is redrawn.
 */
public class DecibelMeter {
    /**
     * 8000 samples per second; SAMPLE_RATE / 10 below is 800 samples, a tenth of a second.
     */
    private static final int SAMPLE_RATE = 8000;
    /**
     * At most one level per 500 ms reaches the app; the buffers read in between are discarded.
     */
    private static final long REPORT_INTERVAL = 500L;

    private final Handler handler;
    private final Context context;
    private volatile boolean running = false;
    /**
     * The thread allowed to measure. It is compared by identity, so a thread left over from an
     * earlier start ends without touching the state of a newer one.
     */
    private volatile Thread worker;

    public DecibelMeter(Handler handler, Context context) {
        this.handler = handler;
        this.context = context;
    }

    /**
     * Does nothing while already measuring, or when the app may not record audio.
     */
    public synchronized void start() {
        if (running) {
            return;
        }
        // When the permission is missing, start returns quietly and isRunning stays false.
        if (context != null && context.checkCallingOrSelfPermission(android.Manifest.permission.RECORD_AUDIO)
                != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        running = true;
        worker = new Thread(new Runnable() {
            @Override
            public void run() {
                measure();
            }
        }, "decibelMeter");
        worker.start();
    }

    public synchronized void stop() {
        running = false;
        // Clearing worker makes the loop's identity check fail. The thread then stops after its
        // current read and releases the recorder in its finally block.
        worker = null;
    }

    public boolean isRunning() {
        return running;
    }

    private synchronized void finish() {
        // Only the current worker resets the state: after a stop and a quick new start, the old
        // thread's finish leaves the new thread's flags alone.
        if (worker == Thread.currentThread()) {
            running = false;
            worker = null;
        }
    }

    private void measure() {
        int minSize = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT);
        // getMinBufferSize gives bytes, or a negative error code; taking the maximum with 800
        // keeps the size positive either way.
        int bufferSize = Math.max(minSize, SAMPLE_RATE / 10);
        AudioRecord recorder = null;
        try {
            recorder = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE,
                    AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize * 2);
            if (recorder.getState() != AudioRecord.STATE_INITIALIZED) {
                finish();
                return;
            }
            recorder.startRecording();
            short[] buffer = new short[bufferSize];
            long lastReport = 0L;
            while (running && worker == Thread.currentThread()) {
                int read = recorder.read(buffer, 0, buffer.length);
                // A read of zero samples just tries again; a negative result is an AudioRecord
                // error code and ends the loop.
                if (read <= 0) {
                    if (read < 0) {
                        break;
                    }
                    continue;
                }
                long now = System.currentTimeMillis();
                // Each full read covers at least 0.1 s, so at 100 ms per read roughly one buffer
                // in five becomes a report.
                if (now - lastReport < REPORT_INTERVAL) {
                    continue;
                }
                lastReport = now;
                report(decibels(buffer, read));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // finish runs before the recorder is released, so isRunning turns false as soon as the
            // loop ends.
            finish();
            if (recorder != null) {
                try {
                    recorder.stop();
                } catch (Exception e) {
                    // never started
                }
                recorder.release();
            }
        }
    }

    /**
     * 20 log10 of the RMS amplitude of the samples; silence gives 0.
     */
    static double decibels(short[] samples, int count) {
        double sum = 0.0D;
        for (int i = 0; i < count; i++) {
            sum += (double) samples[i] * samples[i];
        }
        // count is always positive here, because measure passes only reads above zero. Example:
        // samples of ±1000 give an RMS of 1000 and 60 dB, and full scale, 32767, gives about 90.3
        // dB.
        double rms = Math.sqrt(sum / count);
        return rms < 1.0D ? 0.0D : 20.0D * Math.log10(rms);
    }

    private void report(final double decibel) {
        Runnable update = new Runnable() {
            @Override
            public void run() {
                // running is read when the handler runs the update, so levels posted just before
                // stop are dropped.
                if (running) {
                    AppServices.getInstance().updateDecibel(decibel);
                    WatermarkManager.getInstance().notifyDataChanged();
                }
            }
        };
        if (handler != null) {
            handler.post(update);
        } else {
            // Without a handler, the update runs on the worker thread itself.
            update.run();
        }
    }
}
