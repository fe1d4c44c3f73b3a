/*
 * Holds the integer resource identifier coil_request_manager as a non-final static field.
 */
package coil.base;

public final class R$id {
  public static int coil_request_manager = 2131362099;
}
