/*
 * Single method that inject() uses to fill a GarrotecPremiumActivity's dependencies.
 */
package com.sydalin.garrotec.ui.features.payment;

public interface GarrotecPremiumActivity_GeneratedInjector {
  void injectGarrotecPremiumActivity(GarrotecPremiumActivity garrotecPremiumActivity);
}
