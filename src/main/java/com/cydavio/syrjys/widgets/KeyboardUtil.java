/*
 * Drives an in-app keyboard that stands in for the system soft keyboard while an EditText is
 * edited. The constructor finds the keyboard container and keyboard view in the activity's layout
 * and reads the saved case flag through SPUtils. attachTo stores the EditText, suppresses the
 * system keyboard and shows either the number layout or the letter layout. From then on, the
 * shared listener turns each key press into an edit at the field's selection, hides the keyboard
 * and fires the cancel or confirm callback, or flips the letter case. attachTo must run before any
 * key arrives, because onKey uses mEditText without checking it.
 */
package com.cydavio.syrjys.widgets;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.Keyboard.Key;
import android.inputmethodservice.KeyboardView;
import android.text.Editable;
import android.text.InputType;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.mylibrary.commonutils.Utils;
import com.cydavio.syrjys.R;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;

public class KeyboardUtil {
    private Activity mActivity;
    private EditText mEditText;//输入框
    private MyKeyBoardView mKeyboardView;//输入框对应的自定义键盘
    private Keyboard mKeyboardNumber;//数字键盘
    private Keyboard mKeyboardWord;//字母键盘
    /**
     * Container whose visibility is what showKeyboard and hideKeyboard actually toggle.
     */
    private FrameLayout fl_keyboard;
    private boolean mIfRandom = false;//是否乱序

    /**
     * Persisted under the "isCaps" key; showSoftKeyboard and changeKeyboardLetterCase both read it
     * to decide which case the letter labels get.
     */
    private boolean isCaps = false;
    /**
     * Both views are looked up in the activity's current layout, so the layout holding fl_keyboard
     * and keyboard_view must already be set when this runs.
     */
    public KeyboardUtil(Activity act, boolean isRandom){
        mActivity = act;
        this.mIfRandom = isRandom;

        fl_keyboard = (FrameLayout)mActivity.findViewById(R.id.fl_keyboard);
        mKeyboardView = (MyKeyBoardView) mActivity.findViewById(R.id.keyboard_view);
        isCaps = SPUtils.getSharedBooleanData(act,"isCaps");
    }
    public KeyboardUtil(Activity act){
        this(act, false);
    }


    /**
     * Stores the field that later key presses edit, keeps the system keyboard from showing for it,
     * then shows the matching custom layout.
     */
    public void attachTo(EditText editText){
        mEditText = editText;
        hideSystemSofeKeyboard(mActivity.getApplicationContext(), mEditText);
        showSoftKeyboard();
    }
    /**
     * 显示键盘
     */
    private void showSoftKeyboard(){
        if(mEditText == null){
            return;
        }
        // Looks the view up again in case the constructor ran before it was present.
        if (null == mKeyboardView)
            mKeyboardView = (MyKeyBoardView) mActivity.findViewById(R.id.keyboard_view);
        int inputType = mEditText.getInputType();
        // This is an exact comparison, so a number type combined with extra flags such as a
        // decimal or signed flag is not equal to it and gets the letter keyboard.
        if(inputType == InputType.TYPE_CLASS_NUMBER){
            // Keyboards are built once and reused, so shuffled digits and changed letter case stay
            // on the same Keyboard object between calls.
            if (mKeyboardNumber == null){
                mKeyboardNumber = new Keyboard(mActivity,R.xml.keyboardnumber);
            }
            mKeyboardView.setKeyboard(mKeyboardNumber);
            // The digits are shuffled again on every show, not only the first time.
            if (mIfRandom) {
                randomKeyboardNumber();
            }

            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams)mKeyboardView.getLayoutParams();
            lp.leftMargin =0;
            lp.topMargin =0;
            lp.rightMargin =0;
            lp.bottomMargin =0;
            mKeyboardView.setLayoutParams(lp);
            mKeyboardView.setBackgroundColor(Color.WHITE);
            fl_keyboard.setBackgroundColor(Color.WHITE);
        }else{
            if (mKeyboardWord == null){
                mKeyboardWord = new Keyboard(mActivity,R.xml.keyboard_letter);
            }
            // Trace: with the flag false, labels are raised to uppercase; pressing shift runs
            // changeKeyboardLetterCase, which sets the flag true, and the following show lowers
            // them, so a saved true flag ends with lowercase labels.
            if (isCaps) {
                toLowerCase();
            }else {
                toUpperCase();
            }
            mKeyboardView.setKeyboard(mKeyboardWord);

            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams)mKeyboardView.getLayoutParams();
            lp.leftMargin =0;
            // Margins are given in dp and converted to pixels; the number layout uses none.
            lp.topMargin =Utils.dp2px(mActivity,10);
            lp.rightMargin =0;
            lp.bottomMargin =Utils.dp2px(mActivity,11);
            mKeyboardView.setLayoutParams(lp);
            mKeyboardView.setBackgroundColor(Color.parseColor("#F5F5F5"));
            fl_keyboard.setBackgroundColor(Color.parseColor("#F5F5F5"));
        }
        mKeyboardView.setEnabled(true);
        mKeyboardView.setPreviewEnabled(false);
        fl_keyboard.setVisibility(View.VISIBLE);
        mKeyboardView.setOnKeyboardActionListener(mOnKeyboardActionListener);
    }

    /**
     * 去掉系统自带软键盘
     */
    public static void hideSystemSofeKeyboard(Context context,EditText editText) {
        try {
            // Calls setShowSoftInputOnFocus(false) by reflection so that focusing the field does
            // not open the system keyboard; any failure is only printed, and the hide call below
            // still runs.
            Method setShowSoftInputOnFocus = EditText.class.getMethod(
                    "setShowSoftInputOnFocus", new Class[]{boolean.class});
            setShowSoftInputOnFocus.setAccessible(true);
            setShowSoftInputOnFocus.invoke(editText, false);
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Closes a system keyboard that is already open for this field's window.
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }
    public interface onCancelClick {
        void onCancellClick();
    }
    public onCancelClick mOnCancelClick;
    public void setOnCancelClick(onCancelClick click) {
        this.mOnCancelClick = click;
    }
    public interface OnOkClick {
        void onOkClick();
    }
    public OnOkClick mOnOkClick = null;
    /**
     * 点击确认
     */
    public void setOnOkClick(OnOkClick mClick) {
        mOnOkClick = mClick;
    }
    /**
     * This is a substring test, so multi-digit labels such as "34" also count as numbers.
     */
    private boolean isNumber(String str){
        String keys = "0123456789";
        return keys.contains(str);
    }

    private KeyboardView.OnKeyboardActionListener mOnKeyboardActionListener = new KeyboardView.OnKeyboardActionListener() {
        @Override
        public void swipeUp() {
        }

        @Override
        public void swipeRight() {
        }

        @Override
        public void swipeLeft() {
        }

        @Override
        public void swipeDown() {
        }

        @Override
        public void onText(CharSequence text) {
        }

        @Override
        public void onRelease(int primaryCode) {
        }

        @Override
        public void onPress(int primaryCode) {
        }

        @Override
        public void onKey(int primaryCode, int[] keyCodes) {
            // The text and selection are read once, before the branch, and all edits below work on
            // these positions.
            Editable editable = mEditText.getText();
            int start = mEditText.getSelectionStart();
            int end = mEditText.getSelectionEnd();
            try {
                if (primaryCode == Keyboard.KEYCODE_DELETE) {// 回退
                    if (editable != null && editable.length() > 0) {
                        // With no selection, the one character before the caret is removed;
                        // otherwise the whole selected range is removed.
                        if (start == end) {// 删除
                            editable.delete(start-1, start);
                        } else {// 删除选中的内容
                            editable.delete(start, end);
                        }
                    }
                } else if (primaryCode == -3) {//点击取消
                    hideKeyboard();
                    if (mOnCancelClick != null){
                        mOnCancelClick.onCancellClick();
                    }
                } else if (primaryCode == -4) {//点击确认
                    hideKeyboard();
                    if (mOnOkClick != null){
                        mOnOkClick.onOkClick();
                    }
                }else if(primaryCode == -1){//当前是字母键盘，点击大小写
                    changeKeyboardLetterCase();
                    showSoftKeyboard();
                }else {// 非回退
                    // The key code is inserted as a single char; replacing a selection moves the
                    // caret to the end of the whole text, not to the end of the inserted char.
                    if (start != end) {// 替换选中的内容
                        editable.replace(start, end,
                                Character.toString((char) primaryCode));
                        mEditText.setSelection(editable.length());//替换选中内容时，光标定位到最后
                    }else {
                        editable.insert(start,
                                Character.toString((char) primaryCode));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    };

    /**刷新随机数每次调用都乱一次
     * */
    private void randomKeyboardNumber(){
        // Collects the keys whose label is digit text, in the keyboard's own key order.
        List<Keyboard.Key> plist = mKeyboardNumber.getKeys();
        List<Key> numberlist = new ArrayList<Key>();
        for(int i = 0;i < plist.size();i++){
            if(plist.get(i).label != null && isNumber(plist.get(i).label.toString())){
                numberlist.add(plist.get(i));
            }
        }
        int len = numberlist.size();
        List<KeyModel> keyModelList = new ArrayList<KeyModel>();
        List<KeyModel> plist1=new LinkedList<KeyModel>();
        // Builds a pool with code 48+i (the character code of digit i) and label i; with 10 digit
        // keys this gives codes 48 to 57 and labels "0" to "9".
        for (int i=0;i<len;i++){
            plist1.add(new KeyModel(Integer.valueOf(48+i),i+""));
        }
        Random rand = new Random();
        // Each pass draws a random index from the shrinking pool and removes it, so every digit
        // appears exactly once in a random order.
        for(int i=0;i<len;i++){
            int r=rand.nextInt(len-i);
            keyModelList.add(new KeyModel(
                    plist1.get(r).getCode(),plist1.get(r).getLable()));
            plist1.remove(r);
        }
        // Labels and codes are written back into the shared Keyboard's keys, overwriting the
        // previous order.
        for(int i=0;i<numberlist.size();i++){
            numberlist.get(i).label=keyModelList.get(i).getLable();
            numberlist.get(i).codes[0]=keyModelList.get(i).getCode();
        }
        //更新数字键盘
        mKeyboardView.setKeyboard(mKeyboardNumber);
    }

    /**
     * 显示键盘
     */
    public void showKeyboard() {
        // Only changes visibility; it does not reattach a field or rebuild the layout.
        int visibility = fl_keyboard.getVisibility();
        if (visibility == View.GONE || visibility == View.INVISIBLE) {
            fl_keyboard.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 隐藏键盘
     */
    public void hideKeyboard() {
        if (fl_keyboard.getVisibility() == View.VISIBLE){
            fl_keyboard.setVisibility(View.GONE);
        }
    }

    /**
     * Exposes the container so callers can inspect or adjust it directly.
     */
    public FrameLayout getFl_keyboard() {
        return fl_keyboard;
    }

    /**
     * 切换大小写
     */
    private void changeKeyboardLetterCase(){
        if(isCaps) {
            //如果是大写，就切换为小写
            toLowerCase();
        } else {
            //如果是小写，就切换为大写
            toUpperCase();
        }
        //反向赋值
        isCaps = !isCaps;
        // Saved so that a KeyboardUtil created later starts from the same case.
        SPUtils.setSharedBooleanData(mActivity,"isCaps",isCaps);
    }


    /**
     * 把大写字母都改为小写字母
     */
    private void toLowerCase(){
        List<Key> keyList = mKeyboardWord.getKeys();
        for (Key key : keyList) {
            // The 32 offset is the character-code distance between cases, for example 'A' 65
            // becomes 'a' 97; the label and the code stay in step only if they matched to begin
            // with.
            if (key.label != null && isUpCaseLetter(key.label.toString())) {
                key.label = key.label.toString().toLowerCase();
                key.codes[0] += 32;
            }
        }
    }

    /**
     * 把小写字母都改为大写字母
     */
    private void toUpperCase(){
        List<Key> keyList = mKeyboardWord.getKeys();
        for (Key key : keyList) {
            if (key.label != null && isLowCaseLetter(key.label.toString())) {
                key.label = key.label.toString().toUpperCase();
                key.codes[0] -= 32;
            }
        }
    }

    /**
     * 判断是否是大写字母
     */
    private boolean isUpCaseLetter(String word){
        // This is also a substring test, so a label such as "ABC" passes as well.
        String upCaseStr = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
        if(upCaseStr.contains(word)){
            return true;
        }
        return false;
    }

    /**
     * 判断是否是小写字母
     */
    private boolean isLowCaseLetter(String word){
        String lowCaseStr = "abcdefghijklmnopqrstuvwxyz";
        if(lowCaseStr.contains(word)){
            return true;
        }
        return false;
    }
}
