/*
 * Feeds a RecyclerView showing a singer's public profile. Position 0 is a header with the name,
 * goal days, XP, follower and following counts, a circular profile picture and a follow button;
 * every other position gets an achievement row that holds its own nested list. setFollowState,
 * setProfilePicUrl, setAchievements and setAdapterItems redraw all rows, while the other setters
 * take effect only on the next bind. Header taps go out through ProfileClickListner, and the
 * nested ProfileUserAchievementAdapter tells its owning row when its list is replaced, so the row
 * can hide its title while the list is empty.
 */
package com.sydalin.garrotec.legacy.activities.follow;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sydalin.garrotec.R;
import com.sydalin.garrotec.legacy.data.retrofit.models.reward.AdapterItem;
import com.sydalin.garrotec.legacy.data.retrofit.models.reward.LifetimeAchievement;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.picasso.transformations.CropCircleTransformation;

import timber.log.Timber;

public class SingerProfileAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>  {

    /**
     * Shared by reference with the nested adapter once bindAchievements runs; neither side copies
     * the list.
     */
    public List<LifetimeAchievement> achievements;
    /**
     * Its size is the row count, so an empty list shows nothing and a null one throws in
     * getItemCount.
     */
    public List<AdapterItem> adapterItems;
    public String xps;
    public String userName;
    public String profilePicUrl;
    public int goals;
    /**
     * 1 means the viewer follows this singer; any other value, including the default 0, renders
     * the Follow state.
     */
    public int followState = 0;
    /**
     * Must be non-null, because every header click handler calls it directly.
     */
    public final ProfileClickListner clickListener;
    public final SingerProfileFragment.ActivityListener activityListener;
    public int followerCount;

    /**
     * Callbacks for the header: opening the two lists, follow changes, and the primary and
     * secondary actions fired by the profile picture and the header row.
     */
    public interface ProfileClickListner {
        void openFollowersList();
        void openFollowingList();
        void onFollowClicked();
        void onUnfollowClicked();
        void onPrimaryAction();
        void onSecondaryAction();
    }

    public class ProfileHeaderViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.ivStreak) public ImageView streak;
        @BindView(R.id.llFollowers) public LinearLayout linearLayoutFollowers;
        @BindView(R.id.llFollowing) public LinearLayout linearLayoutFollowing;
        @BindView(R.id.tvFollowerCount) public TextView textViewFollowerCount;
        @BindView(R.id.tvFollowingCount) public TextView textViewFollowingCount;
        @BindView(R.id.btnFollow) public Button btnFollow;
        @BindView(R.id.tvName) public TextView userName;
        @BindView(R.id.tvNumGoals) public TextView goals;
        @BindView(R.id.tvNumXPs) public TextView xps;
        @BindView(R.id.ivProfilePic) public ImageView profilePic;
        @BindView(R.id.ivProfilePlaceholder) public ImageView profilePicPlaceHolder;
        @BindView(R.id.linearLayout3) public LinearLayout linearLayout;

        public ProfileHeaderViewHolder(View profileHeaderView) {
            super(profileHeaderView);
            // Binding in the constructor sets every field before bindHeader touches it, including
            // when the holder is reused.
            ButterKnife.bind(this, profileHeaderView);
        }
    }


    /**
     * Takes a View so it fits View.OnClickListener as a method reference in bindHeader; it
     * forwards the tap to onPrimaryAction.
     */
    private void onProfilePicClick(View view) {
        clickListener.onPrimaryAction();
    }

    private void onHeaderClick(View view) {
        clickListener.onSecondaryAction();
    }

    public class ProfileAchievementViewHolder extends RecyclerView.ViewHolder {
        protected ProfileAchievementViewHolder() {
            super(null);
        }
    }

    /**
     * Row holder for positions above 0. It owns the nested adapter and, as that adapter's
     * ActivityListener, shows tvtitle only while the nested list is non-empty.
     */
    public class ProfileUserAchievementViewHolder extends RecyclerView.ViewHolder implements ProfileUserAchievementAdapter.ActivityListener {

        @BindView(R.id.tvAchievementList) public RecyclerView horizontalList;
        @BindView(R.id.tvtitle) public TextView tvtitle;
        public ProfileUserAchievementAdapter achievementAdapter;

        public ProfileUserAchievementViewHolder(View achievementView) {
            super(achievementView);
            ButterKnife.bind(this, achievementView);
            // The nested adapter starts with an empty list, so the check below always hides the
            // title until achievements arrive.
            achievementAdapter = new ProfileUserAchievementAdapter(new ArrayList<>(), activityListener, this);
            horizontalList.setLayoutManager(new LinearLayoutManager(horizontalList.getContext()));
            horizontalList.setAdapter(achievementAdapter);
            if (achievementAdapter.achievements.size() > 0) {
                tvtitle.setVisibility(View.VISIBLE);
            } else {
                tvtitle.setVisibility(View.GONE);
            }
        }

        @Override
        public void onAchievementsUpdated() {
            // A null list leaves the title's visibility as it was.
            if (achievementAdapter.achievements != null) {
                if (achievementAdapter.achievements.size() > 0) {
                    tvtitle.setVisibility(View.VISIBLE);
                } else {
                    tvtitle.setVisibility(View.GONE);
                }
            }
        }
    }
    
    /**
     * Stores both lists by reference; followState starts at 0, and the other profile values keep
     * their Java defaults until their setters run.
     */
    public SingerProfileAdapter(List<AdapterItem> adapterItems, List<LifetimeAchievement> achievements,
                                SingerProfileFragment.ActivityListener activityListener, ProfileClickListner clickListener) {
        this.achievements = achievements;
        this.activityListener = activityListener;
        this.adapterItems = adapterItems;
        this.clickListener = clickListener;
    }


    public void onStreakChanged(int streak) {

    }

    public void onXpsChanged(String xp) {

    }

    public void onUserNameChanged(String userName) {

    }

    public void onLevelChanged(int level) {

    }

    public void onProfilePicChanged(String url) {

    }

    public void onGoalsChanged(String goal) {

    }

    public void onAchievementsChanged(String achieve) {

    }

    public void onFollowingChanged(String following) {

    }

    public void onFollowerCountChanged(int followerCount) {

    }

    public void onIntegerUpdated(Integer integerUpdated) {
        // Only unboxes the value; fails on null
        integerUpdated.intValue();
    }

    /**
     * Like the other plain setters, this does not notify the RecyclerView; the new count appears
     * when the header is next bound.
     */
    public void setFollowerCount(int followerCount) {
        this.followerCount = followerCount;
    }

    public int followingCount;

    public void setFollowingCount(int followingCount) {
        this.followingCount = followingCount;
    }

    @Override
    public int getItemCount() {
        return adapterItems.size();
    }

    /**
     * Replaces the nested adapter's list with this adapter's achievements and redraws it.
     */
    public final void bindAchievements(ProfileUserAchievementViewHolder holder, int position) {
        holder.achievementAdapter.updateAchievements(achievements, position);
    }

    @Override
    public int getItemViewType(int position) {
        // The header goes at position 0 and achievement rows everywhere else; onCreateViewHolder
        // only checks for 0, so 3 just needs to differ from it.
        if (position == 0) {
            return 0;
        } else {
            return 3;
        }
    }

    public void setAdapterItems(List<AdapterItem> mAdapterItems) {
        this.adapterItems = mAdapterItems;
        // notifyDataSetChanged rebinds all rows, which rebuilds the header and resets the nested
        // list.
        notifyDataSetChanged();
    }

    /**
     * Reapplies every header value and listener on each bind; setOnClickListener replaces any
     * listener left from an earlier bind of the same recycled holder.
     */
    public final void bindHeader(ProfileHeaderViewHolder holder) {
        holder.profilePic.setOnClickListener(this::onProfilePicClick);
        holder.linearLayout.setOnClickListener(this::onHeaderClick);
        // Singular only for exactly 1: goals 1 shows "1 day", while 0 and 5 show "0 days" and "5
        // days".
        if (goals == 1) {
            holder.goals.setText(goals + " day");
        } else {
            holder.goals.setText(goals + " days");
        }
        holder.userName.setText(userName);
        holder.xps.setText(xps);
        // Concatenating with an empty string matters, because setText with a bare int would treat
        // it as a string resource id.
        holder.textViewFollowerCount.setText("" + followerCount);
        holder.textViewFollowingCount.setText("" + followingCount);
        // Uses the same styling pairs as the click handler below, so a rebind and a tap give
        // identical looks for each state.
        if (followState == 1) {
            holder.btnFollow.setBackgroundResource(R.drawable.button_blue_stroke_bkg);
            holder.btnFollow.setTextColor(ContextCompat.getColor(holder.btnFollow.getContext(), R.color.button_active));
            holder.btnFollow.setText(R.string.following);
        } else {
            holder.btnFollow.setBackgroundResource(R.drawable.button_bkg);
            holder.btnFollow.setTextColor(ContextCompat.getColor(holder.btnFollow.getContext(), R.color.button_text));
            holder.btnFollow.setText(R.string.follow);
        }
        // Hides the placeholder image once the circle-cropped picture loads, and shows it again if
        // loading fails.
        Picasso.get().load(profilePicUrl)
                .transform(new CropCircleTransformation())
                .into(holder.profilePic, new Callback() {
                    @Override
                    public void onSuccess() {
                        holder.profilePicPlaceHolder.setVisibility(View.GONE);
                    }
                    @Override
                    public void onError(Exception e) {
                        holder.profilePicPlaceHolder.setVisibility(View.VISIBLE);

                    }
                });
        holder.linearLayoutFollowers.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickListener.openFollowersList();
            }
        });
        holder.linearLayoutFollowing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickListener.openFollowingList();
            }
        });
        holder.btnFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads followState at click time, so it reflects any setFollowState call or
                // earlier tap rather than the state when the header was bound.
                if(followState == 1) {

                    holder.btnFollow.setBackgroundResource(R.drawable.button_bkg);
                    holder.btnFollow.setTextColor(ContextCompat.getColor(holder.btnFollow.getContext(), R.color.button_text));
                    holder.btnFollow.setText(R.string.follow);
                    // The listener runs before followState changes, so it sees the old value, and
                    // any followState it sets from inside the callback is overwritten by the next
                    // line.
                    clickListener.onUnfollowClicked();
                    followState = 0;
                }
                else {
                    holder.btnFollow.setBackgroundResource(R.drawable.button_blue_stroke_bkg);
                    holder.btnFollow.setTextColor(ContextCompat.getColor(holder.btnFollow.getContext(), R.color.button_active));
                    holder.btnFollow.setText(R.string.following);
                    clickListener.onFollowClicked();
                    followState = 1;
                }
            }
        });
    }

    public void setProfilePicUrl(String url) {
        // The full redraw makes bindHeader reload the picture with Picasso.
        this.profilePicUrl = url;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only positions 0 and 1 receive data here; a row at position 2 or later is created but
        // gets nothing from this method.
        if (position == 0) {
            // The cast matches getItemViewType, which gives position 0 the header holder type.
            this.bindHeader((ProfileHeaderViewHolder) holder);
        }
        if (position == 1) {
            this.bindAchievements((ProfileUserAchievementViewHolder) holder, position);
        }
    }

    /**
     * Stores the list by reference and redraws; the nested adapter picks it up when position 1 is
     * bound again.
     */
    public void setAchievements(List<LifetimeAchievement> acheievementItems) {
        this.achievements = acheievementItems;
        notifyDataSetChanged();
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setGoals(Integer goals) {
        // Auto-unboxing throws NullPointerException for a null argument.
        this.goals = goals;
    }

    public int goalDays;

    public void setGoalDays(int goalDays) {
        this.goalDays = goalDays;
    }

    public void setFollowState(int followState) {
        this.followState = followState;
        // The redraw lets bindHeader restyle the follow button for the new state.
        notifyDataSetChanged();
    }

    public void setXps(String xps) {
        this.xps = xps;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Any type other than 0 builds an achievement row with a fresh nested adapter.
        if (viewType == 0) {
            return new ProfileHeaderViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_public_profile, viewGroup, false));
        } else {
            return new ProfileUserAchievementViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_acheivements, viewGroup, false));
        }


    }


    /**
     * Static, so it reaches no outer adapter state; it receives the owning row as its
     * ActivityListener and keeps the fragment listener passed in.
     */
    public static class ProfileUserAchievementAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        public class AcheivementItemHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.progress_horizontal) public ProgressBar progressBar;
            @BindView(R.id.title) public TextView title;
            @BindView(R.id.description) public TextView description;
            @BindView(R.id.progressText) public TextView progressText;
            @BindView(R.id.ivAcheievement) public ImageView achievement;

            public AcheivementItemHolder(View achievementView) {
                super(achievementView);
                 ButterKnife.bind(this, achievementView);
            }
        }


        public interface ActivityListener {
            void onAchievementsUpdated();
        }
        /**
         * May be null; getItemCount then reports zero items, so no row is bound.
         */
        public List<LifetimeAchievement> achievements;

        /**
         * Assigns the list before telling the listener, so the owning row checks the new list's
         * size when setting the title's visibility; then all items are redrawn.
         */
        public void updateAchievements(List<LifetimeAchievement> acheievementItems, int position) {
            this.achievements = acheievementItems;
            listener.onAchievementsUpdated();
            notifyDataSetChanged();
        }

        public final ActivityListener listener;
        public final SingerProfileFragment.ActivityListener activityListener;

        public ProfileUserAchievementAdapter(List<LifetimeAchievement> achievements,
                                             SingerProfileFragment.ActivityListener activityListener,
                                             ActivityListener listener) {
            this.achievements = achievements;
            this.activityListener = activityListener;
            this.listener = listener;
        }

        /**
         * Fills one row from achievements at the given position; the index is in range because
         * getItemCount returns the same list's size.
         */
        public final void bindAchievement(AcheivementItemHolder achievementView, int position) {
            LifetimeAchievement achievement = achievements.get(position);
            achievementView.title.setText(achievement.getTitle());
            achievementView.description.setText(achievement.getDescription());
            Timber.d("Image" + achievement.getImageUrl());
            // The default thumbnail shows while the image loads.
            Picasso.get().load(achievement.getImageUrl()).placeholder(R.drawable.collections_default_thumbnail).into(achievementView.achievement);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int position) {
            return new AcheivementItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_acheivement_progress_item, parent, false));

        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // onCreateViewHolder always returns this holder type, so the cast always holds.
            this.bindAchievement((AcheivementItemHolder) holder, position);

        }

        @Override
        public int getItemCount() {
            return achievements != null? achievements .size() : 0;
        }
    }

}
