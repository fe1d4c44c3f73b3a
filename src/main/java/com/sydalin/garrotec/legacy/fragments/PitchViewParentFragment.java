/*
 * Base for pitch screens. It keeps a pitch range and builds a list of pitch instances, either one
 * every 100 units across a given range or one per scale entry. Both builders set the raw range,
 * widen and pad it in computeRangeBounds, then flip each pitch within the padded span. It also
 * builds a looping, paused player for a named nornelin track under playerLock, and loads the
 * activity's private preferences once the activity exists.
 */
package com.sydalin.garrotec.legacy.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.calvotor.audioiolib.internal.PitchInstanceDur;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.gson.reflect.TypeToken;
import com.sydalin.garrotec.legacy.internal.Shruti;
import com.sydalin.garrotec.legacy.internal.json.ScaleInfoJson;
import com.sydalin.garrotec.legacy.utils.FileUtils;
import com.sydalin.garrotec.legacy.utils.JsonUtils;
import com.sydalin.garrotec.legacy.utils.Utils;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.concurrent.ScheduledExecutorService;

import timber.log.Timber;

public abstract class PitchViewParentFragment extends Fragment {
    public Shruti shruti;

    public float pitchSpan;
    public int rangeStartIndex;
    public int rangeEndIndex;
    public ScaleInfoJson scaleInfo;
    public int defaultTempo = 120;


    public float minPitch;
    public float maxPitch;
    public float pitchRange;

    public SharedPreferences preferences;


    public ArrayList<PitchInstanceDur> pitchInstances;

    public SimpleExoPlayer nornelinPlayer;
    public SimpleExoPlayer secondaryPlayer;
    public ScheduledExecutorService scheduler;
    /**
     * Guards creation and setup of nornelinPlayer.
     */
    public final Object playerLock = new Object();

    public PitchViewParentFragment() {
        // Starts with an inverted range, max -1 and min the largest float, before any pitches are
        // known.
        resetRange();
    }

    /**
     * Example: min 0 and max 100 are less than 200 apart, so the range becomes -100..200, then
     * -300..400 after padding, a span of 700.
     */
    public void computeRangeBounds() {

        // widen a narrow range, then pad it on both sides
        if (maxPitch - minPitch < 200) {
            maxPitch += 100;
            minPitch -= 100;
        }

        minPitch -= 200;
        maxPitch += 200;
        pitchSpan = maxPitch - minPitch;
    }

    public void resetRange() {
        maxPitch = -1;
        minPitch = Float.MAX_VALUE;
    }

    public void startNornelin(String nornelin) {
        // The track is expected in the nornelin directory as the name plus .mp3; a missing file is
        // only logged and the player is still built.
        String nornelinPath = FileUtils.getNornelinDirectory(requireContext()).getAbsolutePath()
                + File.separator + nornelin + ".mp3";
        File nornelinFile = new File(nornelinPath);
        if (!nornelinFile.exists()) {
            Timber.e(new IllegalStateException("file path does not exist for nornelin: " + nornelinPath));
        }
        synchronized (playerLock) {
            try {
                nornelinPlayer = new SimpleExoPlayer.Builder(requireContext()).build();
                // The player is prepared but stays paused until playWhenReady is set to true.
                nornelinPlayer.setPlayWhenReady(false);
                MediaSource mediaSource = Utils.buildMediaSource(Uri.parse(nornelinPath), true);
                // In this ExoPlayer call the two flags reset the playback position but keep the
                // player state.
                nornelinPlayer.prepare(mediaSource, true, false);
                // 1 is ExoPlayer's REPEAT_MODE_ONE, which loops the nornelin track.
                nornelinPlayer.setRepeatMode(1);
            } catch (Exception e) {
                // Failures are only printed, and nornelinPlayer may already hold the new player.
                e.printStackTrace();
            }
        }
    }


    public void buildPitchInstancesInRange(int minRange, int maxRange) {
        pitchInstances = new ArrayList<PitchInstanceDur>();
        minPitch = minRange;
        maxPitch = maxRange;
        // Pitches run from minRange in steps of 100 up to at most maxRange. A span that is not a
        // multiple of 100 stops below maxRange, and a minRange above maxRange gives an empty list.
        for (int i = minRange; i <= maxRange; i = i + 100) {
            PitchInstanceDur scanPitchInstance = new PitchInstanceDur(-1, -1, i, -1f, null);
            pitchInstances.add(scanPitchInstance);
        }
        computeRangeBounds();
        // mirror each pitch within the padded range
        for (PitchInstanceDur pitchInstance : pitchInstances) {
            // The flip maps p to maxPitch + minPitch - p: with the padded range -300..400, 0
            // becomes 400 and 100 becomes 300, so a higher input lands lower.
            pitchInstance.setPitch(pitchSpan - pitchInstance.getPitch() + minPitch);
        }
    }

    /**
     * Needs scaleInfo parsed and non-empty. The range comes from the first and last cents rather
     * than a scan, so it matches the data only when the cents are in ascending order.
     */
    public void buildPitchInstancesFromScale() {
        pitchInstances = new ArrayList<PitchInstanceDur>();
        minPitch = scaleInfo.getCents()[0];
        maxPitch = scaleInfo.getCents()[scaleInfo.getSize() - 1];
        for (int i = 0; i < scaleInfo.getSize(); i++) {
            PitchInstanceDur scanPitchInstance = new PitchInstanceDur(-1, -1, scaleInfo.getCents()[i], -1f, null);
            pitchInstances.add(scanPitchInstance);
        }
        computeRangeBounds();
        for (PitchInstanceDur pitchInstance : pitchInstances) {
            pitchInstance.setPitch(pitchSpan - pitchInstance.getPitch() + minPitch);
        }
    }

    public boolean parseScaleInfo(String scaleInfoString) {
        Type type = new TypeToken<ScaleInfoJson>() {
        }.getType();
        // The field is replaced even when parsing fails or the result is invalid; only the return
        // value tells these cases apart.
        scaleInfo = (ScaleInfoJson) JsonUtils.fromJson(scaleInfoString, type);
        return scaleInfo != null && scaleInfo.isValid();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Activity-scoped private preferences, so each activity class has its own file.
        preferences = requireActivity().getPreferences(Context.MODE_PRIVATE);
        AudioManager audioManager = (AudioManager) requireContext().getSystemService(Context.AUDIO_SERVICE);
    }

}
