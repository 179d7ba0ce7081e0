/*
 * Result of an SMS call as JSON: a Status flag and a Message text. The boxed Boolean stays null
 * when Status is absent.
 */
package com.jaldera.webrapor.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SmsResponse {

    @SerializedName("Status")
    @Expose
    public Boolean status;
    @SerializedName("Message")
    @Expose
    public String message;
}
