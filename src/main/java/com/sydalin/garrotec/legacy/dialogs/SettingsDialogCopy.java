/*
 * Shows a bottom-sheet settings panel for a practice session and reports the user's choices
 * through SettingsChangeListener. newInstance packs the caller's current values into the argument
 * Bundle, and onCreate copies them into public fields. onCreateView binds the layout, fills the
 * shruti spinner from a preset map or from one loaded asynchronously, and wires switches, the seek
 * bar and buttons that write back into those fields. The edited fields reach the listener only
 * when Apply is clicked; Cancel, a dialog cancel and View history report without them. onResume
 * and dismissSheet post peek-height and hide changes to the sheet's BottomSheetBehavior, and the
 * hidden state leads to dismiss().
 */
package com.sydalin.garrotec.legacy.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.sydalin.garrotec.R;
import com.sydalin.garrotec.GarrotecApplication;
import com.sydalin.garrotec.legacy.data.AppDataRepository;
import com.sydalin.garrotec.legacy.data.AppDataRepositoryImpl;
import com.sydalin.garrotec.legacy.data.CourseDataRepository;
import com.sydalin.garrotec.legacy.internal.Shruti;
import com.sydalin.garrotec.legacy.utils.AnalyticsUtils;
import com.sydalin.garrotec.ui.features.practice.PracticeFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Handles its own button clicks and spinner selections; onItemClick and onNothingSelected are
 * empty, so only onItemSelected changes the shruti.
 */
public class SettingsDialogCopy extends BottomSheetDialogFragment implements View.OnClickListener,AdapterView.OnItemClickListener, AdapterView.OnItemSelectedListener {

    /**
     * Spinner positions index into this list in onItemSelected; after the asynchronous load it
     * holds the label list built there instead of the argument ids.
     */
    public List<String> shrutiIds;
    /**
     * Null at view creation selects the repository path; otherwise the spinner is filled from this
     * map directly.
     */
    public Map<String, Shruti> shrutiMap;
    /**
     * Spinner position of the current shruti; stays 0 when no entry matches selectedShrutiId.
     */
    public int selectedIndex = 0;
    /**
     * When true the history row is GONE and never gets a click listener; read only in
     * onCreateView.
     */
    public boolean historyHidden = false;
    /**
     * Comes from the "isPostFreePractice" argument; makes the history row INVISIBLE (its space
     * kept) and locks the voice switch.
     */
    public boolean disableHistory;
    /**
     * Set by any button click; once true, onCancel neither resets recording state nor reports a
     * cancellation.
     */
    public boolean actionTaken = false;
    public boolean hasNornelin;
    public boolean hasMetronome;

    /**
     * These defaults hold only without arguments; onCreate overwrites them, and Bundle.getBoolean
     * yields false for an absent key.
     */
    public boolean lessonVoiceEnabled = true;
    public boolean metronomeVoiceEnabled = true;
    public boolean nornelinVoiceEnabled = true;

    /**
     * Assigned by ButterKnife.bind in onCreateView and cleared by the binding's unbind, so they
     * are usable only while the view exists.
     */
    @BindView(R.id.switchGuidance) public SwitchCompat switchGuidance;
    @BindView(R.id.switchLessonVoice) public SwitchCompat switchLessonVoice;
    @BindView(R.id.nornelinVoiceSwitch) public SwitchCompat switchNornelinVoice;
    @BindView(R.id.metronomeSwitch) public SwitchCompat switchMetronomeVoice;
    @BindView(R.id.tvVoice) public TextView tvVoice;
    @BindView(R.id.swicthVoice) public SwitchCompat swicthVoice;
    @BindView(R.id.tvShruti) public TextView tvShruti;
    @BindView(R.id.spinnerShruti) public Spinner spinnerShruti;
    @BindView(R.id.flViewHistory) public LinearLayout flViewHistory;
    @BindView(R.id.tvGuidance) public TextView tvGuidance;
    @BindView(R.id.tvLoops) public TextView tvLoops;
    @BindView(R.id.pbLoops) public SeekBar pbLoops;
    @BindView(R.id.tvLoopsCount) public TextView tvLoopsCount;
    @BindView(R.id.tvCancel) public Button tvCancel;
    @BindView(R.id.tvApply) public Button tvApply;
    @BindView(R.id.textNoMixing) public TextView noMixing;
    @BindView(R.id.metronomeLayout) public RelativeLayout metronomeView;
    @BindView(R.id.nornelinVoiceLayout) public RelativeLayout nornelinView;
    @BindView(R.id.lessonVoiceLayout) public RelativeLayout lessonVoiceLayout;
    @BindView(R.id.guidanceLayout) public RelativeLayout guidanceLayout;

    /**
     * Used only when shrutiMap is null at view creation, to fetch the map asynchronously.
     */
    public AppDataRepository dataRepository = AppDataRepositoryImpl.getInstance();

    public SettingsChangeListener settingsChangeListener;

    /**
     * Working copies of the settings: seeded from arguments in onCreate, changed by the view
     * listeners and passed to onSettingsApplied on Apply.
     */
    public int loopCount;
    public String selectedShrutiId;
    public boolean advancedMode, guidanceEnabled, guidedModeDisabled;
    /**
     * After a voice switch change this is always the inverse of advancedMode.
     */
    public boolean voiceEnabled;
    /**
     * True from onCreateView until onDestroyView; the shruti-map callback checks it so it won't
     * touch views after they are gone.
     */
    private boolean viewAlive;

    public void setSettingsChangeListener(SettingsChangeListener settingsChangeListener) {
        this.settingsChangeListener = settingsChangeListener;
    }



    /**
     * Each button path in onClick calls at most one of these before dismissSheet; onCancel calls
     * onCancelled when no button was clicked.
     */
    public interface SettingsChangeListener{

        public void onCancelled();
        public void onViewHistory();

        /**
         * Receives the field values at the moment Apply is clicked, in this parameter order.
         */
        void onSettingsApplied(boolean guidanceEnabled, int loopCount, String shrutiId, boolean advancedMode, boolean nornelinVoice, boolean metronomeVoice, boolean lessonVoice);
    }

    /**
     * Keys here must match those read in onCreate; note hasNornelin goes under "hasTanoura",
     * disableHistory under "isPostFreePractice", and stateAudio, stateMetro and stateNornelin
     * become the lesson, metronome and nornelin voice states.
     */
    public static SettingsDialogCopy newInstance(ArrayList<String> shrutiIds,
                                                 int loops,
                                                 String shrutiId,
                                                 boolean enableGuidance,
                                                 boolean disableGuidance,
                                                 boolean advancedMode,
                                                 boolean disableHistory,
                                                 boolean hasNornelin, boolean hasMetronome,
                                                 boolean stateAudio,
                                                 boolean stateMetro,
                                                 boolean stateNornelin){
        SettingsDialogCopy fragment = new SettingsDialogCopy();
        Bundle args = new Bundle();
        args.putStringArrayList("shrutis",shrutiIds);
        args.putInt("oldloops",loops);
        args.putString("oldShrutiId",shrutiId);
        args.putBoolean("isGuidanceEnabled",enableGuidance);
        args.putBoolean("disableGuidedMode",disableGuidance);
        args.putBoolean("isAdvanced",advancedMode);
        args.putBoolean("isPostFreePractice",disableHistory);
        args.putBoolean("hasMetronome", hasMetronome);
        args.putBoolean("hasTanoura", hasNornelin);
        args.putBoolean("stateAudio", stateAudio);
        args.putBoolean("stateMetro", stateMetro);
        args.putBoolean("stateNornelin", stateNornelin);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binding must run before any bound field is touched below.
        View view = inflater.inflate(R.layout.dialog_setting_new, container, false);
        ButterKnife.bind(this,view);
        // Set before the asynchronous load is started so its callback sees the view as alive.
        viewAlive = true;
        tvCancel.setOnClickListener(this);
        tvApply.setOnClickListener(this);

        // INVISIBLE keeps each row's space. With both features absent the no-mixing text shows and
        // the lesson voice row is hidden as well; with only one absent just that row is hidden.
        if(!hasNornelin && ! hasMetronome){
            noMixing.setVisibility(View.VISIBLE);
            metronomeView.setVisibility(View.INVISIBLE);
            nornelinView.setVisibility(View.INVISIBLE);
            lessonVoiceLayout.setVisibility((View.INVISIBLE));
        }else if(!hasNornelin){
            nornelinView.setVisibility(View.INVISIBLE);
        }else if(!hasMetronome){
            metronomeView.setVisibility(View.INVISIBLE);
        }

        // States are set before the switch listeners are attached further down, so these calls
        // neither log analytics nor write fields.
        switchLessonVoice.setChecked(lessonVoiceEnabled);
        switchNornelinVoice.setChecked(nornelinVoiceEnabled);
        switchMetronomeVoice.setChecked(metronomeVoiceEnabled);

        // The click listener is attached even when the row is made INVISIBLE.
        if(!historyHidden){
            flViewHistory.setOnClickListener(this);
            if(disableHistory){
                flViewHistory.setVisibility(View.INVISIBLE);
            }
        }else{
            flViewHistory.setVisibility(View.GONE);
        }

        // Spinner labels follow the map's iteration order, while selectedIndex below is the
        // position of selectedShrutiId in shrutiIds.
        if(shrutiMap != null) {
            List<String> shrutis = new ArrayList<>(shrutiMap.size());
            for(Map.Entry<String, Shruti> entry : shrutiMap.entrySet()) {
                Shruti s = entry.getValue();
                shrutis.add(s.label);
            }
            ArrayAdapter adapter = new ArrayAdapter(getContext(), android.R.layout.simple_spinner_item,shrutis);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinnerShruti.setAdapter(adapter);
            boolean shrutiFound = false;
            // Stops at the first exact match; with no match the spinner keeps its default
            // selection and selectedIndex stays unchanged.
            for(int i =0; i<shrutiIds.size(); i++){
                String shruti = shrutiIds.get(i);
                if(shruti.equals(selectedShrutiId)){
                    Shruti s = shrutiMap.get(shruti);
                    selectedIndex = i;
                    shrutiFound = true;
                    break;
                }
            }
            if(shrutiFound){
                spinnerShruti.setSelection(selectedIndex);
            }

            spinnerShruti.setOnItemSelectedListener(this);
        }else{
            // Nothing happens on an error, a destroyed view or a missing context, and the spinner
            // is then left without an adapter.
            dataRepository.loadShrutiMap(new CourseDataRepository.GetShrutiMapCallback() {
                @Override
                public void onShrutiMapLoaded(Map<String, Shruti> map, Exception e) {
                    if(e == null && viewAlive && getContext() != null){
                        // Labels are built in shrutiIds order, skipping ids absent from the map;
                        // for ids [a, b, c] with b missing the list is [label a, label c], so
                        // later positions shift down by one.
                        List<String> shrutis = new ArrayList<>(shrutiIds.size());
                        shrutiMap = map;
                        for(int i =0; i<shrutiIds.size(); i++){
                            if(map.containsKey(shrutiIds.get(i))){
                                shrutis.add(map.get(shrutiIds.get(i)).label);
                            }
                        }
                        // Match the stored id either as is or with '#' written as 's'
                        for(int i =0; i<shrutis.size(); i++){
                            // A label matches the stored id as is or with '#' replaced by 's';
                            // there is no break, so when several labels match, the last one wins.
                            if(shrutis.get(i).equals(getOldShrutiId(SettingsDialogCopy.this))){
                                setSelectedIndex(SettingsDialogCopy.this,i);
                            }else if(shrutis.get(i).replace("#","s").equals(getOldShrutiId(SettingsDialogCopy.this))){
                                setSelectedIndex(SettingsDialogCopy.this,i);
                            }
                        }
                        // From here on shrutiIds holds labels, so onItemSelected looks up labels
                        // (or their '#' to 's' form) as map keys.
                        setShrutiIds(SettingsDialogCopy.this,shrutis);

                        // The map is stored before the listener is attached, so onItemSelected
                        // never sees a null shrutiMap.
                        ArrayAdapter adapter = new ArrayAdapter(getContext(), android.R.layout.simple_spinner_item,shrutis);
                        spinnerShruti.setAdapter(adapter);
                        spinnerShruti.setSelection(getSelectedIndex(SettingsDialogCopy.this));
                        spinnerShruti.setOnItemSelectedListener(SettingsDialogCopy.this);
                    }
                }
            });

        }

        // With guided mode disabled the guidance row is hidden, loops are locked and the switch
        // only mirrors guidanceEnabled. Otherwise the loop seek bar is usable only while guidance
        // is off.
        if(guidedModeDisabled){
            guidanceLayout.setVisibility(View.GONE);
            disableLoopControls();
            switchGuidance.setEnabled(false);
            if(guidanceEnabled){
                switchGuidance.setChecked(true);
            }else{
                switchGuidance.setChecked(false);
            }
        }else{
            switchGuidance.setEnabled(true);
            if(guidanceEnabled){
                disableLoopControls();
                switchGuidance.setChecked(true);
            }else{
                enableLoopControls();
                switchGuidance.setChecked(false);
            }
        }

        // Progress is zero-based: loopCount 3 gives progress 2, and the seek bar listener adds 1
        // back. It is set before that listener is attached, so it does not rewrite loopCount.
        tvLoopsCount.setText(String.valueOf(loopCount));
        pbLoops.setProgress(loopCount - 1);

        // A checked voice switch means non-advanced mode.
        if(!advancedMode){
            swicthVoice.setChecked(true);
        }else{
            swicthVoice.setChecked(false);
        }

        // Greys the switch text as well as disabling it, so the setting cannot change after a free
        // practice.
        if(disableHistory){
            swicthVoice.setEnabled(false);
            swicthVoice.setTextColor(ContextCompat.getColor(getContext(), R.color.color_gray_btn_inactive_text));
        }


        // Writes advancedMode as the inverse of the checked state, then voiceEnabled, then logs
        // the toggle.
        swicthVoice.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                setAdvancedMode(SettingsDialogCopy.this,!isChecked);
                setVoiceEnabled(SettingsDialogCopy.this, isChecked);
                AnalyticsUtils.logVoiceToggled();

            }
        });

        // Only fires while the switch is enabled, i.e. when guided mode is allowed; turning
        // guidance on locks the loop controls, turning it off unlocks them.
        switchGuidance.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                setGuidanceEnabled(SettingsDialogCopy.this,isChecked);
                if(isGuidanceEnabled(SettingsDialogCopy.this)){
                    lockLoopControls(SettingsDialogCopy.this);
                }else{
                    unlockLoopControls(SettingsDialogCopy.this);
                }
            }
        });

        // Each mixing switch logs under its own key and updates its field; the value reaches the
        // listener only on Apply.
        switchLessonVoice.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                AnalyticsUtils.logSettingToggled("teachers_voice", isChecked);
                setLessonVoiceEnabled(SettingsDialogCopy.this, isChecked);
            }
        });

        switchNornelinVoice.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                AnalyticsUtils.logSettingToggled("nornelin", isChecked);
                setNornelinVoiceEnabled(SettingsDialogCopy.this, isChecked);
            }
        });

        switchMetronomeVoice.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                AnalyticsUtils.logSettingToggled("metronome", isChecked);
                setMetronomeVoiceEnabled(SettingsDialogCopy.this, isChecked);
            }
        });

        // Progress 0 means 1 loop, so the loop count always runs from 1 to the seek bar's maximum
        // plus 1.
        pbLoops.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                tvLoopsCount.setText(String.valueOf(progress+1));
                setLoopCount(SettingsDialogCopy.this,progress+1);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        return view;
    }

    /**
     * Expects the view's parent to be laid out in a CoordinatorLayout with a BottomSheetBehavior;
     * setting the peek height to the view's measured height lets the collapsed sheet show the
     * whole content.
     */
    public static void expandSheet(View view) {
        View parent = (View) view.getParent();
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) parent.getLayoutParams();
        BottomSheetBehavior behavior = (BottomSheetBehavior) params.getBehavior();
        behavior.setPeekHeight(view.getMeasuredHeight());
    }

    /**
     * Sets STATE_HIDDEN despite the name; the callback registered in onCreateDialog then calls
     * dismiss().
     */
    public static void collapseSheet(View view) {
        View parent = (View) view.getParent();
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) parent.getLayoutParams();
        BottomSheetBehavior behavior = (BottomSheetBehavior) params.getBehavior();
        behavior.setState(BottomSheetBehavior.STATE_HIDDEN);
    }

    /**
     * Forces the sheet to full height, then posts the hide so it runs after the current layout
     * pass; getView() must be non-null here.
     */
    public void dismissSheet() {
        Dialog dialog = getDialog();
        if (dialog != null) {
            FrameLayout sheet = dialog.findViewById(R.id.design_bottom_sheet);
            sheet.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
        }

        View view = getView();
        view.post(() -> collapseSheet(view));
    }

    /**
     * Reached when the dialog is cancelled without a button click, e.g. by back press.
     */
    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);
        if(!actionTaken){
            PracticeFragment.Companion.setRecordingState(true);
            if(settingsChangeListener!=null){
                settingsChangeListener.onCancelled();
            }
        }
    }

    /**
     * Restores normal text colour and re-enables the seek bar; needs a context, so it is valid
     * only while attached.
     */
    public final void enableLoopControls() {
        tvLoopsCount.setTextColor(ContextCompat.getColor(getContext(), R.color.high_emphasis));
        tvLoops.setTextColor(ContextCompat.getColor(getContext(), R.color.high_emphasis));
        pbLoops.setEnabled(true);
    }

    public final void disableLoopControls() {
        tvLoopsCount.setTextColor(ContextCompat.getColor(getContext(), R.color.color_gray_btn_inactive_text));
        tvLoops.setTextColor(ContextCompat.getColor(getContext(), R.color.color_gray_btn_inactive_text));
        pbLoops.setEnabled(false);
    }

    /**
     * Posting expandSheet defers it until the sheet has been measured, so getMeasuredHeight
     * returns the laid-out height.
     */
    @Override
    public void onResume() {
        super.onResume();
        Dialog dialog = getDialog();
        if (dialog != null) {
            FrameLayout sheet = dialog.findViewById(R.id.design_bottom_sheet);
            sheet.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
        }

        View view = getView();
        view.post(() -> expandSheet(view));
    }

    /**
     * Cleared before super so a late shruti-map callback skips the destroyed views.
     */
    @Override
    public void onDestroyView() {
        viewAlive = false;
        super.onDestroyView();
    }

    /**
     * On show, the sheet gets nested scrolling (API 21+), full height and a peek height from that
     * same height value, starts collapsed, and dismisses itself when it reaches STATE_HIDDEN.
     */
    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                BottomSheetDialog bottomSheetDialog = (BottomSheetDialog) dialogInterface;

                FrameLayout sheet = bottomSheetDialog.findViewById(R.id.design_bottom_sheet);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    sheet.setNestedScrollingEnabled(true);
                }
                ViewGroup.LayoutParams layoutParams = sheet.getLayoutParams();
                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;

                BottomSheetBehavior.from(sheet)
                        .setPeekHeight(layoutParams.height);

                BottomSheetBehavior.from(sheet).setState(BottomSheetBehavior.STATE_COLLAPSED);

                BottomSheetBehavior.from(sheet).addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
                    @Override
                    public void onStateChanged(@NonNull View bottomSheet, int newState) {
                        // Any path to the hidden state, a drag or collapseSheet, ends the fragment
                        // here.
                        if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                            dismiss();
                        }
                    }

                    @Override
                    public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                    }
                });
            }
        });
        return dialog;
    }

    @Override
    public void onClick(View view) {
        // Set first, for every click, so a later onCancel stays silent; ids other than the three
        // below only set this flag.
        actionTaken = true;
        switch (view.getId()){
            case R.id.flViewHistory:
                if(settingsChangeListener != null){
                    settingsChangeListener.onViewHistory();
                }
                dismissSheet();
                break;
            case R.id.tvCancel:
                // Cancel and Apply both reset recording state; View history does not.
                PracticeFragment.Companion.setRecordingState(true);
                if(settingsChangeListener!=null){
                    settingsChangeListener.onCancelled();
                }
                dismissSheet();
                break;
            case R.id.tvApply:
                PracticeFragment.Companion.setRecordingState(true);
                if(settingsChangeListener != null){
                    // Sends the current fields, including any spinner change made since the dialog
                    // opened.
                    settingsChangeListener.onSettingsApplied(guidanceEnabled,loopCount,selectedShrutiId, advancedMode, nornelinVoiceEnabled, metronomeVoiceEnabled, lessonVoiceEnabled);
                }
                dismissSheet();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    /**
     * Looks up the entry at the position in shrutiIds, first as is, then with '#' replaced by 's';
     * if neither key is in the map, selectedShrutiId keeps its previous value and that value is
     * still logged.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if(position >=0){
            selectedIndex = position;
            if (shrutiMap.containsKey(shrutiIds.get(position))) {
                selectedShrutiId = shrutiMap.get(shrutiIds.get(selectedIndex)).id;
            }else if(shrutiMap.containsKey(shrutiIds.get(selectedIndex).replace("#","s"))){
                selectedShrutiId = shrutiMap.get(shrutiIds.get(selectedIndex).replace("#","s")).id;
            }
            AnalyticsUtils.logShrutiSelected(GarrotecApplication.appContext, selectedShrutiId);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Without arguments the fields keep their defaults: shrutiIds null, loopCount 0 and the three
     * voice flags true.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

        if(getArguments() != null){
            shrutiIds = getArguments().getStringArrayList("shrutis");
            loopCount = getArguments().getInt("oldloops");
            selectedShrutiId = getArguments().getString("oldShrutiId");
            guidanceEnabled = getArguments().getBoolean("isGuidanceEnabled");
            guidedModeDisabled = getArguments().getBoolean("disableGuidedMode");
            advancedMode = getArguments().getBoolean("isAdvanced");
            disableHistory = getArguments().getBoolean("isPostFreePractice");
            hasNornelin = getArguments().getBoolean("hasTanoura");
            hasMetronome = getArguments().getBoolean("hasMetronome");
            nornelinVoiceEnabled = getArguments().getBoolean("stateNornelin");
            metronomeVoiceEnabled = getArguments().getBoolean("stateMetro");
            lessonVoiceEnabled = getArguments().getBoolean("stateAudio");
        }
    }

    /**
     * These static accessors let the anonymous listeners in onCreateView read and write fields;
     * each setter returns the value it stored.
     */
    public static List getShrutiIds(SettingsDialogCopy dialog) {
        return dialog.shrutiIds;
    }

    public static List setShrutiIds(SettingsDialogCopy dialog, List shrutiIds) {
        dialog.shrutiIds = shrutiIds;
        return shrutiIds;
    }

    public static Map setShrutiMap(SettingsDialogCopy dialog, Map shrutiMap) {
        dialog.shrutiMap = shrutiMap;
        return shrutiMap;
    }

    public static int getSelectedIndex(SettingsDialogCopy dialog) {
        return dialog.selectedIndex;
    }

    public static int setSelectedIndex(SettingsDialogCopy dialog, int selectedIndex) {
        dialog.selectedIndex = selectedIndex;
        return selectedIndex;
    }

    public static String getOldShrutiId(SettingsDialogCopy dialog) {
        return dialog.selectedShrutiId;
    }

    public static int setLoopCount(SettingsDialogCopy dialog, int loopCount) {
        dialog.loopCount = loopCount;
        return loopCount;
    }

    public static boolean setAdvancedMode(SettingsDialogCopy dialog, boolean advancedMode) {
        dialog.advancedMode = advancedMode;
        return advancedMode;
    }

    public static boolean setVoiceEnabled(SettingsDialogCopy dialog, boolean voiceEnabled) {
        dialog.voiceEnabled = voiceEnabled;
        return voiceEnabled;
    }

    public static boolean isGuidanceEnabled(SettingsDialogCopy dialog) {
        return dialog.guidanceEnabled;
    }

    public static boolean setGuidanceEnabled(SettingsDialogCopy dialog, boolean guidanceEnabled) {
        dialog.guidanceEnabled = guidanceEnabled;
        return guidanceEnabled;
    }

    /**
     * Locking and unlocking only toggle the seek bar and its label colours; loopCount keeps its
     * value.
     */
    public static void lockLoopControls(SettingsDialogCopy dialog) {
        dialog.disableLoopControls();
    }

    public static void unlockLoopControls(SettingsDialogCopy dialog) {
        dialog.enableLoopControls();
    }

    public static boolean setNornelinVoiceEnabled(SettingsDialogCopy dialog, boolean enabled) {
        dialog.nornelinVoiceEnabled = enabled;
        return enabled;
    }
    public static boolean setMetronomeVoiceEnabled(SettingsDialogCopy dialog, boolean enabled) {
        dialog.metronomeVoiceEnabled = enabled;
        return enabled;
    }
    public static boolean setLessonVoiceEnabled(SettingsDialogCopy dialog, boolean enabled) {
        dialog.lessonVoiceEnabled = enabled;
        return enabled;
    }
}
