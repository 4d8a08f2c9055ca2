/*
 * Empty message class; EventPresenter posts it on RxBus after a successful confirm.
 */
package pt.jalverel.vetapp.presenter.timelineevents;

public class FetchedDone {
}
