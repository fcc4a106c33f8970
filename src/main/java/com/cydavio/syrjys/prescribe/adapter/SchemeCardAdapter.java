/*
 * Binds each treatment-plan card in the list: its prices, dose and times-per-day fields, route
 * radio group, hide-weight checkbox, advice text and its preview, edit and delete buttons. Each
 * edit is written straight into the bean at the holder's current position in getData(), then
 * passed to the owning OnlineFragment (upDataYf, upDataYz, upDataJgPrice, upDataSumF,
 * upDataDateC), and most edits also store the whole list in mFragment.saveBeans. setmFragment must
 * be called before any row is bound, because convert and every listener use mFragment without a
 * null check. Type-3 cards carry a processing fee of 600 for each started block of 30 doses, and
 * all other types carry none.
 */
package com.cydavio.syrjys.prescribe.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.NormalDialog;
import com.cydavio.mylibrary.baseview.DialogUtils;
import com.cydavio.mylibrary.baseview.FillGridView;
import com.cydavio.mylibrary.commonutils.LogUtils;
import com.cydavio.mylibrary.commonutils.ToastUitl;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.common.adapter.CommonAdaper;
import com.cydavio.syrjys.common.adapter.ViewHolder;
import com.cydavio.syrjys.prescribe.bean.SchemeCardBean;
import com.cydavio.syrjys.prescribe.fragment.OnlineFragment;
import com.cydavio.syrjys.utils.NumberFormatUtil;

import java.text.DecimalFormat;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SchemeCardAdapter extends CommonAdaper<SchemeCardBean> {
    private OnlineFragment mFragment;
    /**
     * Replaced on every convert call, so it holds the drug adapter of the card bound most
     * recently, not one per card.
     */
    SchemeCardDrugAdapter mDrugAdapter;
    private SchemeFeeAdapter adapter;

    public SchemeFeeAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(SchemeFeeAdapter adapter) {
        this.adapter = adapter;
    }

    public OnlineFragment getmFragment() {
        return mFragment;
    }

    public void setmFragment(OnlineFragment mFragment) {
        this.mFragment = mFragment;
    }

    public SchemeCardAdapter
            (Context context, List<SchemeCardBean> mDatas, int itemLayoutId) {
        super(context, mDatas, itemLayoutId);
    }

    @Override
    public void convert(final ViewHolder holder, final SchemeCardBean schemeCardBean) {

        final TextView price = holder.getView(R.id.view_scheme_card_price_tv);
        final TextView type = holder.getView(R.id.view_scheme_card_type_tv);
        final TextView edit = holder.getView(R.id.view_prescribe_scheme_card_edit_btn);
        final ImageButton delete = holder.getView(R.id.view_prescribe_scheme_card_delete_btn);
        Button mYulanBtn = holder.getView(R.id.view_prescribe_yulan_btn);
        final FillGridView drug = holder.getView(R.id.view_prescribe_scheme_card_gv);
        final EditText _countTV = holder.getView(R.id.view_prescribe_scheme_card_count_et);
        final EditText _perDayTV = holder.getView(R.id.view_prescribe_scheme_card_per_day_et);
        final EditText editText = holder.getView(R.id.view_prescribe_yizhu_et);
        final TextView _totalFeeTV = holder.getView(R.id.view_scheme_card_total_fee_tv);
        final TextView _drugFeeTV = holder.getView(R.id.view_scheme_card_total_drug_fee_tv);
        final TextView _processFeeTV = holder.getView(R.id.view_scheme_card_total_process_fee_tv);
        CheckBox checkBox = holder.getView(R.id.view_prescribe_yincang_check);
        final RadioGroup rgroup = holder.getView(R.id.view_prescribe_syff_rgroup);

        TextView view_prescribe_title_tv = holder.getView(R.id.view_prescribe_title_tv);
        // Cards are numbered from one, so position 0 is titled with 1 as formatted by
        // NumberFormatUtil.
        view_prescribe_title_tv.setText("调理方案(" + NumberFormatUtil.formatInteger(holder.getPosition() + 1) + ")");
        // Always prints two decimals and at least one integer digit: 5 gives "5.00" and 0.5 gives
        // "0.50".
        final DecimalFormat format = new DecimalFormat("#0.00");
        String stringPrice = format.format(schemeCardBean.getSummary());
        price.setText("￥ " + stringPrice);
        // Total is unit price × doses + processing fee, e.g. summary 12.5, dose 3, fee 0 gives "￥
        // 37.50".
        _totalFeeTV.setText("￥ " + format.format(schemeCardBean.getSummary() * schemeCardBean.getDose() + schemeCardBean.getProcessFee()));
        _drugFeeTV.setText("药费(￥ " + format.format(schemeCardBean.getSummary()) + "×" + schemeCardBean.getDose() + ")+");
        _processFeeTV.setText("加工费(￥ " + format.format(schemeCardBean.getProcessFee()) + ")");
        // The literal text "null" is treated like a missing value, so the field is cleared instead
        // of showing it.
        if (schemeCardBean.getWaring() != null && !"null".equals(schemeCardBean.getWaring()) && schemeCardBean.getWaring().length() > 0) {
            editText.setText("" + schemeCardBean.getWaring());
        } else {
            editText.setText("");
        }
        // A zero dose or zero count shows as an empty field rather than "0".
        _countTV.setText(schemeCardBean.getDose() == 0 ? "" : schemeCardBean.getDose() + "");
        _perDayTV.setText(schemeCardBean.getUseCount() == 0 ? "" : schemeCardBean.getUseCount() + "");
        // The radio group shows the bean's route; a card without 外用 is set to 口服 in both the
        // bean and the fragment.
        rgroup.setOnCheckedChangeListener(null);
        // The listener was cleared just before, so these check calls do not reach the previous
        // binding's listener; only the 口服 default here writes to the bean and the fragment.
        if ("外用".equals(getData().get(holder.getPosition()).getOutOrIn())) {
            rgroup.check(R.id.view_prescribe_wy_rbtn);
        } else {
            getData().get(holder.getPosition()).setOutOrIn("口服");
            mFragment.upDataYf(holder.getPosition(), "口服");
            rgroup.check(R.id.view_prescribe_kf_rbtn);
        }
        // The position is read from the holder when the user taps, not when the row is bound, so a
        // recycled row updates the bean it currently shows.
        rgroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                switch (i) {
                    case R.id.view_prescribe_kf_rbtn:
                        getData().get(holder.getPosition()).setOutOrIn("口服");
                        mFragment.upDataYf(holder.getPosition(), "口服");
                        break;
                    case R.id.view_prescribe_wy_rbtn:
                        getData().get(holder.getPosition()).setOutOrIn("外用");
                        mFragment.upDataYf(holder.getPosition(), "外用");
                        break;
                }
            }
        });
        // Detached first so that setChecked below does not fire an older listener and rewrite
        // isHideGram on another row's bean.
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setChecked(schemeCardBean.getIsHideGram() == 1);
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    getData().get(holder.getPosition()).setIsHideGram(1);
                } else {
                    getData().get(holder.getPosition()).setIsHideGram(0);
                }
                // The whole list is stored on every toggle, not just the changed card.
                mFragment.saveBeans.setSchemeCardBeen(getData());
            }
        });

        mYulanBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The preview uses the bound bean's drugs, its type and its dafenTimes.
                mFragment.showYulanPopup(schemeCardBean.getDrugList(), schemeCardBean.getType(), schemeCardBean.getDafenTimes());
            }
        });
        // Replaces any earlier filters on this field with the single emoji filter.
        editText.setFilters(new InputFilter[]{new InputFilter() {
            Pattern emoji = Pattern.compile("[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]", Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Returning "" drops the whole inserted chunk, even if only one character matches
                // the pattern; returning null keeps the input unchanged.
                Matcher emojiMatcher = emoji.matcher(source);
                if (emojiMatcher.find()) {
                    ToastUitl.show("不支持输入表情", Toast.LENGTH_SHORT);
                    return "";
                }
                return null;
            }
        }});
        // Enter on key-up commits the advice text untrimmed; true consumes only the key-up event,
        // and other keys fall through.
        editText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                    String waring = editText.getText().toString();
                    getData().get(holder.getPosition()).setWaring(waring);
                    mFragment.upDataYz(holder.getPosition(), waring);
                    mFragment.saveBeans.setSchemeCardBeen(getData());
                    return true;
                }
                return false;
            }
        });

        // setWatcher drops the watcher this field got in an earlier binding, so only this row's
        // watcher writes the advice back.
        setWatcher(editText, new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The watcher saves trimmed text, while the Enter path saves the text as typed.
                String waring = s.toString().trim();
                // With an empty list, the position lookup would fail, so changes are ignored.
                if (getData().size() > 0) {
                    getData().get(holder.getPosition()).setWaring(waring);
                    mFragment.upDataYz(holder.getPosition(), waring);
                    mFragment.saveBeans.setSchemeCardBeen(getData());
                }
            }
        });

        // Commits the dose on Enter; unlike the watcher below, this path neither stores the list
        // in saveBeans nor calls upDataPrice.
        _countTV.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                    String dose = _countTV.getText().toString().trim();
                    if (dose != null && dose.length() > 0) {
                        // Zero is rejected with a toast; clearing the field fires the dose watcher
                        // with empty text, which resets dose and fee to 0.
                        if (Integer.parseInt(dose) == 0) {
                            ToastUitl.show("付数不能为0", Toast.LENGTH_SHORT);
                            _countTV.setText("");
                        } else {
                            getData().get(holder.getPosition()).setDose(Integer.parseInt(dose));
                            // schemeCardBean is the bean captured at bind time, and the label
                            // reads its dose.
                            _drugFeeTV.setText("药费(￥ " + format.format(schemeCardBean.getSummary()) + "×" + schemeCardBean.getDose() + ")+");
                            double processFee, itemDose = Double.parseDouble(dose);
                            if (schemeCardBean.getType() == 3) {
                                // The fee is 600 per started block of 30 doses: 60 gives 60/30×600
                                // = 1200, 45 gives (floor(1.5)+1)×600 = 1200, and 1 gives 600.
                                if (itemDose % 30 == 0) {
                                    processFee = itemDose / 30 * 600;
                                } else {
                                    processFee = (Math.floor(itemDose / 30) + 1) * 600;
                                }
                                getData().get(holder.getPosition()).setProcessFee(processFee);
                                _processFeeTV.setText("加工费(￥ " + format.format(processFee) + ")");
                                mFragment.upDataJgPrice(holder.getPosition(), processFee);//更改加工价
                            } else {
                                processFee = 0;
                                _processFeeTV.setText("加工费(￥ " + format.format(processFee) + ")");
                                getData().get(holder.getPosition()).setProcessFee(processFee);
                                mFragment.upDataJgPrice(holder.getPosition(), processFee);
                            }
                            // Recomputed after the dose and fee were stored, so the total reflects
                            // the new values.
                            _totalFeeTV.setText("￥ " + format.format(schemeCardBean.getSummary() * schemeCardBean.getDose() + schemeCardBean.getProcessFee()));
                            mFragment.upDataSumF(holder.getPosition(), dose);
                        }
                    } else {
                        // An empty field resets dose and fee to 0; the drug-fee and total labels
                        // keep their previous text.
                        getData().get(holder.getPosition()).setDose(0);
                        double processFee = 0;
                        _processFeeTV.setText("加工费(￥ " + format.format(processFee) + ")");
                        getData().get(holder.getPosition()).setProcessFee(processFee);
                        mFragment.upDataJgPrice(holder.getPosition(), processFee);
                    }
                    return true;
                }
                return false;
            }
        });
        // Main path for dose changes: it runs on each edit, including the setText calls in this
        // class, and repeats the Enter path's steps.
        setWatcher(_countTV, new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String dose = s.toString().trim();
                if (getData().size() > 0) {
                    if (dose != null && dose.length() > 0) {
                        // Clearing the field here runs this same watcher again with empty text,
                        // which takes the reset branch.
                        if (Integer.parseInt(dose) == 0) {
                            ToastUitl.show("付数不能为0", Toast.LENGTH_SHORT);
                            _countTV.setText("");
                        } else {
                            getData().get(holder.getPosition()).setDose(Integer.parseInt(dose));
                            _drugFeeTV.setText("药费(￥ " + format.format(schemeCardBean.getSummary()) + "×" + schemeCardBean.getDose() + ")+");
                            double itemDose = Double.parseDouble(dose);
                            double processFee;
                            if (schemeCardBean.getType() == 3) {
                                if (itemDose % 30 == 0) {
                                    processFee = itemDose / 30 * 600;
                                } else {
                                    processFee = (Math.floor(itemDose / 30) + 1) * 600;
                                }
                                _processFeeTV.setText("加工费(￥ " + format.format(processFee) + ")");
                                getData().get(holder.getPosition()).setProcessFee(processFee);
                                LogUtils.e("ceshi", getData().get(holder.getPosition()).getProcessFee() + "----===------" + holder.getPosition() + "type==3");
                                mFragment.upDataJgPrice(holder.getPosition(), processFee);
                            } else {
                                processFee = 0;
                                LogUtils.e("ceshi", getData().get(holder.getPosition()).getProcessFee() + "------===----" + holder.getPosition() + "type!=3");
                                _processFeeTV.setText("加工费(￥ " + format.format(processFee) + ")");
                                getData().get(holder.getPosition()).setProcessFee(processFee);
                                mFragment.upDataJgPrice(holder.getPosition(), processFee);
                            }
                            _totalFeeTV.setText("￥ " + format.format(schemeCardBean.getSummary() * schemeCardBean.getDose() + schemeCardBean.getProcessFee()));
                            mFragment.upDataSumF(holder.getPosition(), dose);
                        }
                    } else {
                        getData().get(holder.getPosition()).setDose(0);
                        double processFee = 0;
                        _processFeeTV.setText("加工费(￥ " + format.format(processFee) + ")");
                        getData().get(holder.getPosition()).setProcessFee(processFee);
                        mFragment.upDataJgPrice(holder.getPosition(), processFee);
                    }
                    // After every dose change the list is stored and the fragment recomputes
                    // prices from the full list.
                    mFragment.saveBeans.setSchemeCardBeen(getData());
                    mFragment.upDataPrice(getData());
                }
            }
        });
        // Times per day follows the same pattern: zero is rejected and the field cleared, and an
        // empty field stores 0 and sends the string "0" to the fragment.
        setWatcher(_perDayTV, new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String useCount = s.toString().trim();
                if (getData().size() > 0) {
                    if (useCount != null && useCount.length() > 0) {
                        if (Integer.parseInt(useCount) == 0) {
                            ToastUitl.show("次数不能为0", Toast.LENGTH_SHORT);
                            _perDayTV.setText("");
                        } else {
                            getData().get(holder.getPosition()).setUseCount(Integer.parseInt(useCount));
                            mFragment.upDataDateC(holder.getPosition(), useCount);
                        }
                    } else {
                        getData().get(holder.getPosition()).setUseCount(0);
                        mFragment.upDataDateC(holder.getPosition(), "0");
                    }
                    mFragment.saveBeans.setSchemeCardBeen(getData());
                }
            }
        });

        // Enter path for times per day; it stores the list in both branches, as the watcher does.
        _perDayTV.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                    String useCount = _perDayTV.getText().toString().trim();
                    if (useCount != null && useCount.length() > 0) {
                        if (Integer.parseInt(useCount) == 0) {
                            ToastUitl.show("次数不能为0", Toast.LENGTH_SHORT);
                            _perDayTV.setText("");
                        } else {
                            getData().get(holder.getPosition()).setUseCount(Integer.parseInt(useCount));
                            mFragment.upDataDateC(holder.getPosition(), useCount);
                            mFragment.saveBeans.setSchemeCardBeen(getData());
                        }
                    } else {
                        getData().get(holder.getPosition()).setUseCount(0);
                        mFragment.upDataDateC(holder.getPosition(), "0");

                        mFragment.saveBeans.setSchemeCardBeen(getData());
                    }

                    return true;
                }
                return false;
            }
        });

        // Type values not listed here leave the label text as it was.
        switch (schemeCardBean.getType()) {
            case 3:
                type.setText("膏方");
                break;
            case 2:
                type.setText("饮片");
                break;
            case 1:
                type.setText("颗粒");
                break;
            case 10:
                type.setText("精致打粉");
                break;
            case 11:
                type.setText("普通打粉");
                break;
        }

        edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time, so the fragment gets the row's current index.
                mFragment.startEditPrescriptionActivity(schemeCardBean, schemeCardBean.getType(), holder.getPosition());
            }
        });

        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first dialog button only dismisses; the second deletes the card.
                final NormalDialog dialog = DialogUtils.showDialog(context, "提示", "是否删除该调理方案？");
                dialog.setOnBtnClickL(new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        dialog.dismiss();
                    }
                }, new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        // The bean is removed by object, and notifyDataSetChanged re-binds the
                        // rows so later cards move up a position before the list is stored.
                        getData().remove(schemeCardBean);
                        notifyDataSetChanged();
                        mFragment.saveBeans.setSchemeCardBeen(getData());
                        // The preview removal uses the holder's position, read after the data
                        // change was announced.
                        mFragment.deleteYulan(holder.getPosition());
                        dialog.dismiss();
                    }
                });
            }
        });

        // Each card gets its own drug list adapter built from the bean's list, which
        // SchemeCardDrugAdapter then renders.
        mDrugAdapter = new SchemeCardDrugAdapter(mFragment.getActivity(), schemeCardBean.getDrugList(), R.layout.item_scheme_card_drug);
        drug.setAdapter(mDrugAdapter);
    }

    /**
     * Adds the processing fee of every type-3 card and skips other types: doses 30 and 31 give 600
     * + 1200 = 1800.
     */
    public double getSum() {
        double processFee = 0;
        for (int i = 0; i < getData().size(); i++) {
            if (getData().get(i).getType() == 3) {
                processFee = processFee + ((getData().get(i).getDose() % 30 == 0 ? (getData().get(i).getDose() / 30 * 600) : ((Math.floor(getData().get(i).getDose() / 30) + 1) * 600)));
            }
        }
        return processFee;
    }

    /**
     * The last watcher is kept in the view's tag so that a recycled EditText never holds more than
     * one watcher added here; the tag slot must not be used for anything else.
     */
    private void setWatcher(EditText et, TextWatcher watcher) {
        if (et.getTag() instanceof TextWatcher) {
            et.removeTextChangedListener((TextWatcher) et.getTag());
        }
        et.setTag(watcher);
        et.addTextChangedListener(watcher);
    }

    /**
     * 价格超过两位小数时加 0.01
     */
    private double roundPrice(double price) {
        LogUtils.e("TAG", price + "----0.0");

        // Example: 2.125 gives 212.5, which truncates to 212; the remainder 0.5 is positive, so
        // the result is (212.5 + 1) × 0.01 = 2.135, while 2.5 gives 250 with no remainder and is
        // returned unchanged.
        double truncationOne = price * 100;
        double truncationTwo = (int) truncationOne;
        double rounded;
        if (truncationOne - truncationTwo > 0) {//取第三位小数
            rounded = (truncationOne + 1) * 0.01;
            LogUtils.e("TAG", price + "----" + rounded);
        } else {
            rounded = price;
        }
        LogUtils.e("TAG", price + "----" + rounded);

        return rounded;
    }
}
