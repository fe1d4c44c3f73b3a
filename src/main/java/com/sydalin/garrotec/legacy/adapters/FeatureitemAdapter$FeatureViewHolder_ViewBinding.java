/*
 * Binds the feature row's single TextView into FeatureViewHolder, failing at once if the row
 * layout lacks that id, and clears it again on unbind.
 */
package com.sydalin.garrotec.legacy.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sydalin.garrotec.R;

public class FeatureitemAdapter$FeatureViewHolder_ViewBinding implements Unbinder {
   public FeatureitemAdapter.FeatureViewHolder target;

   public FeatureitemAdapter$FeatureViewHolder_ViewBinding(FeatureitemAdapter.FeatureViewHolder target, View source) {
      this.target = target;
      target.feature = Utils.findRequiredViewAsType(source, R.id.feature,"field 'feature'",TextView.class);
   }

   /**
    * Nulling target first makes a second unbind throw rather than pass silently.
    */
   @Override
   public void unbind() {
      FeatureitemAdapter.FeatureViewHolder target = this.target;
      if (target != null) {
         this.target = null;
         target.feature = null;
      } else {
         throw new IllegalStateException("Bindings already cleared.");
      }
   }
}
