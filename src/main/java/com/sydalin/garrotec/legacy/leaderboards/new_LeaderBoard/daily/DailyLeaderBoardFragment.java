/*
 * Shows the daily leaderboard inside a parent LeaderBoardTabFragment, which supplies the daily
 * leaders and the user's own board. updateLeaders splits that data into header, list and self
 * items for one LeaderBoardAdapter. The data is read from the parent on a Handler 200 ms after
 * each resume, and 400 ms after a swipe refresh has asked the parent to reload. The instance is
 * retained, so the adapter created in onCreate outlives each view; the view is inflated and bound
 * in onCreateView and unbound in onDestroyView.
 */
package com.sydalin.garrotec.legacy.leaderboards.new_LeaderBoard.daily;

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

public class DailyLeaderBoardFragment extends Fragment implements LeaderBoardAdapter.LeaderBoardClickListner {

    /**
     * Created once in onCreate; because the instance is retained, every new view reuses it.
     */
    public LeaderBoardAdapter adapter;
    public SelfLeaderBoard selfBoard;
    /**
     * A private copy of the parent's list; updateLeaders removes the top three entries from it.
     */
    public List<LifeTimeLeaderBoard> leaders;

    @BindView(R.id.loadingScreen)
    public ConstraintLayout loadingScreen;
    public DailyLeaderBoardFragment() {}

    /**
     * Makes a shallow copy: a new list holding the same entries, so removing from the copy leaves
     * the caller's list intact. A null argument throws NullPointerException.
     */
    public static List<LifeTimeLeaderBoard> copyLeaders(List<LifeTimeLeaderBoard> leaders) {
        List<LifeTimeLeaderBoard> copy = new ArrayList<>(leaders.size());

        copy.addAll(leaders);

        return copy;
    }


    public static DailyLeaderBoardFragment newInstance() {
        DailyLeaderBoardFragment fragment = new DailyLeaderBoardFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @BindView(R.id.noLeaders) public TextView noLeaders;
    @BindView(R.id.rvDaily) public RecyclerView rvDaily;
    @BindView(R.id.swipeRefresh) public SwipeRefreshLayout swipeRefresh;


    public View rootView;
    public Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // the root view is inflated once per view lifecycle, but views are bound again each time
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_daily_leaderboard, container, false);
            ButterKnife.bind(this, rootView);
            rvDaily.setLayoutManager(new LinearLayoutManager(getActivity()));
            rvDaily.setAdapter(adapter);

            // A pull-to-refresh asks the parent to reload and then reads the parent's boards after
            // a delay.
            swipeRefresh.setOnRefreshListener(
                    new SwipeRefreshLayout.OnRefreshListener() {
                        @Override
                        public void onRefresh() {
                            refreshLeaders();
                        }
                    }
            );
        }
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views, so every view field stays null until the next onCreateView and
        // code that runs after this must check them.
        unbinder.unbind();
        // Dropping the root view makes the next onCreateView inflate a fresh layout.
        rootView = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (noLeaders != null)
            noLeaders.setVisibility(View.GONE);

        // new Handler() posts to the main thread's looper, and 200 ms later the parent's self and
        // daily boards are read. If the parent is null or is not a LeaderBoardTabFragment, the
        // exception is printed and rvDaily is hidden.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    LeaderBoardTabFragment fragment = ((LeaderBoardTabFragment) getParentFragment());

                    updateLeaders(fragment.getSelfBoard(), fragment.getDailyBoard());
                } catch (Exception e) {
                    e.printStackTrace();
                    if (rvDaily != null)
                        rvDaily.setVisibility(View.GONE);
                }
            }
        }, 200);

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The app bar is wired to rvDaily only when the parent is a LeaderBoardTabFragment; with
        // any other parent nothing is set up.
        if (getParentFragment() instanceof LeaderBoardTabFragment)
            ((LeaderBoardTabFragment) getParentFragment()).setupAppBar(this, rvDaily);
    }

    public void hideLeaders(String warning) {
        if (noLeaders != null && rvDaily != null) {
            rvDaily.setVisibility(View.GONE);
        }
    }

    public void showLoading() {


        rvDaily.setVisibility(View.GONE);
        loadingScreen.setVisibility(View.VISIBLE);

    }

    @Override
    public void onRetry() {
        // Reached when the click listener's onRetry fires, for example from
        // ListViewHolder.expandclick when this fragment is that holder's listener.
        adapter.markLoading();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Example with 5 leaders: items 0, 1 and 2 go to the header (type 0), the other 2 become the
     * list (type 1), and a non-empty daily self entry adds type 2. With 1 or 2 leaders, they form
     * the list alone; with none, no items are added and rvDaily is hidden. Exceptions are printed
     * and swallowed.
     */
    public void updateLeaders(SelfLeaderBoard selfBoard,
                              List<LifeTimeLeaderBoard> leaders) {


        try {

            // Working on a copy keeps the later removeAll from changing the parent's list.
            this.leaders = copyLeaders(leaders);
            this.selfBoard = selfBoard;

            swipeRefresh.setRefreshing(false);

            List<LeaderBoardAdapterItem> mItems = new ArrayList<>();

            if (this.leaders != null) {
                // An empty daily list shows the noLeaders message and hides both the list and the
                // loading screen.
                if (this.leaders.size() == 0) {
                    noLeaders.setVisibility(View.VISIBLE);
                    rvDaily.setVisibility(View.GONE);
                    loadingScreen.setVisibility(View.GONE);
                }
                else {

                    noLeaders.setVisibility(View.GONE);
                    rvDaily.setVisibility(View.VISIBLE);
                    loadingScreen.setVisibility(View.GONE);


                    List<LifeTimeLeaderBoard> topLeaders = new ArrayList<>();

                    // the first three leaders go to the header, the rest to the list
                    if (this.leaders.size() > 2) {
                        topLeaders.add(this.leaders.get(0));
                        topLeaders.add(this.leaders.get(1));
                        topLeaders.add(this.leaders.get(2));
                        adapter.setTopLeaders(topLeaders);


                        // Type 0 is the header item. It shares the same this.leaders list that the
                        // next step trims.
                        mItems.add(new LeaderBoardAdapterItem(this.leaders, 0));

                        // Removes every entry equal to one of the top three, so with 4 leaders
                        // exactly one remains for the list.
                        this.leaders.removeAll(topLeaders);
                        if (this.leaders.size() > 0) {
                            adapter.setListLeaders(this.leaders, false);
                            // ListViewHolder.setExpanded reads this flag to decide whether the
                            // separator shows.
                            GarrotecApplication.hasListLeaders = true;
                            mItems.add(new LeaderBoardAdapterItem(this.leaders, 1));

                        }
                        // A null daily self list adds no self item. With exactly three leaders it
                        // also leaves hasListLeaders at whatever value it had before.
                        if (this.selfBoard.getDaily() != null) {
                            if (this.selfBoard.getDaily().size() > 0) {
                                adapter.setSelfLeader(this.selfBoard.getDaily());
                                mItems.add(new LeaderBoardAdapterItem(this.leaders, 2));

                            } else
                            {
                                // With an empty self list, the remaining leaders are set again
                                // with the true flag, and hasListLeaders turns false so the
                                // separator stays hidden.
                                adapter.setListLeaders(this.leaders, true);
                                GarrotecApplication.hasListLeaders = false;

                            }

                        }


                    } else {
                        // In this branch hasListLeaders always becomes true, and no self item is
                        // added whatever selfBoard holds.
                        adapter.setListLeaders(this.leaders, false);
                        GarrotecApplication.hasListLeaders = true;
                        mItems.add(new LeaderBoardAdapterItem(this.leaders, 1));

                    }
                }




                // mItems is empty only when there are no leaders.
                if (mItems.size()>0) {
                    adapter.setItems(mItems);


                }
                else {
                    rvDaily.setVisibility(View.GONE);
                    loadingScreen.setVisibility(View.GONE);

                }

            } else {
                rvDaily.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requires a LeaderBoardTabFragment parent: this first cast is outside any try, so another
     * parent throws to the swipe listener. The reload argument is passed as it is. 400 ms later
     * the boards are read back; failures are printed and rvDaily is hidden.
     */
    public void refreshLeaders() {
        ((LeaderBoardTabFragment) getParentFragment()).reloadLeaderBoard(2);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    LeaderBoardTabFragment fragment = ((LeaderBoardTabFragment) getParentFragment());

                    updateLeaders(fragment.getSelfBoard(), fragment.getDailyBoard());
                } catch (Exception e) {
                    e.printStackTrace();
                    if (rvDaily != null)
                        rvDaily.setVisibility(View.GONE);
                }
            }
        }, 400);


    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retaining the instance keeps adapter, leaders and selfBoard across configuration
        // changes; only the view is rebuilt.
        setRetainInstance(true);

        // The adapter starts with four empty lists and this fragment as its click listener;
        // onCreateView attaches it to rvDaily later.
        adapter = new LeaderBoardAdapter(getContext(), new ArrayList<>(),new ArrayList<>(),
                new ArrayList<>(), new ArrayList<>(), this);
    }

    @Override
    public void onLeaderSelected(String email) {
        // Selecting the signed-in user's own entry does nothing. Any other email opens
        // SingerProfileActivity, with the email passed as the user_id extra.
        if (!email.equals(FirebaseUserAuth.getInstance().getEmail())) {
            Intent intent = new Intent(getActivity(), SingerProfileActivity.class);

            intent.putExtra("user_id", email);

            startActivity(intent);
        }

    }



}
