/*
 * Declares an empty class in the timeline events package, with no members.
 */
package pt.jalverel.vetapp.presenter.timelineevents;

public class WeightDeleteDash {
}
