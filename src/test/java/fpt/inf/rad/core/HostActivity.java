package fpt.inf.rad.core;

import android.os.Bundle;
import android.widget.FrameLayout;

/** A plain screen of the app built on core's BaseActivity, hosting the views under test. */
public class HostActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        root.setId(android.R.id.custom);
        setContentView(root);
    }
}
