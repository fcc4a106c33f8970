package com.cydavio.syrjys.widgets;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * RecycleView头尾部添加View的Adapter
 *
 */

public class HeadFootEmptyWrapper extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Wraps another adapter and adds an optional header at position 0 and an optional footer at
     * the last position. The inner adapter's positions are shifted by one whenever a header is
     * set.
     */
    private RecyclerView.Adapter adapter;
    private final int TYPE_ITEM = 111;//数据的Item类型
    private final int TYPE_FOOTER = 222;//脚布局的Item类型
    private final int TYPE_Header = 444;//头布局的Item类型

    private View headView;//头布局
    private View footView;//脚布局
    private View emptyView;

    public HeadFootEmptyWrapper(RecyclerView.Adapter adapter) {
        this.adapter = adapter;
    }

    //根据类型来创建不同的ViewHolder
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            return new FootViewHolder(footView);

        } else if (viewType == TYPE_Header) {
            return new HeaderViewHolder(headView);
        }
        // Every other view type goes to the inner adapter. Its own view types must therefore never
        // be 222 or 444, or its rows would be built as footer or header holders.
        return adapter.onCreateViewHolder(parent, viewType);
    }

    /**
     * @param holder   The ViewHolder which should be updated to represent the contents of the
     *                 item at the given position in the data set.
     * @param position The position of the item within the adapter's data set.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof FootViewHolder) {
            FootViewHolder footHolder = (FootViewHolder) holder;

        } else if (holder instanceof HeaderViewHolder) {
            //headHolder
        } else {
            if (headView != null) {
                // Position 0 is the header, so outer position 1 is inner item 0.
                adapter.onBindViewHolder(holder, position - 1);
            } else {
                adapter.onBindViewHolder(holder, position);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The header check runs first. With only a header and an empty inner adapter, position 0
        // is still the header and not taken as the footer.
        if (headView != null && position == 0) {
            return TYPE_Header;
        }
        // This relies on getItemCount counting the header and footer. With 5 inner items plus
        // both, the count is 7 and the footer sits at position 6.
        if (footView != null && position == getItemCount() - 1) {
            return TYPE_FOOTER;
        }
        if (headView != null) {
            return adapter.getItemViewType(position - 1);
        }
        return adapter.getItemViewType(position);
    }

    //决定元素的数量，有头部或尾部时+1，
    //如果同时有头部和尾部 返回+2
    @Override
    public int getItemCount() {
        if (headView != null && footView != null) {
            return adapter.getItemCount() + 2;
        } else if (headView == null && footView == null) {
            return adapter.getItemCount();
        } else {
            return adapter.getItemCount() + 1;
        }


    }

    /**
     * 脚部局的holder
     */
    private class FootViewHolder extends RecyclerView.ViewHolder {

        FootViewHolder(View view) {
            super(view);
        }
    }

    private class HeaderViewHolder extends RecyclerView.ViewHolder {
        HeaderViewHolder(View headView) {
            super(headView);
        }
    }

    private class EmptyViewHolder extends RecyclerView.ViewHolder {
        EmptyViewHolder(View view) {
            super(view);
        }
    }


    /**
     * 解决GridLayoutManager使用问题，脚布局占满一行
     */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager mgr = recyclerView.getLayoutManager();
        if (mgr instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = ((GridLayoutManager) mgr);
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Only the footer spans the whole grid row; every other position takes one
                    // span.
                    return getItemViewType(position) == TYPE_FOOTER ? gridManager
                            .getSpanCount() : 1;
                }
            });
        }
    }

    /**
     * 设置空布局
     */
    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
    }

    /**
     * 设置脚布局
     */
    public void setFootView(View footView) {
        this.footView = footView;
    }

    /**
     * 添加头部View
     */
    public void setHeadView(View headView) {
        this.headView = headView;
    }

}
