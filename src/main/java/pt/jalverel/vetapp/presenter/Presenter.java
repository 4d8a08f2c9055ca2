/*
 * Binds a presenter to its view: attachView before use, detachView when done.
 */
package pt.jalverel.vetapp.presenter;

public interface Presenter<V> {
    void attachView(V v);
    void detachView();
}
