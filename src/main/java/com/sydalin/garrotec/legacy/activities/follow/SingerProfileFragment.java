/*
 * Shows another user's profile screen: a list of profile and achievement rows, follow and unfollow
 * actions, follower and following lists, and a leaderboard entry. The fragment is the view for
 * SingerProfilePresenter, which it creates in onCreate. A refresh fetches the profile and the
 * achievements, and the results come back through showProfile and showAchievement, which push
 * values into SingerProfileAdapter. The target user id comes from the arguments set by
 * newInstance, and follow or unfollow go straight to the reward repository, refreshing again on a
 * 200 reply. The instance is retained across configuration changes, so presenter and adapter
 * outlive the view, which is rebuilt whenever rootView has been cleared.
 */
package com.sydalin.garrotec.legacy.activities.follow;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.facebook.FacebookSdk;
import com.sydalin.garrotec.R;
import com.sydalin.garrotec.GarrotecApplication;
import com.sydalin.garrotec.legacy.activities.LeaderBoardActivity;
import com.sydalin.garrotec.legacy.data.FirebaseUserAuth;
import com.sydalin.garrotec.legacy.data.RemoteConfigRepoImpl;
import com.sydalin.garrotec.legacy.data.RewardDataRepository;
import com.sydalin.garrotec.legacy.data.RewardDataRepositoryImpl;
import com.sydalin.garrotec.legacy.data.retrofit.models.ProfileVisibilityResponsePojo;
import com.sydalin.garrotec.legacy.data.retrofit.models.follow.FollowModel;
import com.sydalin.garrotec.legacy.data.retrofit.models.profile.UserProfileResponsePojo;
import com.sydalin.garrotec.legacy.data.retrofit.models.reward.AdapterItem;
import com.sydalin.garrotec.legacy.data.retrofit.models.reward.LifetimeAchievement;
import com.sydalin.garrotec.legacy.data.retrofit.models.reward.UserAchievement;
import com.sydalin.garrotec.legacy.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class SingerProfileFragment  extends Fragment implements SingerProfileContract.View, SingerProfileAdapter.ProfileClickListner {

    @BindView(R.id.rvProfileSp)
    public RecyclerView  rvProfile;
    @BindView(R.id.frameLayout18Sp)
    public ConstraintLayout frameLayout18;
    @BindView(R.id.swipeRefreshSp)
    public SwipeRefreshLayout swipeRefresh;
    @BindView(R.id.backImg)
    public ImageView backImg;
    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.btnLeadersBoard)
    public LinearLayout leaderBoard;
    @BindView(R.id.tvLeaderBoardButton)
    public TextView tvLeaderBoardButton;
    @BindView(R.id.tvLeaderBoardRank)
    public TextView tvLeaderBoardRank;
    /**
     * Checked in onCreateView; while it is false, each new view starts a refresh for userId.
     */
    public boolean profileLoaded =false;

    public Unbinder unbinder;
    public SingerProfilePresenter presenter;
    public SingerProfileAdapter adapter;
    /**
     * Replaced on each showAchievement call, and holds an empty list when the response carries no
     * achievements.
     */
    public List<LifetimeAchievement> achievements;


    /**
     * Has no methods. onAttach requires the host context to implement it, and the adapter receives that
     * instance.
     */
    public interface ActivityListener {

    }

    /**
     * Set in onAttach and cleared in onDetach, but handed to the adapter only once, in onCreate.
     */
    public ActivityListener activityListener;
    /**
     * userId comes from the arguments; userName is filled from the profile in showProfile and
     * forwarded to the follower list screens.
     */
    public String userId,userName;

    /**
     * The root view is inflated and wired again for each new view, while the retained adapter
     * carries over. The loader overlay, shown through setLoading,
     * reports progress; any leftover swipe spinner is stopped here.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView is null on first creation and after onDestroyView, so inflation and wiring run
        // only then.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.singer_profile_fragment, container, false);
            // This first binding fills the fields that the setup below needs; its unbinder is not
            // kept.
            ButterKnife.bind(this, rootView);
            // Looked up directly rather than through ButterKnife, so unbind leaves it set; it is
            // reassigned whenever the layout is inflated again.
            loaderContainer = rootView.findViewById(R.id.loaderContainer);
            rvProfile.setLayoutManager(new LinearLayoutManager(getActivity()));
            // The adapter was created in onCreate, so a rebuilt view gets the same adapter and the
            // data it already holds.
            rvProfile.setAdapter(adapter);
            swipeRefresh.setColorSchemeResources(R.color.colorAccent);
            swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // A pull to refresh reloads the same user; the spinner is stopped when
                    // showProfile or showAchievement finishes.
                    presenter.refresh(userId);
                }
            });
        }
        if(!profileLoaded){
            presenter.refresh(userId);
        }
        if (swipeRefresh!=null)
            swipeRefresh.setRefreshing(false);
        // Binds again on every pass because G2 nulls the bound fields, and they must point at the
        // current rootView again.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Uses the unbinder from the last bind in onCreateView, which nulls the bound fields and
        // removes the two click listeners.
        unbinder.unbind();
        // Clearing rootView makes the next onCreateView inflate a fresh layout instead of reusing
        // one from the destroyed hierarchy.
        rootView = null;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the host reference so that the retained fragment does not hold on to a detached
        // activity.
        activityListener = null;
    }

    public View rootView;
    public ConstraintLayout loaderContainer;

    /**
     * The id travels in the arguments under "user_id", and onCreate reads it back from there.
     */
    public static SingerProfileFragment newInstance(String userId) {
        SingerProfileFragment fragment = new SingerProfileFragment();
        Bundle args = new Bundle();
        args.putString("user_id", userId);
        fragment.setArguments(args);
        return fragment;
    }

        @Override
    public void openFollowersList() {
        // Both list screens use FollowersActivity; here the flag "1" asks for followers, and
        // openFollowingList sends "0" for following. userName is still null until a profile has
        // been shown.
        Intent intent = new Intent(getContext(), FollowersActivity.class);
        intent.putExtra("user_id", userId);
        intent.putExtra("userName",userName);
        intent.putExtra("is_follower_list", "1");
        startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void openFollowingList() {
        Intent intent = new Intent(getContext(), FollowersActivity.class);
        intent.putExtra("user_id", userId);
        intent.putExtra("userName",userName);
        intent.putExtra("is_follower_list", "0");
        startActivity(intent);
    }

    @Override
    public void setLoading(boolean loading) {
        // Shows the loader overlay. The loading argument is not read, so the overlay is hidden
        // only through onFollowChanged.
        if (loaderContainer != null)
            loaderContainer.setVisibility(View.VISIBLE
            );
    }

    @Override
    public void onLoadError() {
        // Error handling here is limited to hiding the loader through onFollowChanged.
        onFollowChanged();
    }


    @Override
    public void onFollowChanged() {
        // Hides the loader overlay after profile results, achievement results and errors, not only
        // after follow changes.
        if (loaderContainer != null)
            loaderContainer.setVisibility(View.INVISIBLE
            );
    }

    /**
     * Adapter callbacks that have no action on this screen.
     */
    @Override
    public void onSecondaryAction() {

    }


    @Override
    public void onPrimaryAction() {

    }

    @OnClick(R.id.btnLeadersBoard)
    public void onLeaderBoardClicked() {
        // The button always opens the leaderboard with index 1.
        openLeaderBoard(1);
    }

    public final void openLeaderBoard(int index) {

        // isPublic is a process-wide flag. When it is false, the user is first asked to make the
        // profile public, and the popup calls back here once the visibility request returns.
        if (GarrotecApplication.isPublic) {
            // The intent is built with the application context, and the fragment's startActivity
            // launches it.
            Intent intent = new Intent(FacebookSdk.getApplicationContext(), LeaderBoardActivity.class);
            intent.putExtra("FragmentHostingActivity_ARG_STRING_TITLE", getString(R.string.leadersboard));
            intent.putExtra("FragmentHostingActivity_ARG_TARGET_FRAGMENT", 5);
            // The index is sent as a string, so 1 becomes "1".
            intent.putExtra("FragmentHostingActivity_ARG_INDEX",""+index);
            // The leaderboard address is read from remote config under leadersboard_url.
            intent.putExtra("FragmentHostingActivity_ARG_WEB_URL", RemoteConfigRepoImpl.getInstance().getString("leadersboard_url"));
            intent.putExtra("FragmentHostingActivity_ARG_WEB_URL_CACHING_POLICY", 2);
            startActivity(intent);
        } else
            showPublicProfilePopup(index);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement ActivityListener; any other host fails at attach time with a
        // RuntimeException.
        if (context instanceof ActivityListener) {
            activityListener = (ActivityListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retaining the instance keeps presenter, adapter, userId and achievements across
        // configuration changes, so onCreate runs once per instance.
        setRetainInstance(true);
        if (getArguments() != null) {
            userId = getArguments().getString("user_id");
        }
        // The presenter holds this fragment only weakly, so a pending request does not keep a
        // destroyed fragment alive.
        presenter = new SingerProfilePresenter(this);
        // onAttach has already run, so activityListener is set when it is passed here. The adapter
        // starts with two empty lists and is filled by showProfile and showAchievement.
        adapter = new SingerProfileAdapter(new ArrayList<>(), new ArrayList<>(),
                activityListener
        ,this);
    }

    /**
     * Static accessor that the follow and unfollow callbacks use to reach the current presenter.
     */
    public static SingerProfilePresenter getPresenter(SingerProfileFragment singerProfileFragment) {
        return singerProfileFragment.presenter;
    }

    @OnClick(R.id.backImg)
    public void onViewClicked() {
        // The back arrow defers to the host activity's back handling.
        getActivity().onBackPressed();
    }

    @Override
    public void onFollowClicked() {

        // The signed-in user follows userId. The button state changes only after the refresh that
        // follows, when showProfile reads isFollowing from the server.
        RewardDataRepositoryImpl
                .getInstance().followUser(FirebaseUserAuth.getInstance().getUserId(),
                userId, new RewardDataRepository.FollowCallBack() {
                    @Override
                    public void onFollowed(FollowModel followModel, Exception e) {
                        // Only a null exception together with message code 200 triggers a refresh;
                        // any other outcome leaves the screen and the loader as they are.
                        if (e == null && followModel.getMessageCode() == 200) {
                            getPresenter(SingerProfileFragment.this).refresh(userId);
                        }
                    }
                });
    }

    @Override
    public void onUnfollowClicked() {

        // Mirrors onFollowClicked, using the unfollow request with the same 200 check before
        // refreshing.
        RewardDataRepositoryImpl
                .getInstance().unfollowUser(FirebaseUserAuth.getInstance()
                        .getUserId(),
                userId, new RewardDataRepository.UnFollowCallBack() {
                    @Override
                    public void onUnFollowed(FollowModel followModel, Exception e) {
                        if (e == null && followModel.getMessageCode() == 200) {
                            getPresenter(SingerProfileFragment.this).refresh(userId);
                        }
                    }
                });
    }

    @Override
    public void showAchievement(UserAchievement achievements) {
        // Starts from an empty list so that a response without achievements still gives the
        // adapter a non-null list.
        this.achievements = new ArrayList<>();
        if (achievements.getAchievements() != null) {
            this.achievements = achievements.getAchievements();


            // With achievements, three rows of types 1, 0 and 3 are built over the same list;
            // without them, only a type 0 row over the empty list is built.
            List<AdapterItem> items = new ArrayList<>();
            items.add(new AdapterItem(this.achievements, 1));
            items.add(new AdapterItem(this.achievements, 0));
            items.add(new AdapterItem(this.achievements, 3));
            adapter.setAchievements(this.achievements);
            adapter.setAdapterItems(items);

            // Both branches end the pull spinner and hide the loader, since this is one of the two
            // results of a refresh.
            if (swipeRefresh!=null){
                swipeRefresh.setRefreshing(false);
            }
            onFollowChanged();

        } else {
            List<AdapterItem> items = new ArrayList<>();
            items.add(new AdapterItem(this.achievements, 0));
            adapter.setAchievements(this.achievements);
            adapter.setAdapterItems(items);
            if (swipeRefresh!=null){
                swipeRefresh.setRefreshing(false);
            }
            onFollowChanged();
        }
    }

    @Override
    public void showProfile(UserProfileResponsePojo userProfileResponsePojo) {
        // Any missing nested object, such as a null last lesson or rank, throws inside this block
        // and is caught below. Values already pushed to the adapter stay, but notifyDataSetChanged
        // is skipped.
        try {

                // With no last lesson title, placeholder text is used; otherwise the title goes to
                // onXpsChanged and the subtitle to onUserNameChanged.
                if(userProfileResponsePojo.getUserData()
                        .getLastLesson().getTitle()==null){
                    adapter.onXpsChanged("No lessons practiced yet");
                    adapter.onUserNameChanged("--");
                }
                else {
                    adapter.onXpsChanged(
                            userProfileResponsePojo.getUserData().getLastLesson().getTitle());
                    adapter.onUserNameChanged(
                            userProfileResponsePojo.getUserData().getLastLesson().getSubtitle());
                }



                // Example: position 3 with title Gold gives "3" to onProfilePicChanged, "#3 Gold"
                // in tvLeaderBoardRank and Gold to onGoalsChanged. With no position, the button
                // text is reset and tvLeaderBoardRank keeps its previous text.
                if(userProfileResponsePojo.getUserData().getRank().getPosition()==null) {
                    adapter.onProfilePicChanged("--");
                    tvLeaderBoardButton.setText("Leaderboard");
                    adapter.onGoalsChanged("No Rank");
                }else {
                    adapter.onProfilePicChanged("" +
                            userProfileResponsePojo.getUserData().getRank().getPosition());
                    tvLeaderBoardRank.setText("#"+userProfileResponsePojo.getUserData().getRank().getPosition()+" "+
                            userProfileResponsePojo.getUserData().getRank().getTitle());
                    adapter.onGoalsChanged(
                            userProfileResponsePojo.getUserData().getRank().getTitle());
                }



            // Example: first name Ana and last name Ruiz give "Ana Ruiz"; a null first name with
            // Ruiz gives " Ruiz"; if both are null, the adapter gets "" and the field keeps its
            // previous value.
            String userName = "";
            if (userProfileResponsePojo.getUserData().getUserDetails().getFirstName() != null) {
                userName = userProfileResponsePojo.getUserData().getUserDetails().getFirstName();
                this.userName = userProfileResponsePojo.getUserData().getUserDetails().getFirstName();
            }
            if (userProfileResponsePojo.getUserData().getUserDetails().getLastName() != null) {
                userName += " " + userProfileResponsePojo.getUserData().getUserDetails().getLastName();
                this.userName = userName;

            }



            // The follow state passed to the adapter is 1 when the viewer already follows this
            // user and 0 otherwise.
            if (userProfileResponsePojo.getUserData().getIsFollowing()) {
                adapter.setFollowState(1);
            } else {
                adapter.setFollowState(0);
            }

            adapter.setUserName(userName);
            adapter.setFollowerCount(userProfileResponsePojo.getUserData().getFollowerCount());
            adapter.setFollowingCount(userProfileResponsePojo.getUserData().getFollowingCount());
            adapter.setProfilePicUrl(userProfileResponsePojo.getUserData().getUserDetails().getImageUrl());
            // XP is shown with a suffix, so 120 becomes "120 XP".
            adapter.setXps(userProfileResponsePojo.getUserData().getXp() + " XP");

            // The rank title passes through Utils.getRankLabel before it reaches the adapter.
            adapter.onFollowerCountChanged(
                    Utils.getRankLabel(userProfileResponsePojo.getUserData().getRank().getTitle()));
            adapter.onStreakChanged(
                    userProfileResponsePojo.getUserData().getGoals().getStreak().getCurrent());

            adapter.setGoalDays(
                    userProfileResponsePojo.getUserData().getGoals().getStreak().getGoalDays());
            // When completed is present, best goes to the adapter both as a value and as text, so
            // best 7 gives "Best : 7". Otherwise goals fall back to 0, the text becomes "Best : 0
            // " with a trailing space, and onIntegerUpdated is not called.
            if(userProfileResponsePojo.getUserData().getGoals().getCompleted()!=null){
                adapter.setGoals(userProfileResponsePojo.getUserData().getGoals().getCompleted());
                adapter.onIntegerUpdated(
                        userProfileResponsePojo.getUserData().getGoals().getBest()
                );
                adapter.onAchievementsChanged("Best : "+
                        userProfileResponsePojo.getUserData().getGoals().getBest());
            }else {
                adapter.setGoals(0);
                adapter.onAchievementsChanged("Best : "+0+" ");
            }
            adapter.onFollowingChanged(
            userProfileResponsePojo.getUserData().getStats());
            // One full redraw after all the setters, rather than an update per field.
            adapter.notifyDataSetChanged();
            if (swipeRefresh!=null){
                swipeRefresh.setRefreshing(false);
            }
            onFollowChanged();

        } catch (Exception ex) {
            // On failure the spinner and the loader are still cleared, so the screen is not left
            // blocked.
            ex.printStackTrace();
            if (swipeRefresh!=null){
                swipeRefresh.setRefreshing(false);
            }
            onFollowChanged();
        }
    }
    public final void showPublicProfilePopup(final int index) {

        // Inflated without a parent because the dialog supplies the window; the layout is attached
        // through setView.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_pubic_profile_popup, null);
        AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
        dialog.setView(view);

        view.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {

            /**
             * Called when a view has been clicked.
             *
             * @param v The view that was clicked.
             */
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Sends the visibility update, then sets and persists isPublic at once and closes the
        // dialog without waiting for the reply.
        view.findViewById(R.id.turnOn).setOnClickListener(new View.OnClickListener() {

            /**
             * Called when a view has been clicked.
             *
             * @param v The view that was clicked.
             */
            @Override
            public void onClick(View v) {
                RewardDataRepositoryImpl.getInstance().updateProfileVisibility(true, new RewardDataRepository.ProfileVisibleCallback() {
                    @Override
                    public void onProfileVisibility(ProfileVisibilityResponsePojo profileVisibilityResponsePojo, Exception e) {
                        // The reply reopens the leaderboard with the same index whether or not e
                        // is set, but only while the fragment is still added.
                        if (SingerProfileFragment.this.isAdded())
                            launchLeaderBoard(SingerProfileFragment.this,index);
                    }
                });
                GarrotecApplication.isPublic = true;
                GarrotecApplication.savePublicProfile(true, FacebookSdk.getApplicationContext());
                dialog.dismiss();
            }
        });

        dialog.show();
        // The window attributes are copied and only the size is changed: a fixed width of 1000
        // pixels and a wrapped height, applied after show().
        WindowManager.LayoutParams wmlp = new WindowManager.LayoutParams();
        wmlp.copyFrom(dialog.getWindow().getAttributes());
        wmlp.width = 1000;
        wmlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(wmlp);
    }

    /**
     * Static helper that the visibility callback uses to call openLeaderBoard on the given
     * fragment.
     */
    public static void launchLeaderBoard(SingerProfileFragment singerProfileFragment, int index) {
        singerProfileFragment.openLeaderBoard(index);
    }
}
