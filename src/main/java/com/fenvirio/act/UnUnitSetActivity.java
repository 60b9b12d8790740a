/*
 * Settings screen where the user picks one option per unit group (coordinates, length,
 * temperature, air pressure, wind speed, distance) from rows of text buttons. onCreate binds the
 * views, attaches click handlers and then highlights the stored choices. All non-coordinate groups
 * are kept as code strings inside the Units object from UnitsUtil, which is written back as JSON
 * through MyPreferences.setUnitsConfig. The coordinate format is stored on its own as DMS, DM or
 * DD. Each setSelected method turns one button of its group on and the rest off through
 * setTextViewStatus, so at most one button per group appears selected.
 */
package com.fenvirio.act;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.valvoro.R;
import com.valvoro.module.bean.other.Units;
import com.valvoro.util.algorithm.UnitsUtil;
import com.google.gson.Gson;
import com.fenvirio.base.BaseActivity;
import com.fenvirio.pref.MyPreferences;

public class UnUnitSetActivity extends BaseActivity {
    /**
     * Coordinate-format values stored with MyPreferences.setCoordinateUnit; initData matches the
     * stored string against them exactly, so any other stored value highlights no coordinate
     * button.
     */
    public static final String DD = "DD";
    public static final String DM = "DM";
    public static final String DMS = "DMS";
    private View flBack;
    private TextView tvCoordinate1;
    private TextView tvCoordinate2;
    private TextView tvCoordinate3;
    private TextView tvDistance1;
    private TextView tvDistance2;
    private TextView tvDistance3;
    private TextView tvLength1;
    private TextView tvLength2;
    private TextView tvPressure1;
    private TextView tvPressure2;
    private TextView tvPressure3;
    private TextView tvPressure4;
    private TextView tvPressure5;
    private TextView tvReset;
    private TextView tvSpeed1;
    private TextView tvSpeed2;
    private TextView tvSpeed3;
    private TextView tvSpeed4;
    private TextView tvTmp1;
    private TextView tvTmp2;

    /**
     * Syncs the button highlighting with stored settings: the coordinate format from
     * MyPreferences, every other group from the Units object. Each group is matched against fixed
     * codes starting at "0", and a code outside the listed set leaves that group's buttons
     * unchanged. For example airPressure "2" calls setSelectedPressure3, which lights tvPressure3
     * and clears the other four.
     */
    private void initData() {
        String string = MyPreferences.getCoordinateUnit();
        // The mapping is not in button order: DMS lights tvCoordinate1, DM lights tvCoordinate2
        // and DD lights tvCoordinate3, the same pairing the click handlers use when saving.
        switch (string) {
            case DM: {
                setSelectedCoordinate2();
                break;
            }
            case DD: {
                setSelectedCoordinate3();
                break;
            }
            case DMS: {
                setSelectedCoordinate1();
                break;
            }
        }
        // Here and in every click handler the Units object comes from UnitsUtil; this class never
        // parses the stored JSON itself.
        Units units = UnitsUtil.getInstance().getUnits();
        String length = units.getLength();
        // Writing "0".equals(length) rather than length.equals("0") means a null field matches
        // nothing instead of throwing.
        if ("0".equals(length)) {
            setSelectedLength1();
        } else if ("1".equals(length)) {
            setSelectedLength2();
        }
        String temperature = units.getTemperature();
        if ("0".equals(temperature)) {
            setSelectedTmp1();
        }   else  if ("1".equals(temperature)) {
            setSelectedTmp2();
        }
        // Air pressure has five codes, "0" to "4", one per tvPressure button; wind speed below has
        // four and distance three.
        String airPressure = units.getAirPressure();
        if ("0".equals(airPressure)) {
            setSelectedPressure1();
        } else if ("1".equals(airPressure)) {
            setSelectedPressure2();
        } else if ("2".equals(airPressure)) {
            setSelectedPressure3();
        } else if ("3".equals(airPressure)) {
            setSelectedPressure4();
        } else if ("4".equals(airPressure)) {
            setSelectedPressure5();
        }
        String windSpeed = units.getWindSpeed();
        if ("0".equals(windSpeed)) {
            setSelectedSpeed1();
        } else if ("1".equals(windSpeed)) {
            setSelectedSpeed2();
        } else if ("2".equals(windSpeed)) {
            setSelectedSpeed3();
        } else if ("3".equals(windSpeed)) {
            setSelectedSpeed4();
        }
        String distance = units.getDistance();
        if ("0".equals(distance)) {
            setSelectedDistances1();
        } else if ("1".equals(distance)) {
            setSelectedDistances2();
        } else if ("2".equals(distance)) {
            setSelectedDistances3();
        }
    }

    /**
     * Every unit button follows one pattern: highlight it, fetch the current Units from UnitsUtil,
     * overwrite one field with that button's code, and persist the whole object through saveUnit.
     * The code is the button's zero-based position in its group, so tvSpeed3 stores windSpeed "2";
     * initData uses the same mapping to restore the highlight.
     */
    private void initListener() {
        // Back only closes the screen; each choice is saved at the moment it is tapped, so nothing
        // is committed here.
        this.flBack.setOnClickListener(view -> finish());
        this.tvLength1.setOnClickListener(view -> {
            setSelectedLength1();
            Units units = UnitsUtil.getInstance().getUnits();
            units.setLength("0");
            saveUnit(units);
        });
        this.tvLength2.setOnClickListener(view -> {
            setSelectedLength2();
            Units units = UnitsUtil.getInstance().getUnits();
            units.setLength("1");
            saveUnit(units);
        });
        this.tvTmp1.setOnClickListener(view -> {
            setSelectedTmp1();
            Units units = UnitsUtil.getInstance().getUnits();
            units.setTemperature("0");
            saveUnit(units);
        });
        this.tvTmp2.setOnClickListener(view -> {
            setSelectedTmp2();
            Units units = UnitsUtil.getInstance().getUnits();
            units.setTemperature("1");
            saveUnit(units);
        });
        this.tvPressure1.setOnClickListener(view -> {
            setSelectedPressure1();
            Units units = UnitsUtil.getInstance().getUnits();
            units.setAirPressure("0");
            saveUnit(units);
        });
        this.tvPressure2.setOnClickListener(view -> {
            setSelectedPressure2();
            Units units = UnitsUtil.getInstance().getUnits();
            units.setAirPressure("1");
            saveUnit(units);
        });
        this.tvPressure3.setOnClickListener(view -> {
            setSelectedPressure3();
            Units units = UnitsUtil.getInstance().getUnits();
            units.setAirPressure("2");
            saveUnit(units);
        });
        this.tvPressure4.setOnClickListener(view -> {
            setSelectedPressure4();
            Units units = UnitsUtil.getInstance().getUnits();
            units.setAirPressure("3");
            saveUnit(units);
        });
        this.tvPressure5.setOnClickListener(view -> {
            setSelectedPressure5();
            Units units = UnitsUtil.getInstance().getUnits();
            units.setAirPressure("4");
            saveUnit(units);
        });
        this.tvSpeed1.setOnClickListener(view -> {
            setSelectedSpeed1();
            Units units = UnitsUtil.getInstance().getUnits();
            units.setWindSpeed("0");
            saveUnit(units);
        });
        this.tvSpeed2.setOnClickListener(view -> {
            setSelectedSpeed2();
            Units units = UnitsUtil.getInstance().getUnits();
            units.setWindSpeed("1");
            saveUnit(units);
        });
        this.tvSpeed3.setOnClickListener(view -> {
            setSelectedSpeed3();
            Units units = UnitsUtil.getInstance().getUnits();
            units.setWindSpeed("2");
            saveUnit(units);
        });
        this.tvSpeed4.setOnClickListener(view -> {
            setSelectedSpeed4();
            Units units = UnitsUtil.getInstance().getUnits();
            units.setWindSpeed("3");
            saveUnit(units);
        });
        this.tvDistance1.setOnClickListener(view -> {
            setSelectedDistances1();
            Units units = UnitsUtil.getInstance().getUnits();
            units.setDistance("0");
            saveUnit(units);
        });
        this.tvDistance2.setOnClickListener(view -> {
            setSelectedDistances2();
            Units units = UnitsUtil.getInstance().getUnits();
            units.setDistance("1");
            saveUnit(units);
        });
        this.tvDistance3.setOnClickListener(view -> {
            setSelectedDistances3();
            Units units = UnitsUtil.getInstance().getUnits();
            units.setDistance("2");
            saveUnit(units);
        });
        // Coordinate buttons bypass Units and write their format string directly with
        // MyPreferences.setCoordinateUnit.
        this.tvCoordinate1.setOnClickListener(view -> {
            setSelectedCoordinate1();
            MyPreferences.setCoordinateUnit(DMS);
        });
        this.tvCoordinate2.setOnClickListener(view -> {
            setSelectedCoordinate2();
            MyPreferences.setCoordinateUnit(DM);
        });
        this.tvCoordinate3.setOnClickListener(view -> {
            setSelectedCoordinate3();
            MyPreferences.setCoordinateUnit(DD);
        });
        // Reset overwrites both stores with defaults, then re-runs initData so the highlighting
        // follows the new values.
        this.tvReset.setOnClickListener(view -> {
            // The six codes are passed by position to the Units constructor, so which group
            // receives "2" or "1" depends on that constructor's parameter order.
            Units units = new Units("0", "0", "0", "2", "0", "1");
            // Same JSON write that saveUnit performs, done inline.
            MyPreferences.setUnitsConfig(new Gson().toJson(units));
            MyPreferences.setCoordinateUnit(DMS);
            // initData reads the units back through UnitsUtil rather than from the object built
            // just above.
            initData();
        });
    }

    /**
     * Binds each field to its view in act_un_unit_set by id; flBack is kept as a plain View
     * because it only needs a click listener.
     */
    private void initView() {
        this.flBack = (View) this.findViewById(R.id.flBack);
        this.tvLength1 = (TextView) this.findViewById(R.id.tvLength1);
        this.tvLength2 = (TextView) this.findViewById(R.id.tvLength2);
        this.tvTmp1 = (TextView) this.findViewById(R.id.tvTmp1);
        this.tvTmp2 = (TextView) this.findViewById(R.id.tvTmp2);
        this.tvPressure1 = (TextView) this.findViewById(R.id.tvPressure1);
        this.tvPressure2 = (TextView) this.findViewById(R.id.tvPressure2);
        this.tvPressure3 = (TextView) this.findViewById(R.id.tvPressure3);
        this.tvPressure4 = (TextView) this.findViewById(R.id.tvPressure4);
        this.tvPressure5 = (TextView) this.findViewById(R.id.tvPressure5);
        this.tvSpeed1 = (TextView) this.findViewById(R.id.tvSpeed1);
        this.tvSpeed2 = (TextView) this.findViewById(R.id.tvSpeed2);
        this.tvSpeed3 = (TextView) this.findViewById(R.id.tvSpeed3);
        this.tvSpeed4 = (TextView) this.findViewById(R.id.tvSpeed4);
        this.tvDistance1 = (TextView) this.findViewById(R.id.tvDistance1);
        this.tvDistance2 = (TextView) this.findViewById(R.id.tvDistance2);
        this.tvDistance3 = (TextView) this.findViewById(R.id.tvDistance3);
        this.tvCoordinate1 = (TextView) this.findViewById(R.id.tvCoordinate1);
        this.tvCoordinate2 = (TextView) this.findViewById(R.id.tvCoordinate2);
        this.tvCoordinate3 = (TextView) this.findViewById(R.id.tvCoordinate3);
        this.tvReset = (TextView) this.findViewById(R.id.tvReset);
    }

    /**
     * Serializes the entire Units object with Gson, so every group's current code is rewritten on
     * each save, not only the field that changed.
     */
    private void saveUnit(Units units) {
        MyPreferences.setUnitsConfig(new Gson().toJson(units));
    }

    /**
     * Each setSelected method lights exactly one button of its group and clears the others. The
     * number in the name is the button's one-based position, while the stored code is zero-based,
     * so setSelectedPressure1 corresponds to airPressure "0".
     */
    private void setSelectedCoordinate1() {
        this.setTextViewStatus(this.tvCoordinate1, true);
        this.setTextViewStatus(this.tvCoordinate2, false);
        this.setTextViewStatus(this.tvCoordinate3, false);
    }

    private void setSelectedCoordinate2() {
        this.setTextViewStatus(this.tvCoordinate1, false);
        this.setTextViewStatus(this.tvCoordinate2, true);
        this.setTextViewStatus(this.tvCoordinate3, false);
    }

    private void setSelectedCoordinate3() {
        this.setTextViewStatus(this.tvCoordinate1, false);
        this.setTextViewStatus(this.tvCoordinate2, false);
        this.setTextViewStatus(this.tvCoordinate3, true);
    }

    private void setSelectedDistances1() {
        this.setTextViewStatus(this.tvDistance1, true);
        this.setTextViewStatus(this.tvDistance2, false);
        this.setTextViewStatus(this.tvDistance3, false);
    }

    private void setSelectedDistances2() {
        this.setTextViewStatus(this.tvDistance1, false);
        this.setTextViewStatus(this.tvDistance2, true);
        this.setTextViewStatus(this.tvDistance3, false);
    }

    private void setSelectedDistances3() {
        this.setTextViewStatus(this.tvDistance1, false);
        this.setTextViewStatus(this.tvDistance2, false);
        this.setTextViewStatus(this.tvDistance3, true);
    }

    private void setSelectedLength1() {
        this.setTextViewStatus(this.tvLength1, true);
        this.setTextViewStatus(this.tvLength2, false);
    }

    private void setSelectedLength2() {
        this.setTextViewStatus(this.tvLength1, false);
        this.setTextViewStatus(this.tvLength2, true);
    }

    private void setSelectedPressure1() {
        this.setTextViewStatus(this.tvPressure1, true);
        this.setTextViewStatus(this.tvPressure2, false);
        this.setTextViewStatus(this.tvPressure3, false);
        this.setTextViewStatus(this.tvPressure4, false);
        this.setTextViewStatus(this.tvPressure5, false);
    }

    private void setSelectedPressure2() {
        this.setTextViewStatus(this.tvPressure1, false);
        this.setTextViewStatus(this.tvPressure2, true);
        this.setTextViewStatus(this.tvPressure3, false);
        this.setTextViewStatus(this.tvPressure4, false);
        this.setTextViewStatus(this.tvPressure5, false);
    }

    private void setSelectedPressure3() {
        this.setTextViewStatus(this.tvPressure1, false);
        this.setTextViewStatus(this.tvPressure2, false);
        this.setTextViewStatus(this.tvPressure3, true);
        this.setTextViewStatus(this.tvPressure4, false);
        this.setTextViewStatus(this.tvPressure5, false);
    }

    private void setSelectedPressure4() {
        this.setTextViewStatus(this.tvPressure1, false);
        this.setTextViewStatus(this.tvPressure2, false);
        this.setTextViewStatus(this.tvPressure3, false);
        this.setTextViewStatus(this.tvPressure4, true);
        this.setTextViewStatus(this.tvPressure5, false);
    }

    private void setSelectedPressure5() {
        this.setTextViewStatus(this.tvPressure1, false);
        this.setTextViewStatus(this.tvPressure2, false);
        this.setTextViewStatus(this.tvPressure3, false);
        this.setTextViewStatus(this.tvPressure4, false);
        this.setTextViewStatus(this.tvPressure5, true);
    }

    private void setSelectedSpeed1() {
        this.setTextViewStatus(this.tvSpeed1, true);
        this.setTextViewStatus(this.tvSpeed2, false);
        this.setTextViewStatus(this.tvSpeed3, false);
        this.setTextViewStatus(this.tvSpeed4, false);
    }

    private void setSelectedSpeed2() {
        this.setTextViewStatus(this.tvSpeed1, false);
        this.setTextViewStatus(this.tvSpeed2, true);
        this.setTextViewStatus(this.tvSpeed3, false);
        this.setTextViewStatus(this.tvSpeed4, false);
    }

    private void setSelectedSpeed3() {
        this.setTextViewStatus(this.tvSpeed1, false);
        this.setTextViewStatus(this.tvSpeed2, false);
        this.setTextViewStatus(this.tvSpeed3, true);
        this.setTextViewStatus(this.tvSpeed4, false);
    }

    private void setSelectedSpeed4() {
        this.setTextViewStatus(this.tvSpeed1, false);
        this.setTextViewStatus(this.tvSpeed2, false);
        this.setTextViewStatus(this.tvSpeed3, false);
        this.setTextViewStatus(this.tvSpeed4, true);
    }

    private void setSelectedTmp1() {
        this.setTextViewStatus(this.tvTmp1, true);
        this.setTextViewStatus(this.tvTmp2, false);
    }

    private void setSelectedTmp2() {
        this.setTextViewStatus(this.tvTmp1, false);
        this.setTextViewStatus(this.tvTmp2, true);
    }

    /**
     * Single place that defines how a selected versus unselected button looks; every setSelected
     * method goes through it.
     */
    private void setTextViewStatus(TextView textView, boolean bl) {
        if (bl) {
            // Selected buttons get the shape_349cf5_r6 background and white text.
            textView.setBackgroundResource(R.drawable.shape_349cf5_r6);
            textView.setTextColor(getColor(R.color.white));
        } else {
            // Resource id 0 removes the background entirely, and the text turns to color_999999 to
            // mark the button as unselected.
            textView.setBackgroundResource(0);
            textView.setTextColor(getColor(R.color.color_999999));
        }
    }

    /**
     * Convenience launcher; the screen needs no intent extras because it reads everything from
     * stored settings.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, UnUnitSetActivity.class));
    }

    /**
     * initView must run first because initListener and initData dereference the view fields;
     * initData runs last so the restored highlighting is applied to buttons that are already
     * bound.
     */
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(R.layout.act_un_unit_set);
        this.initView();
        this.initListener();
        this.initData();
    }
}
