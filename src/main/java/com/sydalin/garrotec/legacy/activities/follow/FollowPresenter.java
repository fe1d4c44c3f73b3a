/*
 * Loads one user's follow list for the follow screen and reports the result to a view that it
 * holds only through a weak reference. loadFollows shows the loading state, then asks the shared
 * repository for either the accounts the user follows or the user's followers, passing the
 * signed-in email with the request. Each repository callback sorts the reply by message code into
 * loaded, empty or error. It posts the matching handler to the main executor, where the view is
 * read again, and every handler ends by hiding the loading state.
 */
package com.sydalin.garrotec.legacy.activities.follow;

import com.sydalin.garrotec.AppExecutors;
import com.sydalin.garrotec.legacy.data.FirebaseUserAuth;
import com.sydalin.garrotec.legacy.data.RewardDataRepository;
import com.sydalin.garrotec.legacy.data.RewardDataRepositoryImpl;
import com.sydalin.garrotec.legacy.data.retrofit.models.follow.FollowersModel;
import com.sydalin.garrotec.legacy.data.retrofit.models.follow.FollowingModel;

import java.lang.ref.WeakReference;

public class FollowPresenter implements FollowContract.Presenter
{
    /**
     * Weak so that a pending fetch does not keep a closed screen alive; every handler reads it
     * again and makes no view calls once it has been cleared.
     */
    public final WeakReference<FollowContract.View> view;

    /**
     * Taken from RewardDataRepositoryImpl.getInstance(), so all requests from this presenter go
     * through that one shared instance.
     */
    public final RewardDataRepository repository;

    public FollowPresenter(FollowersActivity followersActivity)
    {
        view = new WeakReference(followersActivity);
        repository = RewardDataRepositoryImpl.getInstance();
    }

    @Override
    public void loadFollows(String userId, int isFollower)
    {
        // The loading state is shown before the request; each outcome below (data, empty or error)
        // ends in hideLoading.
        view.get().showLoading();
        // 0 loads the users being followed, any other value loads the followers
        if(isFollower ==0)
        {
            // The signed-in user's email goes to the repository along with the id of the user
            // whose list is wanted.
            repository.fetchFollowings(userId, FirebaseUserAuth.getInstance().getEmail(), new RewardDataRepository.FollowingsCallBack() {
                @Override
                public void onFollowings(FollowingModel followingModel, Exception e)
                {
                    // A non-null exception, or a view already cleared when the reply arrives, both
                    // lead to the error handler; the reply's code is read only when there is no
                    // exception.
                    if(e == null && view.get() != null)
                    {
                        // 200 and 404 are handled; any other code is shown as an error.
                        if(followingModel.getMessageCode() == 200)
                        {
                            // Posting to the main executor keeps every view call on that executor,
                            // whatever thread delivers the callback.
                            AppExecutors.getInstance().getMainExecutor().execute(() ->
                            {
                                onFollowingsLoaded(followingModel);
                            });
                        }
                        else if(followingModel.getMessageCode() == 404)
                        {
                            // A 404 reply is shown as an empty list rather than as an error.
                            AppExecutors.getInstance().getMainExecutor().execute(() ->
                            {
                                onFollowingsEmpty();
                            });
                        }
                        else
                        {
                            AppExecutors.getInstance().getMainExecutor().execute(() ->
                            {
                                onFollowingsError();
                            });
                        }
                    }
                    else
                    {
                        // Reached on an exception or a cleared view; onFollowingsError checks the
                        // view again, so a cleared view gets no call.
                        AppExecutors.getInstance().getMainExecutor().execute(() ->
                        {
                            onFollowingsError();
                        });
                    }
                }
                private void onFollowingsLoaded(FollowingModel followingsList)
                {
                    // Read once into a local so that both calls go to the same view even if the
                    // reference is cleared between them.
                    FollowContract.View v = view.get();
                    if(v != null)
                    {
                        v.showFollowings(followingsList);
                        v.hideLoading();
                    }
                }

                private void onFollowingsEmpty()
                {
                    FollowContract.View v = view.get();
                    if(v != null)
                    {
                        // Both lists share showNoFollowers; the activity picks the message text
                        // from its own intent.
                        v.showNoFollowers();
                        v.hideLoading();
                    }
                }
                private void onFollowingsError()
                {
                    if(view.get() != null)
                    {
                        view.get().showError();
                        view.get().hideLoading();
                    }
                }
            });
        }
        else
        {
            // Same flow as the followings branch, with FollowersModel, onFollowers and
            // showFollowers in place of the followings types.
            repository.fetchFollowers(userId, FirebaseUserAuth.getInstance().getEmail(), new RewardDataRepository.FollowersCallBack() {
                @Override
                public void onFollowers(FollowersModel followersModel, Exception e) {
                    if(e == null && view.get() != null)
                    {
                        if(followersModel.getMessageCode() == 200)
                        {
                            AppExecutors.getInstance().getMainExecutor().execute(() ->
                            {
                                onFollowersLoaded(followersModel);
                            });
                        }
                        else if(followersModel.getMessageCode() == 404)
                        {
                            AppExecutors.getInstance().getMainExecutor().execute(() ->
                            {
                                onFollowersEmpty();
                            });
                        }
                        else
                        {
                            AppExecutors.getInstance().getMainExecutor().execute(() ->
                            {
                                onFollowersError();
                            });
                        }
                    }
                    else
                    {
                        AppExecutors.getInstance().getMainExecutor().execute(() ->
                        {
                            onFollowersError();
                        });
                    }
                }

                // Mirrors onFollowingsLoaded; only the view method that is called differs.
                private void onFollowersLoaded(FollowersModel followersList)
                {
                    FollowContract.View v = view.get();
                    if(v != null)
                    {
                        v.showFollowers(followersList);
                        v.hideLoading();
                    }

                }

                private void onFollowersEmpty()
                {
                    FollowContract.View v = view.get();
                    if(v != null)
                    {
                        v.showNoFollowers();
                        v.hideLoading();
                    }
                }
                private void onFollowersError()
                {
                    if(view.get() != null)
                    {
                        view.get().showError();
                        view.get().hideLoading();
                    }
                }
            });
        }
    }

}
