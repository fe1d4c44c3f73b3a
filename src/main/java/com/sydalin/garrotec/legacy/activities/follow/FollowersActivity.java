/*
 * Lists either the followers of a user or the accounts that user follows, chosen by the
 * "is_follower_list" intent extra, where "1" selects followers. onCreate reads the user id and
 * name, installs an empty FollowersAdapter, creates the presenter and sets the title. onResume,
 * and a tap on the empty or error layout, ask the presenter to load the list. The presenter's
 * callbacks replace the adapter's items and set the followers field as well, so adapter positions
 * can index followers when a profile is opened or a user is followed or unfollowed. Going back
 * from a screen opened by a notification leads to the main tabbed screen.
 */
package com.sydalin.garrotec.legacy.activities.follow;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sydalin.garrotec.R;
import com.sydalin.garrotec.GarrotecApplication;
import com.sydalin.garrotec.legacy.activities.AbstractGarrotecActivity;
import com.sydalin.garrotec.legacy.data.FirebaseUserAuth;
import com.sydalin.garrotec.legacy.data.RewardDataRepository;
import com.sydalin.garrotec.legacy.data.RewardDataRepositoryImpl;
import com.sydalin.garrotec.legacy.data.retrofit.models.follow.FollowModel;
import com.sydalin.garrotec.legacy.data.retrofit.models.follow.FollowerData;
import com.sydalin.garrotec.legacy.data.retrofit.models.follow.FollowersModel;
import com.sydalin.garrotec.legacy.data.retrofit.models.follow.FollowingModel;
import com.sydalin.garrotec.ui.features.MainTabbedActivity;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import timber.log.Timber;

public class FollowersActivity extends AbstractGarrotecActivity implements FollowersAdapterClickListeners, FollowContract.View {

    /**
     * Created in onCreate after the views are bound, because its callbacks update those views.
     */
    public FollowContract.Presenter presenter;
    public FollowersAdapter adapter;

    @BindView(R.id.imageViewBackFollowersActivity)
    public ImageView imageViewBackFollowersActivity;
    @BindView(R.id.titleText)
    public TextView textViewTitle;
    @BindView(R.id.rvFollowers)
    public RecyclerView recyclerViewFollowers;
    @BindView(R.id.ivBkg)
    public ImageView ivBkg;
    @BindView(R.id.noFollower)
    public TextView noFollower;
    @BindView(R.id.noFollowerLayout)
    public LinearLayout noFollowerLayout;
    @BindView(R.id.loadingScreen)
    public ConstraintLayout loadingScreen;

    public String userId;
    public String userName;
    /**
     * Null until the first reply reaches showFollowings, showFollowers or showNoFollowers; each of
     * these sets it from the rows it gives the adapter.
     */
    public ArrayList<FollowerData> followers;


    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        GarrotecApplication.setupActivity(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_followers);
        ButterKnife.bind(this);

        // Compared below with the signed-in email to tell whether the list belongs to the
        // signed-in user.
        userId = getIntent().getStringExtra("user_id");
        userName = getIntent().getStringExtra("userName");
        recyclerViewFollowers.setLayoutManager(new LinearLayoutManager(this));
        // Starts empty and gets its rows through setItems. userId lets the adapter label followed
        // rows "Unfollow" on the user's own list.
        adapter = new FollowersAdapter(new ArrayList<>(), this, userId);
        recyclerViewFollowers.setAdapter(adapter);
        presenter = new FollowPresenter(this);

       // The title depends on both the list kind and whether userId is the signed-in user, e.g.
       // another user's followers list reads as userName + "'s followers".
       if(getIntent().getStringExtra("is_follower_list").equals("1"))
       {
           if(userId.equals(FirebaseUserAuth.getInstance().getEmail()))
           {
               textViewTitle.setText("My followers");
           }
           else {
               textViewTitle.setText(userName + "'s followers");
           }
       }
       else {
           if(userId.equals(FirebaseUserAuth.getInstance().getEmail()))
           {
               textViewTitle.setText("People I follow");
           }
           else {
               textViewTitle.setText("People "+userName + " follows");
           }
       }
       // loadBackground ignores a null URL, so the background may stay unset.
       loadBackground(GarrotecApplication.getBackgroundImageUrl());


    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Loading here rather than in onCreate fetches the list again each time the screen comes
        // back into view, such as on return from a profile opened from a row.
        if(getIntent().getStringExtra("is_follower_list").equals("1"))
        {
            // 1 and 0 are the presenter's isFollower argument; only 0 loads followings.
            presenter.loadFollows(userId, 1);

        }
        else {
            presenter.loadFollows(userId, 0);
        }

    }

    public final void loadBackground(String url)
    {
        if(url != null)
        {
            // NetworkPolicy.OFFLINE makes Picasso serve the image only from its disk cache, so an
            // image that was never cached does not load here.
            Picasso.get().load(url)
                    .networkPolicy(NetworkPolicy.OFFLINE).into(ivBkg);
        }
    }

    @Override
    public void openProfile(int position)
    {
        // position indexes followers, which is set together with the rows on screen.
        // Tapping your own row does nothing.
        if(!followers.get(position).getFollowerId().equals(FirebaseUserAuth.getInstance().getEmail()))
        {
            // The profile screen gets the row's follower id as its "user_id".
            Intent intent = new Intent(FollowersActivity.this, SingerProfileActivity.class);
            intent.putExtra("user_id", followers.get(position).getFollowerId());
            startActivity(intent);
        }
    }

    @Override
    public void followUser(int position)
    {
        // The reply only writes a debug log on code 200; the adapter already changed the button
        // before this call, and nothing here updates it.
        RewardDataRepository repository = RewardDataRepositoryImpl.getInstance();
        // The signed-in email goes first and the row's follower id second.
        repository.followUser(FirebaseUserAuth.getInstance().getEmail(), followers.get(position).getFollowerId(), new RewardDataRepository.FollowCallBack() {
            @Override
            public void onFollowed(FollowModel followModel, Exception e) {
                if(e == null)
                {
                    if(followModel.getMessageCode() == 200)
                    {
                        Timber.d(userId+"following success");
                    }
                }
            }
        });
    }

    @Override
    public void unfollowUser(int position)
    {
        RewardDataRepository repository = RewardDataRepositoryImpl.getInstance();
        // Same shape as followUser, calling unfollowUser and logging on code 200.
        repository.unfollowUser(FirebaseUserAuth.getInstance().getEmail(), followers.get(position).getFollowerId(), new RewardDataRepository.UnFollowCallBack() {
            @Override
            public void onUnFollowed(FollowModel followModel, Exception e) {
                if(e == null)
                {
                    if(followModel.getMessageCode() == 200)
                    {
                        Timber.d(userId+"unfollowed success");
                    }
                }
            }
        });
    }

    @Override
    public void showLoading()
    {
        if(loadingScreen!= null)
        {
            loadingScreen.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showNoFollowers()
    {
        // Rows from an earlier load are cleared, so they do not stay under the empty message.
        followers = new ArrayList<>();
        adapter.setItems(followers);
        // FollowersActivity_ViewBinding.unbind sets the bound views to null, which is why they are
        // checked before use.
        if(noFollowerLayout!= null)
        {
            noFollowerLayout.setVisibility(View.VISIBLE);
            // The message text follows the list kind, because both presenter paths call this one
            // method.
            if(getIntent().getStringExtra("is_follower_list").equals("1"))
            {
                noFollower.setText(R.string.no_follower);
            }
            else
            {
                noFollower.setText(R.string.no_following);
            }
        }

    }

    @Override
    public void showFollowings(FollowingModel followingModel)
    {
        // The empty or error layout is hidden before the new rows are shown.
        if(noFollowerLayout!= null)
        {
            noFollowerLayout.setVisibility(View.INVISIBLE);
        }
        // An empty list clears rows from an earlier load and shows the empty message.
        if(followingModel != null)
        {
            // followers must be set as well as the adapter's items, because openProfile,
            // followUser and unfollowUser look rows up in followers by adapter position.
            followers = followingModel.getfollowingsList();
            adapter.setItems(followingModel.getfollowingsList());
            if(followers.size() == 0)
            {
                showNoFollowers();
            }
        }

    }

    @Override
    public void showError()
    {
        if(noFollowerLayout!= null)
        {
            noFollowerLayout.setVisibility(View.VISIBLE);
            // The layout is clickable through onViewClicked, so this message also serves as the
            // retry button.
            noFollower.setText("Error fetching details, Click to try again");
        }
    }

    @Override
    public void showFollowers(FollowersModel followersModel)
    {
        if(noFollowerLayout!= null)
        {
            noFollowerLayout.setVisibility(View.INVISIBLE);
        }
        if(followersModel != null)
        {
            // Kept beside the adapter's rows for the same reason as in showFollowings.
            followers = followersModel.getFollowers();
            adapter.setItems(followersModel.getFollowers());
            if(followers.size() == 0)
            {
                showNoFollowers();
            }
        }
    }

    @Override
    public void hideLoading()
    {
        if(loadingScreen != null)
        {
            loadingScreen.setVisibility(View.INVISIBLE);
        }

    }

    @OnClick({R.id.imageViewBackFollowersActivity})
    public void onBackClicked()
    {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // When "isNotification" is true, the screen opens MainTabbedActivity and finishes instead
        // of returning to whatever was beneath it.
        boolean fromNotification = getIntent().getBooleanExtra("isNotification", false);
        if(fromNotification){
            startActivity(new Intent(FollowersActivity.this, MainTabbedActivity.class));
            finish();
        }
        else {
            super.onBackPressed();
        }
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode)
    {
        super.startActivityForResult(intent, requestCode);
        // overridePendingTransition takes effect only when called right after the launch, so it
        // follows the super call.
        applyForwardTransition();
    }

    @Override
    public void finish()
    {
        // Applied right after super.finish() for the same reason, so every close, including the
        // notification path, uses the back transition.
        super.finish();
        applyBackTransition();
    }

    public void applyForwardTransition()
    {
        // The custom animations are used only above KITKAT; older releases keep the default
        // transition.
        if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.KITKAT)
        {
            // The new screen slides in from the right while this one fades out;
            // applyBackTransition plays the reverse.
            overridePendingTransition(R.anim.slide_from_right, android.R.anim.fade_out);
        }
    }

    public void applyBackTransition()
    {
        if(android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.KITKAT)
        {
            overridePendingTransition(android.R.anim.fade_in, R.anim.slide_to_right);
        }
    }

    @OnClick({R.id.noFollowerLayout})
    public void onViewClicked()
    {
        // Same choice as in onResume, used here as a retry from the empty or error message.
        if(getIntent().getStringExtra("is_follower_list").equals("1"))
        {
            presenter.loadFollows(userId, 1);
        }
        else {
            presenter.loadFollows(userId, 0);
        }
    }
}
