/*
 * Row holder for a collapsible leaderboard section that nests its own RecyclerView, fed by a
 * LeaderboardListAdapter. The row starts collapsed, and setExpanded switches between the nested
 * list and the expand control. A tap on the control reveals the list and reports onRetry to the
 * listener given at construction. Whether the separator shows depends on the shared
 * GarrotecApplication.hasListLeaders flag.
 */
package com.sydalin.garrotec.legacy.leaderboards.new_LeaderBoard;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sydalin.garrotec.R;
import com.sydalin.garrotec.GarrotecApplication;

import java.util.ArrayList;

public class ListViewHolder extends RecyclerView.ViewHolder implements LeaderBoardAdapter.LeaderboardListAdapter.ActivityListener {

    @BindView(R.id.rvListItem)
    public RecyclerView horizontalList;

    /**
     * Receives onRetry from expandclick, so it must be non-null before the control can be tapped.
     */
    public LeaderBoardAdapter.LeaderBoardClickListner clickListener;

    @BindView(R.id.expandList)
    public ConstraintLayout ivExpand;
    @BindView(R.id.imageView14)
    public ImageView ivExpandImage;
    @BindView(R.id.separator)
    public View separator;
    /**
     * Each holder builds its own nested adapter, starting from an empty list and with this holder
     * as its listener.
     */
    public LeaderBoardAdapter.LeaderboardListAdapter adapter;

    public ListViewHolder(View itemView, boolean isCurrentLeader, LeaderBoardAdapter.LeaderBoardClickListner leaderBoardClickListner) {
        super(itemView);

        // Fills the @BindView fields; the returned unbinder is not kept, so these bindings last as
        // long as the holder.
        ButterKnife.bind(this, itemView);
        clickListener = leaderBoardClickListner;
        adapter = new LeaderBoardAdapter.LeaderboardListAdapter(new ArrayList<>(), this);
        // LinearLayoutManager(context) stacks the nested items vertically, whatever the field name
        // suggests.
        horizontalList.setLayoutManager(new LinearLayoutManager(horizontalList.getContext()));
        horizontalList.setAdapter(adapter);
        // The row starts collapsed: the nested list and the separator are hidden and the expand
        // control shows the down arrow, which is the same state setExpanded(false) produces.
        horizontalList.setVisibility(View.GONE);
        ivExpandImage.setImageResource(R.drawable.ic_arrow_down_round);
        ivExpand.setVisibility(View.VISIBLE);
        separator.setVisibility(View.GONE);

    }

    /**
     * The arrow image is reset on both paths. The separator shows only when the row is expanded
     * and GarrotecApplication.hasListLeaders is set, a flag the daily fragment writes.
     */
    public void setExpanded(boolean isExpanded) {
        ivExpandImage.setImageResource(R.drawable.ic_arrow_down_round);
        if (isExpanded) {
            horizontalList.setVisibility(View.VISIBLE);
            // While the row is expanded, the expand control is hidden, so there is no second tap
            // target.
            ivExpand.setVisibility(View.GONE);
            if (GarrotecApplication.hasListLeaders) {
                separator.setVisibility(View.VISIBLE);
            } else {
                separator.setVisibility(View.GONE);
            }

        } else {
            horizontalList.setVisibility(View.GONE);
            ivExpand.setVisibility(View.VISIBLE);
            separator.setVisibility(View.GONE);
        }
    }

    /**
     * While the nested list loads, its expand control takes no further taps.
     */
    public void setLoading(boolean loading) {
        ivExpand.setEnabled(!loading);
    }

    @OnClick(R.id.expandList)
    public void expandclick() {
        // The expand control stays visible here; only setExpanded(true) hides it, and only
        // setLoading changes whether it is enabled.
        horizontalList.setVisibility(View.VISIBLE);
        ivExpandImage.setImageResource(R.drawable.ic_arrow_down_round);

        clickListener.onRetry();
    }
}
