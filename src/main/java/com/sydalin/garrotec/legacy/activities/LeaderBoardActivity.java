/*
 * Hosts a LeaderBoardTabFragment in the fragmentHolder container under a title taken from the
 * launching intent, with slide transitions when other activities start and when this one finishes.
 * onCreate sets the title and reads the index and target-fragment extras. It then shows the
 * fragment for that index.
 */
package com.sydalin.garrotec.legacy.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sydalin.garrotec.R;
import com.sydalin.garrotec.GarrotecApplication;
import com.sydalin.garrotec.legacy.leaderboards.new_LeaderBoard.LeaderBoardTabFragment;
import com.sydalin.garrotec.legacy.utils.Utils;

import timber.log.Timber;

public class LeaderBoardActivity extends AbstractGarrotecActivity
        implements  LeaderBoardTabFragment.ActivityListener {

    @BindView(R.id.title)
    public TextView title;

    public int     targetFragment;
    /**
     * The default "0" is replaced in onCreate by the index extra; if that extra is missing the
     * value becomes null, and "" + null passes the text "null" to newInstance.
     */
    public String  index = "0";

    /**
     * replace leaves only this fragment in the holder, so a second call swaps in a fresh one;
     * commit applies the change asynchronously.
     */
    public final void showTabFragment() {
        LeaderBoardTabFragment fragment = LeaderBoardTabFragment.newInstance("" + index);
        getSupportFragmentManager().beginTransaction().replace(R.id.fragmentHolder, fragment).commit();
    }

    @Override
    public void finish() {
        super.finish();
        // The exit transition is set after super.finish so that it applies to this finish.
        Utils.overrideExitTransition(this);
    }

    @OnClick(R.id.btnBack)
    public void onClickBack(View v) {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        GarrotecApplication.setupActivity(this);

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_fragment_hosting);
        ButterKnife.bind(this);

        String titleName = getIntent().getStringExtra("FragmentHostingActivity_ARG_STRING_TITLE");
        title.setTypeface(GarrotecApplication.nunitoSemiboldTypeface);
        title.setText(titleName);
        // received data from the Activities containing the  Fragment
        index = getIntent().getStringExtra("FragmentHostingActivity_ARG_INDEX");

        // The int extra is read first, with -1 marking its absence; a string extra is parsed next,
        // so "3" gives 3, while a missing or non-numeric value such as null or "three" throws
        // NumberFormatException and leaves -1.
        targetFragment = getIntent().getIntExtra("FragmentHostingActivity_ARG_TARGET_FRAGMENT", -1);
        if (targetFragment == -1) {
            // Now check for the string having target fragment
            String targetFragmentStr = getIntent().getStringExtra("FragmentHostingActivity_ARG_TARGET_FRAGMENT");
            try {
                targetFragment = Integer.parseInt(targetFragmentStr);
            } catch (NumberFormatException nfe) {
                // Exception in parsing the string
                Timber.d("Exception in parsing the integer value ...");
                targetFragment = -1;
            }
        }

        String webFragmentUrl = getIntent().getStringExtra("FragmentHostingActivity_ARG_WEB_URL");
        int webFragmentCachingPolicy = getIntent().getIntExtra("FragmentHostingActivity_ARG_WEB_URL_CACHING_POLICY", -1);

        showTabFragment();
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
        // Applies the slide-in transition after each launch made through this method.
        Utils.overrideSlideInTransition(this);
    }
}
