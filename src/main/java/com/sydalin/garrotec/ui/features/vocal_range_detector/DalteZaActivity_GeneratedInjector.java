/*
 * The component implements this so Hilt_DalteZaActivity can inject a DalteZaActivity.
 */
package com.sydalin.garrotec.ui.features.vocal_range_detector;

public interface DalteZaActivity_GeneratedInjector {

  void injectDalteZaActivity(DalteZaActivity dalteZaActivity);

}
