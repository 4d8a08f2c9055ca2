// Stand-in for Realm (io.realm): the accessor interface Realm generates for pt.jalverel.vetapp.models.Treatment; see README.
package io.realm;

import pt.jalverel.vetapp.models.Reminder;

/**
 * The realmGet$/realmSet$ accessors that Treatment implements.
 */
public interface TreatmentRealmProxyInterface {
    String realmGet$date_end();
    String realmGet$date_next();
    String realmGet$date_previous();
    String realmGet$description();
    int realmGet$fk_opt_treatment();
    int realmGet$fk_opt_treatment_period();
    String realmGet$notes();
    int realmGet$pk_animal_treatment();
    RealmList<Reminder> realmGet$reminders();
    void realmSet$date_end(String date_end);
    void realmSet$date_next(String date_next);
    void realmSet$date_previous(String date_previous);
    void realmSet$description(String description);
    void realmSet$fk_opt_treatment(int fk_opt_treatment);
    void realmSet$fk_opt_treatment_period(int fk_opt_treatment_period);
    void realmSet$notes(String notes);
    void realmSet$pk_animal_treatment(int pk_animal_treatment);
    void realmSet$reminders(RealmList<Reminder> reminders);
}
