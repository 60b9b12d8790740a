/*
 * Shows one image full-screen and closes when it is tapped. onCreate inflates the layout before
 * ButterKnife.bind, so ivImage exists when it is bound. It then reads the "Avatar" extra. A value
 * starting with "http" goes straight to Fresco as a URI. Any other value goes to DisplayImage as a
 * local file path.
 */
package com.valvoro.abp.tideweather.tidev2.act;

import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valvoro.R;
import com.valvoro.util.Global;
import com.valvoro.util.StringUtils;
import com.valvoro.util.imagesfresco.DisplayImage;

public class BigImageAct extends AppCompatActivity {

    @Bind(R.id.ivImage)
    SimpleDraweeView ivImage;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_big_image);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        if(intent!=null){
            String avatar =intent.getStringExtra("Avatar");
            // A missing extra, or one StringUtils reports as null, leaves the view with no image.
            if(!StringUtils.isStringNull(avatar)){
                if(avatar.startsWith("http")){
                    ivImage.setImageURI(avatar);
                }else{
                    int w = Math.min(Global.screenWidth, 900);//图片最大宽900。
                    DisplayImage.getInstance().displayLocFileImage(ivImage, avatar);
                }
            }
        }
    }

    /**
     * ivImage is the only view bound to this handler, so a tap on the image finishes the activity
     * and returns to the caller.
     */
    @OnClick(R.id.ivImage)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivImage:
                finish();
                break;
        }
    }
}
