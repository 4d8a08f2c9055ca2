/*
 * Reply to a news-detail call, wrapping one News item.
 */
package pt.jalverel.vetapp.models;

public class NewsDetailResponse {

    News news;

    public News getNews() {
        return news;
    }

}
