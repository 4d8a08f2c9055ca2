/*
 * Holds a news response as a Realm-persisted object: a count of unread push messages plus two
 * lists of News. One list holds general news; the other holds push messages, which the inbox
 * accessors expose.
 */
package pt.jalverel.vetapp.models.network;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;

import java.util.List;

import pt.jalverel.vetapp.models.News;

public class FullNews extends RealmObject {

    /**
     * Gson fills this from the JSON key push_unread.
     */
    @SerializedName("push_unread")
    private int pushUnread;

    private RealmList<News> news;
    private RealmList<News> push;

    public List<News> getNews() {
        return news;
    }

    public void setNews(RealmList<News> news) {
        this.news = news;
    }

    /**
     * The inbox accessors read and write the push list, which Gson fills from the JSON key push.
     */
    public List<News> getInbox() {
        return push;
    }

    public void setInbox(RealmList<News> push) {
        this.push = push;
    }

    public int getPushUnread() {
        return pushUnread;
    }

    public void setPushUnread(int pushUnread) {
        this.pushUnread = pushUnread;
    }
}
