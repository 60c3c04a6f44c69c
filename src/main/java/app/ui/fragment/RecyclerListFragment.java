/*
 * Base for list screens. onCreateView inflates the subclass layout, gives the recycler_view a
 * layout manager, wires the swipe_refresh layout if present, and sets an item listener. With
 * pagination on, a scroll listener reports either how many items lie past the visible ones or that
 * the end was reached, and stays silent while refreshing is true.
 */
package app.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.theme.style.AttributeStyles;
import app.ui.common.ActionBarSettings;

import app.listener.ItemListener;
import app.main.core.tracing.TraceLog;

import uk.co.valroro.rollingstones.R;
import uk.co.valroro.view.DiscipleRecyclerView;

public class RecyclerListFragment extends BaseFragment2 {

    public DiscipleRecyclerView recyclerView;

    public SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Read by the scroll listener through isRefreshing. Change it through setRefreshing so the
     * views follow.
     */
    public boolean refreshing;

    public static boolean isRefreshing(RecyclerListFragment fragment) {
        return fragment.refreshing;
    }

    // Subclasses supply the layout resource.
    public int getLayoutId() {
        // Calling the base version throws, so each subclass that reaches onCreateView must
        // override it.
        throw new NullPointerException();
    }

    @Override
    public ActionBarSettings getRouterConfig() {
        return null;
    }

    public ItemListener getItemListener() {
        return null;
    }

    public boolean isPaginationEnabled() {
        return true;
    }

    public void onReachedEnd() {
    }

    public void onRefresh() {
    }

    public void onScrollRemaining(int numRemaining) {
    }

    public LinearLayoutManager createLayoutManager() {
        // The column count comes from the wall_grid_columns integer resource. The
        // LinearLayoutManager return type lets subclasses return a plain linear manager instead.
        return new GridLayoutManager(getActivity(), getResources().getInteger(R.integer.wall_grid_columns));
    }

    public Boolean getRefreshing() {
        return refreshing;
    }

    public void setRefreshing(boolean flag) {

        // Both views are null before onCreateView runs, and swipeRefreshLayout is also null when
        // the layout has no swipe_refresh view, so each one is checked.
        DiscipleRecyclerView discipleRecyclerView = recyclerView;
        if (discipleRecyclerView != null) {
            discipleRecyclerView.setInterceptTouchEvent(flag);
        }

        SwipeRefreshLayout refreshLayout = swipeRefreshLayout;
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(flag);
        }

        refreshing = flag;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        // Not null-checked: the layout must contain a DiscipleRecyclerView with id recycler_view,
        // or the next call throws.
        recyclerView = view.findViewById(R.id.recycler_view);

        final LinearLayoutManager layoutManager = createLayoutManager();
        recyclerView.setLayoutManager(layoutManager);

        if (isPaginationEnabled()) {
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    // While refreshing is true, no pagination callback fires during a scroll.
                    if (isRefreshing(RecyclerListFragment.this)) {
                        return;
                    }

                    int remaining;
                    int total = layoutManager.getItemCount();
                    int visible = layoutManager.getChildCount();
                    int first = layoutManager.findFirstVisibleItemPosition();
                    // last is one past the last visible index. With total 20 and visible 5, first
                    // 10 gives last 15 and onScrollRemaining(5), while first 15 gives last 20 and
                    // onReachedEnd. With an empty list, findFirstVisibleItemPosition returns -1,
                    // so last is -1 and onScrollRemaining(1) is called.
                    int last = first + visible;

                    remaining = total - last;

                    if (last >= total) {
                        onReachedEnd();
                    } else {
                        onScrollRemaining(remaining);
                    }
                }
            });
        }

        ViewGroup listHolder = view.findViewById(R.id.container);
        swipeRefreshLayout = view.findViewById(R.id.swipe_refresh);
        // Runs after swipeRefreshLayout is looked up, since setupSwipeRefresh does nothing while
        // it is null.
        setupSwipeRefresh();

        if (getItemListener() != null) {
            recyclerView.setListener(getItemListener());
        }

        return view;
    }

    @Override
    public void onPause() {
        super.onPause();

        if (recyclerView != null) {
            recyclerView.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (recyclerView != null) {
            recyclerView.resume();
        }
    }

    public void setupSwipeRefresh() {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setColorSchemeColors(AttributeStyles.currentTheme(this).getColor("post_tint"));
            swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // The string returned by start is the handle that end takes to close this
                    // trace around the subclass's onRefresh.
                    String trace = TraceLog.getInstance().start("Gson", RecyclerListFragment.this.getClass().getSimpleName(), "onRefresh");
                    RecyclerListFragment.this.onRefresh();
                    TraceLog.getInstance().end(trace);
                }
            });
        }
    }
}
