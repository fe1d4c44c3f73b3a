package com.sydalin.garrotec.legacy.mentor.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.calvotor.audioiolib.internal.PitchInstanceDur;
import com.sydalin.garrotec.GarrotecApplication;
import com.sydalin.garrotec.R;
import com.sydalin.garrotec.legacy.internal.PitchInstanceCircular;
import com.sydalin.garrotec.legacy.internal.json.ScaleInfoJson;
import com.sydalin.garrotec.legacy.views.SmartNornelinPitchView;
import com.sydalin.garrotec.ui.common.views.SmartNornelinPitchGridView;

import java.util.ArrayList;

/**
 * The recording screen of a mentor submission: a live pitch contour over the scale's grid, the
 * record, stop, play and pause controls, the elapsed time, and the submit step that names the
 * take. Its host does the audio work and is told of every control through
 * OnFreeInteractionClickListener; the host drives the screen through the public methods.
 */
public class RecordingFragment extends Fragment {

    /**
     * The controls of the recording screen, implemented by the host that records.
     */
    public interface OnFreeInteractionClickListener {
        default void onRestartClicked() {
            onStartRecording();
        }

        default void onStopClicked() {
            onStopRecording();
        }

        default void onPlayClicked() {
            onPlayRecording();
        }

        default void onPausePlaybackClicked() {
            onPausePlayRecording();
        }

        default void onSubmitClicked(String pitchfile) {
            onSubmitNamed(pitchfile);
        }

        default void onUploadClicked() {
            onSubmitRecordingRequested();
        }

        void onNamePopupClicked();

        void onNornelinSettingsClicked();

        void onBackPressed();

        // The same controls under the names RecordingActivity implements.

        default void onStartRecording() {
        }

        default void onStopRecording() {
        }

        default void onPlayRecording() {
        }

        default void onPausePlayRecording() {
        }

        default void onSubmitNamed(String audioTitle) {
        }

        default void onSubmitRecordingRequested() {
        }
    }

    /**
     * Told once the views exist and again once the pitch view knows its width, which sizes the
     * pitch buffers.
     */
    public interface PractiseFragmentLifeCycleListener {
        void onFragmentReady();

        default void onPitchViewMeasured(float progress) {
            onPitchViewSized(progress);
        }

        /** The same event under the name RecordingActivity implements. */
        default void onPitchViewSized(float viewSize) {
        }
    }

    private static final String ARG_FREE_MODE = "RecordingFragment.ARG_FREE_MODE";
    private static final String ARG_FROM_CHAT = "RecordingFragment.ARG_FROM_CHAT";

    public TextView tvRecordingProgress;
    public ImageView ivStartRecordingBtn;
    public ImageView ivStopRecordingBtn;
    public ImageView ivPlayRecordingBtn;
    public ImageView ivPausePlayRecordingBtn;
    public ConstraintLayout submitRecordingLayout;
    public TextView tvSubmitRecordTime;
    public Button btnSubmitRecording;
    public LinearLayout restartRecording;
    public ConstraintLayout nameYourSubmissionPopup;
    public EditText etSubmissionName;
    public Button btnDoneSubmit;
    public Toolbar toolbar;
    public ImageView back;
    public ImageView settings;
    public ViewGroup mContentLayout;
    public SmartNornelinPitchView mSmartNornelinPitchView;
    public ScrollView pitchScrollView;
    public SmartNornelinPitchGridView pitchGridView;

    public OnFreeInteractionClickListener listener;
    public PractiseFragmentLifeCycleListener lifeCycleListener;
    /**
     * freeMode: the take is sung without a shruti. fromChat: the screen runs inside the mentor
     * chat, which uploads the take instead of submitting it for review.
     */
    public boolean freeMode;
    public boolean fromChat;
    public float currentCents = -10000.0F;
    public float loudness;
    private Unbinder unbinder;

    public static RecordingFragment newInstance(boolean freeMode, boolean fromChat) {
        RecordingFragment fragment = new RecordingFragment();
        Bundle args = new Bundle();
        args.putBoolean(ARG_FREE_MODE, freeMode);
        args.putBoolean(ARG_FROM_CHAT, fromChat);
        fragment.setArguments(args);
        return fragment;
    }

    public void setLifeCycleListener(PractiseFragmentLifeCycleListener lifeCycleListener) {
        this.lifeCycleListener = lifeCycleListener;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host is the parent fragment when there is one (the chat recorder), else the activity.
        if (getParentFragment() instanceof OnFreeInteractionClickListener) {
            listener = (OnFreeInteractionClickListener) getParentFragment();
        } else if (context instanceof OnFreeInteractionClickListener) {
            listener = (OnFreeInteractionClickListener) context;
        } else {
            throw new RuntimeException(context + " must implement OnFreeInteractionClickListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            freeMode = getArguments().getBoolean(ARG_FREE_MODE);
            fromChat = getArguments().getBoolean(ARG_FROM_CHAT);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_recording, container, false);
        unbinder = ButterKnife.bind(this, root);
        back.setOnClickListener(v -> listener.onBackPressed());
        showRecordingControls(false);
        submitRecordingLayout.setVisibility(View.GONE);
        nameYourSubmissionPopup.setVisibility(View.GONE);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (lifeCycleListener != null) {
            lifeCycleListener.onFragmentReady();
            // The width is known after the first layout pass.
            mSmartNornelinPitchView.post(() -> {
                if (lifeCycleListener != null && mSmartNornelinPitchView != null) {
                    lifeCycleListener.onPitchViewMeasured(mSmartNornelinPitchView.getWidth());
                }
            });
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    // The controls, bound by RecordingFragment_ViewBinding.

    public void onClickStartRecording(View view) {
        startRecordingUi();
        listener.onRestartClicked();
    }

    public void onClickStopRecording(View view) {
        listener.onStopClicked();
    }

    public void onClickPlayRecording(View view) {
        setPlayingState(Boolean.TRUE);
        listener.onPlayClicked();
    }

    public void onClickPausePlayRecording(View view) {
        setPlayingState(Boolean.FALSE);
        listener.onPausePlaybackClicked();
    }

    /**
     * The take starts uploading at once; outside the chat the submission is named meanwhile.
     */
    public void onClickSubmitRecording(View view) {
        listener.onUploadClicked();
        if (!fromChat) {
            setSubmissionPopupShown(true);
        }
    }

    public void onClickRestartRecording(View view) {
        listener.onRestartClicked();
    }

    public void onClickNameYourSubmissionPopup() {
        listener.onNamePopupClicked();
    }

    public void onClickSubmitDone() {
        setSubmissionPopupShown(false);
        listener.onSubmitClicked(etSubmissionName.getText().toString().trim());
    }

    public void onClickNornelinSettings(View view) {
        listener.onNornelinSettingsClicked();
    }

    // Driven by the host.

    public void setHeaderText(String text) {
        toolbar.setTitle(text);
    }

    public void setPitchText(String text) {
        setHeaderText(text);
    }

    /**
     * Shows or hides the step that names the submission; back closes it while it shows.
     */
    public void setSubmissionPopupShown(boolean shown) {
        GarrotecApplication.submissionPopupShown = shown;
        nameYourSubmissionPopup.setVisibility(shown ? View.VISIBLE : View.GONE);
    }

    /**
     * The pitch view and the grid span the host's pitch range in cents, with the scale's notes as
     * the grid labels.
     */
    public void setPitchRange(float maxPitch, float minPitch, ArrayList<PitchInstanceDur> pitchInstances,
                              String tradition, ScaleInfoJson scaleInfo) {
        int centsLower = Math.round(minPitch);
        int centsUpper = Math.round(maxPitch);
        if (centsUpper <= centsLower) {
            centsUpper = centsLower + 1200;
        }
        mSmartNornelinPitchView.setViewHeightParams(centsLower, centsUpper, 1.0F);
        pitchGridView.setViewHeightParams(centsLower, centsUpper, 1.0F);
        if (pitchInstances != null) {
            SparseArray<String> labels = new SparseArray<>();
            ArrayList<Float> positions = new ArrayList<>();
            ArrayList<Float> cents = new ArrayList<>();
            for (PitchInstanceDur note : pitchInstances) {
                // The placeholder pitches of a take without a shruti have no labels.
                if (note.getLabel() != null) labels.put(Math.round(note.getCents()), note.getLabel());
                positions.add(note.getDisplayCents());
                cents.add(note.getCents());
            }
            pitchGridView.setmGridCentPositions(positions, cents);
            pitchGridView.setmTraditionLabels(labels);
        }
    }

    public void setPitchCircular(PitchInstanceCircular circular) {
        mSmartNornelinPitchView.setPitchInstanceCircular(circular);
    }

    public void refreshPitchView() {
        if (mSmartNornelinPitchView == null) return;
        if (Looper.myLooper() == Looper.getMainLooper()) {
            mSmartNornelinPitchView.invalidate();
        } else {
            mSmartNornelinPitchView.postInvalidate();
        }
    }

    public void resetPitchState() {
        currentCents = -10000.0F;
        loudness = 0;
        refreshPitchView();
    }

    public void updateLoudness(float loudness) {
        this.loudness = loudness;
    }

    public void updateCurrentPitch(float cents) {
        currentCents = cents;
    }

    public void setBreathTime(String breathTime) {
        tvRecordingProgress.setText(breathTime);
    }

    public void setRecordTime(String recordTime) {
        tvRecordingProgress.setText(recordTime);
    }

    public void setSubmitRecordTime(String submitRecordTime) {
        tvSubmitRecordTime.setText(submitRecordTime);
    }

    /**
     * Playing shows pause, stopped shows play.
     */
    public void setPlayingState(Boolean playing) {
        ivPlayRecordingBtn.setVisibility(playing ? View.GONE : View.VISIBLE);
        ivPausePlayRecordingBtn.setVisibility(playing ? View.VISIBLE : View.GONE);
    }

    public void toggleHeadphonesWarning(boolean show) {
        if (show && getContext() != null) {
            Toast.makeText(getContext(), R.string.free_session_headphones_warn, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The pitch is tracked without a take before recording starts.
     */
    public void onLoadingStarted(boolean shrutiBased) {
        showRecordingControls(false);
        submitRecordingLayout.setVisibility(View.GONE);
    }

    public void startRecordingUi() {
        showRecordingControls(true);
        submitRecordingLayout.setVisibility(View.GONE);
    }

    public void onRecordingRestarted() {
        startRecordingUi();
        resetPitchState();
    }

    /**
     * The take is encoded: its controls show.
     */
    public void hideLoading() {
        onRecordingFinished();
    }

    public void onRecordingFinished() {
        ivStopRecordingBtn.setVisibility(View.GONE);
        ivStartRecordingBtn.setVisibility(View.GONE);
        setPlayingState(Boolean.FALSE);
        submitRecordingLayout.setVisibility(View.VISIBLE);
    }

    private void showRecordingControls(boolean recording) {
        ivStartRecordingBtn.setVisibility(recording ? View.GONE : View.VISIBLE);
        ivStopRecordingBtn.setVisibility(recording ? View.VISIBLE : View.GONE);
        ivPlayRecordingBtn.setVisibility(View.GONE);
        ivPausePlayRecordingBtn.setVisibility(View.GONE);
    }
}
