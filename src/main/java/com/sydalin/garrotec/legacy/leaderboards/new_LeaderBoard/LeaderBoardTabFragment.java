/*
 * Shows the leaderboard as four pager tabs fed by one shared fetch. onCreate parses the starting
 * tab and starts a fetch before any view exists. onCreateView then adds a tab strip and a pager to
 * the inflated layout. The fetch callback is moved to the main executor, where onLeaderBoard
 * stores the self board and the four lists in fields and pushes them to every child page that has
 * a view. The fields are null until the first successful fetch, and later failures keep the last
 * boards.
 */
package com.sydalin.garrotec.legacy.leaderboards.new_LeaderBoard;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.sydalin.garrotec.AppExecutors;
import com.sydalin.garrotec.GarrotecApplication;
import com.sydalin.garrotec.R;
import com.sydalin.garrotec.domain.common.extensions.MaterialDesignUtils;
import com.sydalin.garrotec.legacy.data.FirebaseUserAuth;
import com.sydalin.garrotec.legacy.data.RewardDataRepositoryImpl;
import com.sydalin.garrotec.legacy.data.retrofit.models.leaderboard.LeaderBoardReposnePojo;
import com.sydalin.garrotec.legacy.data.retrofit.models.leaderboard.LeaderBoards;
import com.sydalin.garrotec.legacy.data.retrofit.models.leaderboard.LifeTimeLeaderBoard;
import com.sydalin.garrotec.legacy.data.retrofit.models.leaderboard.SelfLeaderBoard;
import com.sydalin.garrotec.legacy.leaderboards.new_LeaderBoard.daily.DailyLeaderBoardFragment;
import com.sydalin.garrotec.legacy.leaderboards.new_LeaderBoard.lifetime.LifeTimeLeaderBoardFragment;
import com.sydalin.garrotec.legacy.leaderboards.new_LeaderBoard.monthly.MonthlyLeaderBoardFragment;
import com.sydalin.garrotec.legacy.leaderboards.new_LeaderBoard.weekly.WeeklyLeaderBoardFragment;
import com.sydalin.garrotec.legacy.views.CustomTabLayout;
import com.sydalin.garrotec.legacy.views.CustomViewPager;

import java.util.List;

import timber.log.Timber;

/**
 * The leaderboard screen's tabs: daily, weekly, monthly and lifetime pages over one board fetch.
 * The pages read the boards back through the getters and ask for a new fetch with
 * reloadLeaderBoard; each fetch result is handed to the pages that are showing.
 */
public class LeaderBoardTabFragment extends Fragment {

    /**
     * The host activity. The tabs need nothing from it.
     */
    public interface ActivityListener {
    }

    private static final String ARG_INDEX = "LeaderBoardTabFragment.ARG_INDEX";
    /**
     * Its length sets the page count and the valid range of selectedIndex, and its order must
     * match the positions in getItem.
     */
    private static final String[] TITLES = {"Daily", "Weekly", "Monthly", "Lifetime"};

    private SelfLeaderBoard selfBoard;
    private List<LifeTimeLeaderBoard> dailyBoard;
    private List<LifeTimeLeaderBoard> weeklyBoard;
    private List<LifeTimeLeaderBoard> monthlyBoard;
    private List<LifeTimeLeaderBoard> lifeTimeBoard;
    private CustomTabLayout tabLayout;
    /**
     * Parsed from ARG_INDEX in onCreate and only used to pick the first page in onCreateView.
     */
    private int selectedIndex;

    /**
     * index is the tab shown first (0 daily, 1 weekly, 2 monthly, 3 lifetime); anything else
     * shows the daily tab.
     */
    public static LeaderBoardTabFragment newInstance(String index) {
        LeaderBoardTabFragment fragment = new LeaderBoardTabFragment();
        Bundle args = new Bundle();
        args.putString(ARG_INDEX, index);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getString returns "0" when the key is missing or null. A non-number such as "abc" falls
        // to 0 through the catch, and "5" parses but is reset to 0 by the range check; "2" opens
        // the monthly tab.
        if (getArguments() != null) {
            try {
                selectedIndex = Integer.parseInt(getArguments().getString(ARG_INDEX, "0"));
            } catch (NumberFormatException e) {
                selectedIndex = 0;
            }
        }
        if (selectedIndex < 0 || selectedIndex >= TITLES.length) {
            selectedIndex = 0;
        }
        // The fetch starts before the pages exist. If it finishes first, the boards are only
        // stored, and pages created later read them through the getters.
        reloadLeaderBoard(0);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout's root must be a LinearLayout, or this cast throws ClassCastException.
        LinearLayout root = (LinearLayout) inflater.inflate(R.layout.layout_leaderboard_new, container, false);
        tabLayout = new CustomTabLayout(requireContext());
        CustomViewPager viewPager = new CustomViewPager(requireContext());
        // FragmentPagerAdapter places and tags its pages by the container's id, so the pager needs
        // one before the adapter is set.
        viewPager.setId(View.generateViewId());
        root.addView(tabLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Zero height with weight 1 gives the pager all the height left below the tab strip.
        root.addView(viewPager, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        // With this behaviour only the visible page is resumed, and the other pages stop at
        // STARTED.
        viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                // Position 0, and any position out of range, gives the daily page.
                switch (position) {
                    case 1:
                        return WeeklyLeaderBoardFragment.newInstance();
                    case 2:
                        return MonthlyLeaderBoardFragment.newInstance();
                    case 3:
                        return LifeTimeLeaderBoardFragment.newInstance();
                    default:
                        return DailyLeaderBoardFragment.newInstance();
                }
            }

            @Override
            public int getCount() {
                return TITLES.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return TITLES[position];
            }
        });
        // The tabs take their titles from getPageTitle. The first page is chosen after linking so
        // that the tab strip follows the pager's selection.
        tabLayout.setupWithViewPager(viewPager);
        viewPager.setCurrentItem(selectedIndex);
        return root;
    }

    /**
     * The tabs get the toolbar elevation while the page's list is scrolled away from its top.
     */
    public void setupAppBar(Fragment page, RecyclerView list) {
        // tabLayout is null until onCreateView runs, so a call from a page before then does
        // nothing.
        if (tabLayout != null && list != null) {
            MaterialDesignUtils.INSTANCE.applyMaterialToolbarElevation(tabLayout, page, list);
        }
    }

    /**
     * Fetches the boards of the signed-in user's tradition again. source says who asked (0 this
     * screen, 2 a page's refresh or retry) and is only logged.
     */
    public void reloadLeaderBoard(int source) {
        Timber.d("reloadLeaderBoard source: %s", source);
        // The repository's callback thread is not assumed, so the result is posted to the main
        // executor before fields and views are touched.
        RewardDataRepositoryImpl.getInstance().fetchLeaderBoard(FirebaseUserAuth.getInstance().getEmail(),
                GarrotecApplication.getTraditionId(),
                (response, e) -> AppExecutors.getInstance().getMainExecutor().execute(() -> onLeaderBoard(response, e)));
    }

    private void onLeaderBoard(LeaderBoardReposnePojo response, Exception e) {
        // A failed or empty fetch changes nothing; the previous boards stay and the pages are not
        // told.
        if (e != null || response == null || response.getLeaderboards() == null) {
            Timber.d("Leaderboard not loaded: %s", e);
            return;
        }
        LeaderBoards boards = response.getLeaderboards();
        selfBoard = boards.getSelf();
        dailyBoard = boards.getDaily();
        weeklyBoard = boards.getWeekly();
        monthlyBoard = boards.getMonthly();
        lifeTimeBoard = boards.getLifetime();
        // The boards are stored before this check, so a result that arrives while the fragment is
        // detached is still kept. Without the check, getChildFragmentManager would throw on a
        // detached fragment.
        if (!isAdded()) return;
        for (Fragment page : getChildFragmentManager().getFragments()) {
            // Pages without a view are skipped; the stored boards stay available to them through
            // the getters.
            if (page.getView() == null) continue;
            // The daily page takes updateLeaders and the others take populateLeaderBoard, and each
            // receives the self board with its own period's list.
            if (page instanceof DailyLeaderBoardFragment) {
                ((DailyLeaderBoardFragment) page).updateLeaders(selfBoard, dailyBoard);
            } else if (page instanceof WeeklyLeaderBoardFragment) {
                ((WeeklyLeaderBoardFragment) page).populateLeaderBoard(selfBoard, weeklyBoard);
            } else if (page instanceof MonthlyLeaderBoardFragment) {
                ((MonthlyLeaderBoardFragment) page).populateLeaderBoard(selfBoard, monthlyBoard);
            } else if (page instanceof LifeTimeLeaderBoardFragment) {
                ((LifeTimeLeaderBoardFragment) page).populateLeaderBoard(selfBoard, lifeTimeBoard);
            }
        }
    }

    /**
     * The getters return the stored objects themselves, not copies, and each is null before the
     * first successful fetch.
     */
    public SelfLeaderBoard getSelfBoard() {
        return selfBoard;
    }

    public List<LifeTimeLeaderBoard> getDailyBoard() {
        return dailyBoard;
    }

    public List<LifeTimeLeaderBoard> getWeeklyBoard() {
        return weeklyBoard;
    }

    public List<LifeTimeLeaderBoard> getMonthlyBoard() {
        return monthlyBoard;
    }

    public List<LifeTimeLeaderBoard> getLifeTimeBoard() {
        return lifeTimeBoard;
    }
}
