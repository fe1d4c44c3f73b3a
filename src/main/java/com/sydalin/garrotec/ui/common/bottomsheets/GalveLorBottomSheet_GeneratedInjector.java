package com.sydalin.garrotec.ui.common.bottomsheets;

/**
 * The component is cast to this type in Hilt_GalveLorBottomSheet to inject the sheet.
 */
public interface GalveLorBottomSheet_GeneratedInjector {
  void injectGalveLorBottomSheet(GalveLorBottomSheet galveLorBottomSheet);
}
