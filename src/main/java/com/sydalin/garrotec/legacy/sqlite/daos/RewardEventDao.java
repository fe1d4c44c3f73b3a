/*
 * Declares batch insert and read-all access to stored Rewards, implemented by RewardEventDao_Impl.
 */
package com.sydalin.garrotec.legacy.sqlite.daos;

import com.sydalin.garrotec.legacy.internal.Rewards;

import java.util.List;

public interface RewardEventDao {

    public long[] insert(List<Rewards> rewards);

    public List<Rewards> getRewardEvents();


}
