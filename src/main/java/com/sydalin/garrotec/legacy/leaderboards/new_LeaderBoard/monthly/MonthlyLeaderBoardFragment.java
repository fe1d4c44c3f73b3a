/*
 * Shows a monthly ranking as a child tab of a LeaderBoardTabFragment. In onResume (after 200 ms)
 * and after a swipe refresh (after 400 ms), it reads the parent's self board and monthly list.
 * populateLeaderBoard then splits the list into a top-three item, an item for the rest and an
 * optional self item for one LeaderBoardAdapter, and it switches the progress bar off once data
 * arrives. The fragment instance is retained, so the adapter and data outlive the view, while
 * ButterKnife binds and clears the view fields with each view.
 */
package com.sydalin.garrotec.legacy.leaderboards.new_LeaderBoard.monthly;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.sydalin.garrotec.R;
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
 * Monthly leaderboard tab. It reads getMonthlyBoard and getMonthlyRanks from getParentFragment() cast to
 * LeaderBoardTabFragment, and it shows a progress bar instead of a loading screen.
 */
public class MonthlyLeaderBoardFragment extends Fragment implements LeaderBoardAdapter.LeaderBoardClickListner {

    /**
     * Created once in onCreate with four empty lists and this fragment as click listener, then
     * reattached to every new rvDaily.
     */
    public LeaderBoardAdapter adapter;
    @BindView(R.id.rvDaily)
    public RecyclerView rvDaily;
    /**
     * Copy of the last board passed in. After a board of three or more entries, it holds only the
     * entries below the top three.
     */
    public List<LifeTimeLeaderBoard> leaders;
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
    @BindView(R.id.progress)
    public ProgressBar progressBar;

    /**
     * The framework recreates fragments through this public no-argument constructor.
     */
    public MonthlyLeaderBoardFragment(){

    }

    public static MonthlyLeaderBoardFragment newInstance(){
        MonthlyLeaderBoardFragment fragment = new MonthlyLeaderBoardFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    /**
     * Shallow copy in the same order; populateLeaderBoard checks for null before calling.
     */
    public static List<LifeTimeLeaderBoard> copyList(List<LifeTimeLeaderBoard> leaders){
        List<LifeTimeLeaderBoard> tempCopy= new ArrayList<LifeTimeLeaderBoard>(leaders.size());
        tempCopy.addAll(leaders);
        return tempCopy;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated once per view lifetime; onDestroyView drops the cached view, so
        // the layout manager, adapter and refresh listener are configured each time it is inflated.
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
        // Rebinds on every call and keeps the Unbinder that onDestroyView releases.
        binding = ButterKnife.bind(this,rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the bound view fields, and clearing rootView forces a fresh inflate and
        // setup in the next onCreateView.
        binding.unbind();
        rootView = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (noLeaders != null) {
            noLeaders.setVisibility(View.GONE);
        }

        // The progress bar is made indeterminate on each resume. The board is read on the main
        // thread 200 ms later, and any exception is printed and hides the list.
        if(progressBar != null){
            progressBar.setIndeterminate(true);
        }

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    LeaderBoardTabFragment fragment= (LeaderBoardTabFragment) getParentFragment();
                    populateLeaderBoard( fragment.getSelfBoard(),fragment.getMonthlyBoard());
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
        // setupAppBar is called only when getParentFragment() is a LeaderBoardTabFragment.
        if(getParentFragment() instanceof LeaderBoardTabFragment){
            ((LeaderBoardTabFragment)getParentFragment()).setupAppBar(MonthlyLeaderBoardFragment.this,rvDaily);;
        }

    }

    /**
     * Hides rvDaily only while both views are bound; otherwise the call does nothing.
     */
    public void hideList(String text){
        if(noLeaders != null && rvDaily != null) {
            rvDaily.setVisibility(View.GONE);
        }
    }

    public void hideContent(){
        // Hides the list and shows the progress bar; both views are used unchecked, so the view
        // must be bound.
        rvDaily.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retaining the instance keeps adapter and data across configuration changes; only the
        // view is rebuilt.
        setRetainInstance(true);
        adapter=new LeaderBoardAdapter(getContext(),new ArrayList<>(),new ArrayList<>(),new ArrayList<>(),new ArrayList<>(),this);
    }

    @Override
    public void onRetry() {
        adapter.markLoading();
    }

    public void populateLeaderBoard(SelfLeaderBoard selfBoard,List<LifeTimeLeaderBoard> board){
        try {
            // The copy lets removeAll below change only this fragment's list.
            leaders = board == null ? null : copyList(board);
            selfLeaderBoard=selfBoard;
            swipeRefresh.setRefreshing(false);
            List<LeaderBoardAdapterItem> items=new ArrayList<>();

            List<LifeTimeLeaderBoard> topLeaders=new ArrayList<>();

            if(leaders!= null){

                // An empty board shows noLeaders and hides both the list and the progress bar.
                if(leaders.size() == 0 ){
                    noLeaders.setVisibility(View.VISIBLE);
                    rvDaily.setVisibility(View.GONE);
                    progressBar.setVisibility(View.GONE);
                }
                else{
                    noLeaders.setVisibility(View.GONE);
                    rvDaily.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                    // Three or more entries give a top section (item type 0) and, if anything is
                    // left, a type-1 list of the rest.
                    if(leaders.size() > 2 ){

                        // The top three leaders are shown apart from the rest of the list
                        topLeaders.add(leaders.get(0));
                        topLeaders.add(leaders.get(1));
                        topLeaders.add(leaders.get(2));

                        adapter.setTopLeaders(topLeaders);
                        items.add(new LeaderBoardAdapterItem(leaders,0));

                        // removeAll uses equals and drops every match. Five distinct entries A to
                        // E leave D, E, while exactly three leave nothing, so no type-1 item is
                        // added.
                        leaders.removeAll(topLeaders);

                        if(leaders.size() > 0 ){

                            adapter.setListLeaders(leaders,false);
                            items.add(new LeaderBoardAdapterItem(leaders,1));
                        }

                        // The type-2 item is added when the self board's getMonthly() list is
                        // non-empty, and it is built from board, the list as passed in, with the
                        // top three still in it. Otherwise setListLeaders is called with true,
                        // after any earlier call with false.
                        if(selfLeaderBoard.getMonthly() != null){

                            if (selfLeaderBoard.getMonthly().size() > 0){
                                adapter.setSelfLeader(selfLeaderBoard.getMonthly());
                                items.add(new LeaderBoardAdapterItem(board,2));
                            }
                            else{
                                adapter.setListLeaders(leaders,true);

                            }
                        }
                        else{
                            adapter.setListLeaders(leaders,true);

                        }
                    }
                    else{
                        // One or two entries all go into a single type-1 item, with no top leaders
                        // set.
                        adapter.setListLeaders(leaders,false);
                        items.add(new LeaderBoardAdapterItem(leaders,1));
                    }

                    if(items.size() > 0){
                        adapter.setItems(items);
                    }
                    else {
                        rvDaily.setVisibility(View.GONE);
                        progressBar.setVisibility(View.GONE);
                    }
                }
            }
            else{
                // A null board only hides the list; noLeaders and the progress bar keep their
                // visibility.
                rvDaily.setVisibility(View.GONE);
            }
        }catch (Exception e){
            // Exceptions are printed and swallowed, leaving the views as far as they were updated.
            e.printStackTrace();
        }
    }

    /**
     * getParentFragment() must return a LeaderBoardTabFragment, because this cast is outside the try block. The
     * monthly board is read after a fixed 400 ms.
     */
    public void refreshData() {
        ((LeaderBoardTabFragment) getParentFragment()).reloadLeaderBoard(2);
        // The swipe spinner keeps turning until populateLeaderBoard reaches setRefreshing(false).
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try{
                    LeaderBoardTabFragment fragment= (LeaderBoardTabFragment) getParentFragment();

                    populateLeaderBoard(fragment.getSelfBoard(),fragment.getMonthlyBoard());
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
        // Opens SingerProfileActivity with the id as "user_id", unless the id equals the email
        // FirebaseUserAuth returns.
        if(!leader_uuid.equals(FirebaseUserAuth.getInstance().getEmail())) {
            Intent intent = new Intent(getActivity(), SingerProfileActivity.class);
            intent.putExtra("user_id", leader_uuid);
            startActivity(intent);
        }
    }
}
