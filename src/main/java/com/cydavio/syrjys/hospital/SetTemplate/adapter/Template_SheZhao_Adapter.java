/*
 * Drives a RecyclerView with exactly two rows, each row's layout chosen from typeList. Rows bound
 * to Item1ViewHolder are shown or hidden by the shared WenZhenDanDataBen instance's getIsTongue
 * flag, and Item2ViewHolder rows by getIsSurface. Confirming a delete collapses the row, writes a
 * marker into booleanList and sets the matching flag to "2", so a later bind keeps the row hidden.
 * Management buttons swap two button panels and only then attach handlers that forward clicks and
 * the row position to OnClickHotItemListener. When hideList is non-empty, it decides visibility
 * after all of this and overrides the flags.
 */
package com.cydavio.syrjys.hospital.SetTemplate.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.NormalDialog;
import com.cydavio.mylibrary.baseview.DialogUtils;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.hospital.SetTemplate.bean.WenZhenDanDataBen;

import java.util.List;

public class Template_SheZhao_Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public OnClickHotItemListener listener;
    /**
     * One entry per adapter position; getItemViewType reads positions 0 and 1, so the list needs
     * at least two entries.
     */
    List<Template_SheZhao_Adapter.ITEM_TYPE> typeList;
    private LayoutInflater mLayoutInflater;
    List<String> hideList;
    /**
     * Shared singleton whose flags are read on every bind and written by delete confirmations, so
     * other users of the same instance see those changes.
     */
    WenZhenDanDataBen wenZhenDanDataBen;

    /**
     * getItemViewType returns the ordinal and onCreateViewHolder only tests for ITEM1's ordinal,
     * so any other value gets the ITEM2 layout.
     */
    public static enum ITEM_TYPE {
        ITEM1,
        ITEM2
    }

    private Context context;

    /**
     * Leaves listener, typeList and the data bean unset; binding reads the data bean and
     * getItemViewType reads typeList, so these must be supplied before display.
     */
    public Template_SheZhao_Adapter(Context context) {
        this.context = context;
        mLayoutInflater = LayoutInflater.from(context);
    }

    public Template_SheZhao_Adapter(Context context, OnClickHotItemListener listener, List<ITEM_TYPE> typeList) {
        this.context = context;
        this.listener = listener;
        this.typeList = typeList;
        mLayoutInflater = LayoutInflater.from(context);
        wenZhenDanDataBen = WenZhenDanDataBen.getInstance();
    }

    public Template_SheZhao_Adapter(Context context, OnClickHotItemListener listener, List<ITEM_TYPE> typeList, List<String> hideList) {
        this.context = context;
        this.listener = listener;
        this.typeList = typeList;
        this.hideList = hideList;
        mLayoutInflater = LayoutInflater.from(context);
        wenZhenDanDataBen = WenZhenDanDataBen.getInstance();
    }

    /**
     * Sets neither the context nor the inflater, which onCreateViewHolder and the delete dialogs
     * use.
     */
    public Template_SheZhao_Adapter(OnClickHotItemListener listener, List<ITEM_TYPE> typeList) {
        this.listener = listener;
        this.typeList = typeList;
    }

    public void setOnClickItemListener(OnClickHotItemListener listener) {
        this.listener = listener;
    }

    public interface OnClickHotItemListener {
        void SheZhaoFuZhi(View view);

        void MianZhaoFuZhi(View view);

        void MianZhaoShang(View view, int i);

        void MianZhaoXia(View view, int i);

        void onItemClick(View view, int i);

        void onShareClick(View view, int i);
    }

    /**
     * A null or empty list leaves visibility to the WenZhenDanDataBen flags.
     */
    public void setHideList(List<String> hideList) {
        this.hideList = hideList;
    }

    /**
     * Delete confirmations write to index 0 or index 1, so it must be set with at least two
     * entries before a delete is confirmed.
     */
    List<String> booleanList;

    public void setIsCheckedList(List<String> isChecked) {
        booleanList = isChecked;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == ITEM_TYPE.ITEM1.ordinal()) {
            return new Item1ViewHolder(mLayoutInflater.inflate(R.layout.wenzhendan_shezhao_list_item, parent, false));
        } else {
            return new Item2ViewHolder(mLayoutInflater.inflate(R.layout.wenzhendan_mianzhao_list_item, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Flag "1" shows the row and "2" hides it; any other value leaves whatever visibility the
        // holder already had, including state from a recycled holder.
        if (holder instanceof Item1ViewHolder) {
            if (wenZhenDanDataBen.getIsTongue().equals("1")){
                setVisibility(holder.itemView, true);
            } else if (wenZhenDanDataBen.getIsTongue().equals("2")){
                setVisibility(holder.itemView, false);
            }

            ((Item1ViewHolder) holder).shezhao_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The first button listener only dismisses the dialog; the second applies the
                    // delete before dismissing.
                    final NormalDialog dialog1 = DialogUtils.showDialog(context, " ", "是否确定要删除");
                    dialog1.setOnBtnClickL(new OnBtnClickL() {
                        @Override
                        public void onBtnClick() {
                            dialog1.dismiss();
                        }
                    }, new OnBtnClickL() {
                        @Override
                        public void onBtnClick() {
                            // Marks index 0 with "1", while the ITEM2 deletes mark index 1 with
                            // "2".
                            booleanList.set(0, "1");
                            setVisibility(holder.itemView, false);
                            wenZhenDanDataBen.setIsTongue("2");
                            dialog1.dismiss();
                        }
                    });
                }
            });

            ((Item1ViewHolder) holder).shezhao_guanli.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // ischeck starts as true. The move, delete and copy handlers below are
                    // attached only once this button is tapped, so until then those buttons do
                    // nothing.
                    if (ischeck) {
                        ((Item1ViewHolder) holder).shezhao_btn33.setVisibility(View.VISIBLE);
                        ((Item1ViewHolder) holder).shezhao_btn2.setVisibility(View.GONE);
                        ((Item1ViewHolder) holder).shezhao_shangyi.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (listener != null) {
                                    // position is the value captured when the row was bound, so it
                                    // is stale if rows move without a rebind.
                                    listener.onItemClick(v, position);
                                }
                            }
                        });
                        ((Item1ViewHolder) holder).wenzhendan_xiayi.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (listener != null) {
                                    listener.onShareClick(v, position);
                                }
                            }
                        });
                        ((Item1ViewHolder) holder).shezhao_shanchu.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                int index = position;
                                final NormalDialog dialog1 = DialogUtils.showDialog(context, " ", "是否确定要删除");
                                dialog1.setOnBtnClickL(new OnBtnClickL() {
                                    @Override
                                    public void onBtnClick() {
                                        dialog1.dismiss();
                                    }
                                }, new OnBtnClickL() {
                                    @Override
                                    public void onBtnClick() {
                                        booleanList.set(0, "1");
                                        setVisibility(holder.itemView, false);
                                        wenZhenDanDataBen.setIsTongue("2");
                                        dialog1.dismiss();
                                    }
                                });
                            }
                        });
                        ((Item1ViewHolder) holder).shezhao_fuzhi.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Calls the listener without a null check, so a listener must be
                                // set before this button is tapped.
                                listener.SheZhaoFuZhi(v);
                            }
                        });
                    }
                }
            });

            ((Item1ViewHolder) holder).shezhao_setitem.setOnClickListener(new View.OnClickListener() {
                // Reverses the panel swap made by the management button, restoring btn2 and hiding
                // btn33.
                @Override
                public void onClick(View v) {
                    ((Item1ViewHolder) holder).shezhao_btn33.setVisibility(View.GONE);
                    ((Item1ViewHolder) holder).shezhao_btn2.setVisibility(View.VISIBLE);
                }
            });
        } else if (holder instanceof Item2ViewHolder) {

            // Same rule as the ITEM1 branch, but driven by the surface flag.
            if (wenZhenDanDataBen.getIsSurface().equals("1")){
                setVisibility(holder.itemView, true);
            } else if (wenZhenDanDataBen.getIsSurface().equals("2")){
                setVisibility(holder.itemView, false);
            }

            ((Item2ViewHolder) holder).mianzhao_fuzhi.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.MianZhaoFuZhi(v);
                }
            });
            ((Item2ViewHolder) holder).mianzhao_guanli.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ischeck) {
                        ((Item2ViewHolder) holder).mianzhao_btn33.setVisibility(View.VISIBLE);
                        ((Item2ViewHolder) holder).mianzhao_btn2.setVisibility(View.GONE);
                        ((Item2ViewHolder) holder).mianzhao_shangyi.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (listener != null) {
                                    listener.MianZhaoShang(v, position);
                                }
                            }
                        });
                        ((Item2ViewHolder) holder).mianzhao_xiayi.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (listener != null) {
                                    listener.MianZhaoXia(v, position);
                                }
                            }
                        });
                    }
                }
            });

            ((Item2ViewHolder) holder).mianzhao_shanchu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final NormalDialog dialog1 = DialogUtils.showDialog(context, " ", "是否确定要删除");
                    dialog1.setOnBtnClickL(new OnBtnClickL() {
                        @Override
                        public void onBtnClick() {
                            dialog1.dismiss();
                        }
                    }, new OnBtnClickL() {
                        @Override
                        public void onBtnClick() {
                            // Writing "2" to the surface flag keeps this row hidden on the next
                            // bind.
                            booleanList.set(1, "2");
                            setVisibility(holder.itemView, false);
                            wenZhenDanDataBen.setIsSurface("2");
                            dialog1.dismiss();
                        }
                    });
                }
            });

            ((Item2ViewHolder) holder).mianzhao_bianji.setOnClickListener(new View.OnClickListener() {
                // Reverses the panel swap made by mianzhao_guanli.
                @Override
                public void onClick(View v) {
                    ((Item2ViewHolder) holder).mianzhao_btn33.setVisibility(View.GONE);
                    ((Item2ViewHolder) holder).mianzhao_btn2.setVisibility(View.VISIBLE);
                }
            });

            ((Item2ViewHolder) holder).mianzhao_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final NormalDialog dialog1 = DialogUtils.showDialog(context, " ", "是否确定要删除");
                    dialog1.setOnBtnClickL(new OnBtnClickL() {
                        @Override
                        public void onBtnClick() {
                            dialog1.dismiss();
                        }
                    }, new OnBtnClickL() {
                        @Override
                        public void onBtnClick() {
                            booleanList.set(1, "2");
                            setVisibility(holder.itemView, false);
                            wenZhenDanDataBen.setIsSurface("2");
                            dialog1.dismiss();
                        }
                    });
                }
            });
        }
        // Runs after the flag checks, so a non-empty list wins. For example, ["1", "2"] shows row
        // 0 and hides row 1 whatever the flags say.
        if (hideList != null && hideList.size() > 0) {
            // Only the exact string "1" shows the row; any other entry hides it.
            if (hideList.get(holder.getAdapterPosition()).equals("1")) {
                setVisibility(holder.itemView, true);
            } else {
                setVisibility(holder.itemView, false);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // For example, [ITEM2, ITEM1] makes row 0 an Item2ViewHolder and row 1 an Item1ViewHolder.
        return typeList.get(position).ordinal();
    }

    /**
     * Hiding sets GONE and also shrinks the layout to 0×0, so the row keeps no space in the list.
     * Showing restores wrap-content height and full width.
     */
    public void setVisibility(View view, boolean isShow) {
        // The cast holds because item views are inflated with the RecyclerView as parent, which
        // gives them RecyclerView.LayoutParams.
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
        if (isShow) {
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
            params.height = 0;
            params.width = 0;
        }
        // Reassigning the params triggers a new layout pass, so the size change takes effect.
        view.setLayoutParams(params);
    }

    @Override
    public int getItemCount() {
        // Fixed at two rows whatever the size of typeList; hidden rows still count toward the
        // total.
        return 2;
    }

    /**
     * Looks up each view once, when the holder is created, so binding can use the fields directly.
     */
    public static class Item1ViewHolder extends RecyclerView.ViewHolder {

        TextView shezhao_delete, shezhao_guanli, shezhao_setitem, shezhao_shangyi, wenzhendan_xiayi;
        LinearLayout shezhao_btn2, shezhao_btn3, shezhao_btn33;
        TextView shezhao_shanchu, shezhao_fuzhi;

        public Item1ViewHolder(View view) {
            super(view);
            shezhao_btn2 = (LinearLayout) view.findViewById(R.id.shezhao_btn2);
            shezhao_btn3 = (LinearLayout) view.findViewById(R.id.shezhao_btn3);
            shezhao_delete = (TextView) view.findViewById(R.id.shezhao_delete);
            shezhao_guanli = (TextView) view.findViewById(R.id.shezhao_guanli);
            shezhao_setitem = (TextView) view.findViewById(R.id.shezhao_setitem1);
            shezhao_shangyi = (TextView) view.findViewById(R.id.shezhao_shangyi);
            wenzhendan_xiayi = (TextView) view.findViewById(R.id.wenzhendan_xiayi);
            shezhao_btn33 = (LinearLayout) view.findViewById(R.id.shezhao_btn33);
            shezhao_shanchu = (TextView) view.findViewById(R.id.shezhao_shanchu);
            shezhao_fuzhi = (TextView) view.findViewById(R.id.shezhao_fuzhi);
        }
    }

    public static class Item2ViewHolder extends RecyclerView.ViewHolder {

        TextView mianzhao_guanli, mianzhao_setitem, mianzhao_shangyi, mianzhao_xiayi, mianzhao_delete;
        LinearLayout mianzhao_btn2, mianzhao_btn3, mianzhao_btn33;
        TextView mianzhao_shanchu, mianzhao_fuzhi, mianzhao_bianji;

        public Item2ViewHolder(View view) {
            super(view);
            mianzhao_guanli = (TextView) view.findViewById(R.id.mianzhao_guanli);
            mianzhao_setitem = (TextView) view.findViewById(R.id.mianzhao_setitem);
            mianzhao_shangyi = (TextView) view.findViewById(R.id.mianzhao_shangyi);
            mianzhao_xiayi = (TextView) view.findViewById(R.id.mianzhao_xiayi);
            mianzhao_delete = (TextView) view.findViewById(R.id.mianzhao_delete);
            mianzhao_btn2 = (LinearLayout) view.findViewById(R.id.mianzhao_btn2);
            mianzhao_btn3 = (LinearLayout) view.findViewById(R.id.mianzhao_btn3);
            mianzhao_btn33 = (LinearLayout) view.findViewById(R.id.mianzhao_btn33);
            mianzhao_shanchu = (TextView) view.findViewById(R.id.mianzhao_shanchu);
            mianzhao_fuzhi = (TextView) view.findViewById(R.id.mianzhao_fuzhi);
            mianzhao_bianji = (TextView) view.findViewById(R.id.mianzhao_bianji);
        }
    }

    /**
     * Controls whether the management buttons open the panel and attach their handlers.
     */
    boolean ischeck = true;
}
