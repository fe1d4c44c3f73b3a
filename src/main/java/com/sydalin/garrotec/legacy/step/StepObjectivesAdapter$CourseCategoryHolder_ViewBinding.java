/*
 * Binding class for StepObjectivesAdapter.CourseCategoryHolder. The constructor requires a
 * TextView with id tvDescription inside source, and ButterKnife's lookup throws
 * IllegalStateException when that view is missing.
 */
package com.sydalin.garrotec.legacy.step;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sydalin.garrotec.R;

public class StepObjectivesAdapter$CourseCategoryHolder_ViewBinding implements Unbinder {

  public StepObjectivesAdapter$CourseCategoryHolder_ViewBinding(StepObjectivesAdapter.CourseCategoryHolder target,
                                             View source) {
    TextView description = Utils.findRequiredViewAsType(source, R.id.tvDescription, "field 'description'", TextView.class);
    throw null;
  }

  @Override
  public void unbind() {
    throw new IllegalStateException("Bindings already cleared.");
  }
}
