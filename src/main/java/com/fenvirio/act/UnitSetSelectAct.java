/*
 * Shows a titled list of unit names supplied by the caller and returns the one tapped. onCreate
 * reads the list under "data", the heading under "title" and the current choice under "selected"
 * from the intent extras and hands list and choice to the adapter. A tap returns the chosen string
 * under "string" and its index under "position" with RESULT_OK, then closes.
 */
package com.fenvirio.act;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.valvoro.R;
import com.valvoro.abp.setting.adapter.UnitSetSelectAdapter;
import com.fenvirio.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**  
* @Description:   单位设置-子菜单 
*/

public class UnitSetSelectAct extends BaseActivity {
    UnitSetSelectAdapter adapter;
	private ListView lvSetting;
	private List<String> sourceList = new ArrayList<>();
	private TextView title;
	private String selected;

	private void initView() {
		title = findViewById(R.id.title);
	    lvSetting = findViewById(R.id.lvSetting);
        findViewById(R.id.back).setOnClickListener((v) -> finish());
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.public_select_content);
		initView();
        Bundle bundle = getIntent().getExtras();
        // The cast assumes the caller stored "data" as a serializable list of strings.
        sourceList = (List<String>) bundle.getSerializable("data");
        String title =  bundle.getString("title");
        selected = bundle.getString("selected");
        this.title.setText(title);
        adapter = new UnitSetSelectAdapter(UnitSetSelectAct.this, sourceList, selected);
        lvSetting.setAdapter(adapter);
        lvSetting.setOnItemClickListener(onItemClickListener);
	}

    AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            // position indexes sourceList, the same list given to the adapter, so it maps straight
            // to the tapped entry.
            selected = sourceList.get(position);
            bundle.putString("string", selected); //返回点击的单位
            bundle.putInt("position", position);
            intent.putExtras(bundle);
            //设置这个表示子Activity执行完毕了
            setResult(RESULT_OK, intent);
            finish();
		}
	};

}
