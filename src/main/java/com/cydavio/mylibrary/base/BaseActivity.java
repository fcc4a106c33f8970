/*
 * Holds the startup order every screen shares, the hooks subclasses fill in, and the helpers they
 * call to reach the doctor id, colors, toasts and other screens. The screen is registered with
 * AppManager before its layout is set and removed once it is destroyed. The startActivity
 * overloads all build their intent through intentOf, which BaseFragment reuses.
 */
package com.cydavio.mylibrary.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.cydavio.mylibrary.baseapp.AppManager;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.mylibrary.commonutils.ToastUitl;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * The base of the app's screens. onCreate sets the screen's layout (getLayoutId), binds its
 * ButterKnife fields (through the screen's _ViewBinding, when it has one), then runs initView
 * and initData; the screen is on AppManager's stack from its creation to its destruction.
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * The screen itself, kept so subclasses and their inner classes have a Context at hand.
     */
    public Context mContext;
    public LayoutInflater inflater;
    /** The state the screen was created with; null on a fresh start. */
    protected Bundle savedInstanceState;
    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.savedInstanceState = savedInstanceState;
        mContext = this;
        inflater = LayoutInflater.from(this);
        // Registered before anything else can fail in setup, so removeActivity in onDestroy has an
        // entry to drop.
        AppManager.getAppManager().addActivity(this);
        // The layout must be set before binding, because ButterKnife looks the bound views up in
        // it.
        setContentView(getLayoutId());
        unbinder = ButterKnife.bind(this);
        // initView runs after binding so the bound fields are already set, and initData runs after
        // initView so views exist when data arrives.
        initView();
        initData();
    }

    /** The screen's layout. */
    public abstract int getLayoutId();

    /** Finds and sets up the screen's views. */
    public abstract void initView();

    /** Loads what the screen shows. */
    public abstract void initData();

    /**
     * The signed-in doctor's id.
     */
    public String getDoctorId() {
        // Reads the value stored under the key "id" through SPUtils.
        return SPUtils.getSharedStringData(this, "id");
    }

    public int getResourcesColor(int colorId) {
        return ContextCompat.getColor(this, colorId);
    }

    public void showToast(String text) {
        ToastUitl.showShort(text);
    }

    /**
     * A null bundle gives an intent with no extras.
     */
    public void startActivity(Class<?> cls) {
        startActivity(cls, null);
    }

    public void startActivity(Class<?> cls, Bundle bundle) {
        startActivity(intentOf(this, cls, bundle));
    }

    public void startActivityForResult(Class<?> cls, int requestCode) {
        startActivityForResult(cls, null, requestCode);
    }

    public void startActivityForResult(Class<?> cls, Bundle bundle, int requestCode) {
        startActivityForResult(intentOf(this, cls, bundle), requestCode);
    }

    /** An intent for the screen cls carrying bundle's extras (none when bundle is null). */
    static Intent intentOf(Context context, Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(context, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        return intent;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null only if onCreate stopped before binding; unbind clears the bound view fields.
        if (unbinder != null) {
            unbinder.unbind();
        }
        // Drops the screen from the stack so currentActivity and isOpenActivity no longer see it.
        AppManager.getAppManager().removeActivity(this);
    }
}
