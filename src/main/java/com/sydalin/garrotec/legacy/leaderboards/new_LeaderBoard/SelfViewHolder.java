/*
 * Row holder that shows a nested list through a LeaderboardFooterListAdapter, created empty with
 * this holder as its listener.
 */
package com.sydalin.garrotec.legacy.leaderboards.new_LeaderBoard;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sydalin.garrotec.R;

import java.util.ArrayList;

public class SelfViewHolder extends RecyclerView.ViewHolder implements
        LeaderBoardAdapter.LeaderboardFooterListAdapter.ActivityListener {

    @BindView(R.id.rvListItemFooter)
    public RecyclerView horizontalList;


    public LeaderBoardAdapter.LeaderboardFooterListAdapter adapter;

    public SelfViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        // The nested list starts empty; LinearLayoutManager(context) stacks its entries
        // vertically.
        adapter = new LeaderBoardAdapter.LeaderboardFooterListAdapter(new ArrayList<>(), this, false);
        horizontalList.setLayoutManager(new LinearLayoutManager(horizontalList.getContext()));
        horizontalList.setAdapter(adapter);
    }

    /**
     * Any action the footer adapter reports to this holder is ignored.
     */
    @Override
    public void onAction() {

    }
}
