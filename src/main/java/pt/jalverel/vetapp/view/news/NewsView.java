/*
 * Contract between NewsPresenter and a news list page: choosing the page's list from a FullNews
 * response, showing it, and toggling the loading indicator.
 */
package pt.jalverel.vetapp.view.news;

import java.util.ArrayList;
import java.util.List;

import pt.jalverel.vetapp.models.News;
import pt.jalverel.vetapp.models.network.FullNews;
import pt.jalverel.vetapp.view.PetableView;

public interface NewsView extends PetableView {
    List<News> getNews(FullNews fullnews);
    void setContent(ArrayList<News> items);
    void initView();
    void hideLoadingView();
    void showLoadingView();
}
