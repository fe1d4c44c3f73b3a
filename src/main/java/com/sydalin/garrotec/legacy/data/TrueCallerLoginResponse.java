/*
 * Gson model of the login reply: a message, a numeric message_code and a nested user_data object,
 * each null if the JSON lacks it.
 */
package com.sydalin.garrotec.legacy.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TrueCallerLoginResponse {

  @SerializedName("message")
  @Expose
  private String message;

  @SerializedName("user_data")
  @Expose
  private TrueCallerUser userData;

  /**
   * Boxed Integer, so a missing message_code reads as null rather than 0.
   */
  @SerializedName("message_code")
  @Expose
  private Integer messageCode;

  public String getMessage() {
    return message;
  }

  public Integer getMessageCode() {
    return messageCode;
  }

  public TrueCallerUser getUserData() {
    return userData;
  }
}
