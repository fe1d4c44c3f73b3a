/*
 * Connects a ListViewHolder to the views inside its item layout and routes taps on the expand
 * control to expandclick. unbind undoes all of this.
 */
package com.sydalin.garrotec.legacy.leaderboards.new_LeaderBoard;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sydalin.garrotec.R;

public class ListViewHolder_ViewBinding implements Unbinder {
  public ListViewHolder target;

  /**
   * Kept so that unbind can detach the click listener, which holds a reference to the target.
   */
  public View expandListView;

  public ListViewHolder_ViewBinding(final ListViewHolder target, View source) {
    this.target = target;

    View view;
    // Each lookup throws IllegalStateException, quoting the description string, when the id is
    // missing or the view has the wrong type.
    target.horizontalList = Utils.findRequiredViewAsType(source, R.id.rvListItem, "field 'horizontalList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.expandList, "field 'ivExpand' and method 'expandclick'");
    target.ivExpand = Utils.castView(view, R.id.expandList, "field 'ivExpand'", ConstraintLayout.class);
    expandListView = view;
    // DebouncingOnClickListener drops clicks that arrive before the previous click has been
    // handled, so a double tap calls expandclick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.expandclick();
      }
    });
    target.ivExpandImage = Utils.findRequiredViewAsType(source, R.id.imageView14, "field 'ivExpandImage'", ImageView.class);
    target.separator = Utils.findRequiredView(source, R.id.separator, "field 'separator'");
  }

  @Override
  public void unbind() {
    ListViewHolder target = this.target;
    // A second unbind throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.horizontalList = null;
    target.ivExpand = null;
    target.ivExpandImage = null;
    target.separator = null;

    expandListView.setOnClickListener(null);
    // Dropping the view reference here leaves this binding holding no views.
    expandListView = null;
  }
}
