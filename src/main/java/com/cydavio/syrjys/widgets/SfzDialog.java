/*
 * Collects an 18-character identity number in a non-cancelable dialog and confirms it with a
 * server before reporting it. Text typed into et_input passes two input filters and is then
 * mirrored into a PasswordView. That view's passwordChange callback runs a local format check and,
 * if the check passes, calls verifyIdCard to post the number. A success code from the server hands
 * the number to the right-click listener and dismisses; any other reply shows the server's message
 * in errorText. A Builder carries listeners and colour settings, which the constructor copies into
 * fields.
 */
package com.cydavio.syrjys.widgets;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.cydavio.mylibrary.baseapp.AppConstant;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.callback.JsonCallback;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonutils.Utils;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.TextWatcherAdaper;
import com.cydavio.syrjys.utils.IDCardUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.util.HashMap;
import java.util.Map;

public class SfzDialog extends DialogFragment {

    private View rootView;
    private OnLeftClickListener onLeftClickListener;
    private OnRightClickListener onRightClickListener;
    private int rightTextColor;
    private int rightBtBgColor;
    private int leftTextColor;
    private boolean line_IsShow = true;
    private EditText et_input;
    PasswordView passwordView;
    TextView errorText;

    /**
     * Used by the fragment manager when it recreates the dialog; starts from the Builder's
     * defaults.
     */
    public SfzDialog() {
        this(new Builder());
    }

    /**
     * Copies the listeners, the three colours and the line flag from the builder. Later changes to
     * the builder do not reach an already built dialog.
     */
    public SfzDialog(Builder builder) {
        this.onLeftClickListener = builder.onLeftClickListener;
        this.onRightClickListener = builder.onRightClickListener;
        this.rightTextColor = builder.rightTextColor;
        this.rightBtBgColor = builder.rightBtBgColor;
        this.leftTextColor = builder.leftTextColor;
        this.line_IsShow = builder.line_IsShow;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.style_dialog1);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Back presses and outside touches no longer close the dialog. The only ways out in this
        // code are a tap on the root view or a successful verification.
        setCancelable(false);
        return super.onCreateDialog(savedInstanceState);
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent; initView then finds every child through rootView.
        rootView = inflater.inflate(R.layout.ask_dialog_layout2, null);
        initView();
        return rootView;
    }

    private void initView() {
        // A tap on the root that no child consumes closes the dialog, even though it is marked
        // non-cancelable.
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDismiss();
            }
        });
        errorText = rootView.findViewById(R.id.ssss);
        passwordView = rootView.findViewById(R.id.pv);
        passwordView.setPasswordListener(new PasswordView.PasswordListener() {
            @Override
            public void passwordChange(String password) {
                // At 18 or more characters, the local check decides between a server check and an
                // error message. Below 18 the error line is hidden with INVISIBLE rather than
                // GONE, so it keeps its space.
                if (password.length() >= 18) {
                    if (IDCardUtil.validate18Idcard(password)) {
                        verifyIdCard(password);
                    } else {
                        errorText.setText("您的证件号输入有误，请确认后再填写");
                        errorText.setVisibility(View.VISIBLE);
                    }
                } else {
                    errorText.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void passwordComplete() {

            }

            @Override
            public void keyEnterPress(String password, boolean delete) {

            }
        });
        // Rejects "x" and multi-character input until the text reaches 18 characters
        InputFilter inputFilter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // With 5 characters present, typing "x" gives 6, which is under 18, so it is
                // dropped. With 17 present, "X" gives 18 and is kept, so a letter can only be the
                // last character. A 2-character paste into 3 characters is dropped, while a paste
                // that reaches 18 passes here and is cut by the length filter.
                String newText = dest.toString() + source;
                if (newText.length() >= 18) {
                    return null;
                } else {
                    if ("x".equalsIgnoreCase(source.toString()) || source.toString().length() > 1) {
                        return "";
                    }
                    return null;
                }
            }
        };
        // Filters run in array order, so the custom filter sees each input before the 18-character
        // cap trims it.
        InputFilter.LengthFilter lengthFilter = new InputFilter.LengthFilter(18);
        InputFilter[] filters = new InputFilter[2];
        filters[0] = inputFilter;
        filters[1] = lengthFilter;
        et_input = rootView.findViewById(R.id.et_input);
        et_input.setOnLongClickListener(new View.OnLongClickListener() {
            // Returning true consumes the long press, so the default long-press handling, such as
            // the selection and paste menu, does not appear.
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
        et_input.setFilters(filters);
        et_input.addTextChangedListener(new TextWatcherAdaper() {
            @Override
            public void afterTextChanged(Editable s) {
                // The PasswordView receives the trimmed text after every edit, including
                // deletions.
                passwordView.input(s.toString().trim());

            }
        });
        // Posted so focus and the soft keyboard are requested once the field is attached to the
        // window.
        et_input.post(new Runnable() {
            @Override
            public void run() {
                et_input.requestFocus();
                Utils.showKeyboard(getContext(), et_input);
            }
        });
        et_input.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {

                    @Override
                    public void onGlobalLayout() {
                        //获取当前界面可视部分
                        getActivity().getWindow().getDecorView()
                                .getWindowVisibleDisplayFrame(new Rect());
                        //获取屏幕的高度
                        int screenHeight = getActivity().getWindow().getDecorView().getRootView().getHeight();
                    }
                });
    }

    /**
     * Signs the parameter map with ParamsSignUtils and sends both the signed map and the raw map
     * as POST parameters. The request is tagged with this dialog, which OkGo can use to cancel it
     * by tag.
     */
    private void verifyIdCard(final String IdCard) {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("IdCard", IdCard);
        Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(paramsMap);
        PostRequest<BaseResponse> request = OkGo.<BaseResponse>post(AppConstant.URL.VERIFY_ID_CARD)
                .params(paramsSign);
        request.params(paramsMap).tag(this).execute(new JsonCallback<BaseResponse>() {
            @Override
            public void onSuccess(Response<BaseResponse> response) {
                // respCode 1001 is the only reply treated as success: the error hides, the
                // listener gets the number and the dialog closes. Any other code shows respMsg.
                if (response.body().respCode == 1001) {
                    errorText.setVisibility(View.GONE);
                    if (onRightClickListener != null) {
                        onRightClickListener.passwordComplete(IdCard);
                    }
                    dismiss();
                } else {
                    errorText.setVisibility(View.VISIBLE);
                    errorText.setText(response.body().respMsg);
                }
            }
        });
    }

    /**
     * Checks the last character of an 18-character number against a mod-11 checksum. Each of the
     * first 17 digits is multiplied by the weight at the same position in xi. A non-digit among
     * the first 17 makes Integer.parseInt throw NumberFormatException rather than return false.
     */
    public boolean checkIDCard(String IdCard) {
        if (IdCard == null || IdCard.equals("") || IdCard.length() != 18) {
            return false;
        }
        int[] xi = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int[] IdCardNu = new int[17];
        for (int i = 0; i < IdCardNu.length; i++) {
            IdCardNu[i] = Integer.parseInt(String.valueOf(IdCard.toCharArray()[i]));
        }

        int result = 0;
        for (int i = 0; i < IdCardNu.length; i++) {
            result += IdCardNu[i] * xi[i];
        }
        // Remainders map as 0 to "1", 1 to "0", 2 to "X", and otherwise to 12 minus the remainder.
        // For example, a weighted sum of 123 gives 123 % 11 = 2, so the last character must be X
        // or x, because it is upper-cased before comparing. A remainder of 3 requires "9".
        result %= 11;
        return String.valueOf(IdCard.toCharArray()[IdCard.length() - 1]).toUpperCase().
                equals(result == 0 ? "1" : result == 1 ? "0" :
                        result == 2 ? "X" : (12 - result) + "");

    }

    /**
     * Drops the view reference, then goes through the overridden dismiss.
     */
    private void onDismiss() {
        if (rootView != null) {
            rootView = null;
        }
        dismiss();
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void dismiss() {
        try {
            super.dismissAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
            super.dismiss();
        }
    }

    public void show(FragmentManager manager) {
        show(manager, "dialog");
    }

    @Override
    public void show(@NonNull FragmentManager manager, String tag) {
        try {
            super.show(manager, tag);
        } catch (Exception e) {
            e.printStackTrace();
            FragmentTransaction ft = manager.beginTransaction();
            ft.add(this, tag);
            ft.commitAllowingStateLoss();
        }

    }

    public interface OnLeftClickListener {
        void onClick();
    }

    /**
     * Receives the number only after the server has replied with the success code.
     */
    public interface OnRightClickListener {
        void passwordComplete(String idcard);
    }

    /**
     * Defaults are 0xff333333 for both text colours, a white right-button background, and the line
     * shown. Values are copied when build runs the constructor.
     */
    public static class Builder {
        private String title;
        private String leftText;
        private String rightText;
        private OnLeftClickListener onLeftClickListener;
        private OnRightClickListener onRightClickListener;
        private int rightTextColor = 0xff333333;
        private int rightBtBgColor = Color.WHITE;
        private int leftTextColor = 0xff333333;
        private boolean line_IsShow = true;


        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder leftClickListener(OnLeftClickListener leftClickListener) {
            this.onLeftClickListener = leftClickListener;
            return this;
        }


        public Builder rightClickListener(OnRightClickListener rightClickListener) {
            this.onRightClickListener = rightClickListener;
            return this;
        }

        public Builder leftBtnText(String leftText) {
            this.leftText = leftText;
            return this;
        }

        public Builder rightBtnText(String rightText) {
            this.rightText = rightText;
            return this;
        }

        public Builder setRightTextColor(int rightTextColor) {
            this.rightTextColor = rightTextColor;
            return this;
        }

        public Builder setLeftTextColor(int leftTextColor) {
            this.leftTextColor = leftTextColor;
            return this;
        }

        public Builder setRightBtBgColor(int rightBtBgColor) {
            this.rightBtBgColor = rightBtBgColor;
            return this;
        }

        public Builder setLine_IsShow(boolean line_IsShow) {
            this.line_IsShow = line_IsShow;
            return this;
        }

        public SfzDialog build() {
            return new SfzDialog(this);
        }

    }
}
