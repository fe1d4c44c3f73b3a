package com.sydalin.garrotec.legacy.fragments;

import android.graphics.Paint;
import android.os.Looper;
import android.util.SparseArray;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.calvotor.audioiolib.internal.PitchInstanceDur;
import com.sydalin.garrotec.R;
import com.sydalin.garrotec.legacy.utils.Constants;
import com.sydalin.garrotec.legacy.views.DalteZaPitchGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * This base class holds one fill paint and one stroke paint for each folded cents value.
 */
public abstract class AbstractPractiseFragment extends Fragment {

    // Paints for drawing the pitch plots
    public SparseArray<Paint> fillPaints, strokePaints;

    /**
     * This method updates the grid lines of the pitch graph. It expects as input, a list of all pitch instances
     * in a previously loaded/recorded song/session.
     * @param pitchInstances - A list of all pitch instances in a previously loaded/recorded song/session.
     */
    public static void refreshPitchGrid(List<PitchInstanceDur> pitchInstances,
                                        DalteZaPitchGridView dalteZaPitchGridView) {

        // These are parallel lists: entry i of gridLinePositions is the plot position for entry i
        // of centVals.
        ArrayList<Float> gridLinePositions = new ArrayList<>();
        ArrayList<Float> centVals = new ArrayList<>();

        //Gather the notes present in this song in gridLinePositions & centVals
        for(int i=0; i<pitchInstances.size(); i++) {
            // Duplicates are checked with exact Float equality, so values that differ by any
            // fraction each get their own grid line. Each contains call scans the whole list.
            if(!centVals.contains(pitchInstances.get(i).mCents)) {
                gridLinePositions.add(pitchInstances.get(i).mCentsValForPlot);
                centVals.add(pitchInstances.get(i).mCents);
            }
        }

        dalteZaPitchGridView.setmGridCentPositions(gridLinePositions, centVals);
        // invalidate may only be called on the main thread. Any other thread has to go through
        // postInvalidate.
        if(Looper.myLooper() == Looper.getMainLooper()) {
            dalteZaPitchGridView.invalidate();
        } else {
            dalteZaPitchGridView.postInvalidate();
        }
    }

    /*
     * Builds a fill and a stroke paint for each pitch instance, keyed by its cents
     * folded into a single octave.
     */
    public final void createPitchPaints(List<PitchInstanceDur> pitchInstances, boolean evalPitchInstancesOnly) {
        // getActivity() has to be non-null here, so call this only while the fragment is attached.
        int instanceCount = pitchInstances.size();
        fillPaints = new SparseArray<>();
        strokePaints = new SparseArray<>();
        float fillStrokeWidth = getActivity().getResources().getDimensionPixelSize(R.dimen.session_rec_grid_line_width2);
        float outlineStrokeWidth = getActivity().getResources().getDimensionPixelSize(R.dimen.session_rec_grid_line_width);
        for (int i = 0; i < instanceCount; i++) {
            int cents = Math.round(pitchInstances.get(i).mCents);
            Paint fillPaint = new Paint();
            Paint strokePaint = new Paint();
            fillPaint.setStrokeWidth(fillStrokeWidth);
            fillPaint.setAntiAlias(true);
            fillPaint.setStyle(Paint.Style.FILL);
            strokePaint.setStrokeWidth(outlineStrokeWidth);
            strokePaint.setAntiAlias(true);
            strokePaint.setStyle(Paint.Style.STROKE);
            // centsmod should be between 0 and 1200 instead of < -1200 and > 1200
            int centsmod = cents % 1200;
            if (centsmod < 0) {
                centsmod += 1200;
            }

            /* Evaluation contours use fixed colors; otherwise the color
             * comes from the note bin of the cents value */
            if (evalPitchInstancesOnly) {
                fillPaint.setColor(ContextCompat.getColor(getActivity(),
                        R.color.eval_activity_rec_contour));
                strokePaint.setColor(ContextCompat.getColor(getActivity(),
                        R.color.pitch_line_color));
            } else {
                // This rounds down to the hundred, so 1050 goes into bin 1000. Bins run from 0 to
                // 1100, and CENTS_BIN_COLORS needs an entry for each of them.
                int theBin = (centsmod/100)*100;
                fillPaint.setColor(ContextCompat.getColor(getActivity(),
                        Constants.CENTS_BIN_COLORS.get(theBin)));
                strokePaint.setColor(ContextCompat.getColor(getActivity(),
                        Constants.CENTS_BIN_COLORS.get(theBin)));
            }

            // Entries are keyed by the folded cents, so notes an octave apart share a key. A later
            // instance with the same key replaces the earlier paint.
            fillPaints.put(centsmod, fillPaint);
            strokePaints.put(centsmod, strokePaint);
        }
    }
}
