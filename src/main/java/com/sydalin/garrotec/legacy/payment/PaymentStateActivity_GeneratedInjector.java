/*
 * Lets the dependency component inject fields into a PaymentStateActivity.
 */
package com.sydalin.garrotec.legacy.payment;

public interface PaymentStateActivity_GeneratedInjector {
  void injectPaymentStateActivity(PaymentStateActivity paymentStateActivity);
}
