/*
 * Shows a vertical list of News items supplied by a PushPresenter. When the view is created, the
 * fragment keeps the host activity, creates and attaches the presenter, binds views, installs the
 * layout manager and then asks the presenter to fetch. The presenter returns results through
 * setContent. On the first delivery setContent creates a PushAdapter, and on later deliveries it
 * passes the items to that same adapter.
 */
package pt.jalverel.vetapp.view.news;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;

import pt.jalverel.vetapp.R;
import pt.jalverel.vetapp.models.News;
import pt.jalverel.vetapp.models.adapters.PushAdapter;
import pt.jalverel.vetapp.presenter.PushPresenter;
import pt.jalverel.vetapp.view.MenuBarActivity;

public class PushFragment extends Fragment implements PushView {

    PushPresenter mPresenter;
    @BindView(R.id.rv)
    RecyclerView rv;
    MenuBarActivity act;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_recycler, container, false);
        // The host must be a MenuBarActivity, otherwise this cast throws ClassCastException; the
        // reference is later handed to the adapter.
        act = (MenuBarActivity) getActivity();
        mPresenter = new PushPresenter();
        this.mPresenter.attachView(this);
        // Binding has to happen before setLayoutManager, because rv is null until ButterKnife
        // fills it.
        ButterKnife.bind(this, v);
        setLayoutManager();
        initView();
        // The fetch is requested only after rv is bound and configured, since setContent
        // dereferences rv.
        mPresenter.fetchPush();

        return v;
    }

    public LinearLayoutManager setLayoutManager() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv.setLayoutManager(layoutManager);
        return layoutManager;
    }

    @Override
    public void initView() {

    }

    @Override
    public void setContent(ArrayList<News> items) {
        // The first delivery builds the adapter; later ones reuse it, so the RecyclerView keeps
        // one adapter for the fragment's view lifetime.
        if(rv.getAdapter() == null) {
            PushAdapter adapter = new PushAdapter(act, items);
            rv.setAdapter(adapter);
        }else{
            PushAdapter adapter = (PushAdapter) rv.getAdapter();
            adapter.setItems(items);
        }
    }
}
