package com.sydalin.garrotec.legacy.data.retrofit.models.reward;

import com.sydalin.garrotec.legacy.data.retrofit.models.leaderboard.LifeTimeLeaderBoard;

import java.util.List;

/**
 * Keeps the given list reference without copying it.
 */
public class LeaderBoardAdapterItem {
    public List<LifeTimeLeaderBoard> leaderBoards;

    public LeaderBoardAdapterItem(List<LifeTimeLeaderBoard> leaderBoards, int position) {
        this.leaderBoards = leaderBoards;
    }
}
