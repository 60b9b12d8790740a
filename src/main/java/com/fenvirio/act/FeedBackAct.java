/*
 * Collects a feedback message with a type and up to five images, and submits it. Text or an image
 * enables the submit button. Submitting disables the button, uploads any images through
 * UpLoadImage, then sends the text, the type and the returned image URLs as a FeedBack through the
 * Flux action creator. The store's reply arrives in onEventMainThread, which shows a closing
 * dialog on success or re-enables submit on failure. The type and the images come from activities
 * started for result with request codes 10008 and 1003, and imageList is shared by the adapter,
 * validation and the picker.
 */
package com.fenvirio.act;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flyco.dialog.widget.MaterialDialog;
import com.valvoro.R;
import com.valvoro.abp.setting.adapter.AddPhotoAdapter;
import com.valvoro.abp.setting.model.FeedBack;
import com.valvoro.abp.setting.view.ScrollGridView;
import com.valvoro.androidFlux.actions.PublicActionsCreator;
import com.valvoro.androidFlux.dispatcher.Dispatcher;
import com.valvoro.androidFlux.stores.FeedBackStore;
import com.valvoro.network.api.ParamSettingApi;
import com.valvoro.service.UpLoadImage;
import com.valvoro.util.Loger;
import com.valvoro.util.StringUtils;
import com.valvoro.util.imagelocal.model.ImageModel;
import com.fenvirio.dialog.LoadingDialog;
import com.fenvirio.base.BaseActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

public class FeedBackAct extends BaseActivity implements AdapterView.OnItemClickListener, UpLoadImage.UploadImageListen,
        TextWatcher, AddPhotoAdapter.PhotoAdapterEvent {
    /**
     * The activity and the store are registered together in initDependencies and must be
     * unregistered together in onDestroy.
     */
    private Dispatcher dispatcher;
    private PublicActionsCreator actionsCreator;
    private FeedBackStore store;
    @Bind(R.id.etContent)
    EditText etContent;

    @Bind(R.id.imageGv)
    ScrollGridView imageGv;
    @Bind(R.id.ivRight)
    ImageView ivRight;
    @Bind(R.id.limit)
    TextView limit;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.tvRight)
    TextView tvRight;
    @Bind(R.id.tvTypeSelected)
    TextView tvTypeSelected;
    private LoadingDialog loading;
    private String[] imgs;
    private UpLoadImage upload;
    private AddPhotoAdapter adapter;

    private String tag = this.getClass().getName();
    /**
     * The character budget used only to compute the counter text and its colour.
     */
    private final int MAX = 255;

    /**
     * Replaced as a whole by the picker result and handed to the adapter; validation and the
     * button state read it.
     */
    private List<ImageModel> imageList = new ArrayList<ImageModel>();
    /**
     * One-based type sent to the server, while the picker works with zero-based positions. The
     * default of 1 matches the first option shown in init.
     */
    private int contentType = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feedback);
        // Views must be bound before init, which uses them right away.
        ButterKnife.bind(this);
        initDependencies();
        init();
    }

    private void init() {
        // Submit starts disabled because the form is empty; afterTextChanged and del turn it back
        // on.
        clearEnable();
        // The activity is the upload listener, so retUpLoadMoreImages receives the upload result.
        upload = new UpLoadImage(this);
        loading = new LoadingDialog(this);

        title.setText(getString(R.string.Home_Settings_Feedback));
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText(getString(R.string.Home_Settings_Submit));
        setAdapter();
        imageGv.setOnItemClickListener(this);
        etContent.addTextChangedListener(this);
        tvTypeSelected.setText(getString(R.string.Home_Settings_FeedbackInnormalCrash));
        limit.setText(MAX + "/" + MAX);
    }

    @OnClick({R.id.back, R.id.tvRight, R.id.layFeedbackType})
    public void onClick(View view) {
        ArrayList<String> data = new ArrayList<>();
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tvRight:
                // The button is disabled while the request runs so it can't be submitted twice.
                // With images, the upload callback sends later; otherwise the feedback is sent
                // now.
                if (validate()) {
                    loading.show();
                    clearEnable();
                    if (imageList.size() > 0) {
                        upload.uploadMorePictures(imageList, "ddd");
                    } else {
                        // Cleared so URLs from an earlier upload are not attached to a text-only
                        // submission.
                        imgs = null;
                        send(etContent.getText().toString().trim());
                    }
                }
                break;
            case R.id.layFeedbackType:
                Intent intent = new Intent(this, FeedbackTypeActivity.class);
                Bundle mBungle = new Bundle();
                data.add(getString(R.string.Home_Settings_FeedbackInnormalCrash));
                data.add(getString(R.string.Home_Settings_FeedbackExperience));
                data.add(getString(R.string.Home_Settings_FeedbackSuggest));
                data.add(getString(R.string.Home_Settings_FeedbackOthers));
                mBungle.putStringArrayList("data", data);
                mBungle.putString("title", getString(R.string.Home_Settings_Feedback));
                // The picker gets the current choice as a zero-based index; for example,
                // contentType 3 is passed as position 2.
                mBungle.putInt("position", contentType - 1);
                intent.putExtras(mBungle);
                startActivityForResult(intent, 10008);
                break;
        }
    }

    private void setAdapter() {
        if (adapter == null) {
            adapter = new AddPhotoAdapter(this, imageList);
            imageGv.setAdapter(adapter);
            // Five matches the maxsize passed to the image picker in toSelectPhoto.
            adapter.setMaxCount(5);
            adapter.setEvent(this);
        } else {
            adapter.setValue(imageList);
        }
    }


    private void send(String content) {
        final FeedBack feedback = new FeedBack();
        feedback.setCreatetime(System.currentTimeMillis());
        feedback.setContent(content);
        feedback.setType(contentType);
        // Images are attached only when imgs holds entries.
        if (!StringUtils.isArrayStringNull(imgs)) {
            feedback.setImages(imgs);
        }
        Map<String, Object> parameter = ParamSettingApi.getInstance().feedback(feedback);
        // The enum name serves as the action type; the store replies with a MainStoreEvent whose
        // operation type is FeedBack or FeedBack_Fail.
        String type = FeedBackStore.Event.FeedBack.name();
        this.actionsCreator.sendMessageObjMap(type, parameter, feedback);
    }


    private boolean validate() {
        // Valid when the trimmed text is non-empty or at least one image is chosen; "   " with no
        // images fails.
        boolean text = !StringUtils.isStringNull(etContent.getText().toString().trim());
        if (imageList != null && imageList.size() > 0) {
            text = true;
        }
        return text;
    }


    private void materialDialogOneBtn() {
        final MaterialDialog dialog = new MaterialDialog(this);
        dialog.title(this.getString(R.string.Home_General_TipTitle))
                .btnNum(1)
                .content(this.getString(R.string.Home_Settings_FeedbackSubmitNotice))
                .btnText(this.getString(R.string.Home_General_Confirm))
                .show();
        dialog.setOnBtnClickL(() -> {
            dialog.dismiss();
            finish();
        });
        // Outside touches are ignored, so only the button or the back key closes the dialog, and
        // both finish the activity.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnKeyListener((dialogInterface, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                dialogInterface.dismiss();
                finish();

                // Returning true consumes the back key; other keys fall through to default
                // handling.
                return true;
            }
            return false;
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Loger.i(tag, "---requestCode:" + requestCode + "----resultCode:" + resultCode);
        // A picker closed without a result may return no intent, and then nothing changes.
        if (data == null) {
            return;
        }
        final Bundle params = data.getExtras();
        switch (requestCode) {
            case 10008:
                if (resultCode == RESULT_OK) {
                    String selected = params.getString("string");
                    // Example: choosing the third entry returns position 2, so contentType becomes
                    // 3.
                    contentType = params.getInt("position") + 1;
                    Loger.i(tag, "---contentType----" + contentType);
                    tvTypeSelected.setText(selected);
                }
                break;
            case 1003:
                List<ImageModel> aList = (ArrayList<ImageModel>) data.getSerializableExtra("request_data");
                // An empty or missing list keeps the previous selection and button state.
                if (aList != null && aList.size() > 0) {
                    reEnable();
                    for (int i = 0; i < aList.size(); i++) {
                        Loger.i(tag, "path:" + aList.get(i).getPath());
                    }
                    imageList = aList;
                    setAdapter();
                }
                break;
        }
    }

    @Subscribe
    public void onEventMainThread(Object event) {
        if (event instanceof FeedBackStore.MainStoreEvent) {
            String type = ((FeedBackStore.MainStoreEvent) event).getOperationType();
            Loger.i(tag, "type:" + type);
            // The loading dialog is closed for every store reply, whether it succeeds or fails.
            loading.dismiss();
            switch (FeedBackStore.Event.valueOf(type)) {
                case FeedBack:
                    Loger.i(tag, "请求成功");
                    materialDialogOneBtn();
                    break;
                case FeedBack_Fail:
                    Loger.i(tag, "请求失败");
                    Toast.makeText(this, getString(R.string.Home_Settings_LoadFailure), Toast.LENGTH_SHORT).show();
                    // Re-enabled so the user can retry with the same content.
                    reEnable();
                    break;
            }
        }
    }

    @Override
    public void del(int position) {
        if (etContent.getText().toString().trim().length() == 0) {
            if (imageList == null || imageList.size() == 0) {
                clearEnable();
            } else {
                reEnable();
            }
        } else {
            reEnable();
        }

    }

    @Override
    public void retUpLoadMoreImages(List<ImageModel> lists, String key, int succes, int fail) {
        Loger.i(tag, "key=" + key + " succes=" + succes + " fail=" + fail);
        // One failed image aborts the whole submission and nothing is sent; a retry uploads every
        // image again.
        if (fail > 0) {
            Loger.i(tag, "-------有图片上传失败-----------");
            loading.dismiss();
            Toast.makeText(this, getString(R.string.Home_Settings_LoadFailure), Toast.LENGTH_SHORT).show();
            reEnable();
        } else {
            // URLs are stored in list order, so imgs[i] matches lists.get(i).
            imgs = new String[lists.size()];
            for (int i = 0; i < lists.size(); i++) {
                imgs[i] = lists.get(i).getRetimageUrl();
                Loger.i(tag, "imgs:" + imgs[i]);
            }
            Loger.i(tag, "-------图片上传完成开始提交评价-----------");
            send(etContent.getText().toString().trim());
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Loger.i(tag, "position:" + position);
        toSelectPhoto(position);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Shows the remaining characters as n/MAX; for example, 250 characters gives 5/255. The
        // colour changes once n drops to zero or below.
        int n = MAX - s.toString().length();
        limit.setText(n + "/" + MAX);
        limit.setTextColor(n > 0 ? 0xffcfcfcf : 0xffff0000);
    }

    @Override
    public void afterTextChanged(Editable edit) {
        // This checks the untrimmed length, so spaces alone enable submit, but validate still
        // returns false for them when no image is chosen.
        if (edit.length() == 0) {
            if (imageList == null || imageList.size() == 0) {
                clearEnable();
            } else {
                reEnable();
            }
        } else {
            reEnable();
        }
    }

    private void clearEnable() {
        tvRight.setAlpha(0.5f);
        tvRight.setEnabled(false);
    }

    private void reEnable() {
        tvRight.setAlpha(1f);
        tvRight.setEnabled(true);
    }

    private void initDependencies() {
        dispatcher = Dispatcher.get();
        actionsCreator = new PublicActionsCreator(dispatcher);
        store = new FeedBackStore();
        dispatcher.register(this, store);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with initDependencies so the dispatcher stops delivering events to a destroyed
        // activity.
        dispatcher.unregister(this, store);
        ButterKnife.unbind(this);
    }

    /**
     * Opens the picker only for the position just past the last image, or for any position when no
     * image is chosen. For example, with 3 images only position 3 opens it, and positions 0 to 2
     * do nothing. The current list is passed along, and the result returns under 1003.
     */
    private void toSelectPhoto(int position) {
        if (imageList != null) {
            if (imageList.size() > 0 && imageList.size() == position) {
                Intent intent = new Intent();
                intent.setClass(this, ChooselocalimageAct.class);
                Bundle bundle = new Bundle();
                bundle.putInt("maxsize", 5);
                bundle.putInt("type", 1);
                bundle.putSerializable("object", (Serializable) imageList);
                intent.putExtras(bundle);
                startActivityForResult(intent, 1003);
            }

            if (imageList.size() == 0) {
                Intent intent = new Intent();
                intent.setClass(this, ChooselocalimageAct.class);
                Bundle bundle = new Bundle();
                bundle.putInt("maxsize", 5);
                bundle.putInt("type", 1);
                bundle.putSerializable("object", (Serializable) imageList);
                intent.putExtras(bundle);
                startActivityForResult(intent, 1003);
            }
        }
    }
}
