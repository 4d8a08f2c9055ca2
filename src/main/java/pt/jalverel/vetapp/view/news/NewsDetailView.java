/*
 * Contract the detail presenter uses to read the read request and language, and to hand a fetched
 * article back for display.
 */
package pt.jalverel.vetapp.view.news;

import pt.jalverel.vetapp.models.News;
import pt.jalverel.vetapp.models.NewsReadRequest;
import pt.jalverel.vetapp.view.PetableView;

public interface NewsDetailView extends PetableView {
    NewsReadRequest getNewsRequest();
    void updateNotifications();
    String getLanguage();
    void setNews(News response);
    void initView();
}
