/*
 * Fills the three BaseActivity hooks. getLayoutId names the layout, initView wires its image to
 * finish(), and initData is left empty.
 */
package com.cydavio.syrjys.personal.ui;

import android.view.View;
import android.widget.ImageView;

import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.syrjys.R;

/**
 * Screen whose only behaviour is closing when its image view is tapped.
 */
public class LicenceQueryHelpActivity extends BaseActivity {

    @Override
    public void initView() {
        // findViewById returns null if the layout lacks this id, and the listener call below would
        // then throw.
        ImageView ivHelp = (ImageView) findViewById(R.id.oasdgoasdgsa);

        // Tapping the image finishes the activity, so it acts as a back button.
        ivHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.agasdgasdga;
    }

    @Override
    public void initData() {

    }
}
