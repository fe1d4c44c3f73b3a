package com.sydalin.garrotec.ui.features.practice;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.calvotor.audioiolib.audio.AudioTrackWrapper;
import com.calvotor.audioiolib.internal.PitchInstanceDur;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.gson.reflect.TypeToken;
import com.sydalin.garrotec.legacy.activities.AbstractGarrotecActivity;
import com.sydalin.garrotec.legacy.internal.AchievementUnlock;
import com.sydalin.garrotec.legacy.internal.PitchInstance;
import com.sydalin.garrotec.legacy.internal.PitchInstanceCircular;
import com.sydalin.garrotec.legacy.internal.Shruti;
import com.sydalin.garrotec.legacy.internal.SongSegmentsInfo;
import com.sydalin.garrotec.legacy.internal.json.NotesInfoJson;
import com.sydalin.garrotec.legacy.internal.json.ScaleInfoJson;
import com.sydalin.garrotec.legacy.internal.json.SongsSegmentInfoJson;
import com.sydalin.garrotec.legacy.utils.FileUtils;
import com.sydalin.garrotec.legacy.utils.JsonUtils;
import com.sydalin.garrotec.legacy.utils.Utils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;

import timber.log.Timber;

/**
 * Base activity for the pitch views. Cents are measured against referenceFrequency, and
 * frequencies are re-expressed as the same interval above baseFrequency. After
 * refreshPitchDisplay(), each instance's display value is maxCents minus its cents, so the highest
 * pitch draws at 0.
 */
public abstract class PitchViewParentActivity extends Hilt_PitchViewParentActivity {
    public long lastUpdateTime = 0;
    public int tempo = 120;
    public ScaleInfoJson scaleInfo;
    public PitchInstance referencePitch;
    public PitchInstanceCircular circularPitch; // Pitch instance which has the circular buffered data
    public PitchInstance sourcePitch;
    public ViewGroup rootLayout; // the screen's parent layout, set by subclasses
    public View popupBackground; // the dimming view shown behind popups, set by subclasses
    public PitchInstance targetPitch;
    public Shruti studentShruti;
    public Shruti teacherShruti;
    public String lessonName;
    public String pitchFilePath;
    public float
            referenceFrequency; // frequency to which the incoming frequency is related when plotting
    public float maxCents;
    public float minCents;
    public float pitchScale;
    public int instanceCount;
    public float baseFrequency; // Frequency which will be associated with 0
    public ArrayList<PitchInstanceDur> pitchInstances;
    public float displayOffset;
    public Map<Integer, Float> segmentScores = new HashMap<Integer, Float>();
    public SimpleExoPlayer nornelinExoPlayer;
    public AudioTrackWrapper trackWrapper;
    public AudioManager audioManager;
    public float volumeLevel;
    public MediaPlayer nornelinMediaPlayer;
    public SimpleExoPlayer metronomeExoPlayer;
    public int nornelinVolumeProgress;
    public int unusedIntB;
    public int metronomeVolumeProgress;
    public final float defaultVolume = 0.75f;
    public SharedPreferences preferences;
    public final Object playerLock = new Object();
    public List<SongSegmentsInfo> songSegments;
    public List<Object> pendingItems;
    public List<Float[]> teacherStartList;
    public List<Float[]> teacherEndList;
    public List<Float[]> studentStartList;
    public List<Float[]> studentEndList;
    public ScheduledExecutorService scheduler;
    public ScheduledFuture<?> scheduledTask;
    public float[] teacherStartTimes;
    public float[] teacherEndTimes;
    public float[] studentStartTimes;
    public float[] studentEndTimes;

    public static final Object CLICK_LOCK = new Object();

    /** True between onResume and onPause. */
    public boolean mIsActivityActive;

    // The screens built on this class name the shared fields differently: these accessors give
    // each name its field (the nornelin and metronome players, their volumes and the metronome
    // BPM, the player lock, the scheduler, the base frequency, the preferences and the pitch range).
    public SimpleExoPlayer getMNornelinExoPlayer() { return nornelinExoPlayer; }
    public void setMNornelinExoPlayer(SimpleExoPlayer player) { nornelinExoPlayer = player; }
    public SimpleExoPlayer getNornelinPlayer() { return nornelinExoPlayer; }
    public void setNornelinPlayer(SimpleExoPlayer player) { nornelinExoPlayer = player; }
    public SimpleExoPlayer getMMetronomeExoPlayer() { return metronomeExoPlayer; }
    public void setMMetronomeExoPlayer(SimpleExoPlayer player) { metronomeExoPlayer = player; }
    public SimpleExoPlayer getNornelinPlayer1() { return metronomeExoPlayer; }
    public void setNornelinPlayer1(SimpleExoPlayer player) { metronomeExoPlayer = player; }
    public int getMNornelinVolume() { return nornelinVolumeProgress; }
    public void setMNornelinVolume(int volume) { nornelinVolumeProgress = volume; }
    public int getPitchVolume() { return nornelinVolumeProgress; }
    public void setPitchVolume(int volume) { nornelinVolumeProgress = volume; }
    public int getMMetronomeVolume() { return metronomeVolumeProgress; }
    public void setMMetronomeVolume(int volume) { metronomeVolumeProgress = volume; }
    public int getMetronomeVolume() { return metronomeVolumeProgress; }
    public void setMetronomeVolume(int volume) { metronomeVolumeProgress = volume; }
    public int getMMetronomeBpm() { return tempo; }
    public void setMMetronomeBpm(int bpm) { tempo = bpm; }
    public int getMetronomeBpm() { return tempo; }
    public void setMetronomeBpm(int bpm) { tempo = bpm; }
    public float getMNornelinVolumeFactor() { return defaultVolume; }
    public Object getMNornelinAccess() { return playerLock; }
    public ScheduledExecutorService getExecutor() { return scheduler; }
    public void setExecutor(ScheduledExecutorService executor) { scheduler = executor; }
    public ScheduledExecutorService getMExecutorService() { return scheduler; }
    public void setMExecutorService(ScheduledExecutorService executor) { scheduler = executor; }
    public float getMTonicFrequency() { return baseFrequency; }
    public void setMTonicFrequency(float frequency) { baseFrequency = frequency; }
    public float getPitchHeight() { return baseFrequency; }
    public void setPitchHeight(float frequency) { baseFrequency = frequency; }
    public SharedPreferences getMSharedPreferences() { return preferences; }
    public SharedPreferences getSharedPreferences() { return preferences; }
    public float getPitchMax() { return maxCents; }
    public float getPitchMin() { return minCents; }
    public View getMParentLayout() { return rootLayout; }
    public void setMParentLayout(ViewGroup layout) { rootLayout = layout; }

    /** Sets the displayed pitch range in cents; the highest pitch draws at 0. */
    public void setPitchRange(int lowerCents, int upperCents) {
        setPitchRangeCents(lowerCents, upperCents);
    }

    public void setPitchRangeCents(float lowerCents, float upperCents) {
        minCents = lowerCents;
        maxCents = upperCents;
        displayOffset = maxCents - minCents;
    }

    public PitchViewParentActivity() {
        // Starting with an empty range lets the first loaded pitch set minCents and maxCents.
        resetPitchRange();
    }

    /**
     * Expand the offset and scale of the display
     */
    public void expandDisplayRange() {
        // A range narrower than 200 cents first gets 100 cents on each side, then every call adds
        // 200 more on each side. Example: 0..100 becomes -100..200, then -300..400, with
        // displayOffset 700. Each further call widens the range again.
        if (maxCents - minCents < 200) {
            maxCents += 100;
            minCents -= 100;
        }
        maxCents += 200;
        minCents -= 200;
        // With display value = displayOffset - cents + minCents, this reduces to maxCents - cents.
        // Example: with -300..400, 400 cents draws at 0 and -300 cents at 700.
        displayOffset = maxCents - minCents;
    }

    /** Resets the max and min cents to their initial values */
    public void resetPitchRange() {
        // Reset max and min
        maxCents = -Float.MAX_VALUE;
        // Float.MAX_VALUE ensures the first loaded pitch always replaces minCents.
        minCents = Float.MAX_VALUE;
    }

    /**
     * Builds a looping ExoPlayer for <nornelin dir>/<nornelinType>.mp3. It does not start playback.
     */
    public void prepareExoNornelin(String nornelinType) {
        // See if the expected file already exists in the local file system. If not, log an exception
        String nornelinPathLocal =
                FileUtils.getNornelinDir(this).getAbsolutePath()
                        + File.separator
                        + nornelinType
                        + ".mp3";
        // A missing file is only logged. The player is still built with the missing path.
        if (!new File(nornelinPathLocal).exists()) {
            Exception exc =
                    new IllegalStateException("file path does not exist for nornelin: " + nornelinPathLocal);
            Timber.e(exc);
        }

        // Creation and setup happen under playerLock, the same lock prepareMediaNornelin uses.
        synchronized (playerLock) {
            try {
                // Prepare ExoPlayer with shruti
                nornelinExoPlayer = new SimpleExoPlayer.Builder(this).build();
                nornelinExoPlayer.setPlayWhenReady(false);
                // Prepare the media item
                MediaSource nornelinSource = Utils.buildMediaSource(Uri.parse(nornelinPathLocal), true);
                // resetPosition is true and resetState is false.
                nornelinExoPlayer.prepare(nornelinSource, true, false);
                // set the repeat mode
                nornelinExoPlayer.setRepeatMode(Player.REPEAT_MODE_ONE);
            } catch (Exception e) {
                // Any failure is swallowed, and nornelinExoPlayer may already hold the new, partly
                // set up player.
                e.printStackTrace();
            }
        }
    }


    /**
     * MediaPlayer alternative to prepareExoNornelin, using the same file path rule.
     */
    public void prepareMediaNornelin(String nornelinType) {
        // Prepare the MediaPlayer with the nornelin content
        // See if the expected file already exists in the local file system. If not, log an exception
        String nornelinPathLocal =
                FileUtils.getNornelinDir(this).getAbsolutePath()
                        + File.separator
                        + nornelinType
                        + ".mp3";
        if (!new File(nornelinPathLocal).exists()) {
            Exception exc =
                    new IllegalStateException("file path does not exist for nornelin: " + nornelinPathLocal);
            Timber.e(exc);
        }

        synchronized (playerLock) {
            // MediaPlayer.create returns null when it cannot prepare the source, which overwrites
            // any earlier player with null.
            nornelinMediaPlayer = MediaPlayer.create(this, Uri.parse(nornelinPathLocal));
            if (nornelinMediaPlayer != null) {
                nornelinMediaPlayer.setLooping(true);
            } else {
                Exception exc =
                        new IllegalStateException(
                                "Unable to initiate nornelin from: "
                                        + nornelinPathLocal
                                        + ": file exists: "
                                        + new File(nornelinPathLocal).exists());
                Timber.e(exc);
            }
        }
    }

    /** Load the pitch instances from the pitch file */
    public boolean loadPitchFile() {

        // Reset max and min
        resetPitchData();

        // Open the file
        FileInputStream csvInputStream;
        // Expected rows are whitespace separated: start seconds, end seconds, frequency in Hz, and
        // an optional note. The result is false if the file is missing, on a read error, on a
        // short row, or if no voiced rows were read.
        try {
            // Open the file as an input stream. If the file is not found, log
            // the message and return
            csvInputStream = new FileInputStream(pitchFilePath);
        } catch (FileNotFoundException e) {
            Timber.d("Unable to find the pitch file:" + e.getMessage());
            return false;
        }

        // Initialize the file reader
        BufferedReader csvReader = new BufferedReader(new InputStreamReader(csvInputStream));

        // Parse lines in the file, create pitch instances and add to the instance lists
        try {
            for (String line = csvReader.readLine(); line != null; line = csvReader.readLine()) {
                line = line.trim();
                String[] lineSplit = line.split("\\s+");
                // The blank check has to come before the column check, because an empty line
                // splits into one empty token.
                if (line.length() == 0) continue;
                // One short row aborts the whole load. Instances added before it stay in
                // pitchInstances, and the display is not refreshed.
                if (lineSplit.length < 3) {
                    Timber.i("Number of components in the pitch: " + lineSplit.length);
                    return false;
                }
                // A negative frequency marks an unvoiced row, which is dropped. A non-numeric
                // value throws NumberFormatException, which is not caught here.
                if (Float.parseFloat(lineSplit[2]) < 0) // Unvoiced segment
                continue;
                // Cents = 1200 * log2(f / referenceFrequency). Example: f = 440 with reference 220
                // gives 1200.
                float pitchInCents =
                        (float)
                                (1200
                                        * Math.log10(Float.parseFloat(lineSplit[2]) / referenceFrequency)
                                        / Math.log10(2));
                if (pitchInCents > maxCents) // Check if max value needs to be updated
                maxCents = pitchInCents;
                if (pitchInCents < minCents) // Check if min value needs to be updated
                minCents = pitchInCents;
                // Same interval re-expressed above baseFrequency. Example: 1200 cents with base
                // 100 gives 200 Hz.
                float pitchInFrequency = (float) Math.pow(2.0, pitchInCents / 1200) * baseFrequency;
                String note = null;
                // The note is read only when there are exactly four columns. Rows with more
                // columns get no note.
                if (lineSplit.length
                        == 4) // The note is present in the fourth column
                    note = lineSplit[3];

                // Seconds are truncated to whole milliseconds, so 1.2345 becomes 1234.
                PitchInstanceDur pi =
                        new PitchInstanceDur(
                                (long) (Double.parseDouble(lineSplit[0]) * 1000), // Add start time
                                (long) (Double.parseDouble(lineSplit[1]) * 1000), // Add end time
                                pitchInCents, // Add pitch in Cents
                                pitchInFrequency, // Add pitch in Hz
                                note);
                // Create the instance and add to the list
                instanceCount++;
                pitchInstances.add(pi);
            }
        } catch (IOException e) {
            Timber.d("Exception while reading the pitch file: " + e.getMessage());
            return false;
        } finally {
            try {
                csvReader.close();
            } catch (IOException e) {
                Timber.d("Unable to close the pitch file: " + e.getMessage());
            }
        }

        refreshPitchDisplay();
        return pitchInstances.size() != 0;
    }

    /**
     * This method will create placeholder pitch instances, one per 100 cents
     *
     * @param minValue lowest pitch in cents
     * @param maxValue highest pitch in cents
     */
    public void buildPlaceholderPitches(int minValue, int maxValue) {
        // Define the pitch array list
        // This will contain all the pitches to be rendered
        pitchInstances = new ArrayList<PitchInstanceDur>();

        // Assign max and min values
        minCents = minValue;
        // Instances run from minValue to maxValue inclusive in 100-cent steps, so 0..1200 gives
        // 13. If maxValue < minValue the list is empty, but the range is still set.
        maxCents = maxValue;

        // Create Pitches for each instance
        for (int pitchValue = minValue; pitchValue <= maxValue; pitchValue += 100) {
            // -1 times and frequency mark a placeholder with no timing or audio.
            PitchInstanceDur pitch = new PitchInstanceDur(-1, -1, pitchValue, -1, null);
            pitchInstances.add(pitch);
        }

        // Must run before display values are set, because they depend on the widened minCents and
        // displayOffset.
        expandDisplayRange();

        // Update the display value for each instance
        for (int i = 0; i < pitchInstances.size(); i++) {
            PitchInstanceDur pitch = pitchInstances.get(i);
            pitch.setDisplayValue(displayOffset - pitch.getPitchInCents() + minCents);
        }
    }

    /**
     * This method will load the segment information from JSON and update the pitch info
     *
     * @return true if successful. Else false
     */
    public boolean loadSegmentsJson() {
        // Extract the segment information from the JSON file
        Type segmentsType = new TypeToken<List<SongsSegmentInfoJson>>() {
        }.getType();
        // Returns false on a null or empty list, before any existing pitch data is touched.
        List<SongsSegmentInfoJson> songSegmentsJsonList =
                JsonUtils.listFromJson(pitchFilePath, segmentsType);

        Timber.d("listFromJson: " + songSegmentsJsonList);

        // Check if the list returned is empty
        if (songSegmentsJsonList == null || songSegmentsJsonList.size() == 0) {
            Timber.d("Reading from Json returned empty list");
            return false;
        }

        // Define the pitch array list
        // This will contain all the pitches to be rendered
        resetPitchData();

        // Also create the song segment objects to hold information for teacher and student
        songSegments = new ArrayList<SongSegmentsInfo>();
        List<Float> startTimeList = new ArrayList<Float>();
        List<Float> endTimeList = new ArrayList<Float>();
        List<Float> endTimeForUnRecordedSegments = new ArrayList<Float>();
        studentStartList = new ArrayList<Float[]>();
        studentEndList = new ArrayList<Float[]>();
        teacherStartList = new ArrayList<Float[]>();
        teacherEndList = new ArrayList<Float[]>();

        // Iterate through the JSON List
        int i = 0;
        for (SongsSegmentInfoJson songSegmentJson : songSegmentsJsonList) {

            // Create the segment object and save the information
            SongSegmentsInfo songSegmentsInfoObj = new SongSegmentsInfo();

            // Segments without exactly two times are skipped and do not consume an index.
            if ((songSegmentJson.getTime_stamp() == null) || (songSegmentJson.getTime_stamp().length != 2))
                continue;

            // Add information to the segment object
            songSegmentsInfoObj.setIndex(i);
            applyBestSegmentScore(songSegmentsInfoObj, i);
            // Segment objects hold milliseconds, while times in the JSON and the note clipping
            // stay in seconds.
            songSegmentsInfoObj.setmEndTime(songSegmentJson.getTime_stamp()[1] * 1000);
            songSegmentsInfoObj.setmStartTime(songSegmentJson.getTime_stamp()[0] * 1000);
            songSegmentsInfoObj.setmLyrics(songSegmentJson.getLyrics());
            songSegmentsInfoObj.setmType("student_vocal");
            songSegments.add(songSegmentsInfoObj);

            i++;

            // Type 1 is the student segment
            if (songSegmentsInfoObj.getmType() == 1) {
                startTimeList.add(songSegmentJson.getTime_stamp()[0]);
                endTimeList.add(songSegmentJson.getTime_stamp()[1]);
            }

            // Add the information for the notes associated with the segment
            NotesInfoJson[] notesInfoListJson = songSegmentJson.getTrans();

            // Keep only the notes that are not entirely outside the segment
            List<NotesInfoJson> temp = new ArrayList<NotesInfoJson>();
            for (int j = 0; j < notesInfoListJson.length; j++) {
                // A note is kept when it overlaps the segment, and touching endpoints count.
                // Clipping changes the JSON note objects in place.
                if (!((songSegmentJson.getTime_stamp()[0] > notesInfoListJson[j].getT_end())
                        || (songSegmentJson.getTime_stamp()[1] < notesInfoListJson[j].getT_start()))) {
                    // Handle notes partially outside the segment
                    if (songSegmentJson.getTime_stamp()[0] > notesInfoListJson[j].getT_start())
                        notesInfoListJson[j].setT_start(songSegmentJson.getTime_stamp()[0]);
                    if (songSegmentJson.getTime_stamp()[1] < notesInfoListJson[j].getT_end())
                        notesInfoListJson[j].setT_end(songSegmentJson.getTime_stamp()[1]);
                    temp.add(notesInfoListJson[j]);
                }
            }
            NotesInfoJson[] notesInfoList = temp.toArray(new NotesInfoJson[temp.size()]);

            // Iterate through the note information
            for (int j = 0; j < notesInfoList.length; j++) {
                NotesInfoJson ni = notesInfoList[j];

                if ((j == (notesInfoList.length - 1)) && songSegmentsInfoObj.getmType() == 1)
                    endTimeForUnRecordedSegments.add(ni.getT_end());

                float pitchInCents =
                        (float) (1200 * Math.log10(ni.getFreqHz() / referenceFrequency) / Math.log10(2));
                if (pitchInCents > maxCents) // Check if max value needs to be updated
                maxCents = pitchInCents;
                if (pitchInCents < minCents) // Check if min value needs to be updated
                minCents = pitchInCents;
                float pitchInFrequency = (float) Math.pow(2.0, pitchInCents / 1200) * baseFrequency;

                PitchInstanceDur pi =
                        new PitchInstanceDur(
                                (long) (ni.getT_start() * 1000), // Add start time
                                (long) (ni.getT_end() * 1000), // Add end time
                                pitchInCents, // Add pitch in Cents
                                pitchInFrequency, // Add pitch in Hz
                                ni.getLabel(),
                                songSegmentsInfoObj.getmType()); // Add note info

                // Add the pitch info to the song segment object
                songSegmentsInfoObj.addNoteCents(pitchInCents);
                // Create the instance and add to the list
                instanceCount++;
                pitchInstances.add(pi);
            }

            // If the segment has no notes, add the end time for the segment to list
            if (notesInfoList.length == 0 && songSegmentsInfoObj.getmType() == 1)
                endTimeForUnRecordedSegments.add(songSegmentJson.getTime_stamp()[1]);
        }

        // Initialise the startTime and end Time arrays
        studentStartTimes = new float[startTimeList.size()];
        // Sized from startTimeList, because endTimeList always grows alongside it.
        studentEndTimes = new float[startTimeList.size()];
        for (int y = 0; y < studentStartTimes.length; y++) {
            studentStartTimes[y] = startTimeList.get(y);
            studentEndTimes[y] = endTimeList.get(y);
            // The same Float[] objects go into both the student and teacher lists, so a change
            // through one list shows in the other.
            Float[] startTime = {startTimeList.get(y)};
            studentStartList.add(startTime);
            teacherStartList.add(startTime);
            Float[] endTime = {endTimeList.get(y)};
            studentEndList.add(endTime);
            teacherEndList.add(endTime);
        }

        refreshPitchDisplay();
        return true;
    }

    /**
     * This method will create placeholder pitches for the notes of the scale and update their display values.
     */
    public void buildPitchFromScale() {
        // Define the pitch array list
        // This will contain all the pitches to be rendered
        pitchInstances = new ArrayList<PitchInstanceDur>();

        // Define the maximum and minimum value
        minCents = scaleInfo.getCents()[0];
        // Assumes getNoteCents() is in ascending order, has at least one note, and that scaleInfo
        // was loaded by loadScaleInfo.
        maxCents = scaleInfo.getCents()[scaleInfo.getSize() - 1];

        // Create placeholder pitch instances one for each note of the scale
        for (int i = 0; i < scaleInfo.getSize(); i++) {
            PitchInstanceDur pitch =
                    new PitchInstanceDur(-1, -1, scaleInfo.getCents()[i], -1, null);
            pitchInstances.add(pitch);
        }

        // Expand the display range.
        expandDisplayRange();

        // Update the display value for each instance
        for (int i = 0; i < pitchInstances.size(); i++) {
            PitchInstanceDur pitch = pitchInstances.get(i);
            pitch.setDisplayValue(displayOffset - pitch.getPitchInCents() + minCents);
        }
    }

    /**
     * This method will load the segment information from JSON and update the pitch info
     *
     * @return true if successful. Else false
     */
    public boolean loadTeacherStudentSegments(String lessonMode) {
        // Extract the segment information from the JSON file
        Type segmentsType = new TypeToken<List<SongsSegmentInfoJson>>() {
        }.getType();
        // Expects segment types 0 (teacher) and 1 (student) in the JSON. Other types still add
        // notes and segments but no times.
        List<SongsSegmentInfoJson> songSegmentsJsonList =
                JsonUtils.listFromJson(pitchFilePath, segmentsType);

        Timber.d("listFromJson: " + songSegmentsJsonList);

        // Check if the list returned is empty
        if (songSegmentsJsonList == null || songSegmentsJsonList.size() == 0) {
            Timber.d("Reading from Json returned empty list");
            return false;
        }

        // Define the pitch array list
        // This will contain all the pitches to be rendered
        resetPitchData();

        // Also create the song segment objects to hold information for teacher and student
        songSegments = new ArrayList<SongSegmentsInfo>();
        List<Float> teacherStartTimeList = new ArrayList<Float>();
        List<Float> teacherEndTimeList = new ArrayList<Float>();
        List<Float> studentStartTimeList = new ArrayList<Float>();
        List<Float> studentEndTimeList = new ArrayList<Float>();

        List<Float> endTimeForUnRecordedSegments = new ArrayList<Float>();
        teacherStartList = new ArrayList<Float[]>();
        teacherEndList = new ArrayList<Float[]>();
        studentStartList = new ArrayList<Float[]>();
        studentEndList = new ArrayList<Float[]>();

        // Iterate through the JSON List
        int i = 0;
        for (SongsSegmentInfoJson songSegmentJson : songSegmentsJsonList) {

            // Create the segment object and save the information
            SongSegmentsInfo songSegmentsInfoObj = new SongSegmentsInfo();

            if ((songSegmentJson.getTime_stamp() == null) || (songSegmentJson.getTime_stamp().length != 2))
                continue;

            // Add information to the segment object
            songSegmentsInfoObj.setIndex(i);
            songSegmentsInfoObj.setmEndTime(songSegmentJson.getTime_stamp()[1] * 1000);
            songSegmentsInfoObj.setmStartTime(songSegmentJson.getTime_stamp()[0] * 1000);
            songSegmentsInfoObj.setmLyrics(songSegmentJson.getLyrics());
            songSegmentsInfoObj.setmType(songSegmentJson.getType());
            // The index counts student segments only. A teacher segment shares the index of the
            // student segment after it, so T,S,T,S gives indices 0,0,1,1.
            applyBestSegmentScore(songSegmentsInfoObj, i);
            songSegments.add(songSegmentsInfoObj);

            // Type 0 is the teacher segment, type 1 the student segment
            if (songSegmentsInfoObj.getmType() == 0) {
                teacherStartTimeList.add(songSegmentJson.getTime_stamp()[0]);
                teacherEndTimeList.add(songSegmentJson.getTime_stamp()[1]);
            } else if (songSegmentsInfoObj.getmType() == 1) {
                studentStartTimeList.add(songSegmentJson.getTime_stamp()[0]);
                studentEndTimeList.add(songSegmentJson.getTime_stamp()[1]);
                i++;
            }

            // Add the information for the notes associated with the segment
            NotesInfoJson[] notesInfoListJson = songSegmentJson.getTrans();

            // Keep only the notes that are not entirely outside the segment
            List<NotesInfoJson> temp = new ArrayList<NotesInfoJson>();
            for (int j = 0; j < notesInfoListJson.length; j++) {
                if (!((songSegmentJson.getTime_stamp()[0] > notesInfoListJson[j].getT_end())
                        || (songSegmentJson.getTime_stamp()[1] < notesInfoListJson[j].getT_start()))) {
                    // Handle notes partially outside the segment
                    if (songSegmentJson.getTime_stamp()[0] > notesInfoListJson[j].getT_start())
                        notesInfoListJson[j].setT_start(songSegmentJson.getTime_stamp()[0]);
                    if (songSegmentJson.getTime_stamp()[1] < notesInfoListJson[j].getT_end())
                        notesInfoListJson[j].setT_end(songSegmentJson.getTime_stamp()[1]);
                    temp.add(notesInfoListJson[j]);
                }
            }
            NotesInfoJson[] notesInfoList = temp.toArray(new NotesInfoJson[temp.size()]);

            // Iterate through the note information
            for (int j = 0; j < notesInfoList.length; j++) {
                NotesInfoJson ni = notesInfoList[j];

                if ((j == (notesInfoList.length - 1)) && songSegmentsInfoObj.getmType() == 1)
                    endTimeForUnRecordedSegments.add(ni.getT_end());

                float pitchInCents =
                        (float) (1200 * Math.log10(ni.getFreqHz() / referenceFrequency) / Math.log10(2));
                if (pitchInCents > maxCents) // Check if max value needs to be updated
                maxCents = pitchInCents;
                if (pitchInCents < minCents) // Check if min value needs to be updated
                minCents = pitchInCents;
                float pitchInFrequency = (float) Math.pow(2.0, pitchInCents / 1200) * baseFrequency;

                PitchInstanceDur pi =
                        new PitchInstanceDur(
                                (long) (ni.getT_start() * 1000), // Add start time
                                (long) (ni.getT_end() * 1000), // Add end time
                                pitchInCents, // Add pitch in Cents
                                pitchInFrequency, // Add pitch in Hz
                                ni.getLabel(),
                                songSegmentsInfoObj.getmType()); // Add note info

                // Add the pitch info to the song segment object
                songSegmentsInfoObj.addNoteCents(pitchInCents);
                // Create the instance and add to the list
                instanceCount++;
                pitchInstances.add(pi);
            }

            // If the segment has no notes, add the end time for the segment to list
            if (notesInfoList.length == 0 && songSegmentsInfoObj.getmType() == 1)
                endTimeForUnRecordedSegments.add(songSegmentJson.getTime_stamp()[1]);
        }

        // The y-th teacher segment is paired with the y-th student segment, so the counts must
        // match. On this false return, pitchInstances and songSegments already hold the new data,
        // and the display is not refreshed.
        if (teacherStartTimeList.size() != studentStartTimeList.size()) {
            Timber.d("The number of student segments are not equal to number of teacher segments");
            return false;
        }

        // Initialise the startTime and end Time arrays
        teacherStartTimes = new float[teacherStartTimeList.size()];
        teacherEndTimes = new float[teacherStartTimeList.size()];
        studentStartTimes = new float[teacherStartTimeList.size()];
        studentEndTimes = new float[teacherStartTimeList.size()];
        for (int y = 0; y < teacherStartTimes.length; y++) {
            teacherStartTimes[y] = teacherStartTimeList.get(y);
            teacherEndTimes[y] = teacherEndTimeList.get(y);
            studentStartTimes[y] = studentStartTimeList.get(y);
            studentEndTimes[y] = studentEndTimeList.get(y);
            teacherStartList.add(new Float[]{teacherStartTimeList.get(y)});
            teacherEndList.add(new Float[]{teacherEndTimeList.get(y)});
            studentStartList.add(new Float[]{studentStartTimeList.get(y)});
            studentEndList.add(new Float[]{studentEndTimeList.get(y)});
        }

        refreshPitchDisplay();
        return true;
    }

    /**
     * Reads rows of time in seconds and frequency in Hz. Returns null on any failure. The result
     * goes to the caller only; the targetPitch field is not assigned.
     */
    public PitchInstance loadPitchContour(String filePath, boolean convertIntoCents) {
        Timber.d("Entered loadPitchContour");
        // Open the file and read the pitch data
        int numItems = FileUtils.countLines(filePath);
        if (numItems < 0) {
            Timber.d("Unable to read the number of lines in the file");
            return null;
        }

        // Create the pitch object for the number of items
        PitchInstance targetPitch = new PitchInstance(numItems);

        FileInputStream pitchFileStream;
        try {
            // Open the file as an input stream. If the file is not found, log
            // the message and return
            pitchFileStream = new FileInputStream(filePath);
        } catch (FileNotFoundException e) {
            Timber.d("Unable to find the pitch file:" + filePath + "; " + e.getMessage());
            return null;
        }

        // Initialize the file reader
        BufferedReader fileReader = new BufferedReader(new InputStreamReader(pitchFileStream));

        // Parse lines in the file and add them to the pitch contour
        try {
            for (String line = fileReader.readLine(); line != null; line = fileReader.readLine()) {

                line = line.trim();
                String[] lineSplit = line.split("\\s+");

                // The blank check has to come before the column check, because an empty line
                // splits into one empty token.
                if (line.length() == 0) continue;
                if (lineSplit.length != 2) {
                    Timber.i(lineSplit.length + ":" + lineSplit[0]);
                    Exception e = new IllegalStateException("All rows do not have 2 columns");
                    Timber.e(e);
                    return null;
                }

                float pitchInFrequency = Float.parseFloat(lineSplit[1]);

                // Handle unvoiced segments
                if (pitchInFrequency < 0) {
                    // Unvoiced samples keep their negative frequency and get -100000 cents, so
                    // they still occupy a time slot.
                    targetPitch.add(
                            pitchInFrequency,
                            -100000.0f, // marker for an unvoiced segment
                            (long) (Double.parseDouble(lineSplit[0]) * 1000));
                    continue;
                }

                float pitchInCents = 0;
                // When true, cents are relative to referenceFrequency and the frequency is
                // remapped onto baseFrequency. When false, the frequency is kept and cents are
                // relative to baseFrequency.
                if (convertIntoCents) {
                    pitchInCents =
                            (float)
                                    (1200
                                            * Math.log10(pitchInFrequency / referenceFrequency)
                                            / Math.log10(2));
                    pitchInFrequency = (float) Math.pow(2.0, pitchInCents / 1200) * baseFrequency;
                } else {
                    pitchInCents =
                            (float) (1200 * Math.log10(pitchInFrequency / baseFrequency) / Math.log10(2));
                }

                // Add to the pitch contour
                targetPitch.add(
                        pitchInFrequency, pitchInCents, (long) (Double.parseDouble(lineSplit[0]) * 1000));
            }
        } catch (IOException e) {
            Timber.d("Exception while reading the pitch file: " + e.getMessage());
            return null;
        } finally {
            try {
                fileReader.close();
            } catch (IOException e) {
                Timber.d("Unable to close the pitch file: " + e.getMessage());
            }
        }

        return targetPitch;
    }

    public boolean loadScaleInfo(String scalesJson) {
        Type scaleInfoType = new TypeToken<ScaleInfoJson>() {
        }.getType();
        // On an invalid result, scaleInfo still keeps the parsed object even though false is
        // returned.
        scaleInfo =
                (ScaleInfoJson) JsonUtils.objectFromJson(scalesJson, scaleInfoType);

        // Take action based on whether the loading was successful.
        if (scaleInfo == null) return false;
        if (!scaleInfo.isValid()) return false;
        return true;
    }

    /**
     * Check if the segment index exists in segmentScores map. If existing, update the best score
     * of the segment.
     */
    public void applyBestSegmentScore(SongSegmentsInfo songSegmentsInfo, int segmentId) {
        // The score only ever raises the stored best and never lowers it. The containsKey check
        // avoids unboxing a missing entry.
        if (segmentScores.containsKey(segmentId)) {
            float score = segmentScores.get(segmentId);
            if (score > songSegmentsInfo.getBestSegmentScore()) {
                songSegmentsInfo.setBestSegmentScore(score);
            }
        }
    }

    /**
     * Requires songSegments to alternate teacher then student, starting with a teacher segment; an
     * odd count fails on get(i + 1). Times are in milliseconds, matching loadPitchContour. One
     * cursor walks sourcePitch once.
     */
    public PitchInstance buildAlignedPitch() {
        PitchInstance alignedPitch = new PitchInstance(sourcePitch.length());
        // Iterate through the teacher and student segments
        int index = 0;
        for (int i = 0; i < songSegments.size(); i += 2) {
            float teacherSegmentStart = songSegments.get(i).getmStartTime();
            float teacherSegmentEnd = songSegments.get(i).getmEndTime();

            float studentSegmentStart = songSegments.get(i + 1).getmStartTime();
            float studentSegmentEnd = songSegments.get(i + 1).getmEndTime();

            Timber.d("Teacher seg times: " + teacherSegmentStart + "-" + teacherSegmentEnd);

            Timber.d("Student seg times: " + studentSegmentStart + "-" + studentSegmentEnd);

            // There will be second SongSegment corresponding to the student times. Using this, align the values
            // and build the aligned pitch
            while (index < sourcePitch.length() && sourcePitch.times[index] < teacherSegmentStart) {
                alignedPitch.add(
                        -1.0f, -10000.0f, sourcePitch.times[index]);
                sourcePitch.freqHz[index] = -1.0f;
                sourcePitch.cents[index] = -10000.0f;
                index++;
            }
            int startIndexTeacher = index;
            // Teacher samples are silenced in the aligned contour but kept in sourcePitch, so they
            // can be copied below.
            while (index < sourcePitch.length() && sourcePitch.times[index] < teacherSegmentEnd) {
                alignedPitch.add(
                        -1.0f, -10000.0f, sourcePitch.times[index]);
                index++;
            }
            int endIndexTeacher = index;
            Timber.d("Start and end indexes for teacher pitch: " + startIndexTeacher + "-" + endIndexTeacher);
            // The gap up to the student segment is cleared in both contours.
            while (index < sourcePitch.length() && sourcePitch.times[index] < studentSegmentStart) {
                alignedPitch.add(
                        -1.0f, -10000.0f, sourcePitch.times[index]);
                sourcePitch.freqHz[index] = -1.0f;
                sourcePitch.cents[index] = -10000.0f;
                index++;
            }

            // Copy the teacher pitch into the student segment, shifted in time
            while (index < sourcePitch.length() && startIndexTeacher < endIndexTeacher) {
                alignedPitch.add(
                        sourcePitch.freqHz[startIndexTeacher],
                        sourcePitch.cents[startIndexTeacher],
                        (long) (sourcePitch.times[startIndexTeacher] - teacherSegmentStart + studentSegmentStart));
                startIndexTeacher++;
                index++;
            }

            // Mark the remaining items as unvoiced
            while (index < sourcePitch.length() && sourcePitch.times[index] < studentSegmentEnd) {
                alignedPitch.add(
                        -1.0f, -10000.0f, sourcePitch.times[index]);
                index++;
            }

            Timber.d("Index at the end of segment" + index);
            Timber.d("#########################################");
        }
        // Samples after the last student segment are not appended, so the result can be shorter
        // than sourcePitch.
        return alignedPitch;
    }

    /**
     * This method will update the scale and offset of the pitch display. It should be called whenever
     * the scale and/or offset are modified.
     */
    public final void refreshPitchDisplay() {
        // Expand the display range.
        expandDisplayRange();

        // Update the display value for each instance
        for (int i = 0; i < pitchInstances.size(); i++) {
            PitchInstanceDur pitch = pitchInstances.get(i);
            // Null entries are skipped and left without a display value.
            if (pitch != null) {
                pitch.setDisplayValue(displayOffset - pitch.getPitchInCents() + minCents);
            }
        }
    }

    /**
     * Empty hook for subclasses to override.
     */
    public void onPitchEvent(String unused1, String unused2, int unused3, int unused4) {
    }

    /**
     * Replaces the list instead of clearing it, so anyone holding the previous list keeps its
     * contents.
     */
    public final void resetPitchData() {
        resetPitchRange();
        instanceCount = 0;
        pitchInstances = new ArrayList<PitchInstanceDur>();
    }

    public void updateVolumeFromStream() {
        if (audioManager != null) {
            final float defaultScaling = 0.5f;
            // Volume is half the music stream's fraction of its maximum. Example: 10 of 15 gives
            // 0.333.
            volumeLevel = defaultScaling * (1.0f *
                                              audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)) /
                                                  (1.0f * audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
        } else {
            // Fallback when the audio manager is not yet obtained, as before onCreate runs.
            volumeLevel = 0.3f;
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preferences = getPreferences(MODE_PRIVATE);
        // Obtained here, so updateVolumeFromStream uses the 0.3 fallback until onCreate has run.
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
    }

    @Override
    public void onResume() {
        super.onResume();
        mIsActivityActive = true;
        checkAchievements();
    }

    /** Told of an achievement the user unlocked; screens that show achievements override it. */
    public void onAchievementUnlocked(AchievementUnlock achievementUnlock) {
    }

    /** Looks for unlocked achievements each time the screen resumes. */
    public void checkAchievements() {
        loadAchievements();
    }

    /** Loads the unlocked achievements; screens that show achievements override it. */
    public void loadAchievements() {
    }

    @Override
    public void onPause() {
        mIsActivityActive = false;
        super.onPause();
    }
}
