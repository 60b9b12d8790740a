/*
 * Shows one image that fills the screen. The path comes from the launching intent's "Avatar"
 * extra: strings starting with http go straight to the view as a URI, and anything else is loaded
 * through DisplayImage as a local file. Tapping the image closes the activity. Views are bound
 * right after setContentView and unbound in onDestroy.
 */
package com.fenvirio.act;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valvoro.R;
import com.valvoro.util.Global;
import com.valvoro.util.StringUtils;
import com.valvoro.util.imagesfresco.DisplayImage;
import com.fenvirio.base.BaseActivity;

public class BigImageAct extends BaseActivity {
  @Bind(R.id.ivImage)
  SimpleDraweeView ivImage;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.act_big_image);
    ButterKnife.bind(this);
    Intent data=getIntent();
    if (data != null) {
      String path=data.getStringExtra("Avatar");
      // When StringUtils reports the path as null, nothing is loaded and the view stays empty.
      if(!StringUtils.isStringNull(path)) {

        // Any path with an http prefix, https included, is treated as remote.
        if(path.startsWith("http")){
          ivImage.setImageURI(path);
        }else{
          int screenWidth=900;
          if(Global.screenWidth<screenWidth){
            screenWidth=Global.screenWidth;
          }
          DisplayImage.getInstance().displayLocFileImage(ivImage,path);
        }
      }
    }
  }

  /**
   * The only bound click is the image itself, so a tap anywhere on it finishes the activity.
   */
  @OnClick(R.id.ivImage)
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.ivImage:
        finish();
        break;
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    ButterKnife.unbind(this);
  }
}
