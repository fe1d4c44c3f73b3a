/*
 * Holds the integer resource identifier coil3_request_manager as a non-final static field.
 */
package coil3.core;

public final class R$id {
  public static int coil3_request_manager = 2131362098;
}
