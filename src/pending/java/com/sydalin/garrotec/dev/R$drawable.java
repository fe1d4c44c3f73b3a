/*
 * Holds a single drawable resource identifier in a non-final static field.
 */
package com.sydalin.garrotec.dev;

public final class R$drawable {
    public static int ic_garrotec_logo_razorpay_page = 2131231598;
}
