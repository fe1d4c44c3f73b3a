/*
 * Single method that inject() uses to fill a PaymentStateActivity's dependencies.
 */
package com.sydalin.garrotec.ui.features.payment;

public interface PaymentStateActivity_GeneratedInjector {
  void injectPaymentStateActivity(PaymentStateActivity paymentStateActivity);
}
