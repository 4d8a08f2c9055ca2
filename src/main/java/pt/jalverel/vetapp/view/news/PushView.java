/*
 * Contract through which a presenter delivers News items to a news list screen.
 */
package pt.jalverel.vetapp.view.news;

import java.util.ArrayList;

import pt.jalverel.vetapp.models.News;
import pt.jalverel.vetapp.view.PetableView;

public interface PushView extends PetableView{

    void initView();
    void setContent(ArrayList<News> items);

}
