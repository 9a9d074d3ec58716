/*
 * Update prompt that shows updateDesc from the DiggInfo extra "digg" inside the soft_content
 * string. It offers two buttons: update opens updateUrl with ACTION_VIEW and closes, cancel just
 * closes.
 */
package com.brirarix.gamecenter.digg;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.brirarix.gamecenter.R;

public class SoftUpdateActivity extends Activity implements View.OnClickListener {

    private View viewUpdate;
    private View viewCancel;
    private String soft_url = null;

    private DiggInfo digItem;
    private TextView descTxtView;
    private static final String TAG = "SoftUpdateActivity";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // DiggAPI.showUpdateActivity always supplies this extra. The screen needs it, since
        // updateDesc and updateUrl are read from it without checks.
        digItem = (DiggInfo) this.getIntent().getExtras().getSerializable("digg");

        setContentView(R.layout.update_soft);
        viewUpdate = findViewById(R.id.btn_update);
        viewUpdate.setOnClickListener(this);
        viewCancel = findViewById(R.id.btn_cancel);

        viewCancel.setOnClickListener(this);

        descTxtView = (TextView) findViewById(R.id.s_desc);
        descTxtView.setText(getString(R.string.soft_content, digItem.updateDesc));

        soft_url = digItem.updateUrl;
    }

    @Override
    public void onClick(View view) {
        // Buttons are told apart by identity, since this activity is the single listener for both.
        if (view == viewUpdate) {

            Log.i(TAG, soft_url);
            Uri uri = Uri.parse(soft_url);
            Intent it = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(it);
            finish();
        } else if (view == viewCancel) {
            finish();
        }

    }

}
