package com.sydalin.garrotec.legacy.data.retrofit.models.reward;

import com.sydalin.garrotec.legacy.data.retrofit.models.leaderboard.LifeTimeLeaderBoard;

import java.util.List;

/**
 * Keeps the given list reference without copying it. type is the adapter row type: 0 the top
 * three, 1 the list, 2 the user's own entry.
 */
public class LeaderBoardAdapterItem {
    public List<LifeTimeLeaderBoard> leaderBoards;
    public int type;

    public LeaderBoardAdapterItem(List<LifeTimeLeaderBoard> leaderBoards, int position) {
        this.leaderBoards = leaderBoards;
        this.type = position;
    }
}
