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
import java.util.ArrayList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import pt.jalverel.vetapp.realmmodels.RealmUser;
import pt.jalverel.vetapp.utils.rxbus.RxBus;

import rx.Scheduler;
import rx.Subscription;
import rx.functions.Action0;
import rx.functions.Func0;
import rx.functions.Func1;
import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;

/**
 * Base of the screen tests: one stand-in backend per test run, which the app's base-URL setting
 * points at, and an empty local store before each test. A test ends once the app's calls have.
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
     * The app's work on rx's io scheduler, where its HTTP calls run and their replies are handled up
     * to the hand-over to the main looper: counted from scheduling until it has run, or until its
     * worker is unsubscribed before it ran (a screen closed at once).
     */
    private static final AtomicInteger ioWork = new AtomicInteger();

    /** Counts the work of every io worker in ioWork (DashboardTest wraps it to hold requests). */
    protected static final Func1<Scheduler, Scheduler> countedIo = new Func1<Scheduler, Scheduler>() {
        @Override
        public Scheduler call(final Scheduler io) {
            return new Scheduler() {
                @Override
                public Worker createWorker() {
                    return new CountedWorker(io.createWorker());
                }
            };
        }
    };

    private static final class CountedWorker extends Scheduler.Worker {

        private final Scheduler.Worker worker;

        /** Per action: whether it has been taken, by its run or by the unsubscription. */
        private final Queue<AtomicBoolean> actions = new ConcurrentLinkedQueue<>();

        CountedWorker(Scheduler.Worker worker) {
            this.worker = worker;
        }

        @Override
        public Subscription schedule(Action0 action) {
            return schedule(action, 0, TimeUnit.MILLISECONDS);
        }

        @Override
        public Subscription schedule(final Action0 action, long delay, TimeUnit unit) {
            final AtomicBoolean taken = new AtomicBoolean();
            ioWork.incrementAndGet();
            actions.add(taken);
            return worker.schedule(new Action0() {
                @Override
                public void call() {
                    if (taken.compareAndSet(false, true)) {
                        try {
                            action.call();
                        } finally {
                            actions.remove(taken);
                            ioWork.decrementAndGet();
                        }
                    }
                }
            }, delay, unit);
        }

        @Override
        public void unsubscribe() {
            worker.unsubscribe();
            for (AtomicBoolean taken : actions) {
                if (taken.compareAndSet(false, true)) {
                    ioWork.decrementAndGet();
                }
            }
        }

        @Override
        public boolean isUnsubscribed() {
            return worker.isUnsubscribed();
        }
    }

    @Before
    public void countIoWork() {
        RxJavaHooks.setOnIOScheduler(countedIo);
    }

    /** Holds the requests that the app sends from now on, unsent, until send(held). */
    protected static List<Runnable> holdRequests() {
        final List<Runnable> held = new ArrayList<>();
        final Scheduler holding = Schedulers.from(new Executor() {
            @Override
            public void execute(Runnable request) {
                held.add(request);
            }
        });
        RxJavaHooks.setOnIOScheduler(new Func1<Scheduler, Scheduler>() {
            @Override
            public Scheduler call(Scheduler io) {
                return countedIo.call(holding);
            }
        });
        return held;
    }

    /** Stops holding requests and sends the held ones. */
    protected static void send(List<Runnable> held) {
        RxJavaHooks.setOnIOScheduler(countedIo);
        for (Runnable request : held) {
            new Thread(request).start();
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
     * No reply of a test reaches the next one's store. The screens a test leaves open stay
     * subscribed to the app-wide bus: it gets a new subject, so that they do not answer the next
     * test's events.
     */
    @After
    public void waitForTheAppsCallsAndDropBusSubscribers() {
        waitForTheAppsCalls();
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

    /**
     * Waits until the app's calls have ended and the main looper has handled their replies, and
     * what those replies started.
     */
    protected static void waitForTheAppsCalls() {
        waitFor(new Func0<Boolean>() {
            @Override
            public Boolean call() {
                shadowOf(Looper.getMainLooper()).idle();
                if (ioWork.get() > 0) {
                    return false;
                }
                shadowOf(Looper.getMainLooper()).idle();
                return ioWork.get() == 0;
            }
        });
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
