/*
 * Shows a full-screen, focusable popup over a supplied view that offers close, retry and continue
 * actions. The constructor binds the views and attaches this popup as the click handler of the
 * continue, retry and close views. onClick maps each view id to the callbacks of the listener set
 * through setClickListener, and dismisses the popup accordingly.
 */
package com.sydalin.garrotec.legacy.popuswindows;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sydalin.garrotec.R;

public class WrongShrutiPopupwindow extends PopupWindow implements View.OnClickListener{
    @BindView(R.id.ivHeadphone)
    public TextView ivHeadphone;
    @BindView(R.id.tvDismiss)
    public TextView tvDismiss;
    @BindView(R.id.tvIncorrectSHruti)
    public TextView tvIncorrectSHruti;
    @BindView(R.id.ivClose)
    public ImageView popupClose;
    @BindView(R.id.layoutIncorrectShruti)
    public RelativeLayout layoutIncorrectShruti;
    @BindView(R.id.tvRetry)
    public LinearLayout tvRetry;
    @BindView(R.id.tvContinue)
    public LinearLayout tvContinue;
    @BindView(R.id.btnLayout)
    public LinearLayout btnLayout;

    /**
     * Null-checked in onClick, so clicks made before setClickListener only act on the popup
     * itself.
     */
    public ScoreWrongShrutiClickListener clickListener;


    public WrongShrutiPopupwindow(Context context, View view) {
        super(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        ButterKnife.bind(this, view);
        setOutsideTouchable(true);
        setAnimationStyle(R.style.AnimationScreenPopup);


        tvContinue.setOnClickListener(this);
        tvRetry.setOnClickListener(this);
        popupClose.setOnClickListener(this);
    }
    /**
     * From this popup, onContinueRequested always receives true and is immediately followed by
     * onContinueConfirmed.
     */
    public interface ScoreWrongShrutiClickListener{
        void onContinueRequested(boolean canSkip);
        void onRetryRequested();
        void onContinueConfirmed();
    }
    public void setClickListener(ScoreWrongShrutiClickListener clickListener){
        this.clickListener = clickListener;
    }

    @Override
    public void onClick(View view) {
        // Close only dismisses. Continue calls onContinueRequested(true) and then
        // onContinueConfirmed, and dismisses even without a listener. Retry calls onRetryRequested
        // and dismisses only when a listener is set.
        switch (view.getId()){
            case R.id.ivClose:
                dismiss();
                break;
            case R.id.tvContinue:
                if(clickListener != null){
                    clickListener.onContinueRequested(true);
                    clickListener.onContinueConfirmed();
                }
                dismiss();
                break;
            case R.id.tvRetry:
                if(clickListener != null){
                    clickListener.onRetryRequested();
                    dismiss();
                }
                break;
        }
    }
}
