/*
 * Callback through which code reports informational and error messages as strings.
 */
package com.sydalin.garrotec.legacy.utils;

public interface ExceptionMessageCallBack {

    public void onInfoMessage(String infoMessage);

    public void onErrorMessage(String errorMessage);
}
