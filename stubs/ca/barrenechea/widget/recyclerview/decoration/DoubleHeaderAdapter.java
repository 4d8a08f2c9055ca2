// Stand-in for header-decor (ca.barrenechea.widget.recyclerview.decoration): an adapter that gives its
// rows a header and, inside it, a sub-header; rows next to each other with the same id share one.
package ca.barrenechea.widget.recyclerview.decoration;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

public interface DoubleHeaderAdapter<H extends RecyclerView.ViewHolder, S extends RecyclerView.ViewHolder> {

    long getHeaderId(int position);

    long getSubHeaderId(int position);

    H onCreateHeaderHolder(ViewGroup parent);

    S onCreateSubHeaderHolder(ViewGroup parent);

    void onBindHeaderHolder(H viewholder, int position);

    void onBindSubHeaderHolder(S viewholder, int position);
}
