/*
 * Declares batch insert, full and per-journey deletes, and an index-ordered lookup of pathway
 * steps for one journey.
 */
package com.sydalin.garrotec.legacy.sqlite.daos;

import com.sydalin.garrotec.legacy.internal.JourneyPathWay;

import java.util.List;

public interface JourneyPathDaos {
    long[] insertPathways(List<JourneyPathWay> pathways);

    void deleteAll();

    List<JourneyPathWay> getPathwaysByJourney(String journeyId);

    void deleteByJourney(String journeyId);
}
