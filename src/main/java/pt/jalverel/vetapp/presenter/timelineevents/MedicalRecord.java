/*
 * Declares an empty class with no fields or methods, only a distinct type.
 */
package pt.jalverel.vetapp.presenter.timelineevents;

public class MedicalRecord {
}
