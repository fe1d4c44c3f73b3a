/*
 * Hosts the hold-a-note screen. onCreateView binds the layout, installs the toolbar as the action
 * bar and signals the lifecycle listener. A one-shot layout listener later sizes the pitch view
 * and reports the bar position. After that the host drives the screen through public setters for
 * the timer text, best scores, pitch offset, pitch data and a headphones popup, most of which
 * assume the view is bound. The options menu is refreshed through invalidateOptionsMenu and
 * filtered in onPrepareOptionsMenu, which hides items only in the western tradition.
 */
package com.sydalin.garrotec.legacy.fragments;

import android.content.Context;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calvotor.audioiolib.internal.PitchInstanceDur;
import com.sydalin.garrotec.R;
import com.sydalin.garrotec.GarrotecApplication;
import com.sydalin.garrotec.legacy.internal.PitchInstanceCircular;
import com.sydalin.garrotec.legacy.internal.json.ScaleInfoJson;
import com.sydalin.garrotec.legacy.utils.ViewUtils;
import com.sydalin.garrotec.legacy.views.AlraVanPitchView;

import java.util.List;
import java.util.Locale;

import timber.log.Timber;

/**
 * Breath monitor screen: the user sings "aah" for as long as possible while the pitch view
 * shows the session's best and the previous best.
 * Use {@link AlraVanFragment#newInstance} to create this fragment.
 */
public class AlraVanFragment extends AbstractPractiseFragment {
    /**
     * AlraVanFragment_ViewBinding fills these fields from the inflated layout and its unbind sets
     * them back to null, so they can be used only between onCreateView and unbinding.
     */
    @BindView(R.id.tv_toolbar_title)
    public TextView toolbarTitle;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.back)
    public ImageView back;
    @BindView(R.id.content_layout)
    public ViewGroup mContentLayout;
    @BindView(R.id.breath_monitor_pitch_view)
    public AlraVanPitchView mPitchView;
    @BindView(R.id.tvNewBest)
    public TextView sessionBest;
    @BindView(R.id.tvOverallBest)
    public TextView previousBest;
    @BindView(R.id.alraVanFrame)
    public FrameLayout alraVanFrame;
    /**
     * Set in onAttach from the host activity; a host without the interface never gets past
     * onAttach, because it throws.
     */
    public OnFreeInteractionClickListener freeInteractionListener;

    /**
     * The popup now on screen, kept so that later calls can dismiss it.
     */
    public PopupWindow warningPopup;
    /**
     * Blocks a second headphones popup while one is showing; it is cleared only when this class
     * dismisses the popup.
     */
    public boolean warningShown;
    /**
     * Stored by setPitchOffset and applied to the view only when applyPitchOffset is called.
     */
    public float pitchOffset;
    /**
     * Must be set before onCreateView for onViewReady to arrive; a listener set later receives
     * only onBarPositionReady.
     */
    public PractiseFragmentLifeCycleListener lifeCycleListener;
    /**
     * Read from the arguments in onCreate: it stays false when there are no arguments and becomes
     * true when arguments exist but lack the key.
     */
    public boolean isWesternTradition;
    /**
     * Takes effect only for the western tradition; onPrepareOptionsMenu checks it only there.
     */
    public boolean generalSettingsHidden;


    public AlraVanFragment() {
    }

    /**
     * The flag travels in the arguments bundle rather than a constructor parameter, so it survives
     * the fragment being re-created by the system.
     */
    public static AlraVanFragment newInstance(boolean isWesternTradition) {
        AlraVanFragment fragment = new AlraVanFragment();
        Bundle arguments = new Bundle();
        arguments.putBoolean("FreePractiseFragment.CONFIG_IS_WESTERN_TRADITION", isWesternTradition);
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * Does nothing until the view exists.
     */
    public void refreshMenuIfAttached() {
        if (getView() == null) return;
        refreshMenu(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        final View rootView = inflater.inflate(R.layout.fragment_breath_monitor, container, false);
        // Binding must come before initViews and setupListeners, which use the bound fields.
        ButterKnife.bind(this, rootView);
        // This static flag gates the headphones popup in showHeadphonesWarning.
        GarrotecApplication.practiseViewActive = true;
        toolbarTitle.setVisibility(View.VISIBLE);
        initViews();
        setupListeners();

        if (getActivity() != null) {
            ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        }

        refreshMenu(false);

        // onViewReady fires here, before layout, so the pitch view has no size yet.
        if (lifeCycleListener != null) {
            lifeCycleListener.onViewReady();
        }
        return rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // Runs after each invalidateOptionsMenu. In the western tradition the volume settings item
        // is always hidden, and general settings is hidden too while generalSettingsHidden is set.
        int numberOfItems = menu.size();
        Timber.d("Inside prepare menu options");
        if (isWesternTradition) {
            for (int i = 0; i < numberOfItems; i++) {
                MenuItem item = menu.getItem(i);
                if (item.getItemId() == R.id.action_volume_settings) {
                    item.setVisible(false);
                } else if (generalSettingsHidden && item.getItemId() == R.id.action_general_settings) {
                    item.setVisible(false);
                }
            }
        }
    }

    public final void initViews() {
    }

    public void onPitchReady() {
    }

    public void onPitchOffsetChanged(float pitchOffset) {
    }

    public void onPitchPaused() {
    }

    public void onSessionStarted() {
    }

    public void showInstructionText(String feedbackTxt) {
        // Puts a fixed instruction text in the toolbar title.
        toolbarTitle.setText("With an open mouth, sing \"aah\" for as long as you can.");
    }


    /**
     * Needs the frame laid out, since getHeight is 0 before the first layout. A 600-pixel frame
     * gives 400 and -75, passed to scaleByHeight in that order.
     */
    public final void setPitchViewHeights() {
        final float upperSupportCirclePercentage = 0.6666667f;
        final float frequencyOffsetCircleRadius = -0.125f;
        float upperSupportRadius = alraVanFrame.getHeight() * upperSupportCirclePercentage;
        float offsetCircleRadius = alraVanFrame.getHeight() * frequencyOffsetCircleRadius;
        mPitchView.scaleByHeight(upperSupportRadius);
        mPitchView.scaleByHeight(offsetCircleRadius);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails at attach time for a host without the interface, so the error shows before any
        // view is built.
        if (context instanceof OnFreeInteractionClickListener) {
            freeInteractionListener = (OnFreeInteractionClickListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }


    /**
     * setHasOptionsMenu lets the fragment take part in the menu, and invalidateOptionsMenu then
     * triggers onPrepareOptionsMenu; without an activity only the first step happens.
     */
    public final void refreshMenu(boolean fetchTimeSpentCounts) {
        setHasOptionsMenu(true);
        if (getActivity() != null) {
            getActivity().invalidateOptionsMenu();
        }
    }

    public void hideGeneralSettings() {
        // Unlike showGeneralSettings, this does not check for a view, so the flag can be set early
        // and takes effect the next time the menu is prepared.
        generalSettingsHidden = true;
        refreshMenu(true);
    }

    public void showGeneralSettings(boolean fetchCounts) {
        // With no view it returns without clearing the flag.
        if (getView() == null) return;
        generalSettingsHidden = false;
        refreshMenu(fetchCounts);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            isWesternTradition = getArguments().getBoolean(
                    "FreePractiseFragment.CONFIG_IS_WESTERN_TRADITION", true);
        }
    }

    public final void setupListeners() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() != null) {
                    getActivity().onBackPressed();
                }
            }
        });
        // The pitch view's size is known only after layout, so sizing and onPitchReady wait for
        // the first global layout pass.
        mPitchView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // ensure you call it only once :
                        mPitchView.getViewTreeObserver()
                                .removeOnGlobalLayoutListener(this);
                        // If the fragment is not resumed on that first pass, sizing, onPitchReady
                        // and onBarPositionReady are all skipped and never retried, because the
                        // listener is already removed.
                        if (isResumed()) {
                            // the view is laid out, so its height can be read now
                            setPitchViewHeights();
                            onPitchReady();

                            if (lifeCycleListener != null) {
                                lifeCycleListener.onBarPositionReady(mPitchView.getmTimeToLeftOfBar());
                            }

                        }
                    }
                });
    }

    public void setPitchOffset(float pitchOffset) {
        this.pitchOffset = pitchOffset;
    }

    public void applyPitchOffset() {
        // Does nothing while the view is unbound.
        if (mPitchView != null) {
            mPitchView.setBreathRadius(pitchOffset);
        }
    }

    public void pausePitchView() {
        // Needs the view bound; the reset happens before onPitchPaused is called.
        mPitchView.resetView();
        onPitchPaused();
    }

    public void setupPitchView(float timePerInch, float aaStartDuration, List<PitchInstanceDur> pitchInstances, String scaleName, ScaleInfoJson scaleInfoJson) {
        if (mPitchView == null) {
            return;
        }
        // The view's time per inch is fixed at 1500 and the bar ratio at 0.15. The timePerInch and
        // aaStartDuration arguments are truncated to int for setViewHeightParams, so 12.9 becomes
        // 12.
        mPitchView.setmTimePerInch(1500);
        mPitchView.setmBarPositionRatio(0.15f);
        mPitchView.setViewHeightParams((int) timePerInch, (int) aaStartDuration, 0.25f);

        createPitchPaints(pitchInstances, false);
        if (scaleInfoJson != null && scaleInfoJson.isValid()) {
            SparseArray<String> freqNoteMap = new SparseArray<>();
            for (int i = 0; i < scaleInfoJson.getSize(); i++) {
                // Keys are cents rounded to the nearest integer, so 199.6 becomes 200, and each
                // key maps to the symbol at the same index.
                freqNoteMap.append(Math.round(scaleInfoJson.getCents()[i]), scaleInfoJson.getSymbols()[i]);
            }
        }
    }

    public void showHeadphonesWarning(boolean show) {
        // A show request is ignored while a popup is already showing or when the practise view
        // flag is off; a hide request dismisses any popup this class holds.
        if (show) {
            if (!warningShown && GarrotecApplication.practiseViewActive) {
                ViewUtils.showWarningPopup(requireActivity(),
                        getResources().getString(R.string.free_session_headphones_warn), 250,
                        new ViewUtils.WarningCallBack() {
                            @Override
                            public void onPopupShown(PopupWindow popup, ImageView button) {
                                warningPopup = popup;
                                warningShown = true;
                            }

                            @Override
                            public void onPopupAction(PopupWindow popup) {
                                if (warningPopup != null) {
                                    warningPopup.dismiss();
                                    warningShown = false;
                                }
                            }
                        }, false);
            }
        } else {
            if (warningPopup != null) {
                warningPopup.dismiss();
                warningShown = false;
            }
        }
    }

    public void updateSessionBest(String bestAaDuration) {
        // Returns when there is no view; otherwise it writes the same text to the label and to the
        // pitch view.
        if (getView() == null) return;

        sessionBest.setText(bestAaDuration+"");
        mPitchView.setValueText(bestAaDuration+"");
    }

    /** Shows the held-note timer at zero again. */
    public void resetTimerDisplay() {
        updateSessionBest("0.0");
    }

    /** Redraws the pitch view so it shows the timer value last set. */
    public void animateTimer() {
        if (mPitchView != null) {
            mPitchView.invalidate();
        }
    }

    /** Clears what the pitch view has drawn. */
    public void clearPitchView() {
        if (mPitchView != null) {
            mPitchView.resetView();
            mPitchView.invalidate();
        }
    }

    /** Shows the screen waiting for the next breath: the timer at zero and the instruction. */
    public void showIdleState(boolean isVocalMonitor) {
        resetTimerDisplay();
        showToolbarTitle();
    }

    public void showBestScore(float bestScore) {
        // A negative score shows the not-available text. Locale.US keeps a dot as the decimal
        // separator, so 12.34 shows as 12.3.
        if (bestScore >= 0f) {
            String bestScoreStr = String.format(Locale.US, "%.1f", bestScore);
            previousBest.setText("Your best so far - " + GarrotecApplication.appContext.getString(
                            R.string.vocal_monitor_score_string, bestScoreStr));
        } else {
            previousBest.setText(R.string.breath_score_not_available);
        }
    }

    public void setPitchInstance(PitchInstanceCircular pitchInstance) {
        // Needs the view bound; there is no null check here.
        mPitchView.setPitchInstanceCircular(pitchInstance);
    }

    public void hideToolbarTitle() {
        toolbarTitle.setVisibility(View.GONE);
    }

    public void showToolbarTitle() {
        toolbarTitle.setVisibility(View.VISIBLE);
    }

    public void setLifeCycleListener(PractiseFragmentLifeCycleListener listener) {
        this.lifeCycleListener = listener;
    }

    /**
     * The host activity must implement this; onAttach throws otherwise.
     */
    public interface OnFreeInteractionClickListener {

    }

    public interface PractiseFragmentLifeCycleListener {
        void onViewReady();

        /**
         * Called after the first layout with the pitch view's bar position, unless the fragment
         * was not resumed at that moment.
         */
        void onBarPositionReady(float xPosition);
    }
}
