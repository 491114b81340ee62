// Stand-in for the Mobvista SDK's app wall screen (com.mobvista.msdk.shell.MVActivity), which no registry
// here serves. The app opens it by class name with the extra unit_id (and colour extras for the wall's
// bars). No ad service is here, so the wall has no offers (no fill): it shows only that, and back closes it.
package com.mobvista.msdk.shell;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

public class MVActivity extends Activity {
    private static final String TAG = "MVActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "app wall " + getIntent().getStringExtra("unit_id") + ": no ad service here");
        TextView empty = new TextView(this);
        empty.setText("No offers");
        setContentView(empty);
    }
}
