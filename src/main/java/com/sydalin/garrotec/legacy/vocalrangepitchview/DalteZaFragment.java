/*
 * Runs a vocal range screen whose captures are pushed in from outside: a caller sets
 * GarrotecApplication.primaryShruti and calls applyLowPitchRange, then sets secondaryShruti and
 * calls applyHighPitchRange. Each capture redraws the pitch view and grid and chains 2 s
 * CountDownTimers that swap the on-screen prompts. The high capture compares the two frequencies
 * and either schedules finishRangeSelection or shows a warning and replays the start description.
 * saveSelectedShruti asks Utils.computeOctaveDistance for the span, persists the low, high, octave
 * and tonic values through AppDataRepositoryImpl, and fills the summary views. The host activity
 * must implement OnFreeInteractionClickListener, which receives each stage change.
 */
package com.sydalin.garrotec.legacy.vocalrangepitchview;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calvotor.audioiolib.internal.PitchInstanceDur;
import com.sydalin.garrotec.R;
import com.sydalin.garrotec.GarrotecApplication;
import com.sydalin.garrotec.ui.features.vocal_range_detector.DalteZaActivity;
import com.sydalin.garrotec.legacy.data.AppDataRepositoryImpl;
import com.sydalin.garrotec.legacy.data.BaseRepository;
import com.sydalin.garrotec.legacy.data.CourseDataRepository;
import com.sydalin.garrotec.legacy.data.UserDataRepository;
import com.sydalin.garrotec.legacy.exceptions.UserDataException;
import com.sydalin.garrotec.legacy.fragments.AbstractPractiseFragment;
import com.sydalin.garrotec.legacy.internal.Lesson;
import com.sydalin.garrotec.legacy.internal.PitchInstanceCircular;
import com.sydalin.garrotec.legacy.internal.Shruti;
import com.sydalin.garrotec.legacy.internal.DalteZa;
import com.sydalin.garrotec.legacy.internal.json.ScaleInfoJson;
import com.sydalin.garrotec.legacy.utils.AnalyticsUtils;
import com.sydalin.garrotec.legacy.utils.Constants;
import com.sydalin.garrotec.legacy.utils.Utils;
import com.sydalin.garrotec.legacy.utils.ViewUtils;
import com.sydalin.garrotec.legacy.views.DalteZaPitchGridView;
import com.sydalin.garrotec.legacy.views.DalteZaPitchView;
import com.sydalin.garrotec.legacy.views.DalteZaSummaryView;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.List;

import timber.log.Timber;

/**
 * Drives vocal range detection in stages: an intro description, capture of the low note, capture
 * of the high note, then a summary with the octave span. Capture state lives in static
 * GarrotecApplication fields, which outlive any one fragment, so it is reset on creation, on redo and
 * when validation fails.
 */
public class DalteZaFragment extends AbstractPractiseFragment {

    /**
     * Optional host callbacks, set through setLifeCycleListener before onCreateView. onPrepared
     * fires right after the views are bound. onBarPositionReady fires after the pitch view's first
     * layout pass, and only if the fragment is resumed at that moment.
     */
    public interface PractiseFragmentLifeCycleListener {
        void onPrepared();
        void onBarPositionReady(float timeToLeftOfBar);
    }

    @BindView(R.id.pitch_grid_view) public DalteZaPitchGridView pitchGridView;
    @BindView(R.id.dalteZaPitchView) public DalteZaPitchView dalteZaPitchView;
    @BindView(R.id.pitch_view_parent) public ViewGroup mContentLayout;
    @BindView(R.id.dalteZaSummary) public DalteZaSummaryView dalteZaSummaryView;
    /**
     * Made visible by showHoldSteadyLow 2 s after that call. Hidden again when either capture
     * completes, on redo, and when the summary path hides the low labels.
     */
    @BindView(R.id.tv_sing_low_gray) public TextView holdSteadyLow;
    /**
     * Shown by showLowGreyLabel. Hidden by hideLowVoiceLabels, by a failed validation and when the
     * summary appears.
     */
    @BindView(R.id.tv_sing_low_grey) public TextView tvSingLowGrey;
    /**
     * Its prompt text is set in code by animateStartDescription, so changing it in the layout has
     * no effect once the intro has run.
     */
    @BindView(R.id.tv_sing_low_voice) public TextView tvSingLowVoice;
    /**
     * Goes from high_emphasis to button_disabled when resetHighVoicePrompt fires. A redo or a
     * failed validation sets it back to high_emphasis, so a new attempt starts with the normal
     * colour.
     */
    @BindView(R.id.tv_sing_high_voice) public TextView tvSingHighVoice;
    @BindView(R.id.tv_msg_key_vrd) public TextView tvMsgKeyVrd;
    @BindView(R.id.tv_octaves) public TextView tvOctaves;
    @BindView(R.id.tv_vrd_title) public TextView tvVrdTitle;
    /**
     * Start description block. It is shown and animated by animateStartDescription and
     * showDalteZaStart, and hidden by their timers after 4 s and 3 s.
     */
    @BindView(R.id.layout_vrd_start_description) public ConstraintLayout vrdStartDescriptionLayout;
    @BindView(R.id.tv_msg) public TextView textViewMsg;
    @BindView(R.id.tv_key) public TextView textViewKey;
    @BindView(R.id.layout_key) public LinearLayout keyLayout;

    /**
     * Holds the Continue and Redo buttons. It becomes visible only after a successful octave
     * computation and is hidden again by onClickRedo.
     */
    @BindView(R.id.ll_buttons) public LinearLayout linearLayoutButtons;

    @BindView(R.id.bt_continue) public LinearLayout btContinue;
    @BindView(R.id.bt_redo) public LinearLayout btRedo;

    @BindView(R.id.tv_sing_high_gray) public TextView holdSteadyHigh;

    /**
     * Read from the activity intent's "navigation" extra in onCreateView, with "course" as the
     * default. It must be set before loadCourseLesson, which calls equals on it.
     */
    public String navigationSource;
    /**
     * Set in onCreate from the arguments. When arguments exist but lack the key it becomes true;
     * with no arguments at all it keeps the field default of false. Only onPrepareOptionsMenu
     * reads it.
     */
    public boolean isWesternTradition;
    /**
     * Only matters in the western tradition, where true hides the general settings item.
     * resetSelectionState sets it back to false.
     */
    public boolean isGeneralSettingsHidden;

    public void onTraditionToggled(boolean isWestern) {
    }

    public void onBarRatioChanged(float ratio) {
    }

    /**
     * Requires GarrotecApplication.primaryShruti to be set. The cast drops the fraction of the pitch
     * value, so 220.7 highlights 220 on the grid.
     */
    public void applyLowPitchRange() {
        dalteZaPitchView.setVoiceRange(GarrotecApplication.primaryShruti);
        pitchGridView.setShrutiDetected((int)GarrotecApplication.primaryShruti.freqHz);

        // setVoiceRange must run before this call, because onLowVoiceCaptured redraws the pitch
        // view and the redraw should use the new range.
        onLowVoiceCaptured();

    }

    /**
     * Turns practice on, redraws the pitch view, hides the low hold prompt and the grid line, and
     * closes a warning left over from an earlier failed attempt. It then starts the 2 s timer that
     * brings up the high prompt.
     */
    public final void onLowVoiceCaptured(){
        GarrotecApplication.isPracticeEnabled = true;
        dalteZaPitchView.invalidate();
        dalteZaPitchView.invalidateView();
        holdSteadyLow.setVisibility(View.GONE);
        pitchGridView.setshowLine(false);
        dismissWarningPopup();
        startHighHoldTimer();
    }

    /**
     * Requires GarrotecApplication.secondaryShruti to be set. The grid highlight drops the fraction of the
     * pitch, as on the low side.
     */
    public void applyHighPitchRange() {
        dalteZaPitchView.setVoiceRange(GarrotecApplication.secondaryShruti);
        pitchGridView.setShrutiDetected((int)GarrotecApplication.secondaryShruti.freqHz);
        onHighVoiceCaptured();
    }

    /**
     * Unlike the low path, this starts no timer itself. What happens next depends entirely on
     * validateLowerRange.
     */
    public final void onHighVoiceCaptured(){
        holdSteadyHigh.setVisibility(View.GONE);
        GarrotecApplication.isPracticeEnabled = true;
        dalteZaPitchView.invalidate();
        dalteZaPitchView.invalidateView();
        holdSteadyLow.setVisibility(View.GONE);
        pitchGridView.setshowLine(false);

        // Both primaryShruti and secondaryShruti are dereferenced here, so both must be set before the high
        // capture completes.
        validateLowerRange(GarrotecApplication.primaryShruti.freqHz, GarrotecApplication.secondaryShruti.freqHz);
    }

    // The low note has to lie below the high note, otherwise detection starts over
    public final void validateLowerRange(double lowPitch, double highPitch) {
        // Strictly less than: for example, 120 and 240 proceed to the summary, while 200 and 200,
        // or 240 and 120, take the warning path and restart detection.
        if (lowPitch < highPitch) {
            finishRangeSelection();
        } else {
            ViewUtils.showWarningPopup(requireActivity(), getResources().getString(R.string.vocal_range_error_stage_2), 250,
                    new ViewUtils.WarningCallBack() {
                @Override
                public void onPopupShown(PopupWindow window, ImageView view) {
                    // Keeping the window in GarrotecApplication.popupWindow lets dismissWarningPopup
                    // close it later from a new capture.
                    GarrotecApplication.popupWindow = window;
                }

                @Override
                public void onPopupAction(PopupWindow window) {
                    window.dismiss();
                }
            }, false);
            // Undoes the button_disabled colour that resetHighVoicePrompt applied during the high
            // stage.
            tvSingHighVoice.setTextColor(getResources().getColor(R.color.high_emphasis));
            tvSingLowGrey.setVisibility(View.GONE);
            tvSingHighVoice.setVisibility(View.GONE);
            // This reset list matches the ones in onClickRedo and onCreate. A new capture flag has to be
            // added to all three, or a retry starts with stale state. isRangeSufficient goes back
            // to true, not false.
            dalteZaPitchView.setVoiceRange(null);
            // isPracticeEnabled and isNornelinPlaying have to be false again here.
            // onLowVoiceCaptured and startHighHoldTimer turn them on, and a restart must not begin
            // with them still set.
            GarrotecApplication.isPracticeEnabled = false;
            GarrotecApplication.isNornelinPlaying = false;
            GarrotecApplication.isRecordingActive = false;
            GarrotecApplication.isHighHoldStarted = false;
            GarrotecApplication.pitchOffsetLow = 0f;
            GarrotecApplication.pitchOffsetHigh = 0f;
            GarrotecApplication.isUserLoggedIn = false;
            GarrotecApplication.isSmartNornelinOn = false;
            GarrotecApplication.isLowRangeDetected = false;
            GarrotecApplication.isQuizEnabled = true;
            dalteZaSummaryView.invalidate();
            // Replays the description, then reveals the pitch view after 3 s so the user can sing
            // the low note again.
            showDalteZaStart();
        }
    }


    /**
     * Only closes the host activity. The results were already written by saveSelectedShruti before
     * this button became visible.
     */
    @OnClick(R.id.bt_continue)
    public void onClickContinue(View v) {
        finishActivity();
    }

    @OnClick(R.id.bt_redo)
    public void onClickRedo(View v) {
        // Hides every summary view that saveSelectedShruti made visible before the shared capture
        // state is reset.
        keyLayout.setVisibility(View.GONE);
        tvVrdTitle.setVisibility(View.GONE);
        textViewKey.setVisibility(View.GONE);
        textViewMsg.setVisibility(View.GONE);
        tvMsgKeyVrd.setVisibility(View.GONE);

        linearLayoutButtons.setVisibility(View.GONE);
        dalteZaPitchView.setVoiceRange(null);
        GarrotecApplication.isPracticeEnabled = false;
        GarrotecApplication.isNornelinPlaying = false;
        GarrotecApplication.isRecordingActive = false;
        GarrotecApplication.isHighHoldStarted = false;
        GarrotecApplication.pitchOffsetLow = 0f ;
        GarrotecApplication.pitchOffsetHigh = 0f;
        GarrotecApplication.isUserLoggedIn = false;
        GarrotecApplication.isSmartNornelinOn = false;
        GarrotecApplication.isLowRangeDetected = false;
        GarrotecApplication.isQuizEnabled = true;
        tvSingHighVoice.setTextColor(getResources().getColor(R.color.high_emphasis));
        dalteZaSummaryView.invalidate();
        // Both low-voice labels have to go here, because showDalteZaStart does not touch them.
        hideLowVoiceLabels();
        showDalteZaStart();
    }

    /**
     * The null check allows this to be called before onCreateView has bound the views.
     */
    public void invalidatePitchView() {
        if (dalteZaPitchView != null)
            dalteZaPitchView.invalidateView();
    }

    /**
     * Makes the grey low-voice label visible. hideLowVoiceLabels, a failed validation and the
     * summary path hide it again.
     */
    public void showLowGreyLabel(boolean bShown)
    {
        tvSingLowGrey.setVisibility(View.VISIBLE);
    }

    /**
     * Returns early when the fragment has no view. Otherwise it clears isGeneralSettingsHidden and
     * turns the options menu on, so the next onPrepareOptionsMenu pass shows general settings
     * again.
     */
    public void resetSelectionState(boolean isLowRange) {
        if (getView() == null) return;
        isGeneralSettingsHidden = false;
        applyMenuState(true);
    }

    /**
     * Closes the popup stored in GarrotecApplication.popupWindow by validateLowerRange's callback.
     * A popup from an earlier attempt can still be open when a new low capture arrives.
     */
    public void dismissWarningPopup() {
        if (getView() == null) return;
        PopupWindow window = GarrotecApplication.popupWindow;
        if (window != null) {
            window.dismiss();
        }
    }

    /**
     * Throws IllegalStateException through requireActivity if the fragment is no longer attached.
     */
    public final void finishActivity() {
        requireActivity().finish();
    }
    /**
     * Assigned in onAttach and cleared in onDetach. Every call site checks it for null, because
     * the CountDownTimers in this class can finish after the fragment has detached.
     */
    public OnFreeInteractionClickListener interactionListener;
    /**
     * The host activity must implement this, or onAttach throws. Its callbacks report stage
     * changes: the intro finishing, the start description being shown again or the summary taking
     * over, the pitch view being revealed, the high prompt greying out, and the volume menu item.
     */
    public interface OnFreeInteractionClickListener {
        void onStartDescriptionDone();
        void onSummaryVisibilityChanged(boolean isShown);
        void onVolumeSettingsClicked();
        void onDescriptionHidden();
        void onHighRangeComplete();
    }

    /**
     * The flag is stored under the key that onCreate reads back. A fragment created without this bundle
     * defaults to western there.
     */
    public static DalteZaFragment newInstanceWithTradition(boolean isWesternTradition) {
        DalteZaFragment fragment = new DalteZaFragment();
        Bundle args = new Bundle();
        // The key is repeated as a literal in onCreate; both places must change together, or the
        // flag is lost and the default applies.
        args.putBoolean("VoiceCalibrationFragment.CONFIG_IS_WESTERN_TRADITION", isWesternTradition);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The reset does not touch primaryShruti, secondaryShruti, nornelinShruti or popupWindow,
        // so values from an earlier screen remain in place until new captures replace them.
        // setVoiceRange(null) is left out because no views are bound yet at this point.
        super.onCreate(savedInstanceState);
        GarrotecApplication.pitchOffsetLow = 0f ;
        GarrotecApplication.pitchOffsetHigh = 0f;
        GarrotecApplication.isUserLoggedIn = false;
        GarrotecApplication.isPracticeEnabled = false;
        GarrotecApplication.isNornelinPlaying = false;
        GarrotecApplication.isRecordingActive = false;
        GarrotecApplication.isHighHoldStarted = false;
        GarrotecApplication.isSmartNornelinOn = false;
        GarrotecApplication.isQuizEnabled = true;
        GarrotecApplication.isLowRangeDetected = false;

        // A bundle that lacks the key yields true because of the getBoolean default.
        if (getArguments() != null) {
            isWesternTradition = getArguments().getBoolean("VoiceCalibrationFragment.CONFIG_IS_WESTERN_TRADITION", true);
        }
    }

    /**
     * Called from onCreateView once the views are bound. The intro is the first stage the user
     * sees.
     */
    public void startDalteZaIntro(){
        animateStartDescription();
    }

    /**
     * Does nothing when the description layout is not bound. When getActivity() is null, the animation and
     * text are skipped, but the 4 s timer still runs and hides the layout.
     */
    public void animateStartDescription(){
        if(vrdStartDescriptionLayout != null) {
            if (getActivity() != null) {
                Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.appearingfromright);
                vrdStartDescriptionLayout.startAnimation(animation);
                // The prompt text is set in code, so it is not localised through string resources.
                tvSingLowVoice.setText("With an open mouth, sing \"aah\" in the\nlowest voice you can");
            }
            // With 4000 ms total and an empty onTick, only onFinish matters: it runs once, about 4
            // s later.
            new CountDownTimer(4000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {

                }

                @Override
                public void onFinish() {
                    // The check runs again at finish time, because the timer can outlive the
                    // fragment's views.
                    if (vrdStartDescriptionLayout != null) {
                        vrdStartDescriptionLayout.setVisibility(View.GONE);
                        notifyDescriptionDone();
                    }
                }
            }.start();
        }
    }

    /**
     * Tells the host that the 4 s intro has ended.
     */
    public void notifyDescriptionDone(){
        if (interactionListener != null) {
            interactionListener.onStartDescriptionDone();
        }
    }

    /**
     * Unlike animateStartDescription, this has no null checks before its first lines, so the views
     * must already be bound. It is reached from onClickRedo and from a failed validation.
     */
    public void showDalteZaStart(){
        // Passing 0 clears the frequency highlight left by the last capture.
        pitchGridView.setShrutiDetected(0);
        pitchGridView.invalidateView();
        vrdStartDescriptionLayout.setVisibility(View.VISIBLE);
        dalteZaPitchView.setVisibility(View.GONE);
        if(getActivity() != null) {
            Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.appearingfromright);
            vrdStartDescriptionLayout.startAnimation(animation);
        }
        if (interactionListener != null) {
            interactionListener.onSummaryVisibilityChanged(true);
        }
        // After 3 s the description fades out and the pitch view is revealed for the next attempt.
        new CountDownTimer(3000,1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                if (interactionListener != null) {
                    interactionListener.onDescriptionHidden();
                }
                // Any exception from the animation or view calls is printed and swallowed, and the
                // layouts then stay as they were.
                if(dalteZaPitchView != null) {
                    try {
                        Animation animation = AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_out);
                        vrdStartDescriptionLayout.startAnimation(animation);
                        vrdStartDescriptionLayout.setVisibility(View.GONE);
                        dalteZaPitchView.setVisibility(View.VISIBLE);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }
        }.start();

    }

    /**
     * Shows the low hold prompt after a 2 s delay rather than at once. A low capture that
     * completes within those 2 s can therefore be followed by the prompt appearing.
     */
    public void showHoldSteadyLow(){
        new CountDownTimer(2000,1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                if(holdSteadyLow != null) {
                    holdSteadyLow.setVisibility(View.VISIBLE);
                }
            }
        }.start();
    }

    /**
     * Unlike the low prompt, the high hold prompt appears immediately.
     */
    public void showHoldSteadyHigh(){

        if(holdSteadyHigh!=null){
            holdSteadyHigh.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Used by onClickRedo to clear both low-stage labels before the restart.
     */
    public void hideLowVoiceLabels(){
        tvSingLowGrey.setVisibility(View.GONE);
        holdSteadyLow.setVisibility(View.GONE);
    }

    // After the low note was held, switch to the high voice prompt
    public void startHighHoldTimer(){
        // Timeline from a low capture at 0 s: at 2 s the high prompt appears and isNornelinPlaying
        // becomes true; at 4 s resetHighVoicePrompt greys the prompt and clears both flags again.
        new CountDownTimer(2000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                try {
                    // A non-null holdSteadyHigh means ButterKnife has run, so tvSingHighVoice,
                    // holdSteadyLow and dalteZaPitchView are bound as well.
                    if(holdSteadyHigh != null) {
                        tvSingHighVoice.setVisibility(View.VISIBLE);
                        holdSteadyLow.setVisibility(View.GONE);
                        GarrotecApplication.isNornelinPlaying = true;
                        dalteZaPitchView.invalidate();
                        dalteZaPitchView.invalidateView();
                        resetHighVoicePrompt();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * Ends the high stage 2 s after the high prompt appeared. It notifies the host, turns off the
     * playing and practice flags, and asks the summary view to redraw with them cleared.
     */
    public void resetHighVoicePrompt(){
        new CountDownTimer(2000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                try {
                    if(tvSingHighVoice != null) {
                        tvSingHighVoice.setTextColor(getResources().getColor(R.color.button_disabled));
                        if (interactionListener != null) {
                            interactionListener.onHighRangeComplete();
                        }
                        GarrotecApplication.isNornelinPlaying = false;
                        GarrotecApplication.isPracticeEnabled = false;
                        dalteZaSummaryView.requestRedraw();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * After 2 s, saves GarrotecApplication.nornelinShruti. That value must be non-null, since
     * saveSelectedShruti reads its label and name directly.
     */
    public void finishRangeSelection(){
        new CountDownTimer(2000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                // tvVrdTitle being bound shows that the view hierarchy is still there when the
                // timer fires.
                if(tvVrdTitle != null) {
                    if (interactionListener != null) {
                        // false tells the host that the summary is about to replace the capture
                        // screen.
                        interactionListener.onSummaryVisibilityChanged(false);
                    }
                    saveSelectedShruti(GarrotecApplication.nornelinShruti);
                }
            }
        }.start();
    }

    /**
     * Setting this to true makes the framework call onCreateOptionsMenu and onPrepareOptionsMenu.
     */
    public final void applyMenuState(boolean bShow) {
        setHasOptionsMenu(bShow);
    }
    /**
     * Forwards the live pitch buffer to the pitch view. It needs the views bound and has no null
     * check.
     */
    public void setPitchInstance(PitchInstanceCircular pitch_instance) {
        dalteZaPitchView.setPitchInstanceCircular(pitch_instance);
    }

    public final void saveSelectedShruti(Shruti shruti) {
        // Cleared first, so code reading rangeOctaves sees null until the octave callback stores
        // the new span instead of a stale one.
        GarrotecApplication.rangeOctaves = null;
        Timber.d("shruti Selected" + shruti.label + shruti.getFrequency() + shruti.getDisplayName());
        // With RoundingMode.DOWN, "0.#" cuts to one decimal instead of rounding: 1.87 gives "1.8"
        // and 1.99 gives "1.9". A whole number such as 2.0 prints as "2", which is why a single
        // character gets ".0" appended below.
        final DecimalFormat decim = new DecimalFormat("0.#");
        decim.setRoundingMode(RoundingMode.DOWN);
        // The statements after this call run once it returns, whatever its callback has done by
        // then. Both primaryShruti and secondaryShruti must be non-null, because their labels are
        // read directly.
        Utils.computeOctaveDistance(GarrotecApplication.primaryShruti.label, GarrotecApplication.secondaryShruti.label, new Utils.DalteZaOctavesCallback() {
            @Override
            public void onOctavesComputed(float octaves, Exception e, int messageId) {
                // When computeOctaveDistance reports an error, only a short message appears. The
                // summary views and the Continue and Redo buttons stay hidden.
                if (e == null) {
                    Timber.d("Low label"+GarrotecApplication.primaryShruti.label);
                    Timber.d("high label"+GarrotecApplication.secondaryShruti.label);
                    Timber.d("Range"+octaves);
                    // The three remote writes use the keys "previous_vr_low", "previous_vr_high"
                    // and "previous_vr_octave". Their outcomes are only logged and do not change
                    // what the screen shows.
                    AppDataRepositoryImpl.getInstance().updateUserStringProperty("previous_vr_low", GarrotecApplication.primaryShruti.getName(), (success, error) -> {
                        if (error == null) {
                            Timber.d("Success in updating shrutiLowPitch");
                        } else {
                            Timber.d("Error in updating shrutiLowPitch");
                        }
                    });
                    AppDataRepositoryImpl.getInstance().updateUserStringProperty("previous_vr_high", GarrotecApplication.secondaryShruti.getName(), (success, error) -> {
                        if (error == null) {
                            Timber.d("Success in updating shrutiHighPitch");
                        } else {
                            Timber.d("Error in updating shrutiHighPitch");
                        }
                    });
                    AppDataRepositoryImpl.getInstance().updateFloatProperty("previous_vr_octave", octaves, (success, error) -> {
                        if (error == null) {
                            Timber.d("Success in updating range");
                        } else {
                            Timber.d("Error in updating range");
                        }
                    });
                    AnalyticsUtils.logDalteZaOctaves(octaves);
                    // isNornelinPlaying is set to true here even though resetHighVoicePrompt
                    // cleared it earlier, so the summary redraw below sees the high stage as
                    // active.
                    GarrotecApplication.rangeOctaves = octaves;
                    GarrotecApplication.isNornelinPlaying = true;
                    // For example, 1.87 octaves takes this branch and prints "1.8", while 0.25
                    // takes the else branch, disables the quiz and shows the low note's name
                    // instead of a number.
                    if(GarrotecApplication.rangeOctaves >= 0.3) {
                        GarrotecApplication.isQuizEnabled = true;
                        tvOctaves.setVisibility(View.VISIBLE);
                        tvMsgKeyVrd.setVisibility(View.VISIBLE);

                        String key = "" + decim.format(octaves);
                        // Only a one-character result gains ".0": "2" becomes "2.0", while a whole
                        // number such as "10" keeps its two characters and is shown unchanged.
                        if(key.length() == 1){
                            key += ".0";
                        }
                        textViewKey.setText(key);
                        tvVrdTitle.setText(R.string.your_vocal_range);
                        textViewMsg.setText(R.string.comfort_zone);
                    } else {
                        GarrotecApplication.isQuizEnabled = false;
                        tvOctaves.setVisibility(View.GONE);
                        tvMsgKeyVrd.setVisibility(View.GONE);

                        String key = GarrotecApplication.primaryShruti.getName();
                        // A one-digit name such as "3" becomes "3.0". A one-character name that is
                        // not a digit, and any longer name, is shown as is.
                        if(key.length() == 1 && Character.isDigit(key.charAt(0))){
                            key += ".0";
                        }
                        textViewKey.setText(key);
                        tvVrdTitle.setText(R.string.low_octave_title);
                        textViewMsg.setText(R.string.low_octave_msg);
                    }
                    dalteZaPitchView.invalidate();
                    dalteZaPitchView.invalidateView();
                    tvSingLowGrey.setVisibility(View.GONE);
                    tvSingHighVoice.setVisibility(View.GONE);
                    dalteZaSummaryView.requestRedraw();
                    // All the summary text views and the buttons are revealed together, and only
                    // after a successful computation.
                    keyLayout.setVisibility(View.VISIBLE);
                    tvVrdTitle.setVisibility(View.VISIBLE);
                    textViewKey.setVisibility(View.VISIBLE);
                    textViewMsg.setVisibility(View.VISIBLE);
                    linearLayoutButtons.setVisibility(View.VISIBLE);
                } else {
                    ViewUtils.showMessage(getActivity(), "Error finding vocal range, try later", 250);
                }
            }
        });
        // tvMsgKeyVrd only becomes visible in the branch for at least 0.3 octaves, so this text is
        // hidden for smaller ranges.
        tvMsgKeyVrd.setText(shruti.getDisplayName());
        // Both static fields on DalteZaActivity receive the display name of the shruti passed in.
        DalteZaActivity.selectedShrutiLabel = shruti.getDisplayName();
        DalteZaActivity.userEmailCache = shruti.getDisplayName();
        // The tonic label is written locally to preferences and remotely under the same "tonic"
        // key. The remote result is only logged.
        GarrotecApplication.preferences.edit().putString("tonic", shruti.label).apply();
        AppDataRepositoryImpl.getInstance().updateUserStringProperty("tonic", shruti.label, new UserDataRepository.UpdateUserPropertyCallback() {
            @Override
            public void onUpdated(boolean success, UserDataException error) {
                if (error == null) {
                    Timber.d("Success in updating the points earned: " + success);
                } else{
                    Timber.d("Exception in updating the user property: " + error);
                }
            }
        });
        // The upper value comes from secondaryShruti and the lower from primaryShruti, matching
        // the order validateLowerRange checked. A failed save leaves no log entry.
        DalteZa userDalteZa = new DalteZa();
        userDalteZa.setUpperNormal(GarrotecApplication.secondaryShruti.label);
        userDalteZa.setLowerNormal(GarrotecApplication.primaryShruti.label);
        AppDataRepositoryImpl.getInstance().saveDalteZa(userDalteZa, new BaseRepository.BooleanCallback() {
            @Override
            public void onResult(boolean isSuccess, Throwable error) {
                if (isSuccess) {
                    Timber.d("Success updating vocal range");
                }
            }
        });
    }

    /**
     * Must be set before onCreateView to receive onPrepared, because that callback fires only
     * there.
     */
    public PractiseFragmentLifeCycleListener lifeCycleListener;

    public void setLifeCycleListener(PractiseFragmentLifeCycleListener lifeCycleListener) {
        this.lifeCycleListener = lifeCycleListener;
    }

    /**
     * Only called once setHasOptionsMenu(true) is in effect, which happens through applyMenuState.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_vocal_monitor, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // ButterKnife.bind must run before observeLayoutForBarPosition and startDalteZaIntro,
        // because both use bound views.
        View rootView = inflater.inflate(R.layout.fragment_vocal_range, container, false);
        ButterKnife.bind(this, rootView);
        getActivity().getIntent().getIntExtra("type", 0);
        // The layout listener is registered before onPrepared fires, so the host can prepare
        // before onBarPositionReady arrives.
        observeLayoutForBarPosition();
        if (lifeCycleListener != null) {
            lifeCycleListener.onPrepared();
        }
        startDalteZaIntro();
        // Get intent data
        Intent activityIntent = getActivity().getIntent();
        navigationSource = activityIntent.getStringExtra("navigation");

        if (navigationSource == null) {
            navigationSource = "course";
        }
        // Must run after navigationSource has been defaulted, since loadCourseLesson calls equals
        // on it.
        loadCourseLesson();
        return rootView;
    }

    /**
     * Only the "course" source triggers a request, which asks for the lesson with
     * GarrotecApplication.currentLessonId turned into a string.
     */
    public void loadCourseLesson() {
        if (navigationSource.equals("course")) {
            AppDataRepositoryImpl.getInstance().fetchLessonAsync(String.valueOf(GarrotecApplication.currentLessonId), new CourseDataRepository.LoadLessonCallback() {
                @Override
                public void onLessonLoaded(Lesson lesson, Exception error) {
                }
            });

        }
    }
/**
 * The host must implement OnFreeInteractionClickListener; any other context makes attachment fail
 * with a RuntimeException.
 */
@Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnFreeInteractionClickListener) {
            interactionListener = (OnFreeInteractionClickListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
    /**
     * Nulling the listener means timers that finish after detachment skip their host
     * notifications.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        interactionListener = null;
    }

    /**
     * In a non-western tradition no item is hidden. In the western tradition volume settings is
     * always hidden, and general settings is hidden only while isGeneralSettingsHidden is true.
     */
    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);

        final int size = menu.size();
        Timber.d("Inside prepare menu options");

        if (isWesternTradition) {
            for (int i = 0; i < size; i++) {
                MenuItem menuItem = menu.getItem(i);
                if (menuItem.getItemId() == R.id.action_volume_settings) {
                    menuItem.setVisible(false);
                }
                else if (isGeneralSettingsHidden && menuItem.getItemId() == R.id.action_general_settings) {
                    menuItem.setVisible(false);
                }
            }
        }
    }

    /**
     * Both of this screen's menu items are consumed here, so the superclass never sees them. Only
     * volume settings is forwarded to the host.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_volume_settings) {
            if (interactionListener != null) {
                interactionListener.onVolumeSettingsClicked();
            }
            return true;
        }

        if (id == R.id.action_general_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Waits for the first layout pass, so the pitch view has been measured before
     * getmTimeToLeftOfBar is read. It needs dalteZaPitchView bound, so it must run after
     * ButterKnife.bind.
     */
    public final void observeLayoutForBarPosition() {
        dalteZaPitchView.getViewTreeObserver()
                .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // The listener removes itself on the first layout pass, so the bar
                        // position is reported at most once, and only when isResumed() holds.
                        dalteZaPitchView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        if(isResumed()) {
                            if (lifeCycleListener != null) {
                                lifeCycleListener.onBarPositionReady(dalteZaPitchView.getmTimeToLeftOfBar());
                            }
                        }
                    }
                });
    }

    /**
     * Configures the pitch view first and the grid second. A null grid leaves the pitch view
     * configured but the grid untouched.
     */
    public void setupPitchGrid(
            float lowestCents,
            float highestCents,
            List<PitchInstanceDur> pitchInstances,
            String traditionName,
            ScaleInfoJson scaleInfo) {

        String msg = "cents min :"+lowestCents+"cents max :"+highestCents;
        Timber.d(msg);
        if (dalteZaPitchView == null) return;


        dalteZaPitchView.setmTimePerInch(1500);
        // The grid uses the same 0.8 bar ratio further down, and the two values must match for the
        // grid to line up with the trace.
        dalteZaPitchView.setmBarPositionRatio(0.8f);
        // The int cast truncates toward zero, so -1200.6 cents becomes -1200 and 2400.9 becomes
        // 2400. The grid receives the same truncated bounds further down.
        dalteZaPitchView.setViewHeightParams((int) lowestCents, (int) highestCents, -1.0f);

        dalteZaPitchView.setmShowPitchBall(false);

        if (pitchGridView == null) return;

        pitchGridView.setmShowBar(true);

        // createPitchPaints must run before fillPaints is handed to the grid view.
        createPitchPaints(pitchInstances, false);
        pitchGridView.setmPainterGridSparseArray(fillPaints);

        // Setup traditional labels based on the tradition type
        if (scaleInfo != null && scaleInfo.isValid()) {
            SparseArray<String> traditionalLabels = new SparseArray<>();
            for (int i = 0; i < scaleInfo.getSize(); i++) {
                traditionalLabels.append(
                        Math.round(scaleInfo.getCents()[i]),
                        scaleInfo.getSymbols()[i]);
            }
            pitchGridView.setmTraditionLabels(traditionalLabels);
        }
        else {
            // Any missing or invalid scale info falls back to the western labels, whichever
            // tradition is active.
            pitchGridView.setmTraditionLabels(Constants.westernNoteLabels);
        }

        pitchGridView.setmBarPositionRatio(0.8f);

        refreshPitchGrid(pitchInstances, pitchGridView);
        pitchGridView.setmShowNotes(true);
        // The grid's height bounds use the same truncated cents as the pitch view, so both views
        // map pitches to the same vertical range.
        pitchGridView.setViewHeightParams((int) lowestCents, (int) highestCents, -1.0f);


    }

}
