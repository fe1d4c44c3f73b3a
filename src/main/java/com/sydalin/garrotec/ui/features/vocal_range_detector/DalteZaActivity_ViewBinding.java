/*
 * Every lookup is required, so a missing id or a wrong view type fails in the constructor with the
 * quoted field description, before the activity can use a null view.
 */
package com.sydalin.garrotec.ui.features.vocal_range_detector;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sydalin.garrotec.R;

/**
 * Wires DalteZaActivity's close button, pitch view holder and loading screen; unbind clears
 * them.
 */
public class DalteZaActivity_ViewBinding implements Unbinder {
    public DalteZaActivity target;

    public View closeView;

    public DalteZaActivity_ViewBinding(final DalteZaActivity target, View source) {
        this.target = target;

        View view;
        // One lookup supplies both the close field and the click target. closeView keeps that view
        // so unbind can remove the listener after the field is cleared.
        view = Utils.findRequiredView(source, R.id.iv_close, "field 'close' and method 'onBackImageClicked'");
        target.close = Utils.castView(view, R.id.iv_close, "field 'close'", ImageView.class);
        closeView = view;
        // Debouncing ignores a second click that arrives before the first has been handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onBackImageClicked();
            }
        });
        target.pitchViewHolder = Utils.findRequiredViewAsType(source, R.id.flPitchViewHolder, "field 'pitchViewHolder'", FrameLayout.class);
        target.loadingData = Utils.findRequiredViewAsType(source, R.id.loading_screen, "field 'loadingData'", ConstraintLayout.class);
    }

    @Override
    public void unbind() {
        DalteZaActivity target = this.target;
        // A second unbind throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.close = null;
        target.pitchViewHolder = null;
        target.loadingData = null;

        closeView.setOnClickListener(null);
        closeView = null;
    }
}
