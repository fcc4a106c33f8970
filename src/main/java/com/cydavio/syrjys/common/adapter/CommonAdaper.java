/*
 * Adapter base that backs a list view with one mutable list and inflates every row from a single
 * layout id. getView obtains a ViewHolder for the row, records the position, and then hands the
 * holder and item to the subclass's convert to fill in the row.
 */
package com.cydavio.syrjys.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class CommonAdaper<T> extends BaseAdapter {
    /**
     * The adapter owns this list and changes it in place. A caller's list passed to the
     * constructor is shared, not copied.
     */
    private List<T> list;
    /**
     * Position of the row most recently bound in getView, set just before convert runs so that
     * convert can read it.
     */
    protected  int positions;
    private int itemLayoutId;
    protected Context context;
    protected LayoutInflater inflater;


    public CommonAdaper(Context context, List<T> list, int itemLayoutId) {
        this.context = context;
        // A null list becomes an empty one, so every later method can call list methods without a
        // null check.
        this.list = list == null ? new ArrayList<T>() : list;
        this.itemLayoutId = itemLayoutId;
        this.inflater=LayoutInflater.from(context);
    }

    //在现有的Adapter中添加一段集合数据
    public void addData(List<T> datas) {
        if (datas == null) {
            return;
        }
        this.list.addAll(datas);
        //数据改变了刷新显示
        this.notifyDataSetChanged();
    }

    //设置数据源,先清空原有的数据
    public void setData(List<T> datas) {
        // When the caller passes back the list from getData, clearing it would also empty datas.
        // Copying it first keeps the items to re-add.
        if (datas == list) {
            datas = new ArrayList<T>(datas);
        }
        list.clear();
        if (datas == null) {
            this.notifyDataSetChanged();
            return;
        }
        this.list.addAll(datas);
        //数据改变了刷新显示
        this.notifyDataSetChanged();
    }


    //清空数据
    public void clearDatas() {
        list.clear();
        this.notifyDataSetChanged();
    }

    //获取当前数据
    public List<T> getData() {
        return list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public T getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = getViewHolder(position, convertView, parent);
        // Set before convert so that subclasses can read the current row's position.
        this.positions=position;
        convert(viewHolder, getItem(position));
        return viewHolder.getConvertView();
    }

    /**
     * 内部初始化convertview的方法，然后子item完成各个item间的差异显示
     */
    public abstract void convert(ViewHolder viewHolder, T project);


    private ViewHolder getViewHolder(int position, View convertView, ViewGroup parent) {
        // Obtained through ViewHolder.get with the row layout id. The position is then set on the
        // holder whether or not it was reused.
        ViewHolder holder = ViewHolder.get(context, convertView, parent, itemLayoutId, position);
        holder.setPosition(position);
        return holder;
    }

}
