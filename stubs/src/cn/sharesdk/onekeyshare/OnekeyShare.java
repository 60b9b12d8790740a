package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.Toast;

/**
 * Stand-in for ShareSDK's OneKeyShare: sharing is not available here, so the content set on it
 * is accepted and show only tells the user that.
 */
public class OnekeyShare {
  private String platform;

  public void setPlatform(String platform) {
    this.platform = platform;
  }

  public void show(Context context) {
    Toast.makeText(context, (platform == null ? "Sharing" : platform) + " is not available",
        Toast.LENGTH_SHORT).show();
  }

  public void setSilent(boolean silent) {
  }

  public void setTheme(OnekeyShareTheme theme) {
  }

  public void disableSSOWhenAuthorize() {
  }

  public void setTitle(String title) {
  }

  public void setTitleUrl(String titleUrl) {
  }

  public void setText(String text) {
  }

  public void setImageUrl(String imageUrl) {
  }

  public void setImagePath(String imagePath) {
  }

  public void setFilePath(String filePath) {
  }

  public void setUrl(String url) {
  }

  public void setSite(String site) {
  }

  public void setSiteUrl(String siteUrl) {
  }

  public void setComment(String comment) {
  }

  public void setVenueName(String venueName) {
  }

  public void setVenueDescription(String venueDescription) {
  }

  public void setCustomerLogo(Bitmap logo, String label, View.OnClickListener listener) {
  }
}
