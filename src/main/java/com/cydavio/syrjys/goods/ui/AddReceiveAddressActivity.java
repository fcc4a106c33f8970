/*
 * Backs a screen that both adds a new shipping address and edits an existing one; the "TAG" intent
 * extra picks the mode once in initView, and initData, addAddress and the save callback all check
 * it again. initData loads the area list into a SelectCityView picker and, in edit mode, fills the
 * form from the server. Choosing a region calls onSelectCity, which writes "province city area"
 * joined by single spaces into the address TextView, and addAddress later splits that text back
 * apart. addAddress checks the fields in order, signs the parameters, posts to the add or update
 * URL, then broadcasts an AddressEvent and closes the screen.
 */
package com.cydavio.syrjys.goods.ui;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.mylibrary.baseapp.AppConstant;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.basebean.CommStringBean;
import com.cydavio.mylibrary.callback.DialogCallback;
import com.cydavio.mylibrary.callback.JsonCallback;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.mylibrary.commonutils.ToastUitl;
import com.cydavio.mylibrary.commonwidget.NormalTitleBar;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.goods.bean.DetailsAddressBean;
import com.cydavio.syrjys.goods.event.AddressEvent;
import com.cydavio.syrjys.goods.view.SelectCityView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

public class AddReceiveAddressActivity extends BaseActivity implements SelectCityView.SelectCityListener {

    @BindView(R.id.add_address_title_bar)
    NormalTitleBar addAddressTitleBar;
    @BindView(R.id.add_address_name)
    EditText addAddressName;
    @BindView(R.id.add_address_phone)
    EditText addAddressPhone;
    @BindView(R.id.add_address_address)
    TextView addAddressAddress;
    @BindView(R.id.details_address_edit)
    EditText detailsAddressEdit;
    /**
     * Used in onViewClicked to hide the soft keyboard before the region picker opens.
     */
    private InputMethodManager imm;
    SelectCityView cityView;
    /**
     * Only the exact value "ReceiveAddressAdapter" selects edit mode, and any other value or a
     * missing key gives add mode.
     */
    String TAG;
    /**
     * Set only in edit mode, and sent as "id" to the update URL.
     */
    String shippingAddressId;
    /**
     * Set only in edit mode, and sent back unchanged so that an edit keeps the address's default
     * flag.
     */
    boolean isDefault;

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_receive_address;
    }

    @Override
    public void initView() {
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        cityView = new SelectCityView(mContext);
        cityView.setSelectCityListener(this);
        // The starting intent must carry an extras bundle, because getExtras() is dereferenced
        // here without a check.
        TAG = (String) getIntent().getExtras().get("TAG");
        addAddressTitleBar.setTitleText("收货地址管理");
        if (TextUtils.equals(TAG, "ReceiveAddressAdapter")) {
            addAddressTitleBar.setTitleText("编辑收货地址");
            shippingAddressId = getIntent().getStringExtra("shippingAddressId");
            isDefault = getIntent().getBooleanExtra("isDefault", false);
        }
        addAddressTitleBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Only the consignee name gets the character filter, while phone and detailed address
        // accept any input.
        setEditTextInhibitInputSpeChat(addAddressName);
    }


    /**
     * 屏蔽 不能输入特殊字符 类
     *
     * @param editText
     */
    public static void setEditTextInhibitInputSpeChat(EditText editText) {
        // The pattern is run on the whole inserted text, not just source[start, end). One match
        // rejects the whole insertion by returning "", so pasting "Tom!" adds nothing, while null
        // keeps the text as typed.
        InputFilter filter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                String speChat = "[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]";//要过滤掉的字符
                Pattern pattern = Pattern.compile(speChat);
                Matcher matcher = pattern.matcher(source.toString());
                if (matcher.find())//如果能找到对应的字符进去
                {
                    return "";//找到特殊字符则返回空字符,这是关键
                }
                return null;
            }
        };
        // setFilters replaces every filter already on the EditText, such as a length limit set in
        // the layout.
        editText.setFilters(new InputFilter[]{filter});
    }


    @Override
    public void initData() {
        Map<String, String> params = ParamsSignUtils.getParamsSign();
        OkGo.<String>post(AppConstant.URL.QUERY_AREAS).params(params).tag(this).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String body = response.body();
                // The body must hold a "[" and a later "]". Otherwise the picker gets no data and
                // region taps are ignored.
                if (body.indexOf("[") < 0 || body.lastIndexOf("]") < body.indexOf("[")) {
                    return;
                }
                // The text is cut from the first "[" through the last "]", so a body like
                // {"data":[...]} yields just the JSON array.
                String areasJson = body.substring(body.indexOf("["), body.lastIndexOf("]") + 1);
                cityView.setAddressJson(areasJson);
            }
        });
        if (TextUtils.equals(TAG,"ReceiveAddressAdapter")){
            // In edit mode params1 is sent both signed and as plain fields.
            Map<String, String> params1 = new HashMap<>();
            params1.put("shippingAddressId",shippingAddressId);
            Map<String, String> paramsSign = ParamsSignUtils.getParamsSign(params1);
            OkGo.<BaseResponse<DetailsAddressBean>>post(AppConstant.URL.SHIPPING_ADDRESS_QUERY_SHIPPING_ADDRESS_BY_ID)
                    .params(paramsSign)
                    .params(params1)
                    .tag(this)
                    .execute(new JsonCallback<BaseResponse<DetailsAddressBean>>() {

                        @Override
                        public void onSuccess(Response<BaseResponse<DetailsAddressBean>> response) {
                            DetailsAddressBean data = response.body().data;
                            addAddressName.setText(data.getConsignee());
                            addAddressPhone.setText(data.getPhone());
                            // Uses the same space-joined format as onSelectCity, so addAddress can
                            // split the text back into province, city and area.
                            addAddressAddress.setText(data.getProvince()+" "+data.getCity()+" "+data.getArea());
                            detailsAddressEdit.setText(data.getDetailedAddress());
                        }
                    });
        }

    }


    @OnClick({R.id.add_receive_address_layout, R.id.tv_ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.add_receive_address_layout:
                if (imm.isActive()) {
                    //隐藏软键盘
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
                // Until the area list has loaded, a tap does nothing. The current "province city
                // area" text is passed to the picker before it is shown.
                if (cityView.isLoaded) {
                    cityView.setIndexStr(addAddressAddress.getText().toString());
                    cityView.showPickerView();
                }
                break;
            case R.id.tv_ok:
                addAddress();
                break;
        }
    }

    /**
     * Checks name, phone, region and detailed address in that order. The first failure shows a
     * toast and returns before any request is sent.
     */
    private void addAddress() {
        Map<String, String> params = new HashMap<>();
        // memberId comes from the shared-preferences key "id".
        params.put("memberId", SPUtils.getSharedStringData(mContext, "id"));

        String name = addAddressName.getText().toString();
        if (TextUtils.isEmpty(name)) {
            ToastUitl.showShort("请输入收货人姓名");
            return;
        }
        // Rejects all-digit names such as "12345". The empty case is caught just before, since
        // isDigitsOnly is true for "".
        if (TextUtils.isDigitsOnly(name)) {
            ToastUitl.showShort("收货人姓名输入有误");
            return;
        }
        params.put("consignee", name);

        String mobile = addAddressPhone.getText().toString();
        if (TextUtils.isEmpty(mobile)) {
            ToastUitl.showShort("手机号输入有误");
            return;
        } else {
            // isMobile needs exactly 11 digits starting with 1.
            if (!isMobile(mobile)) {
                ToastUitl.showShort("请输入正确的手机号码");
                return;
            }
        }
        params.put("phone", mobile);

        String addressName = addAddressAddress.getText().toString();
        if (TextUtils.isEmpty(addressName)) {
            ToastUitl.showShort("请输入收货人所在地");
            return;
        } else {
            // The limit of -1 keeps empty parts, so "A B C" gives ["A","B","C"]. An empty part is
            // left out of the request instead of being sent blank.
            String[] strings = addressName.split(" ", -1);
            if (!TextUtils.isEmpty(strings[0])) {
                params.put("province", strings[0]);
            }
            if (!TextUtils.isEmpty(strings[1])) {
                params.put("city", strings[1]);
            }
            if (!TextUtils.isEmpty(strings[2])) {
                params.put("area", strings[2]);
            }
        }

        String address = detailsAddressEdit.getText().toString();
        if (TextUtils.isEmpty(address)) {
            ToastUitl.showShort("请输入收货人详细地址");
            return;
        }
        params.put("detailedAddress", address);
        // Add mode always sends "false". Edit mode overwrites it with the flag the address was
        // opened with.
        params.put("isDefault", "false");
        //新增地址
        String url = AppConstant.URL.SHIPPING_ADDRESS_ADD_SHIPPING_ADDRESS;
        if (TextUtils.equals(TAG, "ReceiveAddressAdapter")) {
            params.put("isDefault", isDefault + "");
            params.put("id", shippingAddressId);
            url = AppConstant.URL.SHIPPING_ADDRESS_UPDATE_SHIPPING_ADDRESS;
        }
        // The signature is computed over params. Both the signature map and the plain params are
        // posted.
        Map<String, String> signParams = ParamsSignUtils.getParamsSign(params);
        OkGo.<BaseResponse<CommStringBean>>post(url)
                .params(signParams)
                .params(params)
                .tag(this)
                .execute(new DialogCallback<BaseResponse<CommStringBean>>(mContext) {
                    @Override
                    public void onSuccess(Response<BaseResponse<CommStringBean>> response) {
                        if (TextUtils.equals(TAG, "ReceiveAddressAdapter")) {
                            ToastUitl.showShort("修改地址成功");
                        } else {
                            ToastUitl.showShort("新增地址成功");
                        }
                        // The same "add_address" event is posted after both add and edit, and the
                        // screen closes only on success.
                        EventBus.getDefault().post(new AddressEvent("add_address"));
                        finish();
                    }
                });
    }

    @Override
    public void onSelectCity(String[] addressIndex) {
        // Joined with single spaces, matching what addAddress splits on.
        addAddressAddress.setText(addressIndex[0] + " " + addressIndex[1] + " " + addressIndex[2]);
    }

    /**
     * 验证手机格式
     */
    public static boolean isMobile(String number) {
        // matches() must cover the whole string. "13800138000" passes, while "1380013800" (10
        // digits) and "23800138000" (leading 2) fail.
        String num = "[1][0-9]{10}";
        return Pattern.compile(num).matcher(number).matches();
        //"[1]"代表第1位为数字1，"[0-9]{10}"代表后面是可以是0～9的数字，有10位。
    }

}
