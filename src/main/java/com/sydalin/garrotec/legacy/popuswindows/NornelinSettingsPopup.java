/*
 * Builds a settings popup over a supplied view: the constructor binds the widgets, restores the
 * starting tempo and volume values, and wires the seek bars and spinners so that user changes go
 * to a SettingsChangedListener. In interactive mode it also loads scales and shrutis in the
 * background and fills the two spinners through ScalesAdapter and ShrutiAdapter. It then
 * preselects the entries whose names match the ones passed in. Spinner choices update
 * selectedShrutiName and selectedScaleName, which the Apply button hands to onApply before
 * dismissing. The listener is set with setSettingsChangedListener after construction, and any
 * change made while it is null is dropped.
 */
package com.sydalin.garrotec.legacy.popuswindows;

import android.content.Context;
import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sydalin.garrotec.AppExecutors;
import com.sydalin.garrotec.R;
import com.sydalin.garrotec.GarrotecApplication;
import com.sydalin.garrotec.legacy.data.AppDataRepository;
import com.sydalin.garrotec.legacy.data.AppDataRepositoryImpl;
import com.sydalin.garrotec.legacy.data.CourseDataRepository;
import com.sydalin.garrotec.legacy.internal.Scale;
import com.sydalin.garrotec.legacy.internal.Shruti;
import com.sydalin.garrotec.legacy.utils.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import timber.log.Timber;

/**
 * Full-screen popup for nornelin and tempo settings. When interactive is false, only the tempo and
 * tempo-volume bars are wired; the shruti and scale spinners, the nornelin volume bar and the
 * onApply callback are all skipped.
 */
public class NornelinSettingsPopup extends PopupWindow implements View.OnClickListener {
    /**
     * Null-checked before every call, so changes made before setSettingsChangedListener runs are
     * not delivered.
     */
    public SettingsChangedListener listener;
    public boolean interactive = false;
    /**
     * The initial names stay fixed as the baseline, while the selected names follow the spinners
     * and are what onApply receives.
     */
    public String initialShrutiName;
    public String selectedShrutiName;
    public String initialScaleName;
    public String selectedScaleName;
    /**
     * When true, the next applySelectionChange call only clears it.
     */
    public boolean suppressChanges;
    /**
     * Passed to fetchScales to choose which scale list is loaded.
     */
    public String scaleId;
    public Context context;
    /**
     * Holds only the shrutis with hasNornelinFile set, in load order, and spTonicType positions
     * index straight into it. It stays null until the shruti load succeeds.
     */
    public List<Shruti> shrutiList;
    /**
     * Set by populateScales, and scalesSpinner positions index straight into it.
     */
    public List<Scale> scales;
    /**
     * Keyed by shruti label and loaded only after shrutiList has been built.
     */
    public Map<String, Shruti> shrutiMap;
    /**
     * The position in shrutiList of the shruti whose label equals the constructor's shruti name;
     * it stays 0 when no label matches.
     */
    public int shrutiIndex;
    public AppDataRepository repository;
    /**
     * The starting progress for the nornelin volume bar, taken from druVolume.
     */
    public int nornelinVolume;

    @BindView(R.id.spScales)
    public Spinner scalesSpinner;
    @BindView(R.id.spTonicType)
    public Spinner spTonicType;
    @BindView(R.id.btApply)
    public Button apply;
    @BindView(R.id.sbVolumeNornelin)
    public SeekBar nornelinVol;
    @BindView(R.id.sbTempo)
    public SeekBar tempo;
    @BindView(R.id.sbTempoVol)
    public SeekBar tempoVol;
    @BindView(R.id.tvSetBpm)
    public TextView tempoVal;
    @BindView(R.id.tvShruti)
    public TextView shrutiTitle;
    @BindView(R.id.tvScale)
    public TextView scaleTitle;
    @BindView(R.id.tvNornelinVol)
    public TextView nornelinTitle;

    /**
     * tempoVal is in bpm, while druVolume and tempoVol are raw seek-bar progress values.
     */
    public NornelinSettingsPopup(final Context context, final View view, final boolean interactive,
                                String shrutiName, String scaleName, String scaleId,
                                int druVolume, final int tempoVal, int tempoVol,
                                boolean _suppressChanges) {
        // Fills the screen and is focusable; in portrait the height is narrowed below.
        super(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        // In portrait the popup wraps its content height, and in landscape it keeps the full
        // height.
        final int orientation = context.getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        this.context = context;
        this.interactive = interactive;
        this.selectedShrutiName = shrutiName;
        initialShrutiName = shrutiName;
        selectedScaleName = scaleName;
        initialScaleName = scaleName;
        this.scaleId = scaleId;
        nornelinVolume = druVolume;
        suppressChanges = _suppressChanges;
        // Must run before any widget field is used. The spinners, apply button and nornelin bar
        // are bound as optional and can be null, so interactive mode needs a layout that contains
        // them.
        ButterKnife.bind(this, view);
        repository = AppDataRepositoryImpl.getInstance();
        setAnimationStyle(R.style.AnimationScreenPopup);
        setOutsideTouchable(true);
        setFocusable(true);

        if (interactive) {
            this.nornelinVol.setProgress(nornelinVolume);
        }
        // the tempo seek bar starts at 60 bpm
        this.tempo.setProgress(tempoVal - 60);
        // The label shows bpm, not the offset bar progress.
        this.tempoVal.setText(GarrotecApplication.instance.getString(R.string.set_tempo, tempoVal));
        this.tempoVol.setProgress(tempoVol); // tempo volume
        if (interactive) {
            // Only user drags are forwarded. Progress is mapped through Utils.linearProgress over
            // the range 0 to the vol_seek_bar_max_val resource, and both the mapped float and the
            // raw progress are passed on.
            this.nornelinVol.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    if (fromUser) {
                        float volume = Utils.linearProgress(progress, 0f,
                                GarrotecApplication.instance.getResources().getInteger(R.integer.vol_seek_bar_max_val));
                        if (listener != null) {
                            listener.onNornelinVolumeChanged(volume, progress);
                        }
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                    NornelinSettingsPopup.this.tempoVal.setText(GarrotecApplication.instance.getString(R.string.set_tempo, NornelinSettingsPopup.this.tempo.getProgress() + 60));
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });
        }
        // The label follows every change, including programmatic ones, but only user changes reach
        // onTempoChanged. For example, progress 40 gives 40 + 60 = 100 bpm.
        this.tempo.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                int newTempo = progress + 60;
                NornelinSettingsPopup.this.tempoVal.setText(GarrotecApplication.instance.getString(R.string.set_tempo, newTempo));
                if (fromUser) {
                    if (listener != null) {
                        listener.onTempoChanged(newTempo);
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // Forwards user changes the same way as the nornelin bar, mapping progress over 0 to
        // vol_seek_bar_max_val.
        this.tempoVol.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    float volume = Utils.linearProgress(progress, 0f,
                            GarrotecApplication.instance.getResources().getInteger(R.integer.vol_seek_bar_max_val));
                    if (listener != null) {
                        listener.onTempoVolumeChanged(volume, progress);
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        if (interactive) {
            // Stays disabled until populateScales sets an adapter, so it remains off if the scale
            // load fails.
            this.scalesSpinner.setEnabled(false);
            this.scalesSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    // The position indexes scales, which is the adapter's backing list.
                    Scale scale = scales.get(i);
                    selectedScaleName = scale.name;
                    applySelectionChange();
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {
                }
            });
        }


        if (interactive) {
            // The fetch runs on the IO executor, and onScalesLoaded hands the result to the main
            // executor before any view is touched.
            repository.fetchScales(this.scaleId, this::onScalesLoaded, AppExecutors.getInstance().getIoExecutor());
        }

        if (interactive) {
            repository.loadAllShrutis(new CourseDataRepository.LoadShrutisCallback() {
                @Override
                public void onShrutisLoaded(Exception e, List shrutiSnanpshots) {
                    if (e == null) {
                        shrutiList = new ArrayList<>();
                        // The callback list is raw, so it is cast unchecked. Shrutis without a
                        // nornelin file are left out of both the list and the spinner.
                        for (Shruti shruti : (List<Shruti>) shrutiSnanpshots) {
                            if (shruti.hasNornelinFile) {
                                shrutiList.add(shruti);
                            }
                        }
                        // The adapter is built on the filtered list, so spinner position i is
                        // shrutiList.get(i).
                        ShrutiAdapter adapter = new ShrutiAdapter(context, R.layout.layout_scales_spinner_item, R.id.tvName, shrutiList);
                        spTonicType.setAdapter(adapter);
                        spTonicType.setEnabled(true);
                        // Nested inside the list callback so that shrutiList already exists when
                        // the search below runs.
                        repository.loadShrutiMap(new CourseDataRepository.GetShrutiMapCallback() {
                            @Override
                            public void onShrutiMapLoaded(Map<String, Shruti> shrutis, Exception e) {
                                if (e == null) {
                                    shrutiMap = shrutis;
                                    int index;
                                    // Linear search for the first label equal to shrutiName. For
                                    // example, with labels [A, B, C] and shrutiName B, index 1 is
                                    // selected and stored. With no match, the selection is left as
                                    // the adapter set it.
                                    for (index = 0; index < shrutiList.size(); index++) {
                                        String label = shrutiList.get(index).label;
                                        if (label.equals(shrutiName)) {
                                            Shruti shruti = shrutiMap.get(label);
                                            shrutiIndex = index;
                                            spTonicType.setSelection(index);
                                            break;
                                        }
                                    }
                                }
                            }
                        });

                    } else {
                        // Only logged, and spTonicType gets no adapter.
                        Timber.d("There was some problem in loading the shruti list.");
                    }
                }
            });
        }

        // The apply button is optional in the layout.
        if (apply != null) {
            apply.setOnClickListener(this);
        }

        if (interactive) {
            // Spinner also reports selections made by setSelection, so the preselection from the
            // shruti map callback reaches this handler as well.
            spTonicType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    Shruti shruti = shrutiList.get(i);
                    selectedShrutiName = shruti.label;
                    applySelectionChange();
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });
        }
    }

    /**
     * Runs on the main executor. It stores the list, attaches the adapter, enables the spinner,
     * and selects the first scale whose name exactly equals initialScaleName. With a null name or
     * no match, the default selection stays.
     */
    private void populateScales(List<Scale> scales) {
        Timber.d("The list of scales is: " + scales);
        this.scales = scales;
        NornelinSettingsPopup.ScalesAdapter adapter = new NornelinSettingsPopup.ScalesAdapter(context, R.layout.layout_scales_spinner_item, R.id.tvName, scales);
        scalesSpinner.setAdapter(adapter);
        scalesSpinner.setEnabled(true);
        if (initialScaleName != null) {
            int index;
            for (index = 0; index < scales.size(); index++) {
                Scale scale = scales.get(index);
                if (scale.name.equals(initialScaleName)) {
                    scalesSpinner.setSelection(index);
                    break;
                }
            }
        }
    }

    public void setSettingsChangedListener(SettingsChangedListener listener) {
        this.listener = listener;
    }

    /**
     * Called by fetchScales with the result. On success it posts populateScales to the main
     * executor; on error it only logs, and scalesSpinner stays disabled.
     */
    private void onScalesLoaded(Exception e, List<Scale> scales) {
        if (e == null) {
            AppExecutors.getInstance().getMainExecutor().execute(() -> populateScales(scales));
        } else {
            Timber.d("There was some problem in loading the scales list.");
        }
    }

    @Override
    public void onClick(View view) {
        // onApply fires only in interactive mode with a listener set, and it receives the current
        // selections, which equal the initial names if nothing was changed. The popup is dismissed
        // in every case.
        if (view.getId() == R.id.btApply) {
            if (interactive && listener != null) {
                listener.onApply(selectedShrutiName, selectedScaleName);
            }
            dismiss();
        }
    }

    /**
     * Called from both spinner handlers. A true suppressChanges absorbs exactly one call and is
     * then cleared. Later calls compare the selected names with the initial ones, treating a null
     * selection as unchanged.
     */
    public final void applySelectionChange() {
        if (suppressChanges) {
            suppressChanges = false;
        } else if ((selectedShrutiName != null && !selectedShrutiName.equals(initialShrutiName))
                || (selectedScaleName != null && !selectedScaleName.equals(initialScaleName))) {
            // the selection differs from the initial one; no action is taken here
        }
    }

    /**
     * The volume callbacks receive both the mapped float and the raw bar progress, and
     * onTempoChanged receives bpm.
     */
    public interface SettingsChangedListener {
        void onApply(String shrutiName, String scaleName);

        void onNornelinVolumeChanged(float volume, int progress);

        void onTempoChanged(int tempo);

        void onTempoVolumeChanged(float volume, int progress);
    }

    /**
     * The closed spinner shows rows inflated from layout_scales_spinner_text, and the open list
     * uses layout_scales_spinner_item. Both show scale.name in tvName.
     */
    public class ScalesAdapter extends ArrayAdapter<Scale> {
        public LayoutInflater inflater;

        public ScalesAdapter(Context context, int resource, int textViewResourceId, List<Scale> scales) {
            super(context, resource, textViewResourceId, scales);
            inflater = LayoutInflater.from(context);
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            // Recycled rows are reused and only inflated when none is given.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.layout_scales_spinner_item, parent, false);
            }
            Scale scale = getItem(position);
            // A null item leaves the recycled row's text unchanged.
            if (scale != null) {
                TextView tv = convertView.findViewById(R.id.tvName);
                tv.setText(scale.name);
            }
            return convertView;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.layout_scales_spinner_text, parent, false);
            }
            Scale scale = getItem(position);
            if (scale != null) {
                TextView tv = convertView.findViewById(R.id.tvName);
                tv.setText(scale.name);
            }
            return convertView;
        }
    }

    /**
     * Follows the same pattern as ScalesAdapter, but shows each shruti's label instead of a name.
     */
    public class ShrutiAdapter extends ArrayAdapter<Shruti> {
        public LayoutInflater inflater;

        public ShrutiAdapter(Context context, int resource, int textViewResourceId, List<Shruti> shrutis) {
            super(context, resource, textViewResourceId, shrutis);
            inflater = LayoutInflater.from(context);
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.layout_scales_spinner_item, parent, false);
            }
            Shruti shruti = getItem(position);
            if (shruti != null) {
                TextView tv = convertView.findViewById(R.id.tvName);
                tv.setText(shruti.label);
            }
            return convertView;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.layout_scales_spinner_text, parent, false);
            }
            Shruti shruti = getItem(position);
            if (shruti != null) {
                TextView tv = convertView.findViewById(R.id.tvName);
                tv.setText(shruti.label);
            }
            return convertView;
        }
    }
}
