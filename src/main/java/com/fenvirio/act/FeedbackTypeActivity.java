/*
 * Shows a titled list of strings passed in by the caller and returns the tapped item. onCreate
 * reads the extras "data" (a serializable list), "title", "selected" and "position", and passes
 * the list and position to FeedbackTypeAdapter. A tap sends back RESULT_OK with the item under
 * "string" and its index under "position", then closes the screen. The caller must supply these
 * extras.
 */
package com.fenvirio.act;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvoro.R;
import com.valvoro.abp.setting.adapter.FeedbackTypeAdapter;
import com.fenvirio.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class FeedbackTypeActivity extends BaseActivity {

    private RelativeLayout back;
    private TextView title;
    private ListView lvSetting;
    private String selected;
    private List<String> sourceList = new ArrayList<>();
    FeedbackTypeAdapter adapter;

    private void initView() {
        back = findViewById(R.id.back);
        title = findViewById(R.id.title);
        lvSetting = findViewById(R.id.lvSetting);
        back.setOnClickListener(view -> finish());
    }

    private void init() {
        back.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.public_select_content);
        initView();
        Bundle extras = getIntent().getExtras();
        // getExtras() returns null when the intent has no extras, and extras.getSerializable would
        // then throw. The cast assumes "data" holds a List of String.
        sourceList = (List<String>) extras.getSerializable("data");
        String blockTitle = extras.getString("title");
        selected = extras.getString("selected");
        int p = extras.getInt("position");
        title.setText(blockTitle);

        adapter = new FeedbackTypeAdapter(this, sourceList, p);
        lvSetting.setAdapter(adapter);

        lvSetting.setOnItemClickListener(onItemClickListener);
        init();
    }

    AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            // The position indexes sourceList directly, so the adapter must show the same list in
            // the same order.
            selected = sourceList.get(position);
            bundle.putString("string", selected);
            bundle.putInt("position", position);
            intent.putExtras(bundle);
            setResult(RESULT_OK, intent);
            FeedbackTypeActivity.this.finish();

        }
    };
}
