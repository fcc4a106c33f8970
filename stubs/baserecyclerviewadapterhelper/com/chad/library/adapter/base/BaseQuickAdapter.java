/*
 * Stand-in for BaseRecyclerViewAdapterHelper (com.chad.library): a RecyclerView adapter over
 * a list, binding each item through convert(holder, item) into a layout inflated from
 * layoutResId. Around the items it can show a header block, a footer block, an empty view
 * (when the list is empty) and a load-more row that asks its listener for the next page
 * when it comes into view.
 */
package com.chad.library.adapter.base;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseQuickAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    protected static final int HEADER_VIEW = 0x10000111;
    protected static final int LOADING_VIEW = 0x10000222;
    protected static final int FOOTER_VIEW = 0x10000333;
    protected static final int EMPTY_VIEW = 0x10000555;

    protected Context mContext;
    protected int mLayoutResId;
    protected LayoutInflater mLayoutInflater;
    protected List<T> mData;

    private View mContentView;
    private LinearLayout mHeaderLayout;
    private LinearLayout mFooterLayout;
    private View mEmptyView;

    private RequestLoadMoreListener mRequestLoadMoreListener;
    private boolean mNextLoadEnable;
    private boolean mLoadingMore;
    private boolean mLoadMoreFailed;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    /** Asked for the next page when the load-more row comes into view. */
    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        this.mData = data == null ? new ArrayList<T>() : data;
        if (layoutResId != 0) {
            this.mLayoutResId = layoutResId;
        }
    }

    public BaseQuickAdapter(List<T> data) {
        this(0, data);
    }

    /** Binds the items into the given view rather than an inflated layout. */
    public BaseQuickAdapter(View contentView, List<T> data) {
        this(0, data);
        this.mContentView = contentView;
    }

    protected abstract void convert(BaseViewHolder helper, T item);

    public List<T> getData() {
        return mData;
    }

    public T getItem(int position) {
        return mData.get(position);
    }

    /** Replaces the list; paging starts again (load-more on, if a listener is set). */
    public void setNewData(List<T> data) {
        this.mData = data == null ? new ArrayList<T>() : data;
        mNextLoadEnable = mRequestLoadMoreListener != null;
        mLoadingMore = false;
        mLoadMoreFailed = false;
        notifyDataSetChanged();
    }

    /** Appends a page; the running load-more (if any) is over. */
    public void addData(List<T> newData) {
        mLoadingMore = false;
        mLoadMoreFailed = false;
        if (newData == null || newData.isEmpty()) {
            notifyDataSetChanged();
            return;
        }
        boolean wasEmpty = mData.isEmpty();
        int start = mData.size();
        mData.addAll(newData);
        if (wasEmpty) {
            notifyDataSetChanged();
        } else {
            notifyItemRangeInserted(getHeaderLayoutCount() + start, newData.size());
        }
    }

    public void add(int position, T item) {
        boolean wasEmpty = mData.isEmpty();
        mData.add(position, item);
        if (wasEmpty) {
            notifyDataSetChanged();
        } else {
            notifyItemInserted(getHeaderLayoutCount() + position);
        }
    }

    public void remove(int position) {
        mData.remove(position);
        if (mData.isEmpty()) {
            notifyDataSetChanged();
        } else {
            notifyItemRemoved(getHeaderLayoutCount() + position);
        }
    }

    /** Adds a view to the header block shown above the items. */
    public void addHeaderView(View header) {
        if (mHeaderLayout == null) {
            mHeaderLayout = newBlock(header.getContext());
        }
        detach(header);
        mHeaderLayout.addView(header);
        notifyDataSetChanged();
    }

    /** Adds a view to the footer block shown below the items. */
    public void addFooterView(View footer) {
        if (mFooterLayout == null) {
            mFooterLayout = newBlock(footer.getContext());
        }
        detach(footer);
        mFooterLayout.addView(footer);
        notifyDataSetChanged();
    }

    public void removeAllFooterView() {
        if (mFooterLayout != null && mFooterLayout.getChildCount() > 0) {
            mFooterLayout.removeAllViews();
            notifyDataSetChanged();
        }
    }

    /** The view shown in place of the items while the list is empty. */
    public void setEmptyView(View emptyView) {
        this.mEmptyView = emptyView;
        notifyDataSetChanged();
    }

    /** Turns paging on: the load-more row shows below a non-empty list. */
    public void setOnLoadMoreListener(RequestLoadMoreListener requestLoadMoreListener) {
        this.mRequestLoadMoreListener = requestLoadMoreListener;
        this.mNextLoadEnable = requestLoadMoreListener != null;
        notifyDataSetChanged();
    }

    /** No more pages: the load-more row goes away until setNewData. */
    public void loadComplete() {
        mNextLoadEnable = false;
        mLoadingMore = false;
        mLoadMoreFailed = false;
        notifyDataSetChanged();
    }

    /** The page failed: the load-more row offers a retry on tap. */
    public void showLoadMoreFailedView() {
        mLoadingMore = false;
        mLoadMoreFailed = true;
        if (getLoadMoreViewCount() > 0) {
            notifyItemChanged(getItemCount() - 1);
        }
    }

    /** Whether items animate only the first time they show; items are not animated here. */
    public void isFirstOnly(boolean firstOnly) {
    }

    public int getHeaderLayoutCount() {
        return mHeaderLayout == null || mHeaderLayout.getChildCount() == 0 ? 0 : 1;
    }

    private int getFooterLayoutCount() {
        return mFooterLayout == null || mFooterLayout.getChildCount() == 0 ? 0 : 1;
    }

    private boolean isEmptyShown() {
        return mEmptyView != null && mData.isEmpty();
    }

    private int getLoadMoreViewCount() {
        return mNextLoadEnable && mRequestLoadMoreListener != null && !mData.isEmpty() ? 1 : 0;
    }

    @Override
    public int getItemCount() {
        int body = isEmptyShown() ? 1 : mData.size();
        return getHeaderLayoutCount() + body + getFooterLayoutCount() + getLoadMoreViewCount();
    }

    /** Which block a position falls in: a special view type, or 0 for an item. */
    private int blockOf(int position) {
        int headers = getHeaderLayoutCount();
        if (position < headers) {
            return HEADER_VIEW;
        }
        int body = isEmptyShown() ? 1 : mData.size();
        if (position < headers + body) {
            return isEmptyShown() ? EMPTY_VIEW : 0;
        }
        if (position < headers + body + getFooterLayoutCount()) {
            return FOOTER_VIEW;
        }
        return LOADING_VIEW;
    }

    @Override
    public int getItemViewType(int position) {
        return blockOf(position);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        mLayoutInflater = LayoutInflater.from(mContext);
        switch (viewType) {
            case HEADER_VIEW:
            case FOOTER_VIEW:
            case EMPTY_VIEW:
                FrameLayout holderView = new FrameLayout(mContext);
                holderView.setLayoutParams(new RecyclerView.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                return new BaseViewHolder(holderView);
            case LOADING_VIEW:
                return new BaseViewHolder(newLoadMoreView(mContext));
            default:
                if (mContentView != null && mContentView.getParent() == null) {
                    return new BaseViewHolder(mContentView);
                }
                return new BaseViewHolder(mLayoutInflater.inflate(mLayoutResId, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        switch (blockOf(position)) {
            case HEADER_VIEW:
                moveInto((ViewGroup) holder.itemView, mHeaderLayout);
                break;
            case FOOTER_VIEW:
                moveInto((ViewGroup) holder.itemView, mFooterLayout);
                break;
            case EMPTY_VIEW:
                moveInto((ViewGroup) holder.itemView, mEmptyView);
                break;
            case LOADING_VIEW:
                bindLoadMore(holder);
                break;
            default:
                convert(holder, mData.get(position - getHeaderLayoutCount()));
                break;
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        if (mContext == null) {
            mContext = recyclerView.getContext();
            mLayoutInflater = LayoutInflater.from(mContext);
        }
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) manager;
            final GridLayoutManager.SpanSizeLookup itemLookup = grid.getSpanSizeLookup();
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Header, footer, empty and load-more rows take the whole width.
                    return blockOf(position) == 0 ? itemLookup.getSpanSize(position) : grid.getSpanCount();
                }
            });
        }
    }

    private void bindLoadMore(final BaseViewHolder holder) {
        ProgressBar progress = (ProgressBar) ((ViewGroup) holder.itemView).getChildAt(0);
        TextView text = (TextView) ((ViewGroup) holder.itemView).getChildAt(1);
        if (mLoadMoreFailed) {
            progress.setVisibility(View.GONE);
            text.setText("加载失败，点击重试");
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mLoadMoreFailed = false;
                    notifyItemChanged(holder.getAdapterPosition());
                }
            });
            return;
        }
        holder.itemView.setOnClickListener(null);
        progress.setVisibility(View.VISIBLE);
        text.setText("正在加载...");
        if (!mLoadingMore) {
            mLoadingMore = true;
            // Posted: the listener may change the list, which is not allowed during a layout.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mRequestLoadMoreListener != null) {
                        mRequestLoadMoreListener.onLoadMoreRequested();
                    }
                }
            });
        }
    }

    private static View newLoadMoreView(Context context) {
        LinearLayout view = new LinearLayout(context);
        view.setOrientation(LinearLayout.HORIZONTAL);
        view.setGravity(Gravity.CENTER);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        view.setLayoutParams(new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ProgressBar progress = new ProgressBar(context);
        int size = (int) (20 * context.getResources().getDisplayMetrics().density);
        view.addView(progress, new LinearLayout.LayoutParams(size, size));
        TextView text = new TextView(context);
        text.setPadding(padding, 0, 0, 0);
        text.setTextColor(0xff999999);
        view.addView(text);
        return view;
    }

    private static LinearLayout newBlock(Context context) {
        LinearLayout block = new LinearLayout(context);
        block.setOrientation(LinearLayout.VERTICAL);
        block.setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return block;
    }

    private static void moveInto(ViewGroup container, View view) {
        if (view == null || view.getParent() == container) {
            return;
        }
        detach(view);
        container.removeAllViews();
        container.addView(view);
    }

    private static void detach(View view) {
        ViewParent parent = view.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
        }
    }
}
