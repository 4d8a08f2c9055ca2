/*
 * Exercises the news flow against the backend. The main screen is opened with tab extra 1 and must
 * list news rows. Clicking the first row starts NewsDetailActivity with the News as a parcelable
 * extra, and the detail is then built by hand from that captured intent. The badge of the
 * still-living main screen is read before and after, to see the item marked read. The share menu
 * item is checked through the chooser intent it starts. A second test opens the detail from only a
 * string newsID extra.
 */
package pt.jalverel.vetapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import pt.jalverel.vetapp.models.News;
import pt.jalverel.vetapp.view.MenuBarActivity;
import pt.jalverel.vetapp.view.news.NewsDetailActivity;

import rx.functions.Func0;

/**
 * The news tab lists the server's news, a row opens its detail, which marks it
 * read and lowers the badge, and the detail's share menu hands a link to the share chooser.
 */
public class NewsTest extends ScreenTest {

    @Test
    public void newsTabListsTheNewsAndARowOpensItsDetailWhichLowersTheBadgeAndShares() {
        MainScreenTest.signedIn();
        // The "tab" extra 1 selects the news tab.
        final MenuBarActivity main = Robolectric.buildActivity(MenuBarActivity.class,
                new Intent().putExtra("tab", 1)).setup().get();
        final TextView badge = (TextView) main.findViewById(R.id.tvBadge);
        final RecyclerView list = (RecyclerView) main.findViewById(R.id.rv);
        waitFor(new Func0<Boolean>() {
            @Override
            public Boolean call() {
                // RecyclerView adds row views only during layout, so each check measures it and
                // lays it out in a 1000x2000 box before counting children.
                list.measure(0, 0);
                list.layout(0, 0, 1000, 2000);
                return list.getChildCount() > 0 && !main.isFetchingTimeLine();
            }
        });
        // The badge must hold a plain integer here, or parseInt throws. For example, "3" means the
        // later wait looks for "2".
        final int unread = Integer.parseInt(badge.getText().toString());
        list.getChildAt(0).performClick();

        // getNextStartedActivity returns and consumes the intent the row click started.
        // Robolectric records the intent but does not launch it, so the detail is built from it by
        // hand.
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), detail.getComponent().getClassName());
        News news = detail.getParcelableExtra(NewsDetailActivity.EXTRA_NEWS);
        NewsDetailActivity screen = Robolectric.buildActivity(NewsDetailActivity.class, detail).setup().get();
        assertEquals(news.getTitle(), ((TextView) screen.findViewById(R.id.tvTitle)).getText().toString());
        assertFalse(news.getTitle().isEmpty());
        waitFor(new Func0<Boolean>() {
            @Override
            public Boolean call() {
                // Opening the detail must lower the main screen's badge by exactly one.
                return badge.getText().toString().equals(String.valueOf(unread - 1));
            }
        });

        shadowOf(screen).clickMenuItem(R.id.share);
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real send intent in EXTRA_INTENT, and that intent's text must
        // carry an https link.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("https://"));
    }

    @Test
    public void aPushOpensTheDetailByIdFetchingTheItem() {
        MainScreenTest.signedIn();
        // newsID is a String extra and no News parcelable is given, so the detail has to fetch the
        // item itself. The wait ends once a non-empty title appears.
        final NewsDetailActivity screen = Robolectric.buildActivity(NewsDetailActivity.class,
                new Intent().putExtra("newsID", "1")).setup().get();
        waitFor(new Func0<Boolean>() {
            @Override
            public Boolean call() {
                return !((TextView) screen.findViewById(R.id.tvTitle)).getText().toString().isEmpty();
            }
        });
    }
}
