package com.sydalin.garrotec.ui.common.bottomsheets;

/**
 * The component is cast to this type in Hilt_GalveLorLast7DaysBottomSheet to inject the sheet.
 */
public interface GalveLorLast7DaysBottomSheet_GeneratedInjector {
  void injectGalveLorLast7DaysBottomSheet(GalveLorLast7DaysBottomSheet galveLorLast7DaysBottomSheet);
}
