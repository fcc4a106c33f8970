package com.cydavio.syrjys.hospital.SetTemplate.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cydavio.syrjys.R;
import com.cydavio.syrjys.hospital.SetTemplate.bean.MuBan_Details_Bean;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists a question's options as lettered rows, plus one trailing row for adding a new option, up
 * to 26 options (A to Z).
 */
public class AddWenzhenDanAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    List<MuBan_Details_Bean.TestOptionBean.OptionsBean> data;

    /**
     * One letter per option position. Its length of 26 matches the cap in getItemCount and
     * getItemViewType, so indexing by data.size() stays in range while the add row exists.
     */
    String[] strings = new String[]{"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    /**
     * Row for an existing option, with a clear button and an editable text.
     */
    private static final int ADD_TYPE_CONTEXT = 1;
    private static final int ADD_TYPE_INPUT = 2;


    /**
     * @param context
     * @param data
     */
    public AddWenzhenDanAdapter(Context context, ArrayList<MuBan_Details_Bean.TestOptionBean.OptionsBean> data) {
        this.context = context;
        this.data = data;
    }

    AddItemListener addItemListener;

    public void setAddItemListener(AddItemListener addItemListener) {
        this.addItemListener = addItemListener;
    }

    /**
     * 添加条目的回调接口
     */
    public interface AddItemListener {
        void addItem(RecyclerView.ViewHolder holder);
    }

    /**
     * Called when RecyclerView needs a new {@link ViewHolder} of the given type to represent
     * an item.
     * <p>
     * This new ViewHolder should be constructed with a new View that can represent the items
     * of the given type. You can either create a new View manually or inflate it from an XML
     * layout file.
     * <p>
     * The new ViewHolder will be used to display items of the adapter using
     * {@link #onBindViewHolder(RecyclerView.ViewHolder, int, List)}. Since it will be re-used to display
     * different items in the data set, it is a good idea to cache references to sub views of
     * the View to avoid unnecessary {@link View#findViewById(int)} calls.
     *
     * @param parent   The ViewGroup into which the new View will be added after it is bound to
     *                 an adapter position.
     * @param viewType The view type of the new View.
     * @return A new ViewHolder that holds a View of the given view type.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Any view type other than ADD_TYPE_CONTEXT gets the add-row layout, so a new type needs
        // its own branch here.
        if (ADD_TYPE_CONTEXT == viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_wenzhendan_adapter_layout, null);
            return new ViewHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.item_wenzhendan_adapter_layout_input, null);
            return new ViewHolderTwo(view);
        }
    }

    /**
     * Called by RecyclerView to display the data at the specified position. This method should
     * update the contents of the {@link ViewHolder#itemView} to reflect the item at the given
     * position.
     *
     * @param holder   The ViewHolder which should be updated to represent the contents of the
     *                 item at the given position in the data set.
     * @param position The position of the item within the adapter's data set.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The type is taken from the position again, so it matches the type onCreateViewHolder
        // built this holder for, and the casts below hold.
        int viewType = getItemViewType(position);
        switch (viewType) {

            case ADD_TYPE_CONTEXT:
                ViewHolder viewHolderOne = (ViewHolder) holder;
                viewHolderOne.imgClearItem.setVisibility(View.VISIBLE);

                if (data.size() != 0) {
                    viewHolderOne.editAddItem.setText(position + "____");
                }

                // The row's current position is read at the tap, as earlier removals may have
                // moved it since it was bound.
                viewHolderOne.imgClearItem.setOnClickListener(v -> {
                    int removed = viewHolderOne.getAdapterPosition();
                    data.remove(removed);
                    notifyItemRemoved(removed);
                    Log.e("111222", removed + "++++");
                });

                break;

            case ADD_TYPE_INPUT:
                ViewHolderTwo viewHolderTwo = (ViewHolderTwo) holder;
                // The add row shows the letter the next option will get. For example, with 2
                // options it reads "C".
                viewHolderTwo.editAddItem.setText(strings[data.size()]);
                // Tapping the add row appends an option. The row count grows by one until the cap
                // is reached.
                viewHolderTwo.editAddItem.setOnClickListener(v -> addData(position));

                break;

        }
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img_clear_item)
        ImageView imgClearItem;


        @BindView(R.id.edit_add_item)
        EditText editAddItem;//文字

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


    public class ViewHolderTwo extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_add_item)
        TextView editAddItem;//文字

        public ViewHolderTwo(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


    /**
     * Return the view type of the item at <code>position</code> for the purposes
     * of view recycling.
     * <p>
     * <p>The default implementation of this method returns 0, making the assumption of
     * a single view type for the adapter. Unlike ListView adapters, types need not
     * be contiguous. Consider using id resources to uniquely identify item view types.
     *
     * @param position position to query
     * @return integer value identifying the type of the view needed to represent the item at
     * <code>position</code>. Type codes need not be contiguous.
     */
    @Override
    public int getItemViewType(int position) {


        // Below 26 options, the row just past the last option is the add row. At 26 there is no
        // add row and every row is an option.
        if (data.size() < 26) {
            if (position == data.size()) {
                return ADD_TYPE_INPUT;//添加
            } else {
                return ADD_TYPE_CONTEXT;
            }
        } else {
            return ADD_TYPE_CONTEXT;
        }


    }

    /**
     * Returns the total number of items in the data set held by the adapter.
     *
     * @return The total number of items in this adapter.
     */
    @Override
    public int getItemCount() {
        int count;
        // Gives option count plus one for the add row, capped at 26. For example, 3 options give 4
        // rows and 26 options give 26.
        if (data.size() > 25) {
            count = 26;
        } else {
            count = data.size() + 1;
        }
        return count;
    }

    /**
     * //添加数据
     */
    private void addData(int position) {

        List<String> strings = new ArrayList<>();

        // Each added option starts empty, with only a default-constructed bean.
        MuBan_Details_Bean.TestOptionBean.OptionsBean optionsBean = new MuBan_Details_Bean.TestOptionBean.OptionsBean();

        data.add(optionsBean);
        // The new option takes the add row's place. Below the cap the add row moves down one and
        // shows the next letter; at the cap there is no add row left, so its place just changes.
        if (data.size() < 26) {
            notifyItemInserted(data.size() - 1);
            notifyItemChanged(data.size());
        } else {
            notifyItemChanged(data.size() - 1);
        }
        Log.e("111222", getItemCount() + "  ");

    }
}
