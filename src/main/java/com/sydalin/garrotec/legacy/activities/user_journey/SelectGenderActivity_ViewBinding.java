/*
 * Connects the gender screen's layout to SelectGenderActivity. The constructor looks up the views
 * by id, stores them in the activity's fields and wires the continue and back clicks to its
 * handlers. unbind later reverses every step. The clicked views are kept in continueView and
 * backView only so unbind can detach their listeners.
 */
package com.sydalin.garrotec.legacy.activities.user_journey;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sydalin.garrotec.R;

public final class SelectGenderActivity_ViewBinding implements Unbinder {
   public SelectGenderActivity target;
   public View continueView;
   public View backView;

   public SelectGenderActivity_ViewBinding(final SelectGenderActivity target, View source) {
      this.target = target;
      // Optional lookup: rvGender stays null if the layout lacks this id, while the two required
      // lookups below throw instead.
      target.rvGender = Utils.findOptionalViewAsType(source, R.id.rvGender,"field 'rvGender'",RecyclerView.class);
      View view = Utils.findRequiredView(source, R.id.btnContinue,"method 'onClickContinue'");
      target.btnContinue = Utils.castView(view, R.id.btnContinue,"field 'btnContinue'",Button.class);
      this.continueView = view;
      // The debouncing listener ignores a second click that arrives while the first is being
      // handled, so a double tap does not run onClickContinue twice.
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View clicked) {
            target.onClickContinue(clicked);
         }
      });
      view = Utils.findRequiredView(source, R.id.ivBack,"method 'onClickBack'");
      target.ivBack = Utils.castView(view, R.id.ivBack,"field 'ivBack'",ImageView.class);
      this.backView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View clicked) {
            target.onClickBack(clicked);
         }
      });
   }

   /**
    * Clears target first so a second call takes the else branch and throws; detaching the
    * listeners stops the views from holding the activity.
    */
   @Override
   public void unbind() {
      SelectGenderActivity target = this.target;
      if (target != null) {
         this.target = null;
         target.rvGender = null;
         target.btnContinue = null;
         target.ivBack = null;
         this.continueView.setOnClickListener(null);
         this.continueView = null;
         this.backView.setOnClickListener(null);
         this.backView = null;
      } else {
         throw new IllegalStateException("Bindings already cleared.");
      }
   }
}
