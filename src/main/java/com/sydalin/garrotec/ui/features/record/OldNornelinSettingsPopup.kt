/*
 * Shows a focusable popup of nornelin settings, passing volume and tempo changes to a
 * SettingsChangedListener as the user drags seek bars, and passing shruti, scale and key only on
 * Apply. The init block copies the constructor values into fields and bound views, hides the scale
 * and tuning sections for keys in Constants.categories, and wires the listeners; for an editable
 * popup it also asks AppDataRepository for scales and shrutis. Those callbacks fill the spinner
 * adapters and preselect the entries matching the initial ids, while the spinner listeners keep
 * selectedScaleId and selectedShrutiId current. When isSettingsEnabled is false, init ends by
 * calling disableControls, which greys out the volume and metronome controls.
 */
package com.sydalin.garrotec.ui.features.record

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.database.DataSetObserver
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.PopupWindow
import android.widget.SeekBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.sydalin.garrotec.AppExecutors
import com.sydalin.garrotec.R
import com.sydalin.garrotec.GarrotecApplication
import com.sydalin.garrotec.data.AppDataRepository
import com.sydalin.garrotec.legacy.data.AppDataRepositoryImpl
import com.sydalin.garrotec.databinding.SmartNornelinSettingsPopupBinding
import com.sydalin.garrotec.legacy.internal.Scale
import com.sydalin.garrotec.legacy.internal.Shruti
import com.sydalin.garrotec.shared.global.Constants
import com.sydalin.garrotec.ui.Utils
import timber.log.Timber

/**
 * Full-screen popup for nornelin volume, metronome tempo and volume, scale and shruti. With
 * isEditable false, the nornelin volume, scale and shruti controls get no listeners and no data is
 * loaded for them. The chosen shruti, scale and key reach the listener only when Apply is pressed.
 */
class OldNornelinSettingsPopup(
    private val context: Context,
    layoutBinding: SmartNornelinSettingsPopupBinding,
    private val isEditable: Boolean,
    shrutiId: String,
    scaleId: String?,
    nornelinKey: String?,
    initialProgress: Int,
    tempo: Int,
    tempoVolume: Int,
    unusedFlag: Boolean,
    isSettingsEnabled: Boolean
) : PopupWindow(layoutBinding.root,WindowManager.LayoutParams.MATCH_PARENT,WindowManager.LayoutParams.MATCH_PARENT,true),
    View.OnClickListener {

    /**
     * Holds the constructor's layoutBinding; every view access in this class, including the
     * companion callbacks, goes through it.
     */
    private lateinit var binding: SmartNornelinSettingsPopupBinding
    /**
     * Null until onShrutisFetched runs; it holds only shrutis whose hasNornelinFile is true, and
     * spTonicType positions index into it rather than into the repository's full list.
     */
    private var shrutis: MutableList<Shruti>? = null
    private var shrutiMap: Map<String, Shruti>? = null
    /**
     * Sorted scales shown in spScales, with Default first; spScales positions index into this
     * list.
     */
    private var scales: List<Scale>? = null
    /**
     * Position of the initial shruti in shrutis, set by onShrutiMapFetched; it stays 0 when there
     * is no match.
     */
    private var selectedShrutiIndex = 0
    private var settingsChangedListener: SettingsChangedListener? = null
    private var scalesAdapter: ScalesAdapter? = null
    private val initialShrutiId: String
    /**
     * Starts as the constructor's shrutiId and changes only through the spTonicType listener,
     * which is attached only when isEditable is true; onApply reports it.
     */
    private var selectedShrutiId: String?
    private var selectedScaleId: String?
    private val initialScaleId: String?
    private val nornelinKey: String?
    private val initialProgress: Int
    /**
     * This is never reassigned after init, so onApply always reports the nornelinKey given to the
     * constructor as the tonic.
     */
    private var selectedKey: String?
    private val dataRepository: AppDataRepository = AppDataRepositoryImpl.getInstance()

    fun setSettingsChangedListener(settingsChangedListener: SettingsChangedListener?) {
        this.settingsChangedListener = settingsChangedListener
    }

    interface SettingsChangedListener {
        fun onNornelinVolumeChanged(volume: Float, progress: Int)
        fun onTempoVolumeChanged(volume: Float, progress: Int)
        /**
         * Called from onClick with the current selections; scaleId and tonic can be null when the
         * constructor was given null.
         */
        fun onApply(shrutiId: String?, scaleId: String?, tonic: String?)

        /**
         * Receives beats per minute, which is the tempo seek bar progress plus 60.
         */
        fun onTempoChanged(tempo: Int)
    }

    init {
        // In portrait the height changes from MATCH_PARENT to WRAP_CONTENT, so the popup takes
        // only as much height as its content; landscape keeps the full-window size passed to the
        // PopupWindow constructor.
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            setHeight(WindowManager.LayoutParams.WRAP_CONTENT)
        }
        // binding must be assigned before hideScaleAndNornelin and hideTuning run below, since both
        // read it.
        binding = layoutBinding
        this.nornelinKey = nornelinKey
        this.selectedKey = nornelinKey
        this.initialProgress = initialProgress
        initialShrutiId = shrutiId
        selectedShrutiId = shrutiId
        selectedScaleId = scaleId
        initialScaleId = scaleId

        // Some nornelin keys have no scale or tuning settings
        if (nornelinKey in Constants.categories) {
            // Only the views are hidden; the seek bar listeners below are still attached to them.
            hideScaleAndNornelin()
            hideTuning()
        }

        animationStyle = R.style.AnimationScreenPopup
        isOutsideTouchable = true
        isFocusable = true

        // The nornelin volume bar is seeded and listened to only when editable; otherwise it keeps
        // the layout's default progress.
        if (this.isEditable) {
            binding.sbVolumeNornelin.progress = initialProgress
        }
        // Tempo is stored as an offset from 60 bpm, so progress 0..120 maps to 60..180 bpm. For a
        // tempo of 100 the bar starts at 40; dragging it to 75 shows and reports 135.
        binding.sbTempo.max = 120
        // SeekBar clamps a progress outside 0..120, so a tempo outside 60..180 moves the bar to an
        // end, while the label set next still shows the raw tempo.
        binding.sbTempo.progress = tempo - 60
        binding.tvSetBpm.text =
            GarrotecApplication.appContext!!.getString(R.string.set_tempo, tempo)
        binding.sbTempoVol.progress = tempoVolume
        if (this.isEditable) {
            binding.sbVolumeNornelin.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(seekBar: SeekBar, i: Int, z: Boolean) {
                    // z is the fromUser flag, so progress set from code is not passed on to the
                    // listener.
                    if (z) {
                        // Converts progress through Utils.fromProgressToValue with bounds 0 and
                        // the vol_seek_bar_max_val integer resource; the listener receives both
                        // the converted value and the raw progress.
                        var fromProgressToValue = Utils.fromProgressToValue(
                            i.toFloat(),
                            0.0f,
                            GarrotecApplication.appContext!!.resources.getInteger(R.integer.vol_seek_bar_max_val)
                                .toFloat()
                        )
                        settingsChangedListener?.onNornelinVolumeChanged(
                            fromProgressToValue,
                            i
                        )
                    }
                }

                override fun onStartTrackingTouch(seekBar: SeekBar) {
                    // Touching the nornelin volume bar refreshes the tempo label from the tempo
                    // bar's current progress, using the same plus-60 offset.
                    binding.tvSetBpm.text =
                        GarrotecApplication.appContext!!.getString(R.string.set_tempo, binding.sbTempo.progress + 60)
                }

                override fun onStopTrackingTouch(seekBar: SeekBar) {}
            })
        }
        binding.sbTempo.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(
                seekBar: SeekBar,
                progress: Int,
                fromUser: Boolean
            ) {
                // The label follows every progress change, including changes made from code, while
                // onTempoChanged below fires only for user drags.
                binding.tvSetBpm.text = GarrotecApplication
                    .appContext!!.getString(R.string.set_tempo, progress + 60)
                if (fromUser) {
                    settingsChangedListener?.onTempoChanged(progress + 60)
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })
        // Uses the same conversion as the nornelin volume bar, but this listener is attached
        // whether or not the popup is editable.
        binding.sbTempoVol.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, i: Int, z: Boolean) {
                if (z) {
                    var fromProgressToValue = Utils.fromProgressToValue(
                        i.toFloat(),
                        0.0f,
                        GarrotecApplication.appContext!!.resources.getInteger(R.integer.vol_seek_bar_max_val)
                            .toFloat()
                    )
                    settingsChangedListener?.onTempoVolumeChanged(fromProgressToValue, i)
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })
        if (this.isEditable) {
            // Stays disabled until onScalesSorted has set an adapter and enables it, so the user
            // cannot open an empty scale list.
            binding.spScales.setEnabled(false)
            binding.spScales.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    adapterView: AdapterView<*>?,
                    view: View?,
                    i: Int,
                    j: Long
                ) {
                    // Position i indexes the scales list that the adapter was built from; before
                    // onScalesSorted, scales is null and the id becomes null.
                    selectedScaleId = scales?.get(i)?.id
                }

                override fun onNothingSelected(adapterView: AdapterView<*>?) {}
            }
        }
        if (this.isEditable) {
            // The repository is given the ioExecutor, and fetchScales posts its view work to
            // mainExecutor instead of touching views inside the callback.
            dataRepository.fetchScales(
                nornelinKey,
                { exception, scaleList -> fetchScales(this, scaleList, exception) },
                AppExecutors.getInstance().ioExecutor
            )
        }
        if (this.isEditable) {
            // No executor is passed here, and onShrutisFetched sets the spinner adapter directly
            // inside the callback.
            dataRepository.fetchShrutis { exception, shrutiList ->
                onShrutisFetched(this, shrutiId, shrutiList, exception)
            }
        }
        // Both buttons share onClick, which branches on the view id.
        binding.btApply.setOnClickListener(this)
        binding.ivCloseNornelinSettings.setOnClickListener(this)
        if (this.isEditable) {
            binding.spTonicType.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                    // Position indexes the filtered shrutis list, so the id matches the row that
                    // ShrutiAdapter shows at that position.
                    selectedShrutiId = shrutis?.get(position)?.id
                }

                override fun onNothingSelected(adapterView: AdapterView<*>?) {}
            }
        }

        // Runs last so the tints and disabled states override what was set up above; the listeners
        // stay attached, but the disabled seek bars take no touches.
        if (!isSettingsEnabled) {
            disableControls()
        }
    }

    /**
     * Apply reports selectedShrutiId, selectedScaleId and selectedKey and then closes the popup;
     * the close icon only closes it, and any other view id does nothing.
     */
    override fun onClick(view: View) {
        val id = view.id
        if (id == R.id.btApply) {
            Timber.d("HANDLE_ON_CLICK :=> btApply")
            // Both branches send the same three values; when the popup is not editable there are
            // no spinner listeners, so shruti and scale are still the constructor's ids.
            if (isEditable) {
                settingsChangedListener?.onApply(
                    selectedShrutiId,
                    selectedScaleId,
                    selectedKey
                )
            } else {
                settingsChangedListener?.onApply(
                    selectedShrutiId,
                    selectedScaleId,
                    selectedKey
                )
                dismiss()
            }
            Timber.d("HANDLE_ON_CLICK :=> ivCloseNornelinSettings")
            // Reached from both branches, so Apply always ends with the popup dismissed.
            dismiss()
        } else if (id == R.id.ivCloseNornelinSettings) {
            Timber.d("HANDLE_ON_CLICK :=> ivCloseNornelinSettings")
            dismiss()
        }
    }

    /**
     * Shows txtViewNoHeadPhone, applies the white_5dffffff colour to the seek bar tints and
     * labels, swaps both cards to the disabled background, and turns off enabled and clickable on
     * the seek bars, tvTempo, tvNornelinVol and both card layouts. The scale and shruti spinners,
     * Apply and close are not touched here.
     */
    fun disableControls(){
        binding.txtViewNoHeadPhone.visibility= View.VISIBLE
        binding.sbVolumeNornelin.progressTintList= ColorStateList.valueOf(ContextCompat.getColor(context, R.color.white_5dffffff))
        binding.sbTempo.progressTintList= ColorStateList.valueOf(ContextCompat.getColor(context, R.color.white_5dffffff))
        binding.sbTempoVol.progressTintList= ColorStateList.valueOf(ContextCompat.getColor(context, R.color.white_5dffffff))
        binding.tvSetBpm.setTextColor(ContextCompat.getColor(context, R.color.white_5dffffff))
        binding.txtViewBPM.setTextColor(ContextCompat.getColor(context, R.color.white_5dffffff))
        binding.tvNornelinVol.setTextColor(ContextCompat.getColor(context, R.color.white_5dffffff))
        binding.tvTempo.setTextColor(ContextCompat.getColor(context, R.color.white_5dffffff))
        binding.tvTempoVol.setTextColor(ContextCompat.getColor(context, R.color.white_5dffffff))
        binding.txtViewNornelin.setTextColor(ContextCompat.getColor(context, R.color.white_5dffffff))
        binding.nornelinSettingsLayout.setBackgroundResource(R.drawable.smart_nornelin_settings_card_bg_disabled)
        binding.metronomeLayout.setBackgroundResource(R.drawable.smart_nornelin_settings_card_bg_disabled)
        binding.tvTempo.setEnabled(false)
        binding.nornelinSettingsLayout.setEnabled(false)
        binding.sbTempo.setEnabled(false)
        binding.sbTempoVol.setEnabled(false)
        binding.sbVolumeNornelin.setEnabled(false)
        binding.tvNornelinVol.setEnabled(false)
        binding.metronomeLayout.setEnabled(false)
        binding.tvTempo.setClickable(false)
        binding.nornelinSettingsLayout.setClickable(false)
        binding.sbTempo.setClickable(false)
        binding.sbTempoVol.setClickable(false)
        binding.sbVolumeNornelin.setClickable(false)
        binding.tvNornelinVol.setClickable(false)
        binding.metronomeLayout.setClickable(false)
    }

    /**
     * Hides the scale section, the nornelin label and the nornelin volume card; init calls it only
     * for keys in Constants.categories.
     */
    fun hideScaleAndNornelin(){
        binding.scaleLayout.visibility= HIDDEN_VISIBILITY
        binding.txtViewNornelin.visibility= HIDDEN_VISIBILITY
        binding.nornelinSettingsLayout.visibility = HIDDEN_VISIBILITY
    }

    fun hideTuning(){
        binding.txtViewTuning.visibility = HIDDEN_VISIBILITY
        binding.tuningSettingsLayout.visibility = HIDDEN_VISIBILITY
    }

    companion object {
        /**
         * GONE removes hidden views from the layout, so they take no space and the remaining cards
         * move up.
         */
        const val HIDDEN_VISIBILITY = View.GONE
        /**
         * Keeps the shrutis that have hasNornelinFile set, builds the spinner adapter over them,
         * then fetches the shruti map; preselection waits for that second fetch. On an error, only
         * a log line is written and spTonicType gets no adapter.
         */
        private fun onShrutisFetched(
            smartNornelinSettingsPopup: OldNornelinSettingsPopup,
            selectedShrutiId: String,
            shruties: List<Shruti?>,
            exception: Exception?
        ) {
            if (exception == null) {
                // A new list replaces any earlier one, so a repeated callback starts over instead
                // of appending.
                smartNornelinSettingsPopup.shrutis = ArrayList()
                for (shruti in shruties) {
                    // A null entry in the repository's list throws at this point.
                    if (shruti!!.hasNornelinFile) {
                        smartNornelinSettingsPopup.shrutis?.add(shruti)
                    }
                }
                smartNornelinSettingsPopup.binding.spTonicType.adapter = smartNornelinSettingsPopup.ShrutiAdapter(
                    smartNornelinSettingsPopup.context,
                    R.layout.layout_scales_spinner_item,
                    R.id.tvName,
                    smartNornelinSettingsPopup.shrutis
                )
                //retrieve the selected shruti object
                smartNornelinSettingsPopup.dataRepository.fetchShrutiMap { shrutiMap, mapException ->
                    onShrutiMapFetched(
                        smartNornelinSettingsPopup,
                        selectedShrutiId,
                        shrutiMap,
                        mapException
                    )
                }
            } else {
                Timber.d("There was some problem in loading the shruti list.")
            }
        }

        /**
         * Puts the scale named exactly "Default" first and the others after it in ascending name
         * order, then posts the result to the main executor. For example, Major, Default, Blues
         * becomes Default, Blues, Major. A null list does nothing, not even a log line.
         */
        private fun fetchScales(
            smartNornelinSettingsPopup: OldNornelinSettingsPopup,
            scales: List<Scale>?,
            exception: Exception?
        ) {
            if (scales != null) {
                var defaultScale : Scale? = scales.find {
                    it.name == "Default"
                }
                // The cast yields the same list object the repository passed, so Default is
                // removed from that list itself; when no Default exists, remove(null) leaves it
                // unchanged.
                val otherScales = scales as MutableList<Scale>
                otherScales.remove(defaultScale)
                val sortedScales = otherScales.sortedBy { it.name }
                val scalesList = mutableListOf<Scale>()
                if(defaultScale != null) {
                    scalesList.add(defaultScale)
                }
                scalesList.addAll(sortedScales)
                // The exception is checked only after sorting, so a non-null exception with a
                // non-null list logs and drops the sorted result.
                if (exception == null) {
                    AppExecutors.getInstance().mainExecutor
                        .execute { onScalesSorted(smartNornelinSettingsPopup, scalesList) }

                } else {
                    Timber.d("There was some problem in loading the scales list.")
                }
            }
        }

        /**
         * Runs on the main executor: stores the list, attaches a new ScalesAdapter, enables
         * spScales, then selects the position whose id equals initialScaleId. If initialScaleId is
         * null or absent, no selection call is made here.
         */
        private fun onScalesSorted(
            smartNornelinSettingsPopup: OldNornelinSettingsPopup,
            sortedScales: List<Scale>
        ) {
            Timber.d("The list of scales " + smartNornelinSettingsPopup.nornelinKey + " is: " + sortedScales)
            smartNornelinSettingsPopup.scales = sortedScales
            smartNornelinSettingsPopup.scalesAdapter =
                smartNornelinSettingsPopup.ScalesAdapter(
                    smartNornelinSettingsPopup.context,
                    R.layout.layout_scales_spinner_item,
                    R.id.tvName,
                    sortedScales
                )
            smartNornelinSettingsPopup.binding.spScales.adapter =
                smartNornelinSettingsPopup.scalesAdapter
            smartNornelinSettingsPopup.binding.spScales.setEnabled(true)
            // Matching uses initialScaleId, not selectedScaleId, so the constructor's scale is the
            // one preselected.
            if (smartNornelinSettingsPopup.initialScaleId != null) {
                val scalesCount = sortedScales.size
                for (i in 0 until scalesCount) {
                    //select the scale matching the initial scale id
                    if (sortedScales[i].id ==
                        smartNornelinSettingsPopup.initialScaleId
                    ) {
                        smartNornelinSettingsPopup.binding.spScales.setSelection(i)
                        break
                    }
                }
            }
        }

        /**
         * Stores the map, finds the first position in the filtered shrutis whose id equals the
         * constructor's shrutiId, records it in selectedShrutiIndex and selects it in spTonicType.
         * An exception, a null shrutis list or no match leaves the spinner as it is.
         */
        private fun onShrutiMapFetched(
            smartTp: OldNornelinSettingsPopup,
            selectedShrutiId: String,
            shrutiMap: Map<String,Shruti>?,
            exception: Exception?
        ) {
            if (exception == null) {
                smartTp.shrutiMap = shrutiMap
                var selectedShruti: Shruti? = null
                val shrutis = smartTp.shrutis
                if (shrutis != null) {
                    val shrutiCount = shrutis.size
                    for (i in 0 until shrutiCount) {
                        val shrutiId = shrutis[i].id
                        if (shrutiId == selectedShrutiId) {
                            selectedShruti = smartTp.shrutiMap?.get(shrutiId)
                            smartTp.selectedShrutiIndex = i
                            smartTp.binding.spTonicType.setSelection(i)
                            break
                        }
                    }
                }
            }
        }
    }

    /**
     * Shows each Shruti by its label: dropdown rows use layout_scales_spinner_item and the closed
     * spinner uses layout_scales_spinner_text, both filling tvName. objects must be non-null, and
     * onShrutisFetched builds shrutis before creating this adapter.
     */
    private inner class ShrutiAdapter(
        myContext: Context,
        resource: Int,
        textViewResourceId: Int,
        objects: List<Shruti>?
    ) : ArrayAdapter<Shruti>(
        myContext, resource, textViewResourceId, objects!!
    ) {
        private val mInflaterLeft = LayoutInflater.from(myContext)

        override fun getDropDownView(
            position: Int,
            convertView: View?,
            parent: ViewGroup
        ): View {
            var convertViewNotNull = convertView
            // Reuses convertView when the spinner passes one back, and inflates a row only when it
            // is null.
            convertViewNotNull = if (convertViewNotNull == null) mInflaterLeft.inflate(
                R.layout.layout_scales_spinner_item,
                parent,
                false
            ) else convertViewNotNull
            val convListItem = getItem(position)
            if (convListItem != null) {
                val scaleTextView = convertViewNotNull.findViewById<TextView>(R.id.tvName)
                scaleTextView?.text = convListItem.label
            }
            return convertViewNotNull
        }

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            val convertViewNotNull: View = convertView ?: mInflaterLeft.inflate(
                R.layout.layout_scales_spinner_text,
                parent,
                false
            )
            // Positions below 0 skip the lookup and return the view without setting any text.
            if (position > -1) {
                val convListItem = getItem(position)
                if (convListItem != null) {
                    val scaleTextView = convertViewNotNull.findViewById<TextView>(R.id.tvName)
                    scaleTextView?.text = convListItem.label
                }
            }
            return convertViewNotNull
        }

        /**
         * Ignores a null observer instead of passing it to ArrayAdapter.
         */
        override fun unregisterDataSetObserver(observer: DataSetObserver?) {
            if (observer != null) {
                super.unregisterDataSetObserver(observer)
            }
        }
    }

    /**
     * Built like ShrutiAdapter but shows Scale.name, and its getView has no negative-position
     * check; objects must be non-null, which onScalesSorted meets by passing the sorted list.
     */
    private inner class ScalesAdapter(
        myContext: Context,
        resource: Int,
        textViewResourceId: Int,
        objects: List<Scale>?
    ) : ArrayAdapter<Scale>(
        myContext, resource, textViewResourceId, objects!!
    ) {
        private val mInflaterLeft = LayoutInflater.from(myContext)

        override fun getDropDownView(
            position: Int,
            convertView: View?,
            parent: ViewGroup
        ): View {
            var convertViewNotNull = convertView
            convertViewNotNull = convertViewNotNull ?: mInflaterLeft.inflate(
                R.layout.layout_scales_spinner_item,
                parent,
                false
            )
            val convListItem = getItem(position)
            if (convListItem != null) {
                val scaleTextView = convertViewNotNull.findViewById<TextView>(R.id.tvName)
                scaleTextView?.text = convListItem.name
            }
            return convertViewNotNull
        }

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            var convertViewNotNull = convertView
            convertViewNotNull = convertViewNotNull ?: mInflaterLeft.inflate(
                R.layout.layout_scales_spinner_text,
                parent,
                false
            )
            val convListItem = getItem(position)
            if (convListItem != null) {
                val scaleTextView = convertViewNotNull.findViewById<TextView>(R.id.tvName)
                scaleTextView?.text = convListItem.name
            }
            return convertViewNotNull
        }
    }
}
