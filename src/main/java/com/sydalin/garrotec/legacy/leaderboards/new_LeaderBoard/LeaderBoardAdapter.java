/*
 * Drives a leaderboard screen whose rows come from the items list: type 0 shows a three-person
 * podium from topLeaders, type 1 hosts a holder fed with listLeaders, and type 2 hosts a holder
 * fed with selfLeader. Each setter swaps one list and calls notifyDataSetChanged, so every row
 * rebinds from the current fields. The two static adapters show one leader per row, load circular
 * avatars with Picasso, and tint the row whose user id equals the signed-in email. Taps on header
 * and list rows go to one LeaderBoardClickListner, and the list paths also write the global
 * GarrotecApplication.leaderboardLoaded flag.
 */
package com.sydalin.garrotec.legacy.leaderboards.new_LeaderBoard;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sydalin.garrotec.R;
import com.sydalin.garrotec.GarrotecApplication;
import com.sydalin.garrotec.legacy.data.FirebaseUserAuth;
import com.sydalin.garrotec.legacy.data.retrofit.models.leaderboard.LifeTimeLeaderBoard;
import com.sydalin.garrotec.legacy.data.retrofit.models.reward.LeaderBoardAdapterItem;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import java.util.List;

import jp.wasabeef.picasso.transformations.CropCircleTransformation;

/**
 * Row count and row types come only from items. The three leader lists are just data for whichever
 * rows items asks for.
 */
public class LeaderBoardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Read by position 0, 1 and 2 in bindTopLeaders, so it needs at least three entries whenever a
     * type 0 row is bound.
     */
    public List<LifeTimeLeaderBoard> topLeaders;
    /**
     * Each entry's type picks the row layout. It must be non-null before the RecyclerView asks for
     * a count.
     */
    public List<LeaderBoardAdapterItem> items;
    public List<LifeTimeLeaderBoard> listLeaders;
    public List<LifeTimeLeaderBoard> selfLeader;
    public LeaderBoardClickListner clickListener;
    /**
     * Read when a list holder is created, on every bindList, and as the last argument of bindSelf,
     * so a change only reaches rows that are created or rebound later.
     */
    public boolean loading = false;

    public LeaderBoardAdapter(Context context,
                              List<LifeTimeLeaderBoard> topLeaders,
                              List<LeaderBoardAdapterItem> items,
                              List<LifeTimeLeaderBoard> listLeaders,
                              List<LifeTimeLeaderBoard> selfLeader,
                              LeaderBoardClickListner clickListener) {
        // The lists are stored by reference, so changes made to them elsewhere show up at the next
        // rebind.
        this.topLeaders = topLeaders;
        this.items = items;
        this.listLeaders = listLeaders;
        this.selfLeader = selfLeader;
        this.clickListener = clickListener;
    }

    /**
     * Fills the three podium slots from topLeaders entries 0, 1 and 2. A list shorter than three
     * throws IndexOutOfBoundsException here.
     */
    public final void bindTopLeaders(TopLeaderViewHolder holder) {
        String firstName = "";
        String secondName = "";
        String thirdName = "";
        if (topLeaders.get(0).getFirstName() != null)
            firstName = topLeaders.get(0).getFirstName();

        // Example: first "Ana" and last "Ruiz" give "Ana  Ruiz", with two spaces in this slot
        // only. A null last name leaves "Ana", and a null first name with last "Ruiz" gives "
        // Ruiz".
        String title = firstName;
        if (topLeaders.get(0).getLastName() != null)
            title = firstName + "  " + topLeaders.get(0).getLastName();

        holder.titlefirst.setText(title);
        // The circle crop applies to the loaded image. The placeholder shows while it loads.
        Picasso.get().load(topLeaders.get(0).getImageUrl())
                .transform(new CropCircleTransformation())
                .placeholder(R.drawable.placeholder_person)
                .into(holder.ivFirst);
        if (topLeaders.get(1).getFirstName() != null)
            secondName = topLeaders.get(1).getFirstName();

        title = secondName;
        if (topLeaders.get(1).getLastName() != null)
            title = secondName + " " + topLeaders.get(1).getLastName();

        holder.titlesecond.setText(title);
        Picasso.get().load(topLeaders.get(1).getImageUrl())
                .transform(new CropCircleTransformation())
                .placeholder(R.drawable.placeholder_person)
                .into(holder.ivSecond);

        if (topLeaders.get(2).getFirstName() != null)
            thirdName = topLeaders.get(2).getFirstName();

        title = thirdName;
        if (topLeaders.get(2).getLastName() != null)
            title = thirdName + " " + topLeaders.get(2).getLastName();

        holder.titlethird.setText(title);
        Picasso.get().load(topLeaders.get(2).getImageUrl())
                .transform(new CropCircleTransformation())
                .placeholder(R.drawable.placeholder_person)
                .into(holder.ivThird);

        // The point value is concatenated as text, so 1200 becomes "1200 XP".
        holder.scorefirst.setText(topLeaders.get(0).getPoint() + " XP");
        holder.scoresecond.setText(topLeaders.get(1).getPoint() + " XP");
        holder.scorethird.setText(topLeaders.get(2).getPoint() + " XP");
        // Each listener reads topLeaders when it is tapped, not when it is bound, so it reports
        // whatever list the field holds at that moment.
        holder.firstLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.onLeaderSelected(topLeaders.get(0).getUserId());
            }
        });
        holder.secondLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.onLeaderSelected(topLeaders.get(1).getUserId());
            }
        });
        holder.thirdLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.onLeaderSelected(topLeaders.get(2).getUserId());
            }
        });
    }

    /**
     * Hands the shared list, listener and position to the holder's adapter, then pushes the
     * current loading flag to the holder.
     */
    public final void bindList(ListViewHolder holder, int position) {
        holder.adapter
                .setData(listLeaders, position, clickListener);
        holder.setLoading(loading);
    }

    /**
     * The loading value is passed through as the fourth setData argument.
     */
    public final void bindSelf(SelfViewHolder holder, int position, boolean loading) {
        holder
                .adapter
                .setData(selfLeader, position, clickListener, loading);
    }

    /**
     * Replaces the list reference and rebinds every visible row. It does not change the row count,
     * which only items controls.
     */
    public void setTopLeaders(List<LifeTimeLeaderBoard> leaders) {
        this.topLeaders = leaders;
        notifyDataSetChanged();
    }

    /**
     * The only setter that can change row count or row types, because getItemCount and
     * getItemViewType read items.
     */
    public void setItems(List<LeaderBoardAdapterItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * The global GarrotecApplication.leaderboardLoaded flag is the inverse of loading. It is set
     * before notifyDataSetChanged so rows rebinding afterwards see the new value.
     */
    public void setListLeaders(List<LifeTimeLeaderBoard> leaders, boolean loading) {
        this.listLeaders = leaders;
        this.loading = loading;
        if(loading) {
            GarrotecApplication.leaderboardLoaded=false;
        } else {
            GarrotecApplication.leaderboardLoaded=true;
        }
        notifyDataSetChanged();
    }

    /**
     * Unlike setListLeaders, this leaves GarrotecApplication.leaderboardLoaded unchanged.
     */
    public void markLoading() {
        loading = true;
        notifyDataSetChanged();
    }

    /**
     * Rebinds all rows, so any type 2 row picks up the new list.
     */
    public void setSelfLeader(List<LifeTimeLeaderBoard> leaders) {
        this.selfLeader = leaders;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Throws if items is null. An empty list shows nothing.
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Example: types [0, 1, 2] give a podium, then a list row, then a self row.
        return items.get(position).type;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Each cast relies on the type chosen in getItemViewType for the same position.
        int type = getItemViewType(position);
        // The checks are separate ifs, so a type other than 0, 1 or 2 binds nothing and its holder
        // keeps earlier content.
        if (type == 0)
            bindTopLeaders((TopLeaderViewHolder) holder);
        if (type == 1)
            bindList((ListViewHolder) holder, position);
        if (type == 2)
            bindSelf((SelfViewHolder) holder, position, loading);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only 0 and 1 are matched, so every other type, 2 included, gets a SelfViewHolder.
        if (viewType == 0)
            return new TopLeaderViewHolder(
                    LayoutInflater
                            .from(parent.getContext())
                            .inflate(R.layout.layout_leaderboard_header, parent, false)
            );
        // loading and clickListener are handed over at creation; later changes reach this holder
        // only through bindList.
        if (viewType == 1)
            return new ListViewHolder(
                    LayoutInflater
                            .from(parent.getContext())
                            .inflate(R.layout.layout_leaderboard_list, parent, false)
                    , loading, clickListener
            );

        return new SelfViewHolder(
                LayoutInflater
                        .from(parent.getContext())
                        .inflate(R.layout.layout_leaderboard_list_footer, parent, false));
    }

    /**
     * Shows one leader per row, reading leaders at bind time. clickListener stays null until
     * setData assigns it.
     */
    public static class LeaderboardListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        public List<LifeTimeLeaderBoard> leaders;

        public LeaderBoardClickListner clickListener;

        @Override
        public int getItemCount() {
            // Throws if leaders is null.
            return leaders.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindItem((LeaderBoardListItem) holder, position);
        }

        /**
         * Builds the name, rank, avatar and XP for one row. It then sets or resets the text
         * colors, because a recycled holder may still carry the highlight from another row.
         */
        public final void bindItem(LeaderBoardListItem item, int position) {
            LifeTimeLeaderBoard leader = leaders.get(position);
            String firstName = "";
            if (leader.getFirstName() != null)
                firstName = leader.getFirstName();

            String title = firstName;
            // A null first name with last "Ruiz" gives " Ruiz". A null last name gives just the
            // first name.
            if (leader.getLastName() != null)
                title = firstName + " " + leader.getLastName();

            item.tvName.setText(title);
            item.tvRank.setText("" + leader.getPosition());
            // The current user is found by comparing the row's user id with the signed-in email. A
            // null user id throws here.
            if (leader.getUserId().equals(FirebaseUserAuth.getInstance().getEmail())) {
                // Both branches load the same avatar at 70x70, center-cropped and circle-cropped.
                // Only the placeholder drawable differs.
                Picasso
                        .get().load(leader.getImageUrl())
                        .resize(70, 70).centerCrop()
                        .transform(new CropCircleTransformation())
                        .placeholder(R.drawable.person_placeholder_grey)
                        .into(item.ivProfilePicture);
            } else {
                Picasso
                        .get().load(leader.getImageUrl())
                        .resize(70, 70).centerCrop()
                        .transform(new CropCircleTransformation())
                        .placeholder(R.drawable.placeholder_person)
                        .into(item.ivProfilePicture);
            }
            item.tvXP.setText(leader.getPoint() + " XP");
            item.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
            // Each setOnClickListener replaces the view's earlier listener. The tap reads
            // clickListener when it happens, so setData must run before rows can be tapped.
            item.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickListener.onLeaderSelected(leader.getUserId());
                }
            });
            if (leader.getUserId().equals(FirebaseUserAuth.getInstance().getEmail())) {
                // Context.getColor needs API level 23 (M). Older devices use a hard-coded color
                // literal instead.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    item.tvName.setTextColor(item.tvName.getContext().getColor(R.color.garrotec_blue));
                    item.tvRank.setTextColor(item.tvName.getContext().getColor(R.color.garrotec_blue));
                    item.tvXP.setTextColor(item.tvName.getContext().getColor(R.color.garrotec_blue));
                } else {
                    item.tvName.setTextColor(Color.parseColor("#01C7FE"));
                    item.tvRank.setTextColor(Color.parseColor("#01C7FE"));
                    item.tvXP.setTextColor(Color.parseColor("#01C7FE"));
                }
            } else {
                // Restores the colors saved when the holder was created. Without this, a recycled
                // row that once showed the current user would stay tinted.
                item.tvName.setTextColor(item.nameColors);
                item.tvRank.setTextColor(item.rankColors);
                item.tvXP.setTextColor(item.xpColors);
            }
        }

        /**
         * Only the data list is kept.
         */
        public LeaderboardListAdapter(List<LifeTimeLeaderBoard> data, ActivityListener listener) {
            leaders = data;
        }

        /**
         * Swaps both the list and the click listener, then rebinds every row.
         */
        public void setData(List<LifeTimeLeaderBoard> data, int position,
                            LeaderBoardClickListner clickListener) {
            this.leaders = data;
            this.clickListener = clickListener;
            notifyDataSetChanged();

        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new LeaderBoardListItem(
                    LayoutInflater
                            .from(parent.getContext())
                            .inflate(R.layout.layout_list_leaderboard_item, parent, false)
            );
        }

        public interface ActivityListener {

        }

        /**
         * Row holder for this adapter. It keeps the layout's default text colors so bindItem can
         * put them back.
         */
        public class LeaderBoardListItem extends RecyclerView.ViewHolder {
            @BindView(R.id.tvRank)
            public TextView tvRank;
            @BindView(R.id.ivProfilePicture)
            public ImageView ivProfilePicture;
            @BindView(R.id.tvName)
            public TextView tvName;
            @BindView(R.id.tvXPs)
            public TextView tvXP;
            public final ColorStateList nameColors;
            public final ColorStateList rankColors;
            public final ColorStateList xpColors;

            public LeaderBoardListItem(View view) {
                super(view);
                // Binding must happen before the getTextColors calls below, since they read the
                // bound fields.
                ButterKnife.bind(this, view);
                nameColors = tvName.getTextColors();
                rankColors = tvRank.getTextColors();
                xpColors = tvXP.getTextColors();
            }
        }
    }

    /**
     * Same rows as the plain list adapter, with two modes. When footerMode is false every entry is
     * shown and the global loaded flag is set. When it is true, rows at position 100 or lower
     * collapse to GONE. setData notifies the ActivityListener on each call.
     */
    public static class LeaderboardFooterListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        public List<LifeTimeLeaderBoard> leaders;
        public boolean footerMode;
        public LeaderBoardClickListner clickListener;
        public final ActivityListener listener;

        @Override
        public int getItemCount() {
            // Null-safe, unlike the plain list adapter: a null list counts as zero rows.
            if (leaders != null) return leaders.size();
            else return 0;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindItem((LeaderBoardListItem) holder, position);
        }

        /**
         * Each branch sets visibility explicitly, because a recycled holder may be GONE from an
         * earlier hidden row.
         */
        public final void bindItem(LeaderBoardListItem item, int position) {
            LifeTimeLeaderBoard leader = leaders.get(position);

            if(!footerMode) {
                // This is written on every bind in this mode, so each bound row sets the global
                // flag again.
                GarrotecApplication.leaderboardLoaded=true;
                item.itemView.setVisibility(View.VISIBLE);
                String firstName = "";
                if (leader.getFirstName() != null)
                    firstName = leader.getFirstName();

                String title = firstName;
                if (leader.getLastName() != null)
                    title = firstName + " " + leader.getLastName();

                item.tvName.setText(title);
                if (leader.getUserId().equals(FirebaseUserAuth.getInstance().getEmail())) {
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                        // This branch uses garrotec_blue, while the footer branch below uses
                        // colorPrimary.
                        item.tvName.setTextColor(item.tvName.getContext().getColor(R.color.garrotec_blue));
                        item.tvRank.setTextColor(item.tvName.getContext().getColor(R.color.garrotec_blue));
                        item.tvXP.setTextColor(item.tvName.getContext().getColor(R.color.garrotec_blue));
                    } else {
                        item.tvName.setTextColor(Color.parseColor("#01C7FE"));
                        item.tvRank.setTextColor(Color.parseColor("#01C7FE"));
                        item.tvXP.setTextColor(Color.parseColor("#01C7FE"));
                    }
                } else {
                    item.tvName.setTextColor(item.nameColors);
                    item.tvRank.setTextColor(item.rankColors);
                    item.tvXP.setTextColor(item.xpColors);
                }
                item.tvRank.setText("" + leader.getPosition());
                if (leader.getUserId().equals(FirebaseUserAuth.getInstance().getEmail())) {
                    // MemoryPolicy.NO_CACHE skips Picasso's memory cache lookup, so the avatar is
                    // fetched again on each bind.
                    Picasso
                            .get().load(leader.getImageUrl())
                            .memoryPolicy(MemoryPolicy.NO_CACHE)
                            .resize(70, 70).centerCrop()
                            .transform(new CropCircleTransformation())
                            .placeholder(R.drawable.person_placeholder_grey)
                            .into(item.ivProfilePicture);
                } else {
                    Picasso
                            .get().load(leader.getImageUrl())
                            .memoryPolicy(MemoryPolicy.NO_CACHE)
                            .resize(70, 70).centerCrop()
                            .transform(new CropCircleTransformation())
                            .placeholder(R.drawable.placeholder_person)
                            .into(item.ivProfilePicture);
                }
                item.tvXP.setText(leader.getPoint() + " XP");
                // The tap reads clickListener when it happens, which setData assigns.
                item.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clickListener.onLeaderSelected(leader.getUserId());
                    }
                });

            } else {
                // In footer mode only entries ranked below 100 are shown.
                if (leader.getPosition() > 100) {
                    // Example: position 101 is shown here, while position 100 goes to the GONE
                    // branch.
                    item.itemView.setVisibility(View.VISIBLE);
                    String firstName = "";
                    if (leader.getFirstName() != null)
                        firstName = leader.getFirstName();

                    String title = firstName;
                    if (leader.getLastName() != null)
                        title = firstName + " " + leader.getLastName();

                    item.tvName.setText(title);
                    if (leader.getUserId().equals(FirebaseUserAuth.getInstance().getEmail())) {
                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                            item.tvName.setTextColor(item.tvName.getContext().getColor(R.color.colorPrimary));
                            item.tvRank.setTextColor(item.tvName.getContext().getColor(R.color.colorPrimary));
                            item.tvXP.setTextColor(item.tvName.getContext().getColor(R.color.colorPrimary));
                        } else {
                            item.tvName.setTextColor(Color.parseColor("#01C7FE"));
                            item.tvRank.setTextColor(Color.parseColor("#01C7FE"));
                            item.tvXP.setTextColor(Color.parseColor("#01C7FE"));
                        }
                    } else {
                        item.tvName.setTextColor(item.nameColors);
                        item.tvRank.setTextColor(item.rankColors);
                        item.tvXP.setTextColor(item.xpColors);
                    }
                    item.tvRank.setText("" + leader.getPosition());
                    if (leader.getUserId().equals(FirebaseUserAuth.getInstance().getEmail())) {
                        Picasso
                                .get().load(leader.getImageUrl())
                                .memoryPolicy(MemoryPolicy.NO_CACHE)
                                .resize(70, 70).centerCrop()
                                .transform(new CropCircleTransformation())
                                .placeholder(R.drawable.person_placeholder_grey)
                                .into(item.ivProfilePicture);
                    } else {
                        Picasso
                                .get().load(leader.getImageUrl())
                                .memoryPolicy(MemoryPolicy.NO_CACHE)
                                .resize(70, 70).centerCrop()
                                .transform(new CropCircleTransformation())
                                .placeholder(R.drawable.placeholder_person)
                                .into(item.ivProfilePicture);
                    }
                    item.tvXP.setText(leader.getPoint() + " XP");
                    item.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            clickListener.onLeaderSelected(leader.getUserId());
                        }
                    });
                } else {
                    // Hidden rows still count in getItemCount; they just take no space.
                    item.itemView.setVisibility(View.GONE);
                }
            }

        }

        /**
         * clickListener is not set here. It stays null until setData runs.
         */
        public LeaderboardFooterListAdapter(List<LifeTimeLeaderBoard> data, ActivityListener listener, boolean footerMode) {
            this.leaders = data;
            this.footerMode = footerMode;
            this.listener = listener;
        }

        public void setData(List<LifeTimeLeaderBoard> data, int position,
                            LeaderBoardClickListner clickListener, boolean footerMode) {
            this.leaders = data;
            this.clickListener = clickListener;
            // onAction runs before footerMode and the notify are updated, so the callback still
            // sees the old mode. A null listener makes setData throw here.
            listener.onAction();
            this.footerMode = footerMode;
            notifyDataSetChanged();

        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new LeaderBoardListItem(
                    LayoutInflater
                            .from(parent.getContext())
                            .inflate(R.layout.layout_list_leaderboard_item, parent, false)
            );
        }

        /**
         * Called once on every setData.
         */
        public interface ActivityListener {
            public void onAction();
        }


        /**
         * Holds this adapter's row views and saves their default text colors so bindItem can
         * restore them on non-highlighted rows.
         */
        public class LeaderBoardListItem extends RecyclerView.ViewHolder {
            @BindView(R.id.tvRank)
            public TextView tvRank;
            @BindView(R.id.ivProfilePicture)
            public ImageView ivProfilePicture;
            @BindView(R.id.tvName)
            public TextView tvName;
            @BindView(R.id.tvXPs)
            public TextView tvXP;
            public final ColorStateList nameColors;
            public final ColorStateList rankColors;
            public final ColorStateList xpColors;

            public LeaderBoardListItem(View view) {
                super(view);
                // Must run before the color capture below, which reads the bound TextViews.
                ButterKnife.bind(this, view);
                nameColors = tvName.getTextColors();
                rankColors = tvRank.getTextColors();
                xpColors = tvXP.getTextColors();
            }
        }
    }

    /**
     * onLeaderSelected receives the tapped leader's user id from header and list rows, read from
     * the list at the time of the tap.
     */
    public interface LeaderBoardClickListner {
        void onLeaderSelected(String userId);

        void onRetry();
    }
}
