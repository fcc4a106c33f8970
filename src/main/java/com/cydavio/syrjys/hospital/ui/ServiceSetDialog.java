/*
 * Shows a dialog for editing a service package's fee, consultation count, order limit and
 * consultation time, then validates the entries and passes them to a callback. Callers set initial
 * values, row visibility, texts and listeners on the nested Builder, whose build copies them into
 * a new dialog. onCreateView inflates the layout, and initView fills it from those copied fields
 * and wires the buttons. The right button checks the fields in a fixed order; it shows the first
 * failure in the zhuyi label and stays open, or calls the listener and dismisses. show and dismiss
 * fall back to state-loss-tolerant calls when the normal call throws.
 */
package com.cydavio.syrjys.hospital.ui;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.cydavio.mylibrary.commonutils.Utils;
import com.cydavio.syrjys.R;
import com.tencent.qcloud.ui.KeyBords;

import org.apache.commons.lang.StringUtils;

//弹出套餐设置弹窗
public class ServiceSetDialog extends DialogFragment {
    /**
     * Button texts; rightText also decides whether tv_tips is hidden.
     */
    private String title, leftText, rightText;
    private EditText mEtMoney, mEtNum, mEtToplimit, mEtTime;
    private TextView tv_left, tv_right, video_time_tv, zhuyi;
    private View rootView;
    /**
     * These three flags show or hide the count row, the time row and the video-time label. The
     * first two also switch on the matching validation, so a hidden row's value is never checked.
     */
    private boolean consultNumVisible;
    private boolean timeVisible;
    private boolean videoTimeVisible;
    /**
     * Initial texts for the four inputs, written into the fields in initView; the right button
     * reads the edited text back rather than these fields.
     */
    private String money = "";
    private String num = "";
    /**
     * This "1" shows only in a dialog the fragment manager re-creates. The builder constructor
     * overwrites it with the builder's toplimit, which defaults to "".
     */
    private String toplimit = "1";
    private String time = "";

    private OnLeftClickListener onLeftClickListener;
    private OnRightClickListener onRightClickListener;
    private RelativeLayout mRlNum;


    public interface OnLeftClickListener {
        void onClick();
    }

    public interface OnRightClickListener {
        void onClick(String money, String num, String toplimit, String time);
    }

    /**
     * Lets the fragment manager re-create the dialog without arguments; built this way, no
     * listener or text from a Builder is set.
     */
    public ServiceSetDialog() {
    }

    /**
     * Copies every Builder value once, so changing the Builder afterwards does not affect this
     * dialog.
     */
    public ServiceSetDialog(Builder builder) {
        title = builder.title;
        leftText = builder.leftText;
        rightText = builder.rightText;
        onLeftClickListener = builder.onLeftClickListener;
        onRightClickListener = builder.onRightClickListener;
        consultNumVisible = builder.consultNumVisible;
        timeVisible = builder.timeVisible;
        videoTimeVisible = builder.videoTimeVisible;
        money = builder.money;
        num = builder.num;
        toplimit = builder.toplimit;
        time = builder.time;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to run before the dialog itself is created, which is why it sits in
        // onCreate.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.style_dialog1);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so layout parameters declared on the root element are not
        // applied by this call.
        rootView = inflater.inflate(R.layout.service_set_dialog, null);
        // initView needs rootView assigned first, since every view lookup goes through it.
        initView();
        return rootView;
    }

    private void initView() {
        mEtMoney = (EditText) rootView.findViewById(R.id.et_money);
        // Posted so that the focus and keyboard requests run after the view is attached, when the
        // field can take focus.
        mEtMoney.post(new Runnable() {
            @Override
            public void run() {
                mEtMoney.requestFocus();
                KeyBords.openKeybord(mEtMoney, getContext());
            }
        });
        video_time_tv = rootView.findViewById(R.id.video_time_tv);
        zhuyi = rootView.findViewById(R.id.zhuyi);
        mRlNum = (RelativeLayout) rootView.findViewById(R.id.rl_num);
        RelativeLayout mRlTime = (RelativeLayout) rootView.findViewById(R.id.rl_time);
        mEtNum = (EditText) rootView.findViewById(R.id.et_num);
        mEtToplimit = (EditText) rootView.findViewById(R.id.et_toplimit);
        mEtTime = (EditText) rootView.findViewById(R.id.et_time);
        // zhuyi is the error label. It starts hidden, and every click or focus change on any of
        // the four inputs hides it again, clearing the last validation message once the user
        // edits.
        zhuyi.setVisibility(View.GONE);
        video_time_tv.setVisibility(View.GONE);
        mEtMoney.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                zhuyi.setVisibility(View.GONE);
            }
        });
        mEtNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                zhuyi.setVisibility(View.GONE);
            }
        });
        mEtToplimit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                zhuyi.setVisibility(View.GONE);
            }
        });
        mEtTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                zhuyi.setVisibility(View.GONE);
            }
        });
        mEtMoney.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                zhuyi.setVisibility(View.GONE);
            }
        });
        mEtNum.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                zhuyi.setVisibility(View.GONE);
            }
        });
        mEtToplimit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                zhuyi.setVisibility(View.GONE);
            }
        });
        mEtTime.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                zhuyi.setVisibility(View.GONE);
            }
        });
        SpannableString ss = new SpannableString("请输入5～15之间的数字");//定义hint的值
        // The second argument makes the 12 a dip size, so the hint text scales with screen
        // density.
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(12, true);
        ss.setSpan(ass, 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mEtTime.setHint(new SpannedString(ss));
        // 右侧按钮为"确定"时隐藏提示
        TextView tv_tips = rootView.findViewById(R.id.tv_tips);
        // Only the exact text 确定 hides the tips; null or any other right-button text leaves
        // tv_tips as the layout defines it.
        if ("确定".equals(rightText)) {
            tv_tips.setVisibility(View.GONE);
        }

        mEtMoney.setText(money);
        mEtNum.setText(num);
        mEtToplimit.setText(toplimit);
        mEtTime.setText(time);

        mRlNum.setVisibility(consultNumVisible ? View.VISIBLE : View.GONE);
        mRlTime.setVisibility(timeVisible ? View.VISIBLE : View.GONE);
        video_time_tv.setVisibility(videoTimeVisible ? View.VISIBLE : View.GONE);
        //标题
        TextView tv_title = (TextView) rootView.findViewById(R.id.tv_title);
        // With an empty title, the title view keeps its layout visibility; it is only forced
        // visible here.
        if (!StringUtils.isEmpty(title)) {
            tv_title.setVisibility(View.VISIBLE);
            tv_title.setText(title);
        }
        tv_left = (TextView) rootView.findViewById(R.id.btn_left);
        if (!StringUtils.isEmpty(leftText)) {
            tv_left.setText(leftText);
        }
        tv_right = (TextView) rootView.findViewById(R.id.btn_right);
        if (!StringUtils.isEmpty(rightText)) {
            tv_right.setText(rightText);
        }
        tv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != onLeftClickListener) {
                    onLeftClickListener.onClick();
                }
                // Dismisses even when no left listener is set.
                dismiss();
            }
        });
        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Values are trimmed before the checks and before they reach the listener, so " 10
                // " is passed on as "10".
                String money = mEtMoney.getText().toString().trim();
                String num = mEtNum.getText().toString().trim();
                String toplimit = mEtToplimit.getText().toString().trim();
                String time = mEtTime.getText().toString().trim();
                // Money is only checked for being non-empty; any text, numeric or not, passes.
                if (money.length() == 0) {
                    zhuyi.setVisibility(View.VISIBLE);
                    zhuyi.setText("金额不能为空");
                    return;
                }
                if (consultNumVisible && num.length() == 0) {
                    zhuyi.setVisibility(View.VISIBLE);
                    zhuyi.setText("次数不能为空");
                    return;
                }
                // Non-integer or overflowing text, e.g. "1.5" or "99999999999", counts as 0 and fails the check.
                if (consultNumVisible && parseIntOrZero(num) < 1) {
                    zhuyi.setVisibility(View.VISIBLE);
                    zhuyi.setText("不可少于1次");
                    return;
                }
                if (timeVisible && time.length() == 0) {
                    zhuyi.setVisibility(View.VISIBLE);
                    zhuyi.setText("咨询时间不能为空");
                    return;
                }
                // Both ends are inclusive: 5 and 15 pass, 4 and 16 fail, and text such as "abc"
                // parses to 0 and fails.
                if (timeVisible && (parseIntOrZero(time) < 5 || parseIntOrZero(time) > 15)) {
                    zhuyi.setVisibility(View.VISIBLE);
                    zhuyi.setText("请输入5到15的整数");
                    return;
                }
                // The order limit is checked regardless of the row flags; "0" or "-1" fail the
                // next check with the same message.
                if (toplimit.length() == 0) {
                    zhuyi.setVisibility(View.VISIBLE);
                    zhuyi.setText("不可少于一单");
                    return;
                }
                if (parseIntOrZero(toplimit) < 1) {
                    zhuyi.setVisibility(View.VISIBLE);
                    zhuyi.setText("不可少于一单");
                    return;
                } else if (null != onRightClickListener) {
                    zhuyi.setVisibility(View.GONE);
                    onRightClickListener.onClick(money, num, toplimit, time);
                }
                // Reached only after every check passes; with no right listener the values are
                // dropped, but the dialog still closes.
                dismiss();
            }
        });
    }

    /**
     * Turns any text that Integer.parseInt rejects, including empty and out-of-int-range strings,
     * into 0, so the range checks fail it instead of throwing.
     */
    private static int parseIntOrZero(String s) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void dismiss() {
        // Closes the keyboard through mEtToplimit, which initView sets.
        Utils.closeKeyboard(getContext(), mEtToplimit);
        try {
            // dismissAllowingStateLoss does not throw when the host state is already saved; plain
            // dismiss runs only if that call throws.
            super.dismissAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
            super.dismiss();
        }
    }

    public void show(FragmentManager fm) {
        // Uses the fixed tag "dialog", so every dialog shown through this overload carries the
        // same tag.
        show(fm, "dialog");
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            super.show(manager, tag);
        } catch (Exception e) {
            e.printStackTrace();
            // If the normal show throws, the dialog is added in a transaction committed with state
            // loss allowed. It can still appear, but that transaction may be lost if the
            // activity's state is later restored.
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.add(this, tag);
            transaction.commitAllowingStateLoss();
        }
    }

    /**
     * 建造器
     */
    public static class Builder {
        private String title, leftText, rightText;
        private OnLeftClickListener onLeftClickListener;
        private OnRightClickListener onRightClickListener;
        private boolean consultNumVisible;
        private boolean timeVisible;
        private boolean videoTimeVisible;
        private String money = "";
        private String num = "";
        private String toplimit = "";
        /**
         * Public and with no initializer, unlike the other strings, so it stays null unless set
         * through time() or directly; TextView shows null as empty text.
         */
        public String time;

        /**
         * Each setter returns this so calls can be chained before build.
         */
        public Builder timeVisible(boolean timeVisible) {
            this.timeVisible = timeVisible;
            return this;
        }

        /**
         * 初始化视频咨询选项的可见性
         */
        public Builder videoTimeVisible(boolean videoTimeVisible) {
            this.videoTimeVisible = videoTimeVisible;
            return this;
        }

        public Builder consultNumVisible(boolean consultNumVisible) {
            this.consultNumVisible = consultNumVisible;
            return this;
        }

        /**
         * 设置标题
         */
        public Builder title(String title) {
            this.title = title;
            return this;
        }


        public Builder time(String time) {
            this.time = time;
            return this;
        }

        public Builder money(String money) {
            this.money = money;
            return this;
        }

        public Builder num(String num) {
            this.num = num;
            return this;
        }

        public Builder toplimit(String toplimit) {
            this.toplimit = toplimit;
            return this;
        }

        /**
         * 设置左侧点击事件
         */
        public Builder leftClickListener(OnLeftClickListener onLeftClickListener) {
            this.onLeftClickListener = onLeftClickListener;
            return this;
        }

        /**
         * 设置右侧点击事件
         */
        public Builder rightClickListener(OnRightClickListener onRightClickListener) {
            this.onRightClickListener = onRightClickListener;
            return this;
        }

        /**
         * 设置左侧按钮的文字
         */
        public Builder leftBtnText(String str) {
            this.leftText = str;
            return this;
        }

        /**
         * 设置右侧按钮的文字
         */
        public Builder rightBtnText(String str) {
            this.rightText = str;
            return this;
        }

        public ServiceSetDialog build() {
            return new ServiceSetDialog(this);
        }
    }


}
