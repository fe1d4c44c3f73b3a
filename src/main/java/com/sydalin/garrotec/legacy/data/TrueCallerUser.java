/*
 * Gson model of the user_data object. Only the token has a getter; user_id is filled in when
 * parsing but never exposed.
 */
package com.sydalin.garrotec.legacy.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TrueCallerUser {

  @SerializedName("user_id")
  @Expose
  private String userId;

  @SerializedName("token")
  @Expose
  private String token;

  public String getToken() {
    return token;
  }
}
