/*
 * Plays 16-bit PCM audio repeatedly through a streaming AudioTrack. prepareAudio reads the file's
 * format, creates the track and optionally pitch-shifts the decoded samples with SoundTouch. It
 * then copies them into a loop buffer whose start is repeated past its end. play starts a
 * PlaybackRunnable thread that writes bufferSize-byte chunks from playbackPosition, wraps at
 * totalBytes, counts passes against targetLoops and calls the listeners; pause and stop clear
 * playing and interrupt that thread, and seekTo and setCurrentFrame move playbackPosition. The
 * public fields are shared with that writer thread and with MetronomeAudioTrack, which fills the
 * same buffer from click sounds, so audioBuffer and audioTrack must be set up before play, and
 * release waits for the writer before freeing the track.
 */
package com.calvotor.audioiolib.audio;

import android.app.Activity;
import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.VolumeShaper;
import android.os.Build;
import android.util.Log;
import android.widget.Toast;

import com.calvotor.audioiolib.dsp.DSPUtils;
import com.calvotor.audioiolib.dsp.soundtouch.SoundTouch;
import com.calvotor.audioiolib.interfaces.PlaybackInfoProvider;
import com.calvotor.audioiolib.internal.DecodedAudioData;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.File;

public class AudioTrackWrapper implements PlaybackInfoProvider {
    public byte[] audioBuffer;  //The audio data that is played repeatedly is stored here
    public AudioTrack audioTrack; //The object in AudioTrack class that will play the audio data


    /**
     * Both the minimum track buffer from configureBuffer and the number of bytes each write sends,
     * so it also sets how far past totalBytes a single write can read.
     */
    public int bufferSize;
    /**
     * Length in bytes of one pass of the loop; the writer wraps playbackPosition modulo this value
     * and counts a completed loop each time it is reached.
     */
    public int totalBytes;
    /**
     * Path of the file that matches what is played, chosen by prepareAudio: the pitch-shifted WAV,
     * the voice file or filePath; null when the pitch thread finds no WAV.
     */
    public String playbackFilePath = null;
    /**
     * Source opened by MediaExtractor in prepareAudio; its name must contain a dot, since the
     * voice and WAV names are built from the part before the last one.
     */
    public String filePath;

    /**
     * -1 means prepareAudio takes the rate from the file; any other value set beforehand is kept.
     */
    public int sampleRate = -1;
    /**
     * Starts at 1, so prepareAudio reads the file's channel count only when a caller has set it to
     * -1.
     */
    public int channelCount = 1;

    /**
     * The writer stops once completedLoops equals this; 0 ends playback after the first write, and
     * a negative count is never reached, so playback runs until stopped.
     */
    public int targetLoops = 1;
    public int completedLoops;
    /**
     * Keeps the write loop running; play sets it, and pause, stop and the last completed loop
     * clear it.
     */
    public boolean playing = false;

    public int playbackPosition = 0; //Holds the position in bytes where the media is currently at (used to start playing from correct location)
    /**
     * Counts from reset, not from the start of a pass, so the writer can turn it into elapsed
     * audio time for the time sync.
     */
    public int bytesWritten = 0; //Holds the number of bytes written since the last reset

    /**
     * Replaced on each play; pause, stop and release act on the current one.
     */
    public Thread playbackThread = null;
    /**
     * -1 from the two-argument constructor means prepareAudio reads the duration from the file; it
     * then sets totalBytes.
     */
    public int durationMs;

    /**
     * Created on the first play on API 26+; the fade methods change the volume through it and fall
     * back to setVolume while it is null.
     */
    public VolumeShaper volumeShaper = null;

    public final Context context;
    public final Activity activity;
    public OnLoopCompleted loopCallback;
    public OnCompletionListener endOfLoopCallback;
    public OnPlaybackStateChangeListener playbackStateListener;

    /**
     * The recorder that follows this playback (AudioRecorderWithDSP.setTrackWrapper sets it): the
     * write loop gives it the playback's start time and, when playback ends, its end time.
     */
    public AudioRecorderWithDSP recorderCallbackTarget;

    /**
     * Told after each completed pass, with the number of passes so far.
     */
    public interface OnLoopCompleted {
        void onLoopCompleted(int numberOfLoops);
    }

    /**
     * Told when the last of targetLoops passes has been written.
     */
    public interface OnCompletionListener {
        void onCompletion();
    }

    /**
     * Told the uptime at which the playback was at its start (on the first write after play), and
     * the playback position in ms when the write loop ends.
     */
    public interface OnPlaybackStateChangeListener {
        /**
         * Called on the writer thread; framePosition is SystemClock uptime in ms minus the audio
         * time written before the first write.
         */
        void onPlaybackPosition(long framePosition);
        /**
         * Gets getCurrentTime when the write loop ends, or -1 when the track is not usable.
         */
        void onLoopEnd(long loopEndTime);
    }
    
    /**
     * Read by callers after prepareAudio; set true when the pitch thread finds no WAV to shift.
     */
    public boolean voiceFileMissing = false;

    /**
     * Set by play and cleared by the writer after its first write, when it reports the timing
     * offset.
     */
    public boolean pendingTimeSync;




    public AudioTrackWrapper(Context context, Activity activity){
        this.context = context;
        this.activity = activity;
        this.durationMs = -1;
    }

    //Custom constructor for MetronomeAudioTrack
    public AudioTrackWrapper(Context context, Activity activity, int durationMs) {
        this.context = context;
        this.activity = activity;
        this.durationMs = durationMs;
    }

    /**
     * Reports STOPPED when no track exists or the track throws, so callers never see an exception;
     * getState below does the same with UNINITIALIZED.
     */
    public final int getPlayState(){
        try{
            return (audioTrack != null) ? audioTrack.getPlayState() : AudioTrack.PLAYSTATE_STOPPED;}
        catch(Exception e){
            FirebaseCrashlytics.getInstance().recordException(new Exception("AudioTrackWrapper 888 getPlayState: " + e));

        }
        return AudioTrack.PLAYSTATE_STOPPED;
    }

    public final int getState(){
        try{
            return (audioTrack != null) ? audioTrack.getState() : AudioTrack.STATE_UNINITIALIZED;
        }

        catch(Exception e){
            FirebaseCrashlytics.getInstance().recordException(new Exception("AudioTrackWrapper 695 getState: " + e));
        }
        return AudioTrack.STATE_UNINITIALIZED;
    }

    @Override
    public final boolean isPlaying(){
        return  playing;
    }

    /**
     * Returns false only if a copy throws. Input shorter than totalBytes lowers totalBytes to its
     * length; longer input is cut to totalBytes.
     */
    public final boolean fillLoopBuffer(byte[] audioByteArray){
        if(audioByteArray.length < totalBytes){
            totalBytes = audioByteArray.length;
        }
        // One extra second of audio (sampleRate * channelCount * 2 bytes, 88200 at 44100 Hz mono)
        // follows the pass, because a write that starts just before totalBytes reads up to
        // bufferSize bytes past it; this holds while bufferSize is at most one second.
        audioBuffer = new byte[totalBytes + (sampleRate *channelCount*2)];
        try {
            System.arraycopy(audioByteArray, 0, audioBuffer, 0, totalBytes);                //Copy the audio into the beginning of the looping buffer
            // arraycopy behaves as if through a temporary array, so when the pass is shorter than
            // the extra second the tail gets the pass followed by zeros.
            System.arraycopy(audioBuffer, 0, audioBuffer, totalBytes, audioBuffer.length - totalBytes);   //Repeat the start of the audio after its end so writes can run past the loop point
            return true;
        }
        catch (ArrayIndexOutOfBoundsException e){
            Log.d("AudioTrackWrapper", "Error in copying the data from one array to another: " +e);
        }
        return false;
    }




    /**
     * Starts a linear ramp from silence to full volume as playback begins; on older APIs, or when
     * creating the shaper fails, nothing changes and volumeShaper stays null.
     */
    public final void initializeVolumeShaper(){
        if(audioTrack!=null) {
            if (Build.VERSION.SDK_INT >= 26) {
                VolumeShaper.Configuration configuration = new VolumeShaper.Configuration.Builder()
                        .setInterpolatorType(VolumeShaper.Configuration.INTERPOLATOR_TYPE_LINEAR)
                        .setCurve(new float[]{0.f, 1.f}, new float[]{0.f, 1.f}).build();

                try {
                    volumeShaper = audioTrack.createVolumeShaper(configuration);
                    volumeShaper.apply(VolumeShaper.Operation.PLAY); //Makes the volume increase from starting point of the media
                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().recordException(new Exception("AudioTrackWrapper 268 initializeVolumeShaper: " + e));
                }

            }
        }
    }

    /**
     * One Runnable shared by every thread play starts; it keeps no state of its own and reads and
     * updates this object's fields.
     */
    public final Runnable playbackRunnable = new PlaybackRunnable(this);

    //Pass a positive pitch value to shift the pitch up, negative value to shift down
    //This functions prepares audio for playback by starting pitch for the required track
    //and then buffering the audio into memory
    public final boolean prepareAudio(DecodedAudioData decodedAudioData, final float pitch){

        // The extractor is used only for the format of track 0; each return path after a
        // successful open releases it.
        MediaExtractor extractor = new MediaExtractor();
        try {
            extractor.setDataSource(filePath);
        }
        catch (Exception e) {
            Log.e("AudioTrackWrapper", "Unable to find the file", e);
            Toast.makeText(context, "Course content not available. Please navigate to COURSES tab and download content", Toast.LENGTH_LONG).show();
            extractor.release();
            return false;
        }
        Log.i("AudioTrackWrapper", "start: Number of bytes in the audio = " + totalBytes);
        Log.d("AudioTrackWrapper","Number of tracks in the file are:"+extractor.getTrackCount());
        MediaFormat mediaFormat = extractor.getTrackFormat(0);
        Log.d("AudioTrackWrapper","mediaFormat:"+ mediaFormat.toString());

        //Extract information about AudioTrack
        if(sampleRate == -1)
            sampleRate = (int) mediaFormat.getInteger(MediaFormat.KEY_SAMPLE_RATE);
        if(channelCount ==-1)
            channelCount = (int) mediaFormat.getInteger(MediaFormat.KEY_CHANNEL_COUNT);

        if(durationMs<0)
            durationMs= (int) (mediaFormat.getLong(MediaFormat.KEY_DURATION)/1000); //microseconds to milliseconds

        // Fails for more than two channels, before any track is made.
        if(!configureBuffer()){
            extractor.release();
            return false;
        }

        double loadDuration = durationMs / 1000.0;
        // Pass length: for 2000 ms at 44100 Hz mono, 2.0 * 44100 * 2 * 1 = 176400 bytes;
        // fillLoopBuffer lowers it if the decoded data is shorter.
        totalBytes = (int)(loadDuration*sampleRate*2*channelCount);

        // bufferSize from configureBuffer is the track's buffer size as well as the size of each
        // write.
        if(1 == channelCount)
            audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, sampleRate, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize, AudioTrack.MODE_STREAM);

        else if (2 == channelCount) {
            audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, sampleRate, AudioFormat.CHANNEL_IN_STEREO, AudioFormat.ENCODING_PCM_16BIT, bufferSize, AudioTrack.MODE_STREAM);
        }

        byte[] dataToUse =null;
        Thread pitchshifttr = null;
        // Pitches within 0.001 of zero count as no shift and skip SoundTouch.
        if(Math.abs(pitch)> .001){
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                // On API 26+ a second thread builds a pitch-shifted WAV for playbackFilePath while
                // this thread shifts the in-memory samples; the join further down waits for it.
                pitchshifttr = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        String ogFileName = filePath.substring(0, filePath.lastIndexOf("."));
                        ogFileName += "_voice.m4a";
                        Log.e(AudioTrackWrapper.this.getClass().getName(), "Pitch shifting voice file: "+ ogFileName);
                        File file = new File(ogFileName);
                        if(!file.exists()){
                            //If the voice file is not found, use the mixed audio file for pitch-shifting
                            ogFileName = filePath;
                        }
                        try {
                            // Non-WAV sources are converted first; the WAV is then looked for
                            // beside the source with the same base name.
                            if(!ogFileName.substring(ogFileName.lastIndexOf(".")).equals(".wav"))
                                DSPUtils.m4a_wav_convertor(ogFileName);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        final String file_name =ogFileName.substring(0, ogFileName.lastIndexOf("."));
                        SoundTouch st = new SoundTouch();
                        st.setPitch(pitch);
                        ogFileName = file_name + ".wav";
                        // Only a WAV beside the chosen file is shifted; if none exists after the
                        // conversion attempt, the thread marks the voice file missing and leaves
                        // playbackFilePath null.
                        if(!new File(ogFileName).exists()){
                            voiceFileMissing = true;
                            playbackFilePath = null;
                            return;
                        }
                        // The name carries the pitch, so a pitch of 2.0 gives base__2.0__.wav;
                        // each pitch gets its own file, and an existing one is reused instead of
                        // being transcoded again.
                        final String destinationFileName = file_name + "__" + pitch + "__" + ".wav";
                        if(!new File(destinationFileName).exists())
                        {
                            st.transcodeFile(ogFileName, destinationFileName);
                        }
                        playbackFilePath = destinationFileName;

                    }
                });
               pitchshifttr.start();
            }
            else
            {
                // Below API 26 no shifted file is made, and the unshifted source is named.
                playbackFilePath = filePath;
            }

                SoundTouch st = new SoundTouch();
                st.setPitch(pitch);
                Log.e(getClass().getName(), filePath);
                // Shifts the decoded samples on the calling thread, alongside the file thread;
                // these shifted samples are what fills the loop buffer.
                dataToUse = st.processBytes(decodedAudioData.data.length, decodedAudioData.data, sampleRate, channelCount);

        }
        else{
            // Without a shift, the voice file is named when it exists, else the source.
            String ogFileName = filePath.substring(0, filePath.lastIndexOf("."));
            ogFileName += "_voice.m4a";
            String destinationFileName = ogFileName;
            if(!new File(destinationFileName).exists())
                destinationFileName = filePath;
            playbackFilePath = destinationFileName;
            dataToUse = decodedAudioData.data;
        }

        if(!fillLoopBuffer(dataToUse)){
            extractor.release();
            return false;
        }

        extractor.release();
        // Joining last lets the file transcode overlap the buffer fill; playbackFilePath is
        // settled only once prepareAudio returns true.
        if(pitchshifttr != null) {
            try {

                pitchshifttr.join();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        return true;
    }

    /**
     * Clears playing first so the writer leaves its loop at the next check; playbackPosition is
     * kept, so play resumes from there.
     */
    public final void pause(){
        playing = false;


        try {
            if ((audioTrack != null) && (audioTrack.getState() == AudioTrack.STATE_INITIALIZED)) {
                audioTrack.pause();
            }
        }

        catch (Exception e){

            FirebaseCrashlytics.getInstance().recordException(new Exception("AudioTrackWrapper 644 pause: " + e));
        }


        try {
            if ((playbackThread != null) && playbackThread.isAlive()) {
                playbackThread.interrupt();
            }
        }

        catch (Exception e){
            FirebaseCrashlytics.getInstance().recordException(new Exception("AudioTrackWrapper 651 pause: " + e));
        }

    }

    /**
     * Does nothing unless the track is initialized. Any older writer is interrupted, and
     * pendingTimeSync makes the new one report the timing offset after its first write.
     */
    public final void play(){
        if((audioTrack!=null) && (audioTrack.getState() == AudioTrack.STATE_INITIALIZED)){
            if(volumeShaper == null){
                initializeVolumeShaper();
            }
            try {
                audioTrack.play();
            }
            catch (Exception e){
                FirebaseCrashlytics.getInstance().recordException(new Exception("AudioTrackWrapper 602 play: " + e));
            }


            try {
                if ((playbackThread != null) && (playbackThread.isAlive())) {
                    playbackThread.interrupt();
                }
                pendingTimeSync = true;
                playing = true;
                playbackThread = new Thread(playbackRunnable);
                playbackThread.start();
            }

            catch (Exception e){
                FirebaseCrashlytics.getInstance().recordException(new Exception("AudioTrackWrapper 614 play: " + e));
            }
        }
    }

    /**
     * Milliseconds from the track's own playback head: 22050 frames at 44100 Hz gives 500. -1 when
     * there is no usable track.
     */
    @Override
    public final int getCurrentTime() {
        try {
            if (audioTrack != null && audioTrack.getState() != AudioTrack.STATE_UNINITIALIZED) {
                //The frame position is in frames while we want time in milliseconds
                return (int) Math.round((double) audioTrack.getPlaybackHeadPosition() * 1000 / (double) sampleRate);
            }
        }catch (IllegalStateException e){
            FirebaseCrashlytics.getInstance().recordException(new Exception("AudioTrackWrapper 753 getCurrentTime: "  + e));
        }

        return -1;
    }

    /**
     * Waits through up to five one-second sleeps for the writer to end, then forces it and frees
     * the track. It does not clear playing, so the wait is short only after stop, pause or the
     * last loop.
     */
    public final void release(){
        if(audioTrack!=null) {
            int tried = 0;
            while((playbackThread!=null) && (playbackThread.isAlive()) && tried<5) {
                try {
                    Thread.sleep(1000);
                }
                catch (Exception e){
                    FirebaseCrashlytics.getInstance().recordException(new Exception("AudioTrackWrapper 663 release: " + e));
                }
                tried++;
            }
            try {
                if ((playbackThread != null) && playbackThread.isAlive()) {
                    playbackThread.stop();
                }
            }

            catch (Exception e){
                FirebaseCrashlytics.getInstance().recordException(new Exception("AudioTrackWrapper 672 release: " + e));
            }
            try{
                audioTrack.release();
           }

           catch (Exception e){
               FirebaseCrashlytics.getInstance().recordException(new Exception("AudioTrackWrapper 678 release: " + e));
           }

        }
    }

    /**
     * Zeroes both positions and the pass count and flushes the track, so queued but unplayed data
     * is dropped; targetLoops is kept.
     */
    public final void reset(){
        completedLoops = 0;
        playbackPosition =0;
        bytesWritten =0;
        if(audioTrack!=null)
        {
            try {
                audioTrack.flush();
            }

            catch (Exception e){
                FirebaseCrashlytics.getInstance().recordException(new Exception("AudioTrackWrapper 589 reset: " + e));
            }
        }
    }
//seekMillis is the time to move to; returns the jump from the previous position in ms
    public final long seekTo(long seekMillis, long lastApiPosition){

        Log.d("AudioTrackWrapper","Request time to move to is: "+seekMillis);

        Log.d("AudioTrackWrapper","The current time in audio from buffer is: "+ Math.round((this.playbackPosition*1000f/sampleRate)/channelCount/2f));
        Log.d("AudioTrackWrapper","The current time in audio from API is: "+ (lastApiPosition + getCurrentTime()));
        final int oldSeekPosition = playbackPosition;
        Log.d("AudioTrackWrapper","Existing seek position is: "+playbackPosition);
        // Converts to bytes on a frame boundary, clamped below at 0; the return is the jump in ms.
        // At 44100 Hz mono from 88200 bytes (1 s), seeking to 2500 ms gives round(2.5 * 44100) * 2
        // = 220500 bytes and a jump of 1500. lastApiPosition is only logged.
        playbackPosition = Math.round((float) seekMillis / 1000 * sampleRate) * channelCount * 2;
        if(playbackPosition< 0){
            playbackPosition = 0;
        }
        long timeToSeekBy = Math.round((playbackPosition - oldSeekPosition)*1000f/2f/channelCount/sampleRate);
        Log.d("AudioTrackWrapper","We seek by: "+timeToSeekBy+" ms");
        Log.d("AudioTrackWrapper","The final seek position is: "+playbackPosition);
        Log.d("AudioTrackWrapper","After check for the negative We seek by: "+timeToSeekBy+" ms");

        return timeToSeekBy;

    }

    /**
     * Returns false and shows a toast for more than two channels; one or two channels get
     * AudioTrack's minimum buffer size for 16-bit PCM at sampleRate.
     */
    public final boolean configureBuffer(){
        Log.d("AudioTrackWrapper", "mSampleRate: "+sampleRate);
        Log.d("AudioTrackWrapper", "mChannels number of channels: "+channelCount);
        if(channelCount >2) {
            Toast.makeText(context.getApplicationContext(), "The number of channels provided are " + channelCount + " and not supported currently", Toast.LENGTH_LONG).show();
        return false;
        }
        else if(1 == channelCount){
            bufferSize = AudioTrack.getMinBufferSize(sampleRate, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);
        }

        else if(2 == channelCount){
            bufferSize = AudioTrack.getMinBufferSize(sampleRate, AudioFormat.CHANNEL_IN_STEREO, AudioFormat.ENCODING_PCM_16BIT);
        }
        return true;
    }

    /**
     * Resets completedLoops so the new target counts from zero.
     */
    public final void setLoopCount (int n){
        targetLoops = n;
        completedLoops =0;
    }

    /**
     * Sets the track volume at once, bypassing the shaper; exceptions are recorded, not thrown.
     */
    public final void setVolume(float volume){
        try {
            if (audioTrack != null) {
                audioTrack.setVolume(volume);
            }
        }

        catch (Exception e){
            FirebaseCrashlytics.getInstance().recordException(new Exception("AudioTrackWrapper 714 setVolume: " + e));
        }
    }

    /**
     * With a shaper on API 26+, replaces its curve with a ramp from silence to volume over
     * duration ms; immediately is VolumeShaper's join flag, which starts the ramp from the current
     * volume instead. Otherwise the volume is set at once.
     */
    public final void fadeVolume(float volume, long duration, boolean immediately){
        if(audioTrack != null){
            if(Build.VERSION.SDK_INT >= 26 && volumeShaper!=null){
                VolumeShaper.Configuration configuration= new VolumeShaper.Configuration.Builder()
                        .setDuration(duration)
                        .setCurve(new float[] {0.f,1.f},new float[] {0.f, volume}).build();
                volumeShaper.replace(configuration, VolumeShaper.Operation.PLAY, immediately);
            }
            else{
                setVolume(volume);
            }

        }

    }


    /**
     * playing is cleared only when a track exists; the writer is interrupted either way.
     */
    public final void stop(){
        try {
            if ((audioTrack != null)){
                playing = false;
                audioTrack.stop();
            }
        }

        catch (Exception e){
            FirebaseCrashlytics.getInstance().recordException(new Exception("AudioTrackWrapper 626 stop: " + e));
        }


        try {
            if((playbackThread!=null) && playbackThread.isAlive()){

                playbackThread.interrupt();
            }
        }

        catch (Exception e){
            FirebaseCrashlytics.getInstance().recordException(new Exception("AudioTrackWrapper 633 stop: " + e));
        }

    }

    //************************* The names the screens call these by *****************//

    public final void setOnCompletionListener(OnCompletionListener listener) {
        // Called on the activity's UI thread after the last loop; with no activity it is never
        // called.
        endOfLoopCallback = listener;
    }

    public final void setOnLoopCompletedListener(OnLoopCompleted listener) {
        // Also delivered through the activity, and only when it is non-null.
        loopCallback = listener;
    }

    public final void setOnPlaybackStateChangeListener(OnPlaybackStateChangeListener listener) {
        // Its methods run on the writer thread, not the UI thread.
        playbackStateListener = listener;
    }

    public final void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    /**
     * As prepareAudio: decoded audio of filePath, shifted by pitch semitones.
     */
    public final boolean initialize(DecodedAudioData decodedAudioData, float pitch) {
        return prepareAudio(decodedAudioData, pitch);
    }

    public final void setNumLoops(int n) {
        setLoopCount(n);
    }

    public final int getPlaybackState() {
        return getPlayState();
    }

    public final long seekTo(long seekMillis) {
        // lastApiPosition only feeds a log line, so passing 0 changes nothing.
        return seekTo(seekMillis, 0);
    }

    public final int getDurationMs() {
        return durationMs;
    }

    public final int getTrackDuration() {
        // Same value as getDurationMs: -1 until prepareAudio reads it, unless a constructor set
        // it.
        return durationMs;
    }

    /**
     * The session of the AudioTrack, 0 when there is none.
     */
    public final int getAudioSessionId() {
        return audioTrack != null ? audioTrack.getAudioSessionId() : 0;
    }

    /**
     * Playback resumes from this frame (one sample per channel).
     */
    public final void setCurrentFrame(int frame) {
        // Bytes per frame are channelCount * 2, so frame 100 in stereo is byte 400.
        playbackPosition = frame * channelCount * 2;
    }

    public final void resetPlayback() {
        reset();
    }

    public final void fadeTo(float volume, long duration) {
        // Joins the current volume, so the ramp starts from where the volume is now.
        fadeVolume(volume, duration, true);
    }

    /**
     * Ramps the volume from one level to another over duration ms on API 26+ with a shaper, else
     * sets the final level at once. joinCurrent starts the ramp from the current volume.
     */
    public final void fade(float fromVolume, float toVolume, long duration, boolean joinCurrent) {
        if (audioTrack == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= 26 && volumeShaper != null) {
            VolumeShaper.Configuration configuration = new VolumeShaper.Configuration.Builder()
                    .setDuration(duration)
                    .setCurve(new float[] {0.f, 1.f}, new float[] {fromVolume, toVolume}).build();
            volumeShaper.replace(configuration, VolumeShaper.Operation.PLAY, joinCurrent);
        } else {
            setVolume(toVolume);
        }
    }

}
