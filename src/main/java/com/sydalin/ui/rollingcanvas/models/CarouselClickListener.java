package com.sydalin.ui.rollingcanvas.models;

import android.view.View;
import com.sydalin.riyazui.models.CarouselPicker;

/**
 * One listener class serves two click roles, chosen by kind at construction.
 */
public final class CarouselClickListener implements View.OnClickListener {
  public final int kind;
  public final CarouselPicker.CarouselViewAdapter adapter;
  public final int position;

  public CarouselClickListener(CarouselPicker.CarouselViewAdapter adapter, int position, int type) {
    this.kind = type;
    this.adapter = adapter;
    this.position = position;
  }
  
  @Override
  public final void onClick(View view) {
    CarouselPicker.CarouselViewAdapter adapter = this.adapter;
    // The position is fixed when the listener is built, not looked up at click time.
    int j = this.position;
    int i = this.kind;
    // Any nonzero kind goes to the secondary handler; only 0 reaches the primary one.
    if (i != 0) {
      CarouselPicker.CarouselViewAdapter.onSecondaryClick(adapter, j, view);
    } else {
      CarouselPicker.CarouselViewAdapter.onPrimaryClick(adapter, j, view);
    }
  }
}
