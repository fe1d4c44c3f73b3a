/*
 * Gson request body for the login call, made of four string fields written under the snake_case
 * JSON keys given by @SerializedName.
 */
package com.sydalin.garrotec.legacy.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TrueCallerLoginRequest {

  @SerializedName("phone_number")
  @Expose
  private String phoneNumber;

  @SerializedName("truecaller_signature")
  @Expose
  private String truecallerSignature;

  @SerializedName("truecaller_payload")
  @Expose
  private String truecallerPayload;

  @SerializedName("platform")
  @Expose
  private String platform;

  public void setPhoneNumber(String phoneNumber) {
    this.phoneNumber = phoneNumber;
  }

  public void setTruecallerSignature(String truecallerSignature) {
    this.truecallerSignature = truecallerSignature;
  }

  public void setTruecallerPayload(String truecallerPayload) {
    this.truecallerPayload = truecallerPayload;
  }

  public void setPlatform(String platform) {
    this.platform = platform;
  }
}
