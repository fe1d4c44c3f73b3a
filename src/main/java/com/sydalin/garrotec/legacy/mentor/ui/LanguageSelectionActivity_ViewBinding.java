/*
 * Binds LanguageSelectionActivity's view fields and click handlers to views in its layout, and
 * unbind undoes both. The constructor looks up each view by id. The back, continue and clear-all
 * views are required and get debounced click listeners that call the matching activity method. The
 * lists, search box, loading view and containers are optional and may stay null. The three
 * clickable views are kept in fields so that unbind can detach their listeners.
 */
package com.sydalin.garrotec.legacy.mentor.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sydalin.garrotec.R;

public final class LanguageSelectionActivity_ViewBinding implements Unbinder {
  public LanguageSelectionActivity target;

  /**
   * This field and the two below hold the clickable views only so that unbind can remove their
   * listeners. The activity's matching fields are cleared separately.
   */
  public View backButtonView;

  public View continueButtonView;

  public View clearAllButtonView;

  public LanguageSelectionActivity_ViewBinding(final LanguageSelectionActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing, and its message names the click method that
    // depends on the view. castView then checks the view type for the field.
    view = Utils.findRequiredView(source, R.id.imageViewBackButton, "method 'onClickBack'");
    target.imageViewBackButton = Utils.castView(view, R.id.imageViewBackButton, "field 'imageViewBackButton'", ImageView.class);
    backButtonView = view;
    // DebouncingOnClickListener ignores further clicks until its re-enable has run on the main
    // thread, so a fast double tap calls onClickBack only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBack();
      }
    });
    // Optional lookups return null instead of throwing when the id is absent. The activity has to
    // null-check these fields before using them.
    target.rvPrimaryLanguageList = Utils.findOptionalViewAsType(source, R.id.rvPrimaryLanguageList, "field 'rvPrimaryLanguageList'", RecyclerView.class);
    target.rvOtherLanguageList = Utils.findOptionalViewAsType(source, R.id.rvOtherLanguageList, "field 'rvOtherLanguageList'", RecyclerView.class);
    target.bottomViewContinueWithSelectedLanguages = Utils.findOptionalViewAsType(source, R.id.bottomViewContinueWithSelectedLanguages, "field 'bottomViewContinueWithSelectedLanguages'", CardView.class);
    // This is required because onClickBtnContinueWithSelectedLanguages depends on it. A missing
    // view throws here instead of leaving a dead button.
    view = Utils.findRequiredView(source, R.id.btnContinueWithSelectedLanguages, "method 'onClickBtnContinueWithSelectedLanguages'");
    target.btnContinueWithSelectedLanguages = Utils.castView(view, R.id.btnContinueWithSelectedLanguages, "field 'btnContinueWithSelectedLanguages'", Button.class);
    continueButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBtnContinueWithSelectedLanguages();
      }
    });
    // The clear-all control is cast to TextView, not Button, so the layout can use any TextView
    // subclass for it.
    view = Utils.findRequiredView(source, R.id.btnClearAllLanguageSelection, "method 'onClickBtnClearAllLanguageSelection'");
    target.btnClearAllLanguageSelection = Utils.castView(view, R.id.btnClearAllLanguageSelection, "field 'btnClearAllLanguageSelection'", TextView.class);
    clearAllButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBtnClearAllLanguageSelection();
      }
    });
    target.editTextSearchText = Utils.findOptionalViewAsType(source, R.id.editTextSearchText, "field 'editTextSearchText'", EditText.class);
    target.garrotecLoading = Utils.findOptionalViewAsType(source, R.id.garrotecLoading, "field 'garrotecLoading'", ConstraintLayout.class);
    target.clLanguageSelectionLayout = Utils.findOptionalViewAsType(source, R.id.clLanguageSelectionLayout, "field 'clLanguageSelectionLayout'", ConstraintLayout.class);
    target.languageContainer = Utils.findOptionalViewAsType(source, R.id.languageContainer, "field 'languageContainer'", NestedScrollView.class);
  }

  @Override
  public void unbind() {
    LanguageSelectionActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing target first makes any later unbind throw. Only references and listeners are
    // dropped, and the views themselves are not touched.
    this.target = null;

    target.imageViewBackButton = null;
    target.rvPrimaryLanguageList = null;
    target.rvOtherLanguageList = null;
    target.bottomViewContinueWithSelectedLanguages = null;
    target.btnContinueWithSelectedLanguages = null;
    target.btnClearAllLanguageSelection = null;
    target.editTextSearchText = null;
    target.garrotecLoading = null;
    target.clLanguageSelectionLayout = null;
    target.languageContainer = null;

    // Detaching the listeners stops a late click from calling into an activity whose view fields
    // are now null.
    backButtonView.setOnClickListener(null);
    backButtonView = null;
    continueButtonView.setOnClickListener(null);
    continueButtonView = null;
    clearAllButtonView.setOnClickListener(null);
    clearAllButtonView = null;
  }
}
