package pt.jalverel.vetapp;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.squareup.picasso.OkHttpDownloader;
import com.squareup.picasso.Picasso;

import io.realm.Realm;

import pt.jalverel.vetapp.models.PetableService;
import pt.jalverel.vetapp.realmmodels.RealmUser;
import pt.jalverel.vetapp.view.userlogin.LoginActivity;

/**
 * The application: holds the one service, the one Picasso and the network check that screens and
 * presenters share. The static methods are called from OkHttp threads by PetableService's
 * interceptor.
 */
public class PetableApplication extends Application {

    private static final String TAG = "PetableApplication";

    /**
     * Set in onCreate, for the static methods that have no context of their own.
     */
    private static PetableApplication instance;

    private PetableService petableService;
    private Picasso picasso;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Realm.init(this);
        // Built here so that PetableService.Factory.getRetrofit(), which presenters use to read
        // error bodies, is set before any request is made.
        petableService = PetableService.Factory.create();
    }

    /**
     * Activities, fragment contexts and the application context all lead to the application.
     */
    public static PetableApplication get(Context context) {
        return (PetableApplication) context.getApplicationContext();
    }

    public PetableService getPetableService() {
        return petableService;
    }

    public ConnectivityManager getCm() {
        return (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    public boolean isNetworkConnected() {
        NetworkInfo info = getCm().getActiveNetworkInfo();
        return info != null && info.isConnectedOrConnecting();
    }

    /**
     * One instance with a disk cache, so a load retried with NetworkPolicy.OFFLINE can still show
     * an image fetched before.
     */
    public Picasso getPicasso() {
        if (picasso == null) {
            picasso = new Picasso.Builder(this)
                    .downloader(new OkHttpDownloader(this, Integer.MAX_VALUE))
                    .build();
        }
        return picasso;
    }

    /**
     * No crash reporting service is set up, so the user is not marked anywhere; this only logs.
     */
    public void logCrashUser() {
        Log.i(TAG, "No crash reporter: user not marked");
    }

    /**
     * Called on an OkHttp thread before a request is retried: tells the user on the main thread.
     */
    public static void timeoutWarning() {
        final PetableApplication app = instance;
        if (app == null) return;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(app, R.string.GENERAL_ERR_TIMEOUT_RETRY, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Called on an OkHttp thread on any HTTP 403 (a session the server no longer accepts). Clears
     * the stored user's session with a Realm of this thread, keeping the row that screens still
     * read, and opens the login screen on a new task. Several requests can fail at once: calls run
     * one at a time, and only the one that found a session opens the login screen.
     */
    public static synchronized void removeUserAndProceedToLogin() {
        PetableApplication app = instance;
        if (app == null) return;

        Realm realm = Realm.getDefaultInstance();
        boolean hadSession;
        try {
            RealmUser user = realm.where(RealmUser.class).findFirst();
            hadSession = user != null && user.getHash() != null;
            if (hadSession) {
                realm.beginTransaction();
                user.setHash(null);
                realm.commitTransaction();
            }
        } finally {
            realm.close();
        }

        if (hadSession) {
            Intent intent = new Intent(app, LoginActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            app.startActivity(intent);
        }
    }
}
