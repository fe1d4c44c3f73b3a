/*
 * Finds each view field of SettingsDialogCopy by resource id in the inflated layout and assigns
 * it, then nulls all of those fields again on unbind.
 */
package com.sydalin.garrotec.legacy.dialogs;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sydalin.garrotec.R;

public class SettingsDialogCopy_ViewBinding implements Unbinder {
    /**
     * Null once unbind has run, which is how a second unbind is detected.
     */
    public SettingsDialogCopy target;

    /**
     * findRequiredViewAsType throws when an id is missing from the layout or the view has another
     * type; the quoted field name appears in that error.
     */
    @UiThread
    public SettingsDialogCopy_ViewBinding(SettingsDialogCopy target, View source) {
        this.target = target;

        target.switchGuidance = Utils.findRequiredViewAsType(source, R.id.switchGuidance, "field 'switchGuidance'", SwitchCompat.class);
        target.switchLessonVoice = Utils.findRequiredViewAsType(source, R.id.switchLessonVoice, "field 'switchLessonVoice'", SwitchCompat.class);
        // Field and id names differ for these three switches and for noMixing below, so renaming
        // must follow the ids, not the field names.
        target.switchNornelinVoice = Utils.findRequiredViewAsType(source, R.id.nornelinVoiceSwitch, "field 'switchNornelinVoice'", SwitchCompat.class);
        target.switchMetronomeVoice = Utils.findRequiredViewAsType(source, R.id.metronomeSwitch, "field 'switchMetronomeVoice'", SwitchCompat.class);
        target.tvVoice = Utils.findRequiredViewAsType(source, R.id.tvVoice, "field 'tvVoice'", TextView.class);
        target.swicthVoice = Utils.findRequiredViewAsType(source, R.id.swicthVoice, "field 'swicthVoice'", SwitchCompat.class);
        target.tvShruti = Utils.findRequiredViewAsType(source, R.id.tvShruti, "field 'tvShruti'", TextView.class);
        target.spinnerShruti = Utils.findRequiredViewAsType(source, R.id.spinnerShruti, "field 'spinnerShruti'", Spinner.class);
        target.flViewHistory = Utils.findRequiredViewAsType(source, R.id.flViewHistory, "field 'flViewHistory'", LinearLayout.class);
        target.tvGuidance = Utils.findRequiredViewAsType(source, R.id.tvGuidance, "field 'tvGuidance'", TextView.class);
        target.tvLoops = Utils.findRequiredViewAsType(source, R.id.tvLoops, "field 'tvLoops'", TextView.class);
        target.pbLoops = Utils.findRequiredViewAsType(source, R.id.pbLoops, "field 'pbLoops'", SeekBar.class);
        target.tvLoopsCount = Utils.findRequiredViewAsType(source, R.id.tvLoopsCount, "field 'tvLoopsCount'", TextView.class);
        target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tvCancel, "field 'tvCancel'", Button.class);
        target.tvApply = Utils.findRequiredViewAsType(source, R.id.tvApply, "field 'tvApply'", Button.class);
        target.noMixing = Utils.findRequiredViewAsType(source, R.id.textNoMixing, "field 'noMixing'", TextView.class);
        target.metronomeView = Utils.findRequiredViewAsType(source, R.id.metronomeLayout, "field 'metronomeView'", RelativeLayout.class);
        target.nornelinView = Utils.findRequiredViewAsType(source, R.id.nornelinVoiceLayout, "field 'nornelinView'", RelativeLayout.class);
        target.lessonVoiceLayout = Utils.findRequiredViewAsType(source, R.id.lessonVoiceLayout, "field 'lessonVoiceLayout'", RelativeLayout.class);
        target.guidanceLayout = Utils.findRequiredViewAsType(source, R.id.guidanceLayout, "field 'guidanceLayout'", RelativeLayout.class);
    }

    /**
     * A second call throws instead of clearing again.
     */
    @Override
    @CallSuper
    public void unbind() {
        SettingsDialogCopy target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The reference is dropped before the fields are cleared, so the binding no longer holds
        // the fragment.
        this.target = null;

        // Nulling every field releases the view hierarchy; after this the fragment's view fields
        // must not be used until they are bound again.
        target.switchGuidance = null;
        target.switchLessonVoice = null;
        target.switchNornelinVoice = null;
        target.switchMetronomeVoice = null;
        target.tvVoice = null;
        target.swicthVoice = null;
        target.tvShruti = null;
        target.spinnerShruti = null;
        target.flViewHistory = null;
        target.tvGuidance = null;
        target.tvLoops = null;
        target.pbLoops = null;
        target.tvLoopsCount = null;
        target.tvCancel = null;
        target.tvApply = null;
        target.noMixing = null;
        target.metronomeView = null;
        target.nornelinView = null;
        target.lessonVoiceLayout = null;
        target.guidanceLayout = null;
    }
}
