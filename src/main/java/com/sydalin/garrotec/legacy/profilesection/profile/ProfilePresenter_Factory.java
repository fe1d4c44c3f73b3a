/*
 * A javax.inject Provider that builds a ProfilePresenter from a ProfileRepository provider and a
 * FirebaseUserAuth provider. newInstance builds the same presenter from direct arguments.
 */
package com.sydalin.garrotec.legacy.profilesection.profile;

import com.sydalin.garrotec.domain.repository.ProfileRepository;
import com.sydalin.garrotec.legacy.data.FirebaseUserAuth;

import javax.inject.Provider;

public final class ProfilePresenter_Factory implements Provider<ProfilePresenter> {
    private final Provider<ProfileRepository> profileRepositoryProvider;
    private final Provider<FirebaseUserAuth> userAuthProvider;

    public ProfilePresenter_Factory(Provider<ProfileRepository> profileRepositoryProvider,
                                    Provider<FirebaseUserAuth> userAuthProvider) {
        this.profileRepositoryProvider = profileRepositoryProvider;
        this.userAuthProvider = userAuthProvider;
    }

    @Override
    public ProfilePresenter get() {
        // Each get() pulls fresh values from both providers and returns a new presenter; nothing
        // is cached here.
        return newInstance(profileRepositoryProvider.get(), userAuthProvider.get());
    }

    public static ProfilePresenter newInstance(ProfileRepository profileRepository, FirebaseUserAuth userAuth) {
        return new ProfilePresenter(profileRepository, userAuth);
    }
}
