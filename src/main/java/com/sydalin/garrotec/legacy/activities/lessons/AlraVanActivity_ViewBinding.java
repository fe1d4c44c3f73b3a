/*
 * Sets AlraVanActivity's two view fields from source in the constructor and clears them in unbind,
 * which throws if called a second time.
 */
package com.sydalin.garrotec.legacy.activities.lessons;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sydalin.garrotec.R;

/**
 * Connects AlraVanActivity's fragmentHolder and popupBkg to views under source. The ids must
 * exist in its layout.
 */
public class AlraVanActivity_ViewBinding implements Unbinder {
    public AlraVanActivity target;

    public AlraVanActivity_ViewBinding(AlraVanActivity target, View source) {
        this.target = target;

        target.fragmentHolder = Utils.findRequiredViewAsType(source, R.id.fragContainer, "field 'fragmentHolder'", FrameLayout.class);
        // Stored as a plain View with no cast, so any view type with this id is accepted.
        target.popupBkg = Utils.findRequiredView(source, R.id.popup_bkg, "field 'popupBkg'");
    }

    @Override
    public void unbind() {
        AlraVanActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.fragmentHolder = null;
        target.popupBkg = null;
    }
}
