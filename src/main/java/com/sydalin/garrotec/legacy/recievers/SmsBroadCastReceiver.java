/*
 * Receives SMS Retriever broadcasts and passes either a six-digit code or a timeout to the
 * listener set with setListener. onReceive ignores other actions, reads the status from the extras
 * and, on success, parses the message with parseOtp. Without a listener, results are only logged
 * or dropped.
 */
package com.sydalin.garrotec.legacy.recievers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import timber.log.Timber;

public class SmsBroadCastReceiver extends BroadcastReceiver {

    public  interface OtpReceivedInterface {
        void onTimeout();
        void onOtpReceived(int otp);
    }

    public OtpReceivedInterface listener ;
    /**
     * Takes the first run of six digits, so "code 123456 expires" gives 123456, while "code
     * 012345" gives 12345 because the int drops the leading zero. With no match, the empty string
     * reaches parseInt, which throws NumberFormatException.
     */
    public int parseOtp(String message) {
        final String regExp = "(\\d{6})";
        final Pattern pattern = Pattern.compile(regExp);
        final Matcher matcher = pattern.matcher(message);
        String value = "";
        if (matcher.find()) {
            value = matcher.group(0);
        }
        return Integer.parseInt(value);
    }

    public void setListener(OtpReceivedInterface OTPListener) {
        listener = OTPListener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        if (SmsRetriever.SMS_RETRIEVED_ACTION.equals(intent.getAction())) {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                Status status = (Status) extras.get(SmsRetriever.EXTRA_STATUS);

                switch (status.getStatusCode()) {
                    case CommonStatusCodes.SUCCESS:
                        String message = (String) extras.get(SmsRetriever.EXTRA_SMS_MESSAGE);

                        if (listener != null) {
                            try {
                                listener.onOtpReceived(parseOtp(message));
                            } catch (NumberFormatException e) {
                                Timber.d("No OTP found in message");
                            }
                        }
                        else
                            Timber.d("Interface is Null");
                        break;
                    // Status codes other than success and timeout fall through without notifying
                    // the listener.
                    case CommonStatusCodes.TIMEOUT:
                        if(listener != null) {
                            listener.onTimeout();
                        }
                        break;
                }
            } else {
                // Missing extras are reported to the listener as a timeout.
                if(listener != null) {
                    listener.onTimeout();
                }
            }
        }

    }
}
