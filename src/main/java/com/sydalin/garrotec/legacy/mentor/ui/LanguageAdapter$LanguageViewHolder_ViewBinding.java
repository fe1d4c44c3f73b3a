/*
 * Connects a LanguageViewHolder's three view fields to views found by id in the item layout.
 * unbind sets those fields back to null.
 */
package com.sydalin.garrotec.legacy.mentor.ui;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sydalin.garrotec.R;

public class LanguageAdapter$LanguageViewHolder_ViewBinding implements Unbinder {
  public LanguageAdapter.LanguageViewHolder viewHolder;

  public LanguageAdapter$LanguageViewHolder_ViewBinding(LanguageAdapter.LanguageViewHolder viewHolder,
      View source) {
    this.viewHolder = viewHolder;

    // findRequiredViewAsType throws if a view is missing or has another type, and the quoted field
    // name appears in the message. This way a layout change fails at binding time rather than at
    // first use.
    viewHolder.supportedLanguageItem = Utils.findRequiredViewAsType(source, R.id.supportedLanguageItem, "field 'supportedLanguageItem'", ConstraintLayout.class);
    viewHolder.tvSupportedLanguage = Utils.findRequiredViewAsType(source, R.id.tvSupportedLanguage, "field 'tvSupportedLanguage'", TextView.class);
    viewHolder.checkBoxSupportedLanguage = Utils.findRequiredViewAsType(source, R.id.checkBoxSupportedLanguage, "field 'checkBoxSupportedLanguage'", CheckBox.class);
  }

  @Override
  public void unbind() {
    LanguageAdapter.LanguageViewHolder viewHolder = this.viewHolder;
    // The holder reference is cleared on the first call, so a second unbind throws instead of
    // passing silently.
    if (viewHolder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.viewHolder = null;

    viewHolder.supportedLanguageItem = null;
    viewHolder.tvSupportedLanguage = null;
    viewHolder.checkBoxSupportedLanguage = null;
  }
}
