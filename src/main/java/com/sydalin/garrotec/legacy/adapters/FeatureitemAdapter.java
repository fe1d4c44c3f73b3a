/*
 * Shows a list of strings in a RecyclerView, one text row per entry. onCreateViewHolder inflates
 * the row layout into a FeatureViewHolder, and onBindViewHolder puts the string at that position
 * into its feature TextView.
 */
package com.sydalin.garrotec.legacy.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sydalin.garrotec.R;

import java.util.List;

public class FeatureitemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
   /**
    * Held by reference, so changes the caller makes to the list show only after the adapter is
    * notified.
    */
   public List<String> items;

   public FeatureitemAdapter(List<String> items) {
      this.items = items;
   }

   public final void bindFeature(FeatureitemAdapter.FeatureViewHolder holder, int position) {
      holder.feature.setText(this.items.get(position));
   }

   @Override
   public int getItemCount() {
      return this.items.size();
   }

   @Override
   public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      // The cast holds because onCreateViewHolder builds only FeatureViewHolder instances.
      this.bindFeature((FeatureitemAdapter.FeatureViewHolder)holder, position);
   }

   @Override
   public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      // attachToRoot is false because RecyclerView attaches rows itself; passing parent still
      // applies its layout params.
      return new FeatureitemAdapter.FeatureViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_feature_item, parent, false));
   }

   public static class FeatureViewHolder extends RecyclerView.ViewHolder {
      @BindView(R.id.feature)
      public TextView feature;

      public FeatureViewHolder(View view) {
         super(view);
         ButterKnife.bind(this, view);
      }
   }
}
