/*
 * Adds paged loading to a RecyclerView list. onLoadMore, the callback this view implements for its
 * MoreListDelegate, appends a text footer item to the MultiTypeAdapter's items and asks the
 * registered listener for the next page. The caller passes that page to notifyData, which removes
 * the footer, clears or extends the rows and sends the matching change notification. The shared
 * fields mLoading and mNotMore block new requests while one is pending and after an empty later
 * page. setAdapter with a page count must come first, because it registers the footer's binder.
 */
package cn.com.norronix.library.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.norronix.api.R;
import cn.com.norronix.library.tools.LogUtils;
import cn.com.norronix.library.tools.SizeUtils;
import cn.com.norronix.library.tools.ToastUtils;
import cn.com.norronix.library.widget.util.MoreListDelegate;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import me.drakeet.multitype.ItemViewBinder;
import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

public class MoreRecyclerView extends RecyclerView implements MoreListDelegate.OnLoadMoreListener {

    MoreListDelegate moreListDelegate;

    OnLoadMoreListener listener;

    // 是否正在刷新
    boolean mLoading = false;
    // 是否没有更多了
    boolean mNotMore = false;

    /**
     * The one footer item; indexOf and remove find this same instance in the adapter's item list.
     */
    private LoadMore mLoadMore;


    public MoreRecyclerView(Context context) {
        this(context, null);
    }

    public MoreRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MoreRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        moreListDelegate = new MoreListDelegate(this);
        mLoadMore = new LoadMore(getResources().getString(R.string.ep_library_text_load_more));
        setLayoutManager(new LinearLayoutManager(getContext()));
        moreListDelegate.attach(this);
    }

    /**
     * Registering LoadMore lets the adapter render the footer that enableMoreText inserts; the
     * page count is handed to the delegate.
     */
    public void setAdapter(MultiTypeAdapter adapter, int pageCount) {
        super.setAdapter(adapter);
        adapter.register(LoadMore.class, new LoadMoreViewBinder());
        moreListDelegate.setPageCount(pageCount);
    }

    @Deprecated
    public void setAdapter(MultiTypeAdapter adapter) {
        // Always throws, so callers must use the overload that registers the footer binder and
        // sets the page count.
        throw new IllegalArgumentException("请使用setAdapter(MultiTypeAdapter adapter, int pageCount)");
    }

    public void notifyData(int index, List<?> data) {
        // Runs before the item count is read, so new rows take the footer's place instead of
        // landing after it.
        if (mLoading) {
            enableMoreText(false);
        }
        if (index < 1) {
            LogUtils.e("page is not < 1");
            return;
        }
        // An empty later page marks the list as exhausted, and onLoadMore then stops calling the
        // listener. Loading page 1 again resets mNotMore.
        if (index == 1) {
            mNotMore = false;
        }
        if (index > 1 && (data == null || data.isEmpty())) {
            mNotMore = true;
            ToastUtils.showLong(R.string.ep_library_text_not_more_data);
            return;
        }
        // A null first page becomes an empty list, which clears the rows.
        if (data == null) data = new ArrayList<>();
        //拿到adapter
        MultiTypeAdapter adapter = ((MultiTypeAdapter) getAdapter());
        //拿到原始数据
        List c = adapter.getItems();
        //原先数据总数
        int beginIndex = c.size();
        //新增数据数量
        int addSize = data.size();
        //可修改的列表类型则在原列表上追加（首页先清空）
        if (c instanceof ArrayList || c instanceof Items || c instanceof LinkedList) {
            // Page 1 clears the old rows, so a refresh replaces the list; later pages append.
            if (c.isEmpty() || index <= 1)
                c.clear();
            c.addAll(data);
        } else {
            //直接用新数据覆盖
            c = data;
        }
        adapter.setItems(c);
        // Page 1 redraws everything, while later pages report only the added range: with 20 rows
        // already shown and a page of 10, rows 20 to 29 are reported inserted.
        if (index == 1) {
            adapter.notifyDataSetChanged();
        } else {
            adapter.notifyItemRangeInserted(beginIndex, addSize);
        }
    }


    public boolean isLoading() {
        return mLoading;
    }

    public void hideLoadMoreView() {
        enableMoreText(false);
    }

    @Override
    public void onLoadMore() {
        // Blocks a second request while the footer is shown and a page is still pending.
        if (isLoading()) return;
        if (listener != null && !mNotMore) {
            enableMoreText(true);
            listener.onLoadMore();
        }
    }

    private void enableMoreText(boolean loading) {
        // Repeating the current state does nothing, so the footer is never added twice.
        if (loading == mLoading) return;
        MultiTypeAdapter adapter = (MultiTypeAdapter) getAdapter();
        List c = adapter.getItems();
        //如果数据列表中没有则返回
        if (!loading && c.indexOf(mLoadMore) < 0) return;
        mLoading = loading;
        // The footer's position is read before removal.
        // With 10 rows plus the footer, the footer is at 10 and row 10 is reported removed.
        int size = c.indexOf(mLoadMore);
        c.remove(mLoadMore);
        if (loading) {
            // The footer is appended after the last row: with 10 rows it lands at position 10.
            size = c.size();
            c.add(mLoadMore);
            adapter.notifyItemRangeInserted(size, 1);
        } else {
            adapter.notifyItemRangeRemoved(size, 1);
        }
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.listener = listener;
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }


    class LoadMoreViewBinder extends ItemViewBinder<LoadMore, LoadMoreViewBinder.Holder> {

        @NonNull
        @Override
        protected Holder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
            // The footer view is a plain TextView built in code, with no layout resource.
            return new Holder(new TextView(inflater.getContext()));
        }

        @Override
        protected void onBindViewHolder(@NonNull Holder holder, @NonNull LoadMore loadMore) {
            ((TextView) holder.itemView).setText(loadMore.text);
        }

        class Holder extends RecyclerView.ViewHolder {

            public Holder(TextView itemView) {
                super(itemView);
                itemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                int padding = SizeUtils.dp2px(16);
                itemView.setPadding(0, padding, 0, padding);
                itemView.setGravity(Gravity.CENTER);
                itemView.setTextColor(Color.parseColor("#333333"));
                // The size is converted from 14dp to pixels and passed as COMPLEX_UNIT_PX, so the
                // text keeps the same physical size on any screen density.
                itemView.setTextSize(TypedValue.COMPLEX_UNIT_PX, SizeUtils.dp2px(14));
                itemView.setBackgroundColor(Color.WHITE);
            }
        }
    }

    /**
     * Footer row model; its only data is the label shown by LoadMoreViewBinder.
     */
    class LoadMore {
        String text;

        public LoadMore(String text) {
            this.text = text;
        }
    }
}
