package v2.rad.inf.mobimap.recyclerView.recyclerViewUtils;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Paging of a list: asks for the next page when the last rows come into view (unless the last
 * page is shown), and reloads on a pull to refresh.
 */
public abstract class EndlessRecyclerOnScrollListener extends RecyclerView.OnScrollListener {
    /** Rows left below the last visible one when the next page is asked for. */
    private static final int VISIBLE_THRESHOLD = 2;
    private final LinearLayoutManager mLayoutManager;
    private int previousTotal = 0;
    private boolean loading = false;
    private int currentPage = 1;

    public EndlessRecyclerOnScrollListener(LinearLayoutManager layoutManager, SwipeRefreshLayout refreshLayout) {
        mLayoutManager = layoutManager;
        if (refreshLayout != null) refreshLayout.setOnRefreshListener(this::onRefresh);
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        if (dy <= 0) return;
        int totalItemCount = mLayoutManager.getItemCount();
        int lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();
        if (loading && totalItemCount > previousTotal) {
            loading = false;
            previousTotal = totalItemCount;
        }
        if (!loading && !isEndPage() && lastVisibleItem + VISIBLE_THRESHOLD >= totalItemCount) {
            currentPage++;
            previousTotal = totalItemCount;
            loading = true;
            onLoadMore(currentPage);
        }
    }

    /** Starts again from the first page after the list was reloaded. */
    public void onRefreshData() {
        previousTotal = 0;
        loading = false;
        currentPage = 1;
    }

    public abstract void onLoadMore(int currentPage);

    public abstract void onRefresh();

    public abstract boolean isEndPage();
}
