/*
 * Turns a user's upcoming timeline events into scheduled Android notifications and posts each one
 * when its alarm fires. synchroniseAlarms cancels every alarm recorded in Realm. Then, for each
 * event with a reminder, it builds a notification with buildEventNotification and hands it to
 * scheduleNotification. That method sets a wake-up alarm aimed back at this receiver and records
 * an Alarm in Realm. When an alarm fires, onReceive posts the carried notification and fetches the
 * upcoming events again to rebuild every alarm. The event id serves as the notification id, the
 * PendingIntent request code and the Alarm id.
 */
package pt.jalverel.vetapp.receivers;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.util.Log;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

import pt.jalverel.vetapp.R;
import pt.jalverel.vetapp.models.Alarm;
import pt.jalverel.vetapp.models.PetableService;
import pt.jalverel.vetapp.models.Reminder;
import pt.jalverel.vetapp.models.TimelineEvent;
import pt.jalverel.vetapp.models.TreatmentType;
import pt.jalverel.vetapp.models.network.FullTimeline;
import pt.jalverel.vetapp.realmmodels.RealmUser;
import pt.jalverel.vetapp.view.userlogin.LoginActivity;

import rx.Subscriber;
import rx.schedulers.Schedulers;

public class NotificationPublisher extends BroadcastReceiver {

    /**
     * Extra keys written by scheduleNotification and read back by onReceive, so both sides must
     * use the same strings.
     */
    public static String NOTIFICATION_ID = "notification-id";
    public static String NOTIFICATION = "notification";
    public static String TITLE = "title";
    public static String MSG = "msg";

    /**
     * The system creates the receiver through this public no-argument constructor when a broadcast
     * arrives for it.
     */
    public NotificationPublisher() {

    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        // Retrieve the NotificationManager Context service
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // Retrieve the Notification and its ID from the calling Intent
        Notification notification = intent.getParcelableExtra(NOTIFICATION);
        // Falls back to id 0 when the extra is missing, so such a notification replaces any other
        // one already shown with id 0.
        int id = intent.getIntExtra(NOTIFICATION_ID, 0);

        // Notify Android
        notificationManager.notify(id, notification);

        // Synchronise alarms
        final Context ctx = context;
        // The Realm is needed only to read the stored user's hash. getHash runs before the request
        // is subscribed, so closing the Realm at the end does not affect the request.
        Realm realm = Realm.getDefaultInstance();

        RealmUser realmUser = realm.where(RealmUser.class).findFirst();
        // Check for valid user

        if(realmUser != null) {
            // The request is subscribed on the io scheduler, off the receiver's thread.
            // cancelAlarms and scheduleNotification each open their own Realm with
            // getDefaultInstance rather than reusing this one.
            PetableService api = PetableService.Factory.create();

            // Call service to get only upcoming events
            api.getUpcomingEvents(realmUser.getHash()).subscribeOn(Schedulers.io())
                    .subscribe(new Subscriber<FullTimeline>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {

                            // On failure the error is only printed. Existing alarms stay as they
                            // were, because cancelling happens only inside synchroniseAlarms.
                            e.printStackTrace();
                        }

                        @Override
                        public void onNext(FullTimeline onlyUpcomingEvents) {

                            Log.i("NOTPUB", "Sync service synchronising");
                            ArrayList<TimelineEvent> upcomingEvents = new ArrayList<>();
                            // Copies the upcoming events into an ArrayList because
                            // synchroniseAlarms takes that type.
                            upcomingEvents.addAll(onlyUpcomingEvents.getUpcoming());
                            NotificationPublisher.synchroniseAlarms(ctx, upcomingEvents);
                        }
                    });
        }
        realm.close();
    }

    /**
     * Runs the same fetch-and-resync flow as onReceive but posts no notification first. It returns
     * before the request finishes and does nothing when no RealmUser is stored.
     */
    public static void fetchAndSyncAlarms(Context ctx)
    {
        final Context context = ctx;
        Realm realm = Realm.getDefaultInstance();

        RealmUser realmUser = realm.where(RealmUser.class).findFirst();

        if(realmUser != null) {
            PetableService api = PetableService.Factory.create();

            api.getUpcomingEvents(realmUser.getHash()).subscribeOn(Schedulers.io())
                    .subscribe(new Subscriber<FullTimeline>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {

                            e.printStackTrace();
                        }

                        @Override
                        public void onNext(FullTimeline onlyUpcomingEvents) {

                            Log.i("NOTPUB", "Sync service synchronising");
                            ArrayList<TimelineEvent> upcomingEvents = new ArrayList<TimelineEvent>();
                            upcomingEvents.addAll(onlyUpcomingEvents.getUpcoming());
                            synchroniseAlarms(context, upcomingEvents);
                        }
                    });
        }
        realm.close();
    }

    /**
     * Builds, but does not post, the notification for one event. It expects a stored TreatmentType
     * with the event's type id, and at least one reminder on the event's treatment;
     * synchroniseAlarms checks the reminder before calling.
     */
    public static Notification buildEventNotification(Context ctx, TimelineEvent event)
    {
        Intent resultIntent = new Intent(ctx, LoginActivity.class);
        // Request code 0 with FLAG_UPDATE_CURRENT means every event notification shares one
        // PendingIntent, which opens LoginActivity.
        final PendingIntent resultPendingIntent = PendingIntent.getActivity(ctx, 0, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        Realm realm = Realm.getDefaultInstance();
        RealmResults<TreatmentType> realmTreatmentTypes = realm.where(TreatmentType.class).findAll();

        // Picks the title of the stored treatment type with the event's type id.
        String treatmentTypeTitle = realmTreatmentTypes.where().equalTo("id", event.getTreatment_type().getId()).findFirst().getTitle();
        // Closing here does not affect the title, because it has already been read into a String.
        realm.close();


        TreatmentType treatmentType = event.getTreatment_type();
        // Picks the icon by treatment type id: ids 1 to 7 each select a drawable, for example id 4
        // selects exams, and any other id keeps the small logo.
        int drawableInt = R.drawable.petable_logo_small;
        // Check for treatment type
        if(treatmentType.getId() == 2 ) drawableInt = R.drawable.deworming;
        if(treatmentType.getId() == 1 ) drawableInt = R.drawable.vaccination;
        if(treatmentType.getId() == 3 ) drawableInt = R.drawable.flea_tick;
        if(treatmentType.getId() == 6 ) drawableInt = R.drawable.appointments;
        if(treatmentType.getId() == 5 ) drawableInt = R.drawable.treatments;
        if(treatmentType.getId() == 4 ) drawableInt = R.drawable.exams;
        if(treatmentType.getId() == 7 ) drawableInt = R.drawable.surgeries;


        final Notification.Builder builder = new Notification.Builder(ctx);

        // The title is the event name. The text is the pet name, a colon and the type title, so
        // pet Rex with type title T gives "Rex:T".
        builder.setContentTitle(event.getName());
        // Add the notification description
        builder.setContentText(event.getPet().getName() + ":" + treatmentTypeTitle);
        // Add the notification sound
        builder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        // Add the notification large icon (app logo)
        builder.setLargeIcon(BitmapFactory.decodeResource(ctx.getResources(), R.mipmap.ic_launcher));
        // Add the notification small icon (event icon)
        builder.setSmallIcon(drawableInt);
        // Add the notification intent to return to the application
        builder.setContentIntent(resultPendingIntent);
        // Automatically dismiss the notification when it's touched
        builder.setAutoCancel(true);
        // Add the notification time of occurrence
        DateTimeFormatter fmt = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss");

        // Parsed with the pattern above in the default time zone; a date string in any other
        // format throws IllegalArgumentException.
        DateTime eventTime = fmt.parseDateTime(event.getDate());

        // The shown time is the reminder moment, not the event itself: the event time minus the
        // first reminder's time_interval in minutes. An event at 10:00 with interval 30 shows
        // 09:30.
        builder.setWhen(eventTime.getMillis() - TimeUnit.MINUTES.toMillis(event.getTreatment().getReminders().get(0).getTime_interval()));

        // Return the notification
        return builder.build();
    }

    /**
     * Sets a one-shot wake-up alarm at when, in wall-clock milliseconds, that delivers the
     * notification back to this receiver, keyed by id. A time at or before now schedules nothing
     * and stores nothing.
     */
    public static void scheduleNotification(Context ctx, Notification notification, long when, int id)
    {
        // Set an intent to fire the notification publisher
        final Intent notificationIntent = new Intent(ctx, NotificationPublisher.class);
        // Pass the notification ID on the Intent
        notificationIntent.putExtra(NOTIFICATION_ID, id);
        // Pass the notification object on the Intent
        notificationIntent.putExtra(NOTIFICATION, notification);
        // Create the Pending Intent
        final PendingIntent pendingIntent = PendingIntent.getBroadcast(ctx, id, notificationIntent, PendingIntent.FLAG_ONE_SHOT);
        // Retrieve the alarm manager
        final AlarmManager alarmManager = (AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE);
        // Only schedule alarms in the future
        if (when > System.currentTimeMillis())
        {
            // RTC_WAKEUP counts in wall-clock time and wakes the device when the alarm fires.
            alarmManager.set(AlarmManager.RTC_WAKEUP, when, pendingIntent);
            // Add to realm database
            final Alarm a = new Alarm();
            // The stored id lets cancelAlarms rebuild a PendingIntent with the same request code
            // later.
            a.setId(id);
            a.setDateWhen(when);
            // Store the alarm in realm
            Realm realm = Realm.getDefaultInstance();
            // The write must sit inside a transaction, and that transaction is committed before
            // the Realm is closed.
            realm.beginTransaction();
            realm.insertOrUpdate(a);
            realm.commitTransaction();
            realm.close();
        }
    }

    /**
     * Replaces all alarms with ones for the given events. Only events whose treatment has at least
     * one reminder get an alarm, and only the first reminder counts. An event at 10:00 with
     * interval 15 fires at 09:45, and a trigger time already past is skipped by
     * scheduleNotification.
     */
    public static void synchroniseAlarms(Context ctx, ArrayList<TimelineEvent> events)
    {

        // Cancelling first stops alarms for events that are no longer in the list from firing.
        cancelAlarms(ctx);

        for(TimelineEvent event : events)
        {

            if(event.getTreatment() != null && event.getTreatment().getReminders() != null && event.getTreatment().getReminders().size() > 0)
            {
                Reminder r = event.getTreatment().getReminders().get(0);
                Log.i("Reminder", ""+event.getTreatment().getReminders().get(0).getTime_interval());
                DateTimeFormatter fmt = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss");
                DateTime eventTime = fmt.parseDateTime(event.getDate());
                scheduleNotification(ctx, buildEventNotification(ctx, event), eventTime.minusMinutes(r.getTime_interval()).getMillis(), event.getId());
            }
        }
    }


    /**
     * Cancels the AlarmManager alarm for every Alarm stored in Realm. The rebuilt intent carries
     * no extras and still matches, because PendingIntent matching ignores extras and compares the
     * component and request code. The Alarm rows themselves stay in Realm, so every id stored so
     * far is cancelled on each call.
     */
    public static void cancelAlarms(Context ctx)
    {
        Log.i("Alarms canceled", "Alarms update");
        Realm realm = Realm.getDefaultInstance();
        RealmResults<Alarm> alarms = realm.where(Alarm.class).findAll();

        for(Alarm alarm : alarms)
        {
            // Rebuild the intent used when scheduling
            final Intent notificationIntent = new Intent(ctx, NotificationPublisher.class);
            // Create the Pending Intent
            final PendingIntent pendingIntent = PendingIntent.getBroadcast(ctx, alarm.getId(), notificationIntent, PendingIntent.FLAG_ONE_SHOT);
            // Retrieve the alarm manager
            final AlarmManager alarmManager = (AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE);
            // Cancel alarm
            alarmManager.cancel(pendingIntent);
        }
        realm.close();

    }
}
