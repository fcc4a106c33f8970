package com.cydavio.syrjys.main.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * An optional header sits at position 0 and an optional footer sits last. Data indices are shifted
 * past the header before reaching onBindViewHolderDefault.
 */
public abstract class BaseLinearHeadAdapter<T> extends RecyclerView.Adapter {
    /**
     * footlayout
     */
    private static final int Item_Type_Foot = 7039;
    /**
     * Headlayout
     */
    private static final int Item_Type_Head = 7038;
    protected List<T> list;
    private View footLyout;
    private View headLyout;
    public BaseLinearHeadAdapter(List<T> list) {
        // A null list is replaced by an empty one, so getItemCount never dereferences null.
        this.list = list == null? new ArrayList<T>() :list ;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType ==Item_Type_Head) {
            return new HeaderFooterHolder(headLyout);
        }else if(viewType == Item_Type_Foot){
            return new HeaderFooterHolder(footLyout);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int type = getItemViewType(position);
        // Type 0 is the default type, used for data rows. With a header, adapter position 1 maps
        // to data index 0.
        if (type == 0) {
            if (headLyout != null)
                onBindViewHolderDefault(holder, position-1);
            else
                onBindViewHolderDefault(holder, position);
        }
    }

    class HeaderFooterHolder extends RecyclerView.ViewHolder {
        public HeaderFooterHolder(View itemView) {
            super(itemView);
        }
    }

    protected abstract void onBindViewHolderDefault(RecyclerView.ViewHolder holder, int position);

    /**
     * Neither setter notifies the RecyclerView, so set them before attaching or refresh
     * afterwards.
     */
    public void setHeadLyout(View headLyout) {
        this.headLyout = headLyout;
    }

    public void setFootLyout(View footLyout) {
        this.footLyout = footLyout;
    }

    @Override
    public int getItemCount() {
        // Example: 5 items with both header and footer gives 7 rows.
        if (headLyout != null && footLyout != null){
            return list.size() + 2;
        }else if (headLyout == null && footLyout == null){
            return list.size();
        }else {
            return list.size() + 1;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // the footer is always the last item, after the header (if any) and the data
        if (position == getItemCount() - 1 && footLyout != null){
            return Item_Type_Foot;
        }else if (position == 0 && headLyout != null){
            return Item_Type_Head;
        }
        return super.getItemViewType(position);
    }
}
