/*
 * Click handler tied to one carousel item. It keeps the adapter, the item position and a kind
 * flag, and on each click passes the adapter, position and clicked view to one of two static
 * adapter handlers.
 */
package com.sydalin.ui.rollingcanvas.models;

import android.view.View;
import com.sydalin.riyazui.models.CarouselPicker;

public final class CarouselClickListener implements View.OnClickListener {
  public final int kind;
  public final CarouselPicker.CarouselViewAdapter adapter;
  public final int position;

  public CarouselClickListener(CarouselPicker.CarouselViewAdapter adapter, int position, int kind) {
    this.kind = kind;
    this.adapter = adapter;
    this.position = position;
  }
  
  @Override
  public final void onClick(View view) {
    CarouselPicker.CarouselViewAdapter adapter = this.adapter;
    int position = this.position;
    int kind = this.kind;
    // Only kind 0 reaches the primary handler; any other value, such as 1 or -1, goes to the
    // secondary one.
    if (kind != 0) {
      CarouselPicker.CarouselViewAdapter.onSecondaryClick(adapter, position, view);
    } else {
      CarouselPicker.CarouselViewAdapter.onPrimaryClick(adapter, position, view);
    }
  }
}
