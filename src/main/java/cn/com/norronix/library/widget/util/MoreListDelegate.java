/*
 * Adds load-more behaviour to a RecyclerView by registering one scroll listener through attach. On
 * each non-upward scroll, the listener asks the OnLoadMoreListener whether a load is running; if
 * not, it checks whether the list is near its end and holds at least pageCount items, then calls
 * onLoadMore. setPageCount only takes effect after attach, because it writes into the listener
 * that attach creates. A pageCount of zero or below stops all loading.
 */
package cn.com.norronix.library.widget.util;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * 列表滚动到底部时加载更多功能的代理类
 *
 */

public class MoreListDelegate {

    private final OnLoadMoreListener onLoadMoreListener;

    public MoreListDelegate(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    EndlessScrollListener listener;

    public void attach(RecyclerView view) {
        // Only the first attach registers a listener; later calls, even with another RecyclerView,
        // are ignored.
        if (listener == null) {
            listener = new EndlessScrollListener(onLoadMoreListener);
            view.addOnScrollListener(listener);
        }
    }

    public void setPageCount(int pageCount) {
        if (listener != null)
            listener.pageCount = pageCount;
    }

    private static class EndlessScrollListener extends RecyclerView.OnScrollListener {
        private static final int DEFAULT_PAGE_COUNT = 10;
        private static final int VISIBLE_THRESHOLD = 3;

        private int pageCount=DEFAULT_PAGE_COUNT;

        private final OnLoadMoreListener loadMoreSubject;

        private EndlessScrollListener(OnLoadMoreListener loadMoreSubject) {
            this.loadMoreSubject = loadMoreSubject;
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            if (dy>=0 && !loadMoreSubject.isLoading()&&pageCount>0) {
                int visibleItemCount = recyclerView.getLayoutManager().getItemCount();
                // The layout manager must be a LinearLayoutManager or a subclass, otherwise this
                // cast throws ClassCastException.
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int lastVisibleItemPosition = linearLayoutManager.findLastCompletelyVisibleItemPosition();
                // With 20 items and a threshold of 3, loading triggers once the last completely
                // visible position is 17 or more.
                boolean needToLoadMore =  lastVisibleItemPosition >= visibleItemCount - VISIBLE_THRESHOLD;
                if (needToLoadMore && visibleItemCount>=pageCount) {
                    loadMoreSubject.onLoadMore();
                }
            }
        }


    }

    public interface OnLoadMoreListener {
        /**
         * 上拉或者需要加载更多数据的操作回调
         */
        void onLoadMore();
        /**
         * 正在加载中的状态
         */

        boolean isLoading();
    }
}
