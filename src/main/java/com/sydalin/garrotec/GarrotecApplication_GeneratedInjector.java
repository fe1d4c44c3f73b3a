package com.sydalin.garrotec;

/**
 * The application component implements this interface. The cast in Hilt_GarrotecApplication.onCreate
 * depends on that.
 */
public interface GarrotecApplication_GeneratedInjector {
  void injectGarrotecApplication(GarrotecApplication garrotecApplication);
}
