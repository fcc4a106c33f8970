/*
 * Adds two fixed control rows after the data rows of a RecyclerView list: an add row, then a
 * delete row, both from one layout. getItemCount and getItemViewType reserve the last two
 * positions. onBindViewHolder sets each row's icon and stores its type as the view tag. The
 * holder's click reads that tag to call the subclass's onClickAdd or onClickDel.
 */
package com.cydavio.syrjys.main.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.cydavio.syrjys.R;

import java.util.List;

public abstract class  BaseAddDeleteDataAdapter<T> extends RecyclerView.Adapter {
    /**
     * 添加项
     */
    private static final int Item_Type_Add = 999;
    /**
     * 删除项
     */
    private static final int  Item_Type_Del = 998;
    /**
     * Held as given and must not be null, since getItemCount reads its size.
     */
    protected List<T> list;

    public BaseAddDeleteDataAdapter(List<T> list) {
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only the add and delete rows are built here; any other view type gets null from this
        // method.
        if (viewType == Item_Type_Add || viewType == Item_Type_Del) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_add_del_layout, parent, false);
            return new AddDelViewHolder(view);
        }
        return null;
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int index) {
        int type = getItemViewType(index);
        if (type == Item_Type_Add){
            AddDelViewHolder holder1 = (AddDelViewHolder) holder;
            holder1.itemView.setTag(Item_Type_Add);
            holder1.iv_add_del.setImageResource(R.mipmap.icon_add);
        }else if (type == Item_Type_Del){
            AddDelViewHolder holder1 = (AddDelViewHolder) holder;
            // With no data the delete row is hidden, leaving only the add row.
            if (list== null || list.size() == 0){
                holder1.itemView.setVisibility(View.GONE);
            }else {
                holder1.itemView.setVisibility(View.VISIBLE);
                holder1.itemView.setTag(Item_Type_Del);
                holder1.iv_add_del.setImageResource(R.mipmap.icon_del);
            }
        }
    }
    class AddDelViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView iv_add_del;
        public AddDelViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            iv_add_del = (ImageView) itemView.findViewById(R.id.iv_add_del);
        }

        @Override
        public void onClick(View view) {
            // The tag set during binding tells the shared holder class which action to run.
            int tag = (int) view.getTag();
            if (tag == Item_Type_Add){
                onClickAdd();
            }else if(tag == Item_Type_Del){
                onClickDel();
            }
        }
    }

    public abstract void onClickAdd();

    public abstract void onClickDel();

    @Override
    public int getItemCount() {
        return list.size() + 2;
    }

    @Override
    public int getItemViewType(int position) {
        // For a list of 3, positions 0 to 2 are data, 3 is add and 4 is delete; data positions
        // fall back to the default type 0.
        if (position == list.size()) {
            return Item_Type_Add;
        } else if (position == list.size() + 1) {
            return Item_Type_Del;
        }
        return super.getItemViewType(position);
    }

}
