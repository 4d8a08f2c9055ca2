package pt.jalverel.vetapp.models.adapters;

import java.util.ArrayList;

import pt.jalverel.vetapp.models.News;
import pt.jalverel.vetapp.view.MenuBarActivity;

/**
 * Push news (inbox) rows: the same rows as NewsAdapter, for PushFragment.
 */
public class PushAdapter extends NewsAdapter {

    public PushAdapter(MenuBarActivity act, ArrayList<News> news) {
        super(act, news);
    }
}
