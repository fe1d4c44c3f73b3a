package com.sydalin.garrotec.ui.features.practice;

import android.view.View;

/**
 * Attaching any click listener makes the view clickable, so taps stop here instead of reaching
 * views behind it.
 */
public final class EmptyClickListener implements View.OnClickListener {

    // Intentionally does nothing; consumes the click.
    @Override
    public final void onClick(View view) {
    }
}
