/*
 * An empty class with no fields, methods or behaviour of its own.
 */
package pt.jalverel.vetapp.presenter.timelineevents;

public class AddedBagOfFood {
}
