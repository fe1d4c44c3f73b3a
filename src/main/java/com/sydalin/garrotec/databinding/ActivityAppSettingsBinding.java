/*
 * Binds the app-settings screen layout, whose ConstraintLayout root holds a FrameLayout container.
 * inflate passes the inflated root to bind, which resolves the container by id or throws a
 * NullPointerException naming it.
 */
package com.sydalin.garrotec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.sydalin.garrotec.R;

public final class ActivityAppSettingsBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout fragmentHolder;

  /**
   * Same object as rootView, so the root is reachable both under this name and through getRoot.
   */
  @NonNull
  public final ConstraintLayout constraintLayout;

  private ActivityAppSettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout fragmentHolder, @NonNull ConstraintLayout constraintLayout) {
    this.rootView = rootView;
    this.fragmentHolder = fragmentHolder;
    this.constraintLayout = constraintLayout;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAppSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAppSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params for the root here; when attachToParent is true it must also be
    // non-null for addView.
    View root = inflater.inflate(R.layout.activity_app_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAppSettingsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The container is the only required lookup, so it is the only id the exception after the
      // block can ever name.
      id = R.id.fragmentHolder;
      FrameLayout fragmentHolder = ViewBindings.findChildViewById(rootView, id);
      if (fragmentHolder == null) {
        break missingId;
      }

      // Taken straight from the root rather than searched for, because findChildViewById looks
      // only among the root's descendants and would not match the root's own id.
      ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

      return new ActivityAppSettingsBinding((ConstraintLayout) rootView, fragmentHolder,
          constraintLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
