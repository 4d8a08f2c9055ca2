package pt.jalverel.vetapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import backend.StandInServer;

import butterknife.internal.DebouncingOnClickListener;

import io.realm.Realm;

import java.io.IOException;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import pt.jalverel.vetapp.realmmodels.RealmUser;
import pt.jalverel.vetapp.utils.rxbus.RxBus;

import rx.functions.Func0;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;

/**
 * Base of the screen tests: one stand-in backend per test run, which the app's base-URL setting
 * points at, and an empty local store before each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ScreenTest {

    /**
     * Started once on the port that the build gives (backend.port), which the build's base-URL
     * setting (petable.api.url) names.
     */
    protected static StandInServer server;

    @BeforeClass
    public static void startServer() throws IOException {
        if (server == null) {
            server = StandInServer.start(Integer.getInteger("backend.port"));
        }
    }

    /**
     * ButterKnife's click handlers take no click until the one before has re-enabled them through
     * the main looper, so a test that ends right after such a click would leave them off for the
     * next test: they are switched on before each test and the looper is idled after it.
     */
    @Before
    public void enableClicks() {
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
    }

    /**
     * The screens a test leaves open stay subscribed to the app-wide bus: it gets a new subject, so
     * that they do not answer the next test's events.
     */
    @After
    public void idleMainLooperAndDropBusSubscribers() {
        shadowOf(Looper.getMainLooper()).idle();
        ReflectionHelpers.setField(RxBus.instanceOf(), "bus", new SerializedSubject<>(PublishSubject.create()));
    }

    @Before
    public void clearStore() {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.deleteAll();
        realm.commitTransaction();
        realm.close();
    }

    /**
     * Idles the main looper until the condition holds: Rx replies arrive from an io thread and are
     * posted to it. Fails after ten seconds.
     */
    protected static void waitFor(Func0<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in time");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** The session of the app's stored user. */
    protected static String hash() {
        return Realm.getDefaultInstance().where(RealmUser.class).findFirst().getHash();
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Clicks the view and lets the main looper run what the click posted (ButterKnife's re-enabling). */
    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Whether the activity has started the screen. */
    protected static Func0<Boolean> started(final Activity activity, final Class<?> screen) {
        return new Func0<Boolean>() {
            @Override
            public Boolean call() {
                Intent next = shadowOf(activity).peekNextStartedActivity();
                return next != null && next.getComponent().getClassName().equals(screen.getName());
            }
        };
    }
}
