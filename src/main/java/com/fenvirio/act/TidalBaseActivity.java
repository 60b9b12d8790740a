/*
 * Lets the user pick one of three options, each shown as a row with a check mark, and keeps the
 * choice in MyPreferences through getBenType and putBenType. The marks are redrawn from the stored
 * value on create and after each change. A new choice also posts TideRefreshEvent on EventBus. The
 * activity keeps no state of its own besides the three mark views.
 */
package com.fenvirio.act;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.valvoro.R;
import com.fenvirio.base.BaseActivity;
import com.fenvirio.event.TideRefreshEvent;
import com.fenvirio.pref.MyPreferences;

import org.greenrobot.eventbus.EventBus;

public class TidalBaseActivity extends BaseActivity implements View.OnClickListener {

    private ImageView ivSelect1;
    private ImageView ivSelect2;
    private ImageView ivSelect3;

    public static void start(Context context) {
        Intent mRxVipIntent = new Intent(context, TidalBaseActivity.class);
        context.startActivity(mRxVipIntent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_tidal_base);

        findViewById(R.id.rlBack).setOnClickListener(this);
        findViewById(R.id.rlBase1).setOnClickListener(this);
        findViewById(R.id.rlBase2).setOnClickListener(this);
        findViewById(R.id.rlBase3).setOnClickListener(this);
        ivSelect1 = findViewById(R.id.ivSelect1);
        ivSelect2 = findViewById(R.id.ivSelect2);
        ivSelect3 = findViewById(R.id.ivSelect3);

        updateUI();
    }

    /**
     * The mark matching the stored value is visible and the others are INVISIBLE, so the rows keep
     * their layout. A stored value that matches none of the three, such as null, hides all three
     * marks.
     */
    private void updateUI() {
        String benType = MyPreferences.getBenType();
        ivSelect1.setVisibility("OLAT".equals(benType) ? View.VISIBLE : View.INVISIBLE);
        ivSelect2.setVisibility("MSL".equals(benType) ? View.VISIBLE : View.INVISIBLE);
        ivSelect3.setVisibility("LAT".equals(benType) ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.rlBack) {
            finish();
        } else if (id == R.id.rlBase1) {
            selectType("OLAT");
        } else if (id == R.id.rlBase2) {
            selectType("MSL");
        } else if (id == R.id.rlBase3) {
            selectType("LAT");
        }
    }

    /**
     * Picking the type already stored returns early, so there is no save, redraw or event. Only a
     * real change posts the refresh.
     */
    private void selectType(String type) {
        String benType = MyPreferences.getBenType();
        if(type.equals(benType)){
            return;
        }
        MyPreferences.putBenType(type);
        updateUI();
        EventBus.getDefault().post(new TideRefreshEvent());
    }
}
