/*
 * Builds one editable row per factor from the intent's template, writes the typed values back into
 * that same model list on save, and posts the list as JSON. Subclasses override only getType and
 * getConfigList. The children of llItems and the entries of mConfig share one order, which
 * readRows relies on. Save and delete both go through request, which on a non-null response body
 * refreshes the cached templates with the given event and closes the screen.
 */
package com.fenvirio.act;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvirio.base.BaseActivity;
import com.fenvirio.com.ComCollectRequest;
import com.fenvirio.com.ComYqHelper;
import com.fenvirio.dialog.YQEditIndexNameDialog;
import com.fenvirio.event.YQDeleteConfigEvent;
import com.fenvirio.event.YQSaveConfigEvent;
import com.fenvirio.model.YQFishingIndexModel;
import com.fenvirio.model.YQSFConfigModel;
import com.fenvirio.pref.MyPreferences;
import com.google.gson.Gson;
import com.valvoro.R;
import com.valvoro.network.HttpUtil;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Edits a sea-fishing template: each factor's weight and range. Saving asks for the name and sends
 * the template to the server; a saved template (id above 0) can also be deleted. The cached
 * templates are then fetched again and the settings screen rebuilds its tabs.
 */
public class YQSeaConfigActivity extends BaseActivity {
    /**
     * Protected so that subclass start methods, through intent, use the same keys onCreate reads.
     */
    protected static final String EXTRA_ID = "extra_id";
    protected static final String EXTRA_TITLE = "extra_title";
    protected static final String EXTRA_CONFIG = "extra_config";

    /**
     * 0 when the intent carries no id, which marks a template not yet saved.
     */
    private long mId;
    private String mTitle;
    /**
     * Edited in place by readRows and serialized whole on save.
     */
    private List<YQFishingIndexModel> mConfig;
    /**
     * Holds one row per mConfig entry, in the same order.
     */
    private LinearLayout llItems;

    /**
     * A new template, starting from the built-in sea one.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, YQSeaConfigActivity.class));
    }

    public static void start(Context context, long id, String title, YQSFConfigModel config) {
        context.startActivity(intent(context, YQSeaConfigActivity.class, id, title, config));
    }

    /**
     * config travels as a Serializable extra and returns through getSerializableExtra in onCreate;
     * the caller must pass the model type that getConfigList casts to.
     */
    protected static Intent intent(Context context, Class<?> cls, long id, String title, Serializable config) {
        return new Intent(context, cls).putExtra(EXTRA_ID, id).putExtra(EXTRA_TITLE, title)
                .putExtra(EXTRA_CONFIG, config);
    }

    /**
     * 1 sea, 2 freshwater.
     */
    protected int getType() {
        return 1;
    }

    /**
     * The factors to edit: the given template's, or for a new one the built-in template's.
     */
    protected List<YQFishingIndexModel> getConfigList(Serializable config) {
        return ComYqHelper.getSeaConfigList(config != null ? (YQSFConfigModel) config : MyPreferences.getSFConfig());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_yq_config_edit);
        // A missing id gives 0, the same as a new template.
        mId = getIntent().getLongExtra(EXTRA_ID, 0);
        mTitle = getIntent().getStringExtra(EXTRA_TITLE);
        // A missing config reaches getConfigList as null, which selects the built-in template.
        mConfig = getConfigList(getIntent().getSerializableExtra(EXTRA_CONFIG));

        ((TextView) findViewById(R.id.tvTitle)).setText(TextUtils.isEmpty(mTitle)
                ? getString(getType() == 1 ? R.string.text_sea_fishing_index : R.string.text_freshwater_index) : mTitle);
        findViewById(R.id.rlBack).setOnClickListener(v -> finish());
        findViewById(R.id.tvSave).setOnClickListener(v -> showNameDialog());
        View tvDelete = findViewById(R.id.tvDelete);
        // Only a saved template, with an id above 0, can be deleted.
        tvDelete.setVisibility(mId > 0 ? View.VISIBLE : View.GONE);
        // Delete sends just the id, and on success refreshes with a delete event instead of a save
        // event.
        tvDelete.setOnClickListener(v -> request(HttpUtil.getInstance().apiPublic().fishingConfigDelete(idParams()),
                new YQDeleteConfigEvent()));

        llItems = findViewById(R.id.llItems);
        for (YQFishingIndexModel item : mConfig) {
            View row = LayoutInflater.from(this).inflate(R.layout.item_yq_config_edit, llItems, false);
            // Looks up a string named after the factor key; getIdentifier returns 0 when none
            // exists, and the raw key is shown instead.
            int nameId = getResources().getIdentifier("text_yq_factor_" + item.key, "string", getPackageName());
            ((TextView) row.findViewById(R.id.tvName)).setText(nameId == 0 ? item.key : getString(nameId));
            ((EditText) row.findViewById(R.id.etWeight)).setText(String.valueOf(item.getWeight()));
            // Option factors keep their options; only range factors show min and max, in shown units.
            boolean range = item.getOptions().isEmpty() && !ComYqHelper.FISH.equals(item.key);
            // The min and max fields are still filled below while hidden, and readRows writes them
            // back, so hidden values round-trip through the scale.
            row.findViewById(R.id.llRange).setVisibility(range ? View.VISIBLE : View.GONE);
            ((EditText) row.findViewById(R.id.etMin)).setText(String.valueOf(item.getMinValue() / scale(item)));
            ((EditText) row.findViewById(R.id.etMax)).setText(String.valueOf(item.getMaxValue() / scale(item)));
            // Rows are added in mConfig order, giving row i the model at index i.
            llItems.addView(row);
        }
    }

    /**
     * Stored values are the shown ones times the scale; a scale of 0 or below counts as 1, so
     * there is no division by zero. For example, with scale 10 a stored 50 shows as 5, and a typed
     * 5 is saved as 50.
     */
    private static int scale(YQFishingIndexModel item) {
        return item.getScale() > 0 ? item.getScale() : 1;
    }

    /**
     * The template is only sent after a name is confirmed in the dialog, which starts from the
     * current title.
     */
    private void showNameDialog() {
        YQEditIndexNameDialog dialog = new YQEditIndexNameDialog(this);
        dialog.setEtName(mTitle);
        dialog.setCallBack(name -> {
            // Kept before sending, so reopening the dialog after a failed save shows the name just
            // typed.
            mTitle = name;
            // Must run before the JSON is built, or the typed values would not be sent.
            readRows();
            // For a new template the id sent is 0.
            Map<String, Object> params = idParams();
            params.put("type", getType());
            params.put("title", name);
            params.put("config", new Gson().toJson(mConfig));
            request(HttpUtil.getInstance().apiPublic().fishingConfigSave(params), new YQSaveConfigEvent());
        });
        dialog.show();
    }

    /**
     * Takes the typed weights and ranges; a field that is not a number keeps its value.
     */
    private void readRows() {
        // Assumes row i of llItems belongs to mConfig entry i.
        for (int i = 0; i < mConfig.size(); i++) {
            YQFishingIndexModel item = mConfig.get(i);
            View row = llItems.getChildAt(i);
            try {
                // Weight is parsed on its own, so a bad weight leaves min and max still read.
                item.setWeight(Integer.parseInt(((EditText) row.findViewById(R.id.etWeight)).getText().toString().trim()));
            } catch (NumberFormatException ignored) {
            }
            try {
                // If min fails to parse, max is skipped too; if min parses and max does not, min
                // changes while max keeps its old value.
                item.setMinValue(Float.parseFloat(((EditText) row.findViewById(R.id.etMin)).getText().toString().trim()) * scale(item));
                item.setMaxValue(Float.parseFloat(((EditText) row.findViewById(R.id.etMax)).getText().toString().trim()) * scale(item));
            } catch (NumberFormatException ignored) {
            }
        }
    }

    /**
     * A new map each call, so save can add its own keys without affecting delete.
     */
    private Map<String, Object> idParams() {
        Map<String, Object> params = new HashMap<>();
        params.put("id", mId);
        return params;
    }

    /**
     * On success the templates are fetched again (the event follows) and the screen closes; a
     * refused or failed request only says so.
     */
    private void request(Call<ResponseBody> call, Object event) {
        // The loading dialog is dismissed on both paths below.
        showLoadingDialog();
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                dismissLoadingDialog();
                // Retrofit gives a null body for a non-2xx answer; that case goes down the failure
                // path with a null throwable. Any non-null body counts as success.
                if (response.body() == null) {
                    onFailure(call, null);
                    return;
                }
                // The event goes to the refetch of templates so listeners hear of the change once
                // the new list is in.
                ComCollectRequest.requestFishingConfig(event);
                finish();
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                dismissLoadingDialog();
                // One message is used for save and delete, whether the cause was a null body or a
                // network error; the screen stays open.
                Toast.makeText(YQSeaConfigActivity.this, R.string.text_yq_save_failed, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
