package com.sydalin.garrotec.legacy.contentlock;

import android.widget.ImageView;
import android.widget.PopupWindow;

import com.facebook.FacebookSdk;
import com.sydalin.garrotec.R;
import com.sydalin.garrotec.GarrotecApplication;
import com.sydalin.garrotec.legacy.utils.Utils;
import com.sydalin.garrotec.legacy.utils.ViewUtils;

public class ContentLock$1$1$1 implements ViewUtils.EmailUsPopupToastWarningCallBack {
   public final ContentLock$1$1 this$2;

   public ContentLock$1$1$1(ContentLock$1$1 resultTask) {
      this.this$2 = resultTask;
   }

   @Override
   public void onAction(PopupWindow window) {
      if (window != null) {
         window.dismiss();
      }

      String body;
      if (this.this$2.exception != null) {
         StringBuilder builder = new StringBuilder();
         builder.append(GarrotecApplication.feedbackEmailHeader);
         builder.append(this.this$2.exception.getLocalizedMessage());
         builder.append("\n\n========\nPlease don't remove above text. We need those details for resolving your issue.\n========\n");
         body = builder.toString();
      } else {
         body = "";
      }

      Utils.sendFeedbackEmailWithText(this.this$2.this$1.activity, "CONTENT LOCK FILE DOWNLOAD FAIL", body);
   }

   @Override
   public void setIcon(PopupWindow window, ImageView icon) {
      icon.setImageDrawable(FacebookSdk.f().getResources().getDrawable(R.drawable.ic_email_red));
   }
}
