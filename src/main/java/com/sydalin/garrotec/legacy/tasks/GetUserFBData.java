/*
 * Builds a Facebook Graph "me" request for the current access token that asks for the listed
 * profile fields. execute() sends it asynchronously, and the result goes to the callback given at
 * construction.
 */
package com.sydalin.garrotec.legacy.tasks;

import android.os.Bundle;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;

public class GetUserFBData {

    public GraphRequest request;

    public GetUserFBData(GraphRequest.GraphJSONObjectCallback callback){

        request = GraphRequest.newMeRequest(
                AccessToken.getCurrentAccessToken(),
                callback
        );
        Bundle parameters = new Bundle();
        parameters.putString("fields", "id,name,link,email,cover,first_name,last_name,locale,picture,timezone");
        request.setParameters(parameters);
    }

    public void execute(){
        request.executeAsync();
    }
}
