/*
 * Runs the write loop for an AudioTrackWrapper on the thread that play starts, reading and
 * updating the owner's public fields. Each round writes bufferSize bytes of audioBuffer from
 * playbackPosition, advances the position and, once after play, reports the timing offset. It then
 * wraps at totalBytes while counting loops, and stops at targetLoops. Loop and completion
 * callbacks are delayed by the audio time between the start of the last write and the loop point,
 * and run on the activity's UI thread. When the loop ends, by stop, pause, interrupt or the last
 * loop, the recorder and playback listener get the final playback time.
 */
package com.calvotor.audioiolib.audio;

import android.os.SystemClock;
import android.util.Log;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.Timer;
import java.util.TimerTask;

class PlaybackRunnable implements Runnable {
    public final AudioTrackWrapper owner;

    public PlaybackRunnable(AudioTrackWrapper me) {
        owner = me;
    }


    @Override
    public final void run() {
        while(owner.playing && !Thread.interrupted()) {
            // In stream mode the write blocks until the track takes the data, which paces this
            // loop to playback; a failed write is recorded and the position still advances.
            try{owner.audioTrack.write(owner.audioBuffer, owner.playbackPosition, owner.bufferSize);}

            catch (Exception e){
                FirebaseCrashlytics.getInstance().recordException(new Exception("AudioTrackWrapper 126 run: " + e));
                Log.e("AudioTrackWrapper", "Write exception "+ owner.audioBuffer.length +" "+owner.playbackPosition+" "+ owner.bufferSize);
            }
            owner.playbackPosition += owner.bufferSize;
            owner.bytesWritten += owner.bufferSize;
            if(owner.pendingTimeSync)
            {

                long frameOff = SystemClock.uptimeMillis();
                // Audio time at the start of this write, e.g. 7056 earlier bytes at 44100 Hz mono
                // is 7056*1000/44100/2 = 80 ms. Uptime minus this is handed to the recorder and
                // the playback listener.
                long audiotimeOff = Math.round((owner.bytesWritten -owner.bufferSize)*1000f/owner.sampleRate/owner.channelCount/2f);
                long syncOffset = frameOff - audiotimeOff;
                final AudioRecorderWithDSP recorder = owner.recorderCallbackTarget;
                if(recorder != null) {
                    recorder.setFrameOffset(syncOffset);
                }
                if(owner.playbackStateListener != null) {
                    owner.playbackStateListener.onPlaybackPosition(syncOffset);
                }

                // Cleared so the offset is reported once per play.
                owner.pendingTimeSync = false;
            }

            // Checked after every write; the extra second at the end of audioBuffer covers the
            // bytes read past totalBytes before the wrap.
            if(owner.playbackPosition >= owner.totalBytes){ //Handle case for looping

                owner.completedLoops++;
                // Keeps the overshoot: with totalBytes 176400, position 174048 plus 3528 gives
                // 177576, which wraps to 1176.
                owner.playbackPosition = owner.playbackPosition%owner.totalBytes; //Wrap around for cyclic playback
                if(owner.loopCallback!=null){
                    // Audio time from the start of the last write to the loop point: (3528 - 1176)
                    // * 1000 / 88200 = 27 ms at 44100 Hz mono. It is negative only when the
                    // wrapped position exceeds bufferSize, and the callback is then posted at
                    // once.
                    int delay = (int)Math.round(( (owner.bufferSize - owner.playbackPosition)* 1000.0 /(owner.sampleRate*owner.channelCount*2)));

                    if(delay<0){
                        // Without an activity no loop callback is made.
                        if(owner.activity != null)
                        owner.activity.runOnUiThread(
                                new Runnable() {
                                    @Override
                                    public void run() {
                                        owner.loopCallback.onLoopCompleted(owner.completedLoops);
                                    }
                                }
                        );
                    }

                    else if (owner.activity != null){
                        // One Timer per event; it cancels itself after firing, which ends its
                        // thread.
                        final Timer delayTimer = new Timer();
                        delayTimer.schedule(
                                new TimerTask() {
                                    @Override
                                    public void run() {
                                        delayTimer.cancel();
                                        owner.activity.runOnUiThread(
                                                new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        owner.loopCallback.onLoopCompleted(owner.completedLoops);
                                                    }
                                                }
                                        );
                                    }},
                                delay);
                    }
                }

            }

            // Equality, checked after every write: completedLoops changes only on a wrap, so this
            // ends the loop right after the last wrap, or at once for a target of 0.
            if(owner.completedLoops == owner.targetLoops){
                owner.playing = false;
                if(owner.endOfLoopCallback !=null) {
                    Log.d("@3Completed Loops", owner.completedLoops + " " + owner.targetLoops);
                    // Same formula as the loop-callback delay, measured to the end of the last
                    // pass.
                    final int delayFinal = (int)Math.round(( (owner.bufferSize - owner.playbackPosition)* 1000.0 /(owner.sampleRate*owner.channelCount*2)));
                    if(delayFinal<0){
                        if(owner.activity != null)
                            owner.activity.runOnUiThread(
                                new Runnable() {
                                    int delay = delayFinal;
                                    @Override
                                    public void run() {
                                        Log.d("DelayCheck",""+delay);
                                        owner.endOfLoopCallback.onCompletion();
                                    }
                                }
                        );
                    }
                    else if (owner.activity != null){

                        final Timer delayTimer = new Timer();


                        delayTimer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                delayTimer.cancel();
                                owner.activity.runOnUiThread(
                                        new Runnable() {
                                            int delay=delayFinal;
                                            @Override
                                            public void run() {
                                                Log.d("DelayCheck",""+delay);
                                                owner.endOfLoopCallback.onCompletion();
                                            }
                                        }
                                );
                            }
                        }, delayFinal);
                    }
                }
        }
        }
        final AudioRecorderWithDSP calculator = owner.recorderCallbackTarget;
        // Read after the loop ends; -1 when the track is not usable.
        long currTime = owner.getCurrentTime();
        if(calculator != null) {
            if (calculator.getRecorder() != null) {
                // The recorder is told on its own thread, so this thread does not wait on it.
                Thread thread = new Thread(new AudioRecorder.PlaybackStopRunnable(calculator.getRecorder(), currTime));
                thread.start();
            }
        }
        if(owner.playbackStateListener != null) {
            // Called on this writer thread, unlike the loop and completion callbacks, which go
            // through the UI thread.
            owner.playbackStateListener.onLoopEnd(currTime);
        }
    }
}
