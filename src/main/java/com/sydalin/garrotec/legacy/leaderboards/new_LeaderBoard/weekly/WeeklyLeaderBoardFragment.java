/*
 * Shows the weekly leaderboard inside a parent LeaderBoardTabFragment, which owns the data. On
 * resume and on swipe-to-refresh the fragment waits a fixed delay, reads the parent's self and
 * weekly boards and hands them to populateLeaderBoard. That method splits the board into a
 * top-three section, a list section and a self section. It feeds each section to the shared
 * LeaderBoardAdapter and switches between the list, loading and empty views. The fragment is
 * retained, so the adapter and the last board survive configuration changes, while the bound views
 * are released in onDestroyView and bound again on the next onCreateView. A selected leader other
 * than the signed-in user opens a profile screen.
 */
package com.sydalin.garrotec.legacy.leaderboards.new_LeaderBoard.weekly;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.sydalin.garrotec.R;
import com.sydalin.garrotec.GarrotecApplication;
import com.sydalin.garrotec.legacy.activities.follow.SingerProfileActivity;
import com.sydalin.garrotec.legacy.data.FirebaseUserAuth;
import com.sydalin.garrotec.legacy.data.retrofit.models.leaderboard.LifeTimeLeaderBoard;
import com.sydalin.garrotec.legacy.data.retrofit.models.leaderboard.SelfLeaderBoard;
import com.sydalin.garrotec.legacy.data.retrofit.models.reward.LeaderBoardAdapterItem;
import com.sydalin.garrotec.legacy.leaderboards.new_LeaderBoard.LeaderBoardAdapter;
import com.sydalin.garrotec.legacy.leaderboards.new_LeaderBoard.LeaderBoardTabFragment;

import java.util.ArrayList;
import java.util.List;

public class WeeklyLeaderBoardFragment extends Fragment implements LeaderBoardAdapter.LeaderBoardClickListner {
    public View rootView;
    public LeaderBoardAdapter adapter;
    public Unbinder unbinder;
    /**
     * The last self board passed to populateLeaderBoard; its weekly list decides whether the self
     * section is added.
     */
    public SelfLeaderBoard selfLeaderBoard;
    /**
     * Working copy of the weekly board; after populateLeaderBoard runs with three or more entries
     * it holds only the entries below the top three.
     */
    public List<LifeTimeLeaderBoard> leaderBoard;

    @BindView(R.id.noLeaders)
    public TextView noLeaders;

    @BindView(R.id.rvDaily)
    public RecyclerView rvDaily;

    @BindView(R.id.swipeRefresh)
    public SwipeRefreshLayout swipeRefresh;

    @BindView(R.id.loadingView)
    public ConstraintLayout loadingScreen;

    /**
     * Shallow copy, so populateLeaderBoard can remove the top three without changing the list the
     * parent handed in, which is still used whole for the self item.
     */
    public static List<LifeTimeLeaderBoard> copyList(List<LifeTimeLeaderBoard> list) {
        List<LifeTimeLeaderBoard> copiedList = new ArrayList<>(list.size());
        copiedList.addAll(list);
        return copiedList;
    }

    /**
     * The arguments are an empty Bundle; the fragment reads its data from the parent at runtime.
     */
    public static WeeklyLeaderBoardFragment newInstance() {
        WeeklyLeaderBoardFragment fragment = new WeeklyLeaderBoardFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is inflated and wired when there is none. onDestroyView releases it.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_daily_leaderboard, container, false);
            unbinder = ButterKnife.bind(this, rootView);
            rvDaily.setLayoutManager(new LinearLayoutManager(getActivity()));
            // The adapter already exists here because onCreate runs before onCreateView.
            rvDaily.setAdapter(adapter);
            swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    refreshLeaderBoard();
                }
            });
        }
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets the four bound view fields to null, which is why onResume,
        // hideLeaderBoard and the delayed reads check them for null; clearing rootView makes the
        // next onCreateView inflate afresh.
        unbinder.unbind();
        rootView = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The empty-state text is hidden on each resume until the delayed populate decides again.
        if (noLeaders != null)
            noLeaders.setVisibility(View.GONE);
        // The boards are read 200 ms after resume, not at once. A parent that is null or not a
        // LeaderBoardTabFragment throws inside the try, and the catch hides the list if it is
        // still bound.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    LeaderBoardTabFragment fragment = (LeaderBoardTabFragment) getParentFragment();
                    populateLeaderBoard(fragment.getSelfBoard(), fragment.getWeeklyBoard());
                } catch (Exception ex) {
                    ex.printStackTrace();
                    if (rvDaily != null)
                        rvDaily.setVisibility(View.GONE);
                }
            }
        }, 200);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The app bar is wired to this list only under a LeaderBoardTabFragment parent; under any
        // other parent nothing is set up.
        if (getParentFragment() instanceof LeaderBoardTabFragment) {
            ((LeaderBoardTabFragment) getParentFragment()).setupAppBar(this, rvDaily);
        }
    }

    /**
     * Hides the list only while the views are bound; after onDestroyView it does nothing.
     */
    public void hideLeaderBoard(String message) {
        if (noLeaders != null && rvDaily != null) {
            rvDaily.setVisibility(View.GONE);
        }
    }

    /**
     * Unlike hideLeaderBoard, this has no null checks, so it needs the views to be bound when it
     * is called.
     */
    public void showLoadingScreen() {
        rvDaily.setVisibility(View.GONE);
        loadingScreen.setVisibility(View.VISIBLE);
    }

    @Override
    public void onRetry() {
        // A retry only marks the adapter as loading; no data is requested here.
        adapter.markLoading();
    }

    /**
     * Rebuilds the adapter from a fresh board. Section types are 0 for the top three, 1 for the
     * rest and 2 for the self entry. For example, 5 entries give the top three, then 2 list rows,
     * then a self row if the weekly self data is non-empty. A null board makes copyList
     * throw, and the catch swallows it.
     */
    public void populateLeaderBoard(SelfLeaderBoard selfBoard, List<LifeTimeLeaderBoard> board) {
        try {
            this.leaderBoard = copyList(board);
            this.selfLeaderBoard = selfBoard;
            // The spinner stops before any branching, so an empty board also ends a
            // pull-to-refresh.
            swipeRefresh.setRefreshing(false);
            List<LeaderBoardAdapterItem> items = new ArrayList<>();
            if (this.leaderBoard != null) {
                // An empty board shows only the no-leaders text.
                if (this.leaderBoard.size() == 0) {
                    loadingScreen.setVisibility(View.GONE);
                    rvDaily.setVisibility(View.GONE);
                    noLeaders.setVisibility(View.VISIBLE);
                } else {
                    noLeaders.setVisibility(View.GONE);
                    rvDaily.setVisibility(View.VISIBLE);
                    loadingScreen.setVisibility(View.GONE);
                    List<LifeTimeLeaderBoard> topLeaders = new ArrayList<>();
                    // The first three leaders get their own section; the rest form the list below it
                    if (this.leaderBoard.size() > 2) {
                        topLeaders.add(this.leaderBoard.get(0));
                        topLeaders.add(this.leaderBoard.get(1));
                        topLeaders.add(this.leaderBoard.get(2));
                        adapter.setTopLeaders(topLeaders);
                        // This item holds the same list object that removeAll shrinks on the next
                        // line, so afterwards it also lacks the top three.
                        items.add(new LeaderBoardAdapterItem(this.leaderBoard, 0));
                        // removeAll drops every element equal to one of the three, so a later
                        // entry equal to a top leader is removed as well.
                        this.leaderBoard.removeAll(topLeaders);
                        if (this.leaderBoard.size() > 0) {
                            adapter.setListLeaders(this.leaderBoard, false);
                            // Global flag: it is set true here and back to false below when there
                            // is no weekly self data.
                            GarrotecApplication.isSelfLeaderBoardShown = true;
                            items.add(new LeaderBoardAdapterItem(this.leaderBoard, 1));
                        }
                        // A null selfBoard throws here, after the top and list leaders were
                        // already given to the adapter but before setItems, and the outer catch
                        // swallows it.
                        if (this.selfLeaderBoard.getWeekly() != null) {
                            if (this.selfLeaderBoard.getWeekly().size() > 0) {
                                adapter.setSelfLeader(this.selfLeaderBoard.getWeekly());
                                // The self item carries the full, uncut board rather than the
                                // shortened list.
                                items.add(new LeaderBoardAdapterItem(board, 2));
                            } else {
                                // With no self entry the list leaders are set again with true,
                                // replacing any earlier call that passed false.
                                adapter.setListLeaders(this.leaderBoard, true);
                                GarrotecApplication.isSelfLeaderBoardShown = false;
                            }
                        } else {
                            adapter.setListLeaders(this.leaderBoard, true);
                            GarrotecApplication.isSelfLeaderBoardShown = false;
                        }
                    } else {
                        // Fewer than three entries, for example 2, gives no top section and no
                        // self section; both entries go to the list section.
                        adapter.setListLeaders(this.leaderBoard, false);
                        items.add(new LeaderBoardAdapterItem(this.leaderBoard, 1));
                    }
                    if (items.size() > 0) {
                        adapter.setItems(items);
                    } else {
                        rvDaily.setVisibility(View.GONE);
                        loadingScreen.setVisibility(View.GONE);
                    }
                }
            } else {
                rvDaily.setVisibility(View.GONE);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Asks the parent to reload, then repopulates 400 ms later from whatever the parent holds by
     * then. This first cast is outside any try, so a parent that is missing or of another type
     * throws to the refresh listener.
     */
    public void refreshLeaderBoard() {
        ((LeaderBoardTabFragment) getParentFragment()).reloadLeaderBoard(2);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    LeaderBoardTabFragment fragment = (LeaderBoardTabFragment) getParentFragment();
                    populateLeaderBoard(fragment.getSelfBoard(), fragment.getWeeklyBoard());
                } catch (Exception ex) {
                    ex.printStackTrace();
                    if (rvDaily != null)
                        rvDaily.setVisibility(View.GONE);
                }
            }
        }, 400);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onLeaderSelected(String email) {
        // Rows for the signed-in user open nothing, and any other email is passed on as the
        // user_id extra. A null email throws on equals.
        String myEmail = FirebaseUserAuth.getInstance().getEmail();
        if (!email.equals(myEmail)) {
            Intent intent = new Intent(getActivity(), SingerProfileActivity.class);
            intent.putExtra("user_id", email);
            startActivity(intent);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retaining keeps this instance, its adapter and its last board across configuration
        // changes; only the views are rebuilt.
        setRetainInstance(true);
        // The adapter is built once, with empty lists and this fragment as its click and retry
        // listener; onCreateView attaches it to the list.
        adapter = new LeaderBoardAdapter(getContext(), new ArrayList<>(), new ArrayList<>(),
                new ArrayList<>(), new ArrayList<>(), this);
    }

}
