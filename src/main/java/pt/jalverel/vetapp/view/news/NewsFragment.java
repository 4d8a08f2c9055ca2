/*
 * Shows one list of news articles, either all news or the inbox, in a vertical RecyclerView.
 * onCreateView binds the views, reads the list type from TYPE_LIST and asks the presenter to
 * fetch. getNews picks this fragment's list from a combined FullNews response. setContent puts a
 * list on screen, creating the adapter the first time it is used.
 */
package pt.jalverel.vetapp.view.news;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import pt.jalverel.vetapp.R;
import pt.jalverel.vetapp.models.News;
import pt.jalverel.vetapp.models.adapters.NewsAdapter;
import pt.jalverel.vetapp.models.network.FullNews;
import pt.jalverel.vetapp.presenter.NewsPresenter;
import pt.jalverel.vetapp.view.MenuBarActivity;

public class NewsFragment extends Fragment implements NewsView {
    /**
     * List type ids carried under the TYPE_LIST argument key.
     */
    public static final int TYPE_ALL = 1, TYPE_INBOX = 2;
    public static final String TYPE_LIST = "list:type";
    NewsPresenter mPresenter;
    MenuBarActivity act;

    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.vLoading)
    View vLoading;

    int mType;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_recycler, container, false);
        act = (MenuBarActivity) getActivity();
        mPresenter = new NewsPresenter();
        mPresenter.attachView(this);
        // Binding must come before setLayoutManager, which uses rv.
        ButterKnife.bind(this, v);

        setLayoutManager();
        initView();

        // With no arguments at all, mType stays 0, which matches neither type, so getNews returns
        // null. Arguments that lack the key default to TYPE_ALL.
        if (getArguments() != null) {
            mType = getArguments().getInt(TYPE_LIST, TYPE_ALL);
        }

        // mType is already set when the fetch starts.
        mPresenter.fetchNews();

        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mPresenter.detachView();
    }

    @Override
    public void initView() {

    }

    public LinearLayoutManager setLayoutManager() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        rv.setLayoutManager(layoutManager);
        return layoutManager;
    }

    @Override
    public void setContent(ArrayList<News> items) {
        if (rv.getAdapter() == null) {
            NewsAdapter adapter = new NewsAdapter(act, items);
            rv.setAdapter(adapter);
        } else {
            NewsAdapter adapter = (NewsAdapter) rv.getAdapter();
            adapter.setItems(items);
        }
    }

    @Override
    public List<News> getNews(FullNews fullnews) {
        List<News> news = null;
        switch (mType) {
            case TYPE_ALL:
                news = fullnews.getNews();
                break;
            case TYPE_INBOX:
                news = fullnews.getInbox();
                break;
            default:
                break;
        }

        return news;
    }

    @Override
    public void hideLoadingView() {
        vLoading.setVisibility(View.GONE);
    }

    @Override
    public void showLoadingView() {
        vLoading.setVisibility(View.VISIBLE);
    }

    @Override
    public Context getContext() {
        return act.getContext();
    }
}
