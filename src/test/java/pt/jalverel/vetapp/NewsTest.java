package pt.jalverel.vetapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
 * Jobs M4 and M5: the news tab lists the server's news, and a row opens its detail.
 */
public class NewsTest extends ScreenTest {

    @Test
    public void newsTabListsTheNewsAndARowOpensItsDetail() {
        MainScreenTest.signedIn();
        final MenuBarActivity main = Robolectric.buildActivity(MenuBarActivity.class,
                new Intent().putExtra("tab", 1)).setup().get();
        final RecyclerView list = (RecyclerView) main.findViewById(R.id.rv);
        waitFor(new Func0<Boolean>() {
            @Override
            public Boolean call() {
                list.measure(0, 0);
                list.layout(0, 0, 1000, 2000);
                return list.getChildCount() > 0;
            }
        });
        list.getChildAt(0).performClick();

        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), detail.getComponent().getClassName());
        News news = detail.getParcelableExtra(NewsDetailActivity.EXTRA_NEWS);
        NewsDetailActivity screen = Robolectric.buildActivity(NewsDetailActivity.class, detail).setup().get();
        assertEquals(news.getTitle(), ((TextView) screen.findViewById(R.id.tvTitle)).getText().toString());
        assertFalse(news.getTitle().isEmpty());
    }
}
