/*
 * Shows one follower_item row per FollowerData, with a name, a round picture and a follow button.
 * bindItem styles the button from the row's follow status, hides it on the signed-in user's own
 * row, and routes row and button taps to FollowersAdapterClickListeners by position. A button tap
 * flips the stored status and restyles the button at once, then asks the listener to follow or
 * unfollow, then redraws all rows. setItems replaces the whole list.
 */
package com.sydalin.garrotec.legacy.activities.follow;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sydalin.garrotec.R;
import com.sydalin.garrotec.legacy.data.FirebaseUserAuth;
import com.sydalin.garrotec.legacy.data.UserAuthAPI;
import com.sydalin.garrotec.legacy.data.retrofit.models.follow.FollowerData;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import jp.wasabeef.picasso.transformations.CropCircleTransformation;

public class FollowersAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    public ArrayList<FollowerData> items;
    /**
     * The user whose list is shown; compared with the signed-in email to label followed rows
     * "Unfollow" on the user's own list and "Following" on another user's list.
     */
    public String userId;
    public final FollowersAdapterClickListeners listeners;
    public final UserAuthAPI userAuth;
    public FollowersAdapter(ArrayList<FollowerData> items, FollowersAdapterClickListeners listeners, String userId)
    {
        this.items = items;
        this.listeners = listeners;
        this.userId = userId;
        userAuth = FirebaseUserAuth.getInstance();

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View weekView = LayoutInflater.from(parent.getContext()).inflate(R.layout.follower_item, parent, false);
        return new WeekViewHolder(weekView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((WeekViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        // Equal to items.size() in every case, since a list size is never below zero.
        if(items.size()>0)
        {
            return items.size();
        }
        return 0;
    }

    /**
     * Holds the three views of one follower_item row, bound by id in its constructor.
     */
    public class WeekViewHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.imgFollowerPic)
        public ImageView imageViewFollowerPic;
        @BindView(R.id.tvFollowerName)
        public TextView textViewFollowerName;
        @BindView(R.id.btnFollow)
        public Button buttonFollow;

        public WeekViewHolder(final View itemView){
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public final void bindItem(WeekViewHolder holder ,final int position){
        FollowerData followerData = items.get(position);
        holder.textViewFollowerName.setText(followerData.getFollowerName());
        // The follow status is a nullable Boolean: null and false both get the "+  Follow" style,
        // and true gets the blue-stroke style with a label that depends on whose list this is.
        if(followerData.getFolllowStatus() == null)
        {
            holder.buttonFollow.setText("+  Follow");
            holder.buttonFollow.setTextColor(Color.parseColor("#FFFFFF"));
            holder.buttonFollow.setBackgroundResource(R.drawable.button_bkg);
        }
        else if(followerData.getFolllowStatus())
        {
            if(!userId.equals(userAuth.getEmail()))
            {
                holder.buttonFollow.setText("Following");
                holder.buttonFollow.setTextColor(Color.parseColor("#01c7fe"));
                holder.buttonFollow.setBackgroundResource(R.drawable.button_blue_stroke_bkg);
            }
            else{
                holder.buttonFollow.setText("Unfollow");
                holder.buttonFollow.setTextColor(Color.parseColor("#01c7fe"));
                holder.buttonFollow.setBackgroundResource(R.drawable.button_blue_stroke_bkg);

            }
        }
        else{
            holder.buttonFollow.setText("+  Follow");
            holder.buttonFollow.setTextColor(Color.parseColor("#FFFFFF"));
            holder.buttonFollow.setBackgroundResource(R.drawable.button_bkg);
        }

        // Compared with the signed-in email rather than userId, so the signed-in user's own row
        // shows no button in either list.
        if(followerData.getFollowerId().equals(FirebaseUserAuth.getInstance().getEmail()))
        {
            holder.buttonFollow.setVisibility(View.INVISIBLE);
        }
        else {
            holder.buttonFollow.setVisibility(View.VISIBLE);
        }
        // The placeholder shows until the picture loads; CropCircleTransformation crops the
        // picture to a circle.
        Picasso.get().load(followerData.getFollowerImageUrl())
                .placeholder(R.drawable.placeholder_person)
                .transform(new CropCircleTransformation())
                .into(holder.imageViewFollowerPic);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the position from this bind; the activity looks it up in its followers
                // field.
                listeners.openProfile(position);
            }
        });

        holder.buttonFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Null and false lead to a follow and true to an unfollow; e.g. null becomes true,
                // the label reads "Following" and followUser(position) is called.
                // notifyDataSetChanged then rebinds every row from the stored status.
                if(items.get(position).getFolllowStatus() == null) {
                    items.get(position).setFolllowStatus(true);
                    holder.buttonFollow.setText("Following");
                    holder.buttonFollow.setTextColor(Color.parseColor("#01c7fe"));
                    holder.buttonFollow.setBackgroundResource(R.drawable.button_blue_stroke_bkg);
                    listeners.followUser(position);
                    notifyDataSetChanged();
                } else if(items.get(position).getFolllowStatus())
                {
                    items.get(position).setFolllowStatus(false);
                    holder.buttonFollow.setText("+  Follow");
                    holder.buttonFollow.setTextColor(Color.parseColor("#FFFFFF"));
                    holder.buttonFollow.setBackgroundResource(R.drawable.button_bkg);
                    listeners.unfollowUser(position);
                    notifyDataSetChanged();
                }
                else{
                    items.get(position).setFolllowStatus(true);
                    holder.buttonFollow.setText("Following");
                    holder.buttonFollow.setTextColor(Color.parseColor("#01c7fe"));
                    holder.buttonFollow.setBackgroundResource(R.drawable.button_blue_stroke_bkg);
                    listeners.followUser(position);
                    notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Stores the given list itself, not a copy, and redraws all rows.
     */
    public void setItems(ArrayList<FollowerData> items)
    {
        this.items = items;
        notifyDataSetChanged();
    }
}
