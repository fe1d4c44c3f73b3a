/*
 * Shows a live pitch trace inside a scroll view that the user cannot scroll, with a grid of the
 * lesson's notes behind it. A pair of cent bounds is derived from the scroll view's height once
 * the pitch view has its first layout. trackPitch then moves both bounds, and scrolls the view,
 * when the sung pitch stays outside them for five samples in a row. resetCounters undoes every
 * shift. The host activity must implement OnFreeInteractionClickListener, and a headphones popup
 * is shown or dismissed depending on whether headphones are in use.
 */
package com.sydalin.garrotec.legacy.fragments;

import android.content.Context;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ScrollView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calvotor.audioiolib.internal.PitchInstanceDur;
import com.sydalin.garrotec.R;
import com.sydalin.garrotec.GarrotecApplication;
import com.sydalin.garrotec.legacy.internal.PitchInstanceCircular;
import com.sydalin.garrotec.legacy.internal.json.ScaleInfoJson;
import com.sydalin.garrotec.legacy.utils.Constants;
import com.sydalin.garrotec.legacy.utils.ViewUtils;
import com.sydalin.garrotec.ui.common.views.SmartNornelinPitchGridView;
import com.sydalin.garrotec.legacy.views.SmartNornelinPitchView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import timber.log.Timber;

public class SmartNornelinFragment extends AbstractPractiseFragment {

    @BindView(R.id.back)
    public ImageView back;
    @BindView(R.id.settings)
    public ImageView settings;
    @BindView(R.id.contentLayout)
    public ViewGroup mContentLayout;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.pitchViewId)
    public SmartNornelinPitchView mSmartNornelinPitchView;
    @BindView(R.id.svPitchScroll)
    public ScrollView pitchScrollView;
    @BindView(R.id.pitchGridViewId)
    public SmartNornelinPitchGridView pitchGridView;
    /**
     * Recorded only through the popup callback, so it stays null until a warning has actually been
     * shown.
     */
    public PopupWindow warningPopup;
    public boolean warningShown;

    /**
     * When set, it gets onViewReady from onViewCreated, and the time to the left of the bar after
     * the first layout.
     */
    public PractiseFragmentLifeCycleListener lifeCycleListener;

    /**
     * Sum of all shifts applied to the bounds since the last reset; it also offsets the scroll
     * target from the pitch view's maximum cent.
     */
    public float accumulatedCents = 0;

    public float upperPitchBound;
    public float lowerPitchBound;
    /**
     * Number of consecutive samples above the upper bound and below the lower bound; any sample
     * inside a bound resets its counter to zero.
     */
    public int aboveCount = 0;
    public int belowCount = 0;

    public interface OnFreeInteractionClickListener {

        void onSettingsClick();
    }

    public interface PractiseFragmentLifeCycleListener{
        void onViewReady();
        void onTimeToLeftOfBar(float time);
    }

    public OnFreeInteractionClickListener interactionListener;


    public SmartNornelinFragment() {
        // Required empty public constructor
    }

    public static void refreshThresholds(SmartNornelinFragment fragment) {
        fragment.calculateThresholds();
    }

    public static PractiseFragmentLifeCycleListener getLifeCycleListener(SmartNornelinFragment fragment) {
        return fragment.lifeCycleListener;
    }

    /**
     * @param isWesternTradition whether the Western tradition is used
     * @return A new instance of fragment SmartNornelinFragment.
     */
    public static SmartNornelinFragment newInstance(boolean isWesternTradition) {
        SmartNornelinFragment fragment = new SmartNornelinFragment();
        Bundle args = new Bundle();
        args.putBoolean("FreePractiseFragment.CONFIG_IS_WESTERN_TRADITION", isWesternTradition);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Binding must happen before onPrepareViews and setupViewComponents, because they use the
        // bound back button, pitch view and scroll view.
        View v = inflater.inflate(R.layout.fragment_smart_nornelin, container, false);
        ButterKnife.bind(this, v);

        if (getActivity() instanceof OnFreeInteractionClickListener) {
            interactionListener = (OnFreeInteractionClickListener) getActivity();
        }

        // Every new view allows the headphones warning again; a settings click turns it off until
        // then.
        GarrotecApplication.canShowHeadphonesWarning = true;

        onPrepareViews();
        setupViewComponents();

        //Setting Action Bar for the fragment alone
        if(getActivity() != null) {
            ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        }

        setBreathControlActive(false);

        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        interactionListener = null;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if(lifeCycleListener != null){
            lifeCycleListener.onViewReady();
        }
    }

    public final void calculateThresholds() {

        // Needs a laid-out scroll view, since a height of 0 would map both bounds to the cents of
        // pixel 0. For a height of 600 the pixels are 400 and -75, which pixelsToCents turns into
        // the upper and lower bounds.
        float upperPixel = pitchScrollView.getHeight() * 0.6666667f;
        float lowerPixel = pitchScrollView.getHeight() * -0.125f;

        upperPitchBound = mSmartNornelinPitchView.pixelsToCents(upperPixel);
        lowerPitchBound = mSmartNornelinPitchView.pixelsToCents(lowerPixel);

    }


    public void resetCounters() {
        this.aboveCount = 0;
        this.belowCount = 0;
        // The shift must come before accumulatedCents is zeroed, or it would move the bounds by 0;
        // this returns the bounds to the values last set by calculateThresholds.
        shiftThresholds(-this.accumulatedCents);
        this.accumulatedCents = 0f;
    }
    public void trackPitch(float currentCent) {
        float pitchDelta = 0f;

        // With bounds 0 and 1200, a sample of 1300 gives a delta of 100 and counts as above; a
        // sample of 1000 clears both counters.
        if (currentCent > upperPitchBound) {
            pitchDelta = currentCent - upperPitchBound;
            aboveCount++;
        } else {
            aboveCount = 0;
        }

        if (currentCent < lowerPitchBound) {
            pitchDelta = currentCent - lowerPitchBound;
            belowCount++;
        } else {
            belowCount = 0;
        }

        // Shift only after the pitch stayed out of bounds for several samples
        if (belowCount >= 5 || aboveCount >= 5) {
            shiftThresholds(pitchDelta);
            accumulatedCents += pitchDelta;


            if (pitchDelta != 0f) {
                // Only scroll if there is pitch movement
                float pitchScroll = mSmartNornelinPitchView.getmMaxCent() - accumulatedCents;
                float pitchScrollPosition = mSmartNornelinPitchView.centsToPixels(pitchScroll);
                // The pixel for the shifted maximum cent is placed five sixths of the view's
                // height below the top of the visible area.
                int yScroll = Math.round(pitchScrollPosition - pitchScrollView.getHeight() * 0.8333333f);
                pitchScrollView.smoothScrollTo(0, yScroll);
            }
        }
    }

    public void scrollToMaxCent() {
        float pitchScrollPosition = mSmartNornelinPitchView.centsToPixels(mSmartNornelinPitchView.getmMaxCent());
        int yScroll = Math.round(pitchScrollPosition - pitchScrollView.getHeight() * 0.8333333f);
        pitchScrollView.smoothScrollTo(0, yScroll);
    }

    public final void shiftThresholds(float delta) {
        upperPitchBound += delta;
        lowerPitchBound += delta;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnFreeInteractionClickListener) {
            interactionListener = (OnFreeInteractionClickListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    public void updateUiOnBreathControl() {

        Timber.d("updateUIOnBreathControl");

        setBreathControlActive(true);
    }

    public final void setBreathControlActive(boolean active) {
        setHasOptionsMenu(false);
    }

    public void updateUiIfAttached(boolean shouldResetNow) {

        if (getView() == null) {
            return;
        }


        setBreathControlActive(true);
    }
    public void updateUiOnStop() {

        Timber.d("updateUIOnStop");
        if (getView() == null) {
            return;
        }

          setBreathControlActive(false);
    }

    public void updateBreathTimer(String message) {
        Timber.d("updateBreathTimer");

        getView();
    }

    public void onMessage(String message) {
    }

    public void formatPitchLabel(float cent) {
        if (cent >= 0f) {
            String.format(Locale.US, "%.1f", cent);
        }
    }
    public void onOffsetChanged(float offset) {
    }

    public void onCentChanged(float centDisplay) {
    }

    public void setupPitchDisplay(float min, float max, List<PitchInstanceDur>
            bpiList, String mRagaTonicNoteFreq, ScaleInfoJson mLessonScaleInfo) {
        if (mSmartNornelinPitchView == null) {
            return;
        }

        // The pitch view is set up before the grid check, so a missing grid still leaves the pitch
        // view configured.
        mSmartNornelinPitchView.setmTimePerInch(1500);
        mSmartNornelinPitchView.setmBarPositionRatio(0.15f);
        mSmartNornelinPitchView.setViewHeightParams((int) min, (int) max, 0.25f);
        mSmartNornelinPitchView.setmShowPitchBall(false);

        if (pitchGridView == null) {
            return;
        }

        pitchGridView.setmShowBar(false);

        createPitchPaints(bpiList, false);
        pitchGridView.setmPainterGridSparseArray(fillPaints);

        // Tradition labels from the lesson's scale, else the default labels
        if(mLessonScaleInfo != null && mLessonScaleInfo.isValid()){
            // Keys are rounded cents, so a scale degree at 701.96 cents is labelled at 702.
            // Invalid or missing scale info falls back to the Western labels.
            SparseArray<String> tradLabels = new SparseArray<>();
            for(int i = 0; i < mLessonScaleInfo.getSize(); i++ ){
                tradLabels.append(
                        Math.round(mLessonScaleInfo.getCents()[i]), mLessonScaleInfo.getSymbols()[i]);
            }
            pitchGridView.setmTraditionLabels(tradLabels);
        }
        else {
            pitchGridView.setmTraditionLabels(Constants.westernNoteLabels);
        }

        setupGridNotes(bpiList, pitchGridView);
        pitchGridView.setmShowNotes(true);
        // The grid gets the same min, max and 0.25 ratio as the pitch view, so grid lines line up
        // with the trace.
        pitchGridView.setViewHeightParams((int) min, (int) max, 0.25f);
    }

    /**
     * One grid line for each distinct note of the lesson, at its plot position.
     */
    private void setupGridNotes(List<PitchInstanceDur> pitchInstances, SmartNornelinPitchGridView gridView) {
        // Deduplication is by mCents, and the plot position of the first occurrence is kept.
        // Pitches at 0, 200 and 0 give two lines, in first-seen order.
        ArrayList<Float> positions = new ArrayList<>();
        ArrayList<Float> cents = new ArrayList<>();
        for (PitchInstanceDur pitchInstance : pitchInstances) {
            if (!cents.contains(pitchInstance.mCents)) {
                positions.add(pitchInstance.mCentsValForPlot);
                cents.add(pitchInstance.mCents);
            }
        }
        gridView.setmGridCentPositions(positions, cents);
        // postInvalidate lets this redraw be requested from a thread other than the UI thread.
        gridView.postInvalidate();
    }


    public void resetFragmentState() {
        if (mSmartNornelinPitchView != null) {
            // The pitch view is null before binding, and the counters are reset either way.
            mSmartNornelinPitchView.resetPitchBall();
        }

        this.resetCounters();
    }

    public void showHeadphonesWarning(boolean mIsUsingHeadPhones) {

        try {

            Timber.d("showHeadPhonesWarning");
            // A popup needs an attached activity, so nothing happens before attach or after
            // detach.
            if (!isAdded()) {
                return;
            }

            if (mIsUsingHeadPhones) {
                // Three gates apply: headphones in use, no warning already recorded as shown, and
                // the app-wide flag still allowing it.
                if (!warningShown) {
                    if (GarrotecApplication.canShowHeadphonesWarning) {
                        Timber.d("showHeadPhonesWarning1");
                        ViewUtils.WarningCallBack warningCallBack = new ViewUtils.WarningCallBack() {
                            @Override
                            public void onPopupShown(PopupWindow popup, ImageView voiceWarning) {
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
                        };

                        ViewUtils.showWarningPopup(requireActivity(),
                                getResources().getString(R.string.free_session_headphones_warn),
                                250, warningCallBack, false);
                    }
                }
            } else {

                Timber.d("showHeadPhonesWarning2");
                // Without headphones, only a popup recorded by the callback is dismissed; one that
                // was never shown leaves the state unchanged.
                if (isAdded()) {
                    if (warningPopup != null) {
                        warningPopup.dismiss();
                        warningShown = false;
                    }
                }
            }
        } catch (Exception e) {
            Timber.d("showHeadPhonesWarning Exception");
        }
    }


    @OnClick(R.id.settings)
    public void onClickNornelinSettings(View view) {
        // Opening settings blocks later headphones warnings until onCreateView sets the flag
        // again.
        GarrotecApplication.canShowHeadphonesWarning = false;
        interactionListener.onSettingsClick();
    }

    public final void onPrepareViews() {
    }

    public final void setupViewComponents() {

        Timber.d("setupFragmentViewComponents");

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() != null) {
                    getActivity().onBackPressed();
                }
            }
        });

        mSmartNornelinPitchView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver
                .OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself, so it runs only on the first layout. If the
                // fragment is not resumed at that moment, the thresholds and the scroll are not
                // set up by this path.
                mSmartNornelinPitchView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                if (isResumed()) {

                    refreshThresholds(SmartNornelinFragment.this);
                    scrollToMaxCent();
                    if(getLifeCycleListener(SmartNornelinFragment.this) != null) {
                        getLifeCycleListener(SmartNornelinFragment.this).onTimeToLeftOfBar(mSmartNornelinPitchView.getmTimeToLeftOfBar());
                    }
                }
            }
        });

        pitchScrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Consuming every touch keeps the user from scrolling, so the position changes
                // only through smoothScrollTo from trackPitch and scrollToMaxCent.
                return true;
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            getArguments().getBoolean("FreePractiseFragment.CONFIG_IS_WESTERN_TRADITION", true);
        }

    }

    public void setCircularPitchInstance(PitchInstanceCircular pic){
        mSmartNornelinPitchView.setPitchInstanceCircular(pic);
    }

    public void clearPitchView(){
        if(mSmartNornelinPitchView != null) {
            mSmartNornelinPitchView.invalidateView();
        }
    }

    public void setLifeCycleListener(PractiseFragmentLifeCycleListener listener){
        lifeCycleListener = listener;
    }





}
