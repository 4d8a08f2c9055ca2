package pt.jalverel.vetapp.view;

/**
 * The home timeline tab, which hosts the three timeline lists.
 */
public interface HomeTimelineView extends PetableView {
    void initView();
    MenuBarActivity getAct();
}
