/*
 * Shows a lifetime ranking as a child tab of a LeaderBoardTabFragment. In onResume (after 200 ms)
 * and after a swipe refresh (after 400 ms), it reads the parent's self board and lifetime list.
 * populateLeaderBoard then splits the list into a top-three item, an item for the rest and an
 * optional self item, and hands them to one LeaderBoardAdapter. The fragment instance is retained,
 * so the adapter and data outlive the view, while ButterKnife binds the view fields on each view
 * creation and clears them on destruction. The static GarrotecApplication.lifeTimeSelfRankShown
 * flag is the one piece of state shared outside this class.
 */
package com.sydalin.garrotec.legacy.leaderboards.new_LeaderBoard.lifetime;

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

/**
 * Lifetime leaderboard tab. It reads its boards from getParentFragment() cast to LeaderBoardTabFragment and shows
 * them through a LeaderBoardAdapter whose click callbacks come back here.
 */
public class LifeTimeLeaderBoardFragment extends Fragment implements LeaderBoardAdapter.LeaderBoardClickListner {

    /**
     * Built once in onCreate with four empty lists and this fragment as click listener. Because
     * the instance is retained, it survives view recreation and is attached to each new rvDaily.
     */
    public LeaderBoardAdapter adapter;
    @BindView(R.id.rvDaily)
    public RecyclerView rvDaily;
    /**
     * Copy of the last board passed to populateLeaderBoard. When that board had three or more
     * entries, the top three have been removed from it, so it then holds only the remaining
     * entries.
     */
    public List<LifeTimeLeaderBoard> leaders;
    /**
     * Last self board passed in; its getLifetime() list decides whether a self item is added.
     */
    public SelfLeaderBoard selfLeaderBoard;
    public Unbinder binding;
    @BindView(R.id.noLeaders)
    public TextView noLeaders;
    @BindView(R.id.swipeRefresh)
    public SwipeRefreshLayout swipeRefresh;
    /**
     * Cached inflated layout, non-null only between onCreateView and onDestroyView.
     */
    public View rootView;
    @BindView(R.id.loadingScreen)
    public ConstraintLayout loadingScreen;

    /**
     * The framework recreates fragments through a public no-argument constructor, so this must
     * stay.
     */
    public LifeTimeLeaderBoardFragment(){

    }

    /**
     * Factory method; an empty Bundle is handed to setArguments before the fragment is returned.
     */
    public static LifeTimeLeaderBoardFragment newInstance(){
        LifeTimeLeaderBoardFragment fragment = new LifeTimeLeaderBoardFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    /**
     * Shallow copy in the same order; the argument must not be null, which populateLeaderBoard
     * checks before calling.
     */
    public static List<LifeTimeLeaderBoard> copyList(List<LifeTimeLeaderBoard> leaders){
        List<LifeTimeLeaderBoard> tempCopy= new ArrayList<LifeTimeLeaderBoard>(leaders.size());
        tempCopy.addAll(leaders);
        return tempCopy;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated once per view lifetime; the cached view is dropped in onDestroyView,
        // so the layout manager, adapter and refresh listener are set up each time it is inflated.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_daily_leaderboard, container, false);

            ButterKnife.bind(this, rootView);

            rvDaily.setLayoutManager(new LinearLayoutManager(getActivity()));
            rvDaily.setAdapter(adapter);

            swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    refreshData();
                }
            });
        }
        // Binds on every call; onDestroyView releases this Unbinder. The bind inside the
        // first-time block only fills the fields before they are configured.
        binding = ButterKnife.bind(this,rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the four bound view fields, and clearing rootView makes the next
        // onCreateView inflate and configure everything again.
        binding.unbind();
        rootView = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // noLeaders is hidden on every resume; populateLeaderBoard shows it again only for an
        // empty board.
        if (noLeaders != null) {
            noLeaders.setVisibility(View.GONE);
        }

        // The Handler posts to the main thread's looper, and the boards are read 200 ms later. Any
        // exception, such as a parent that fails the cast or the calls, is printed and the list is
        // hidden.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    LeaderBoardTabFragment fragment= (LeaderBoardTabFragment) getParentFragment();
                    populateLeaderBoard(fragment.getSelfBoard() ,fragment.getLifeTimeBoard());

                }
                catch (Exception e){
                    e.printStackTrace();
                    if (rvDaily != null) {
                        rvDaily.setVisibility(View.GONE);
                    }
                }
            }
        },200);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // With any other parent, setupAppBar is not called and nothing is set up here.
        if(getParentFragment() instanceof  LeaderBoardTabFragment){
           ((LeaderBoardTabFragment)getParentFragment()).setupAppBar(LifeTimeLeaderBoardFragment.this,rvDaily);;
        }

    }

    public void hideList(String text){
        // Hides rvDaily only while both views are bound, so before onCreateView or after
        // onDestroyView the call does nothing; noLeaders itself is left unchanged.
        if(noLeaders != null && rvDaily != null) {
            rvDaily.setVisibility(View.GONE);
        }
    }

    public void hideContent(){
        // Both views are used without null checks, so this needs the view to be bound.
        rvDaily.setVisibility(View.GONE);
        loadingScreen.setVisibility(View.GONE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retaining the instance keeps adapter, leaders and selfLeaderBoard across configuration
        // changes; only the view is torn down and rebuilt.
        setRetainInstance(true);
        adapter=new LeaderBoardAdapter(getContext(),new ArrayList<>(),new ArrayList<>(),new ArrayList<>(),new ArrayList<>(),this);
    }

    @Override
    public void onRetry() {
        adapter.markLoading();
    }

    public void populateLeaderBoard(SelfLeaderBoard selfBoard, List<LifeTimeLeaderBoard> board){
        try {
            // Copying means the removeAll below changes only this fragment's list, not the list
            // the parent passed in.
            leaders = board != null ? copyList(board) : null;
            selfLeaderBoard=selfBoard;
            // Stops the swipe-refresh spinner on every call that gets this far.
            swipeRefresh.setRefreshing(false);
            List<LeaderBoardAdapterItem> items=new ArrayList<>();

            List<LifeTimeLeaderBoard> topLeaders=new ArrayList<>();

            if(leaders != null){

                // An empty board hides both the list and the loading screen and shows noLeaders.
                if(leaders.size() == 0 ){
                    noLeaders.setVisibility(View.VISIBLE);
                    rvDaily.setVisibility(View.GONE);
                    loadingScreen.setVisibility(View.GONE);
                }
                else{
                    noLeaders.setVisibility(View.GONE);
                    rvDaily.setVisibility(View.VISIBLE);
                    loadingScreen.setVisibility(View.GONE);

                    // Three or more entries give a top section (item type 0) plus the rest. With
                    // one or two entries, everything goes into one type-1 item, no top leaders are
                    // set and lifeTimeSelfRankShown keeps its old value.
                    if(leaders.size() > 2 ){

                        // The top three leaders are shown apart from the rest of the list
                        topLeaders.add(leaders.get(0));
                        topLeaders.add(leaders.get(1));
                        topLeaders.add(leaders.get(2));

                        adapter.setTopLeaders(topLeaders);
                        items.add(new LeaderBoardAdapterItem(leaders,0));

                        // removeAll uses equals and drops every match. With five distinct entries
                        // A to E, the list becomes D, E; with exactly three, it becomes empty and
                        // no type-1 item is added.
                        leaders.removeAll(topLeaders);

                        if(leaders.size() > 0 ){
                            items.add(new LeaderBoardAdapterItem(leaders,1));
                        }

                        // The type-2 item is added only when the self board exists and its
                        // lifetime list is non-empty. In both other cases, setListLeaders gets
                        // true and the flag is set to false.
                        if(selfLeaderBoard != null && selfLeaderBoard.getLifetime() != null){

                            if (selfLeaderBoard.getLifetime().size() > 0){
                                adapter.setSelfLeader(selfLeaderBoard.getLifetime());
                                items.add(new LeaderBoardAdapterItem(leaders,2));
                                adapter.setListLeaders(leaders,false);
                                // This shared flag on GarrotecApplication records whether the self
                                // rank is shown on the lifetime tab.
                                GarrotecApplication.lifeTimeSelfRankShown = true;
                            }
                            else{
                                adapter.setListLeaders(leaders,true);
                                GarrotecApplication.lifeTimeSelfRankShown = false;
                            }
                        }
                        else{
                            adapter.setListLeaders(leaders,true);
                            GarrotecApplication.lifeTimeSelfRankShown = false;
                        }

                        if(items.size() > 0){
                            adapter.setItems(items);
                        }
                    }
                    else{
                        adapter.setListLeaders(leaders,false);
                        items.add(new LeaderBoardAdapterItem(leaders,1));
                        adapter.setItems(items);
                    }
                }
            }
            else{
                // A null board only hides the list; noLeaders and loadingScreen keep their current
                // visibility.
                rvDaily.setVisibility(View.GONE);
            }
        }catch (Exception e){
            // Any exception, for example from views already unbound when a delayed call arrives,
            // is printed and swallowed, leaving the views as far as they were updated.
            e.printStackTrace();
        }
    }

    /**
     * getParentFragment() must return a LeaderBoardTabFragment, because this cast is outside the try block. The
     * boards are read after a fixed 400 ms, so data arriving later is not shown until
     * populateLeaderBoard runs again.
     */
    public void refreshData() {
        ((LeaderBoardTabFragment) getParentFragment()).reloadLeaderBoard(2);
        // The swipe spinner keeps turning until this runnable reaches populateLeaderBoard, whose
        // setRefreshing(false) stops it.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try{
                    LeaderBoardTabFragment fragment= (LeaderBoardTabFragment) getParentFragment();
                    populateLeaderBoard(fragment.getSelfBoard() ,fragment.getLifeTimeBoard());
                }
                catch (Exception e){
                    e.printStackTrace();
                    if (rvDaily != null) {
                        rvDaily.setVisibility(View.GONE);
                    }
                }
            }
        },400);

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onLeaderSelected(String leader_uuid){
        // Opens SingerProfileActivity with the id as the "user_id" extra, except when the id
        // equals the email FirebaseUserAuth returns, in which case nothing happens.
        if(!leader_uuid.equals(FirebaseUserAuth.getInstance().getEmail())) {
            Intent intent = new Intent(getActivity(), SingerProfileActivity.class);
            intent.putExtra("user_id", leader_uuid);
            startActivity(intent);
        }
    }
}
