/*
 * Collects a feedback entry, made of a type, text and up to five photos, and submits it in two
 * stages. Tapping submit validates, shows the loading dialog and disables the button. With photos,
 * UpLoadImage uploads them and retUpLoadMoreImages turns the returned URLs into imgs before
 * calling send; without photos, send runs at once. send hands a FeedBack and its request map to
 * the Flux dispatcher, and onEventMainThread handles the FeedBackStore result: a closing dialog on
 * success, or a toast and a re-enabled button on failure. The type and photo pickers are separate
 * activities whose answers come back through onActivityResult under request codes 10008 and 1003.
 */
package com.valvoro.abp.setting.act;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flyco.dialog.listener.OnBtnClickL;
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
import com.valvoro.util.imagelocal.act.ChooselocalimageAct;
import com.valvoro.util.imagelocal.model.ImageModel;
import com.fenvirio.dialog.LoadingDialog;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

/*
*
* 意见反馈
*/
public class FeedBackAct extends Activity implements  AdapterView.OnItemClickListener , UpLoadImage.UploadImageListen, TextWatcher,AddPhotoAdapter.PhotoAdapterEvent{

    /**
     * Log tag for every Loger call in this class, set to the class's full name.
     */
    private String tag = this.getClass().getName();
    @Bind(R.id.ivRight)
    ImageView ivRight;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.tvRight)
    TextView tvRight;
    @Bind(R.id.tvTypeSelected)
    TextView tvTypeSelected;
    @Bind(R.id.layFeedbackType)
    LinearLayout layFeedbackType;
    @Bind(R.id.etContent)
    EditText etContent;

    // 添加图片功能
    private AddPhotoAdapter adapter;
    @Bind(R.id.imageGv)
    ScrollGridView imageGv;
    @Bind(R.id.imageGvLay)
    LinearLayout imageGvLay;
    private UpLoadImage upload;
    /**
     * Passed to the adapter as its photo limit; the picker is launched with its own maxsize of 5.
     */
    private int maxCount =5;//图片最大张数
    /**
     * Photos chosen so far; replaced as a whole by the list the picker returns, and its size
     * decides whether submit uploads first.
     */
    private List<ImageModel> imageList = new ArrayList();
    /**
     * Uploaded image URLs in the order of the upload result, filled by retUpLoadMoreImages and
     * read by send; set to null on a text-only submit so stale URLs are not attached.
     */
    private String[] imgs;
    private LoadingDialog loading;//旋转框

    private FeedBackStore store;
    private Dispatcher dispatcher;
    private PublicActionsCreator actionsCreator;

    /**
     * Feedback type sent to the server, 1-based: it is the picker position plus one, so the
     * default 1 matches the abnormal-crash text set in init.
     */
    private int contentType = 1;
    @Bind(R.id.limit)
    TextView limit;
    /**
     * Character count shown in the limit label; onTextChanged counts down from it.
     */
    private int MAX = 255;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feedback);
        // Views must be bound before init touches them, and initDependencies must run first so
        // actionsCreator exists before any send.
        ButterKnife.bind(this);
        initDependencies();
        init();
    }
    private void init(){
        // Submit starts disabled because the text and the photo list are both empty;
        // afterTextChanged, del and a picker result turn it back on.
        clearEnable();

        upload = new UpLoadImage(this);
        loading = new LoadingDialog(this);

        title.setText(StringUtils.getString(R.string.Home_Settings_Feedback));
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText(StringUtils.getString(R.string.Home_Settings_Submit));
        setAdapter();
        imageGv.setOnItemClickListener(this);

        etContent.addTextChangedListener(this);

        tvTypeSelected.setText(StringUtils.getString(R.string.Home_Settings_FeedbackInnormalCrash));

        // Shows the full allowance, 255/255, before anything is typed.
        limit.setText(MAX+"/"+MAX);
    }


    @OnClick({R.id.back, R.id.layFeedbackType, R.id.tvRight})
    public void onClick(View view) {
        ArrayList<String> arrayList = new ArrayList<>();
        Bundle data = new Bundle();
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tvRight://提交
                // When validate returns false the screen stays as it is, with no message and no
                // dialog.
                if(validate()) {
                    loading.show();
                    // Disabled while submitting so repeated taps do not send twice. It is enabled
                    // again on failure or when the text or image list changes.
                    clearEnable();
                    if (imageList.size() > 0) {
                        // The upload result arrives in retUpLoadMoreImages, which calls send only
                        // when no image failed.
                        upload.uploadMorePictures(imageList, "ddd");
                    } else {
                        imgs = null;
                        send(etContent.getText().toString().trim());
                    }
                }
                break;
            case R.id.layFeedbackType://选择反馈类型
                Intent intent = new Intent(FeedBackAct.this, FeedbackTypeActivity.class);
                Bundle bundle = new Bundle();
                arrayList.add(StringUtils.getString(R.string.Home_Settings_FeedbackInnormalCrash));
                arrayList.add(StringUtils.getString(R.string.Home_Settings_FeedbackExperience));
                arrayList.add(StringUtils.getString(R.string.Home_Settings_FeedbackSuggest));
                arrayList.add(StringUtils.getString(R.string.Home_Settings_FeedbackOthers));
                bundle.putStringArrayList("data", arrayList);
                bundle.putString("title", StringUtils.getString(R.string.Home_Settings_Feedback));
                // The picker takes a 0-based position, so contentType 3 is sent as 2;
                // onActivityResult adds the 1 back.
                bundle.putInt("position",contentType-1);
                intent.putExtras(bundle);
                // 10008 is matched in onActivityResult to read the chosen type.
                startActivityForResult(intent, 10008);
                break;
        }
    }

    /**
     * 初始图片适配器
     */
    private void setAdapter() {
        // The first call creates the adapter over imageList and wires its limit and callback;
        // later calls only hand it the current list, since onActivityResult replaces imageList
        // with a new object.
        if (adapter == null) {
            adapter = new AddPhotoAdapter(this, imageList);
            imageGv.setAdapter(adapter);
            adapter.setMaxCount(maxCount);
            adapter.setEvent(this);
        } else {
            adapter.setValue(imageList);
        }
    }

    /**
     * 发布
     */
    private void send(String content) {
        // Type and content are always set; images are set only when StringUtils.isArrayStringNull
        // does not report imgs as empty, so a text-only submit sends none.
        FeedBack feedBack = new FeedBack();
        feedBack.setCreatetime(System.currentTimeMillis());
        feedBack.setContent(content);
        feedBack.setType(contentType);
        if (!StringUtils.isArrayStringNull(imgs)) {
            feedBack.setImages(imgs);
        }

        Map map = ParamSettingApi.getInstance().feedback(feedBack);
        String type = FeedBackStore.Event.FeedBack.name();
        // The operation type is the FeedBack enum name, matching the FeedBack case in
        // onEventMainThread.
        actionsCreator.sendMessageObjMap(type, map,feedBack);
    }

    /**
     * 检查内容或图片是否至少有一项不为空
     */
    private boolean validate() {
        // Returns true if the trimmed text is non-empty or at least one photo is chosen; for
        // example blank text with two photos passes, blank text with none fails.
        boolean can = true;

        if (StringUtils.isStringNull(etContent.getText().toString().trim())) { // 内容为空
            can = false;
        }

        if(imageList!=null) {
            if (imageList.size() > 0)//图片不为空
                can = true;
        }

        return can;
    }

    private void materialDialogOneBtn(){

        // Shown after a successful submit; the button and the back key both dismiss it and close
        // the activity, and touches outside it do not close it.
        final MaterialDialog dialog = new MaterialDialog(this);
        dialog.title(StringUtils.getString(R.string.Home_General_TipTitle)).btnNum(1)
                .content(StringUtils.getString(R.string.Home_Settings_FeedbackSubmitNotice))
                .btnText(StringUtils.getString(R.string.Home_General_Confirm)).show();
        dialog.setOnBtnClickL(new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                dialog.dismiss();
                FeedBackAct.this.finish();
            }
        });

        dialog.setCanceledOnTouchOutside(false);
        //返回键关闭对话框并退出页面
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        dialog.dismiss();
                        FeedBackAct.this.finish();
                        return true;
                    } else {
                        return false;
                    }
            }
        });


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Loger.i(tag, "---requestCode:" + requestCode + "----resultCode:" + resultCode);
        // A cancelled picker may return no Intent, and both request codes need its extras, so
        // there is nothing to read.
        if (data == null) {
            return;
        }
        Bundle bundle = data.getExtras();

        switch (requestCode) {
            case 10008://反馈设置
                if (resultCode == RESULT_OK) {
                    // The type picker returns its label under "string" and the 0-based index under
                    // "position"; index 1 becomes contentType 2.
                    String feedbackType = bundle.getString("string");
                    contentType = bundle.getInt("position");
                    contentType++;
                    Loger.i(tag, "---contentType----"+contentType);
                    tvTypeSelected.setText(feedbackType);

                }
                break;
            case 1003://返回图片设置
                if (data != null) {
                    List<ImageModel> list = (ArrayList<ImageModel>) data.getSerializableExtra("request_data");
                    if(list!=null) {
                        // A null or empty selection leaves the current photos and the button state
                        // unchanged.
                        if (list.size() > 0) {
                            //把按钮恢复
                            reEnable();
                            for (int i=0;i<list.size();i++) {
                                Loger.i(tag,"path:"+list.get(i).getPath());
                            }
                            imageList = list;
                            setAdapter();
                        }
                    }

                }
                break;
        }
    }
    @Subscribe
    public void onEventMainThread(Object object) {
        if (object instanceof FeedBackStore.MainStoreEvent) {
            FeedBackStore.MainStoreEvent mainStoreEvent = (FeedBackStore.MainStoreEvent) object;
            String type = mainStoreEvent.getOperationType();
            Loger.i(tag, "type:" + type);
            // The loading dialog is closed for every store event, before the type is checked.
            loading.dismiss();
            // valueOf throws IllegalArgumentException for a name that is not a FeedBackStore.Event
            // constant.
            switch (FeedBackStore.Event.valueOf(type)) {
                case FeedBack://请求成功
                    Loger.i(tag, "请求成功");
                    FeedBack feedBack = (FeedBack) mainStoreEvent.getObject();
                    // Submit stays disabled after success, since the dialog closes the activity.
                    materialDialogOneBtn();
                    break;
                case FeedBack_Fail://请求失败
                    // On failure a message is shown, the page stays open and the submit button
                    // is enabled again.
                    String error = (String) mainStoreEvent.getObject();
                    Loger.i(tag, "请求失败");
                    // An empty error from the store falls back to the generic load-failure text.
                    if (StringUtils.isStringNull(error)) {
                        error = StringUtils.getString(R.string.Home_Settings_LoadFailure);
                    }
                    Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
                    reEnable();
                    break;
            }
        }
    }

    @Override
    public void del(int position) {
        // Called back by the adapter through PhotoAdapterEvent; recomputes the submit state,
        // disabled only when the trimmed text and the photo list are both empty.
        if(etContent.getText().toString().trim().length()==0
                && (imageList==null || imageList.size()==0))
        {
            clearEnable();
        }else
        reEnable();
    }

    @Override
    public void retUpLoadOneImage(ImageModel imageModel, String key, boolean isSuccess) {

    }


    @Override
    public void retUpLoadMoreImages(List<ImageModel> imageModels, String key, int success, int fail) {
        Loger.i(tag, "key=" + key + " succes=" + success + " fail=" + fail);
        // Any failed image stops the whole submit: nothing is sent, and tapping submit again
        // uploads every photo in imageList anew.
        if (fail > 0) {
            Loger.i(tag, "-------有图片上传失败-----------");
            loading.dismiss();
            Toast.makeText(this, getString(R.string.Home_Settings_LoadFailure), Toast.LENGTH_SHORT).show();
            reEnable();
        } else {
            // Each URL lands at its model's index; for example three uploaded models give imgs of
            // length 3, which send then attaches.
            imgs = new String[imageModels.size()];
            for (int i = 0; i < imageModels.size(); i++) {
                imgs[i] = imageModels.get(i).getRetimageUrl();
                Loger.i(tag, "imgs:" + imgs[i]);
            }
            Loger.i(tag, "-------图片上传完成开始提交评价-----------");

            send(etContent.getText().toString().trim());
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        Loger.i(tag, "position:" + position);
        if (imageList != null) {
            // Opens the picker when the tapped cell is just past the last photo, such as position
            // 2 with two photos, or on any cell while the list is empty; taps on existing photos
            // do nothing here.
            if (imageList.size() > 0 && imageList.size() == position)//图片大于0张
            {
                //启动图片选择器
                Intent intent = new Intent();
                intent.setClass(this, ChooselocalimageAct.class);
                Bundle bundle = new Bundle();
                // The current list is passed under "object", and the result returns through
                // request code 1003.
                bundle.putInt("maxsize", 5);
                bundle.putInt("type", 1);
                bundle.putSerializable("object", (Serializable) imageList);
                intent.putExtras(bundle);
                startActivityForResult(intent, 1003);
            }
            if (imageList.size() == 0) {
                //启动图片选择器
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

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The remaining count is MAX minus the raw length: 250 characters shows 5/255, and 255 or
        // more shows 0 or a negative number.
        int al = MAX - s.toString().length();
        limit.setText(al+"/"+MAX);
        // Grey while characters remain, opaque red once al reaches 0.
        limit.setTextColor(al>0?0xffCFCFCF : 0xffff0000);


    }

    @Override
    public void afterTextChanged(Editable s) {
        // Uses the untrimmed length, so whitespace alone enables submit, though validate still
        // trims it and returns false.
        if(s.length()==0
                && (imageList==null || imageList.size()==0))
        {
            clearEnable();
        }else
            reEnable();
    }

    private void clearEnable(){
        tvRight.setAlpha(0.5f);
        tvRight.setEnabled(false);
    }
    private void reEnable(){
        tvRight.setAlpha(1f);
        tvRight.setEnabled(true);
    }
    /**
     * 初始化需要用到的依赖
     */
    private void initDependencies() {
        dispatcher = Dispatcher.get();
        actionsCreator = new PublicActionsCreator(dispatcher);
        store = new FeedBackStore();
        // Registers this activity and the store with the shared dispatcher; onDestroy unregisters
        // the same pair, so store events stop reaching a finished screen.
        dispatcher.register(this, store);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        dispatcher.unregister(this, store);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
