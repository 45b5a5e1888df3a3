/*
 * Singleton that logs users in by email or through Facebook, registers them, and keeps the
 * signed-in profile in two caches. The in-memory store is checked first, and the SharedPreferences
 * store keeps the profile across sessions. A successful login saves the profile to both stores,
 * sets the loggedIn flag, and marks the user's spots as favourites through SpotRepository. logOut
 * clears both stores and the flag.
 */
package nl.briterel.repository;

import android.content.Context;

import com.facebook.CallbackManager;

import java.util.List;

import nl.briterel.App;
import nl.briterel.api.TCAPI;
import nl.briterel.cache.CacheStore;
import nl.briterel.cache.InMemoryCacheStore;
import nl.briterel.cache.SharedPrefsCacheStore;
import nl.briterel.model.AuthPayload;
import nl.briterel.model.Credentials;
import nl.briterel.model.Spot;
import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class AccountManager {

    private static AccountManager instance;
    private TCAPI api;
    public CallbackManager facebookCallbackManager;
    /**
     * Reads try secondary (memory) before primary (SharedPreferences), and writes go to both.
     */
    private CacheStore primaryStore, secondaryStore;
    private boolean loggedIn;

    private AccountManager() {
        api = App.getInstance().getApi();
        facebookCallbackManager = CallbackManager.Factory.create();
        primaryStore = SharedPrefsCacheStore.getInstance();
        secondaryStore = InMemoryCacheStore.getInstance();
    }

    /**
     * Synchronized so that concurrent first calls create only one instance; the constructor needs
     * App.getInstance() to be ready.
     */
    public static synchronized AccountManager getInstance() {
        if (instance == null) {
            instance = new AccountManager();
        }
        return instance;
    }

    /**
     * Fetches the user's spots and marks each as a favourite. The result goes unused and errors
     * are dropped. No scheduler is set, so the work runs on whatever thread the api observable
     * uses.
     */
    private void cacheSpots(final Context context, String userId) {
        api.getMyCitiestSpots(userId)
                .flatMap(new Func1<List<Spot>, Observable<Boolean>>() {
                    @Override public Observable<Boolean> call(List<Spot> spots) {
                        for (Spot spot : spots) {
                            SpotRepository.getInstance().setFavourite(context, spot.getId(), true);
                        }
                        return Observable.just(true);
                    }
                })
                .subscribe(new Subscriber<Boolean>() {
                    @Override public void onCompleted() {

                    }

                    @Override public void onError(Throwable e) {

                    }

                    @Override public void onNext(Boolean success) {

                    }
                });
    }

    private void saveProfile(final Context context, final AuthPayload user) {
        secondaryStore.setUser(context, user);
        primaryStore.setUser(context, user);
    }

    /**
     * Tries the memory copy first. If it emits nothing, the stored profile is read and copied into
     * memory, so later loads stop at the first source. When neither store emits a user, first()
     * fails with NoSuchElementException.
     */
    Observable<AuthPayload> loadProfile(final Context context) {
        return Observable.concat(secondaryStore.getUser(context), primaryStore.getUser(context)
                .doOnNext(new Action1<AuthPayload>() {
                    @Override public void call(AuthPayload user) {
                        secondaryStore.setUser(context, user);
                    }
                }))
                .first();
    }

    public Observable<AuthPayload> logIn(final Context context, String email, String password) {
        AuthPayload logInRequest = new AuthPayload();
        logInRequest.setEmail(email);
        logInRequest.setPassword(password);

        return api.logUserIn(logInRequest)
                .doOnNext(new Action1<AuthPayload>() {
                    @Override public void call(AuthPayload user) {
                        // Throwing inside doOnNext turns a server error into onError for the
                        // subscriber, with the server's message. It also skips saving the profile,
                        // setting the flag and caching spots.
                        if (user.getError() != null) {
                            throw new IllegalStateException(user.getError().getMessage());
                        }
                        saveProfile(context, user);
                        loggedIn = true;
                        cacheSpots(context, user.getUserId());
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<AuthPayload> logInWithFacebook(final Context context, Credentials credentials) {
        // Each response is saved, marked as logged in and has its spots cached, with no error
        // check; the call runs on the computation scheduler.
        return api.registerWithFacebook(credentials).doOnNext(new Action1<AuthPayload>() {
            @Override public void call(AuthPayload user) {
                saveProfile(context, user);
                loggedIn = true;
                cacheSpots(context, user.getUserId());
            }
        }).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<AuthPayload> register(String name, String email, String password) {
        AuthPayload registerRequest = new AuthPayload();
        registerRequest.setName(name);
        registerRequest.setEmail(email);
        registerRequest.setPassword(password);

        // Only sends the request: nothing is saved and loggedIn stays as it was.
        return api.registerUser(registerRequest)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public void logOut(Context context) {
        primaryStore.clearUser(context);
        secondaryStore.clearUser(context);
        loggedIn = false;
    }

    /**
     * Reflects only this instance's flag, which starts false and is not restored from the stored
     * profile.
     */
    public boolean isLoggedIn() {
        return loggedIn;
    }
}
