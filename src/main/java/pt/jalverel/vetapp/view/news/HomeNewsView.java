/*
 * View contract for the news tab host, whose single call builds its pages.
 */
package pt.jalverel.vetapp.view.news;

import pt.jalverel.vetapp.view.PetableView;

public interface HomeNewsView extends PetableView {
    void initView();
}
