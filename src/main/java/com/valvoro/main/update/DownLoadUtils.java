/*
 * A background thread that downloads one file by HTTP GET to external storage and reports progress
 * through a caller's Handler and a custom-layout notification. When the download succeeds, it
 * launches the package installer for an .apk or hands back the saved path for any other file. run
 * checks storage, posts a start message, prepares the notification and calls downloadFile, which
 * streams the body and posts throttled percentage updates. run always ends by sending the field
 * msg from its finally block, with what set to MSG_FINISH on success or MSG_FAILURE on any failure
 * or exception. Call start rather than run so the network work stays off the caller's thread.
 */
package com.valvoro.main.update;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import androidx.core.content.FileProvider;
import android.util.Log;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.valvoro.R;
import com.valvoro.util.StringUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownLoadUtils extends Thread {


    /**
     * These are codes for Message.what; progress messages use MSG_DOWNING and carry the percentage
     * in arg1.
     */
    public static final int MSG_UNDOWN = 0;
    public static final int MSG_DOWNING = 1;
    public static final int MSG_FAILURE = 2;
    public static final int MSG_FINISH = 1;
    private Context mContext;

    private String mDownloadUrl;
    private String mFileName;
    private NotificationManager mNotifManager;
    private PendingIntent mDownPendingIntent;
    private Notification mDownNotification;
    private RemoteViews mContentView;
    private Handler mHandler;
    /**
     * The result message is sent once, from run's finally block. Progress updates use separate
     * messages from obtainMessage so they never change this one.
     */
    private Message msg;
    private final String FILE_FOLDER;

    public DownLoadUtils(Context context, Handler handler, String downloadUrl, String fileName) {
        this.mContext = context;
        this.mHandler = handler;
        this.mDownloadUrl = downloadUrl;
        this.mFileName = fileName;
        this.mNotifManager = (NotificationManager) this.mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        this.msg = new Message();
        // A name ending in .apk, such as update.apk, goes to the download folder under the
        // external storage root. Any other name, such as photo.jpg, goes to DCIM/Camera.
        if (this.mFileName.endsWith(".apk")) {
            FILE_FOLDER = "download";
        } else {
            FILE_FOLDER = "DCIM/Camera";
        }
    }

    public void run() {
        try {
            // The download runs only while external storage is mounted. Otherwise the storage
            // state string is shown in a toast and the result is MSG_FAILURE.
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                Message message = new Message();
                message.what = MSG_DOWNING;
                this.mHandler.sendMessage(message);

                File sdCardDir = Environment.getExternalStorageDirectory();
                File downDir = new File(sdCardDir + File.separator + FILE_FOLDER);
                // The folder is created if it is missing; the target file is then overwritten by
                // the FileOutputStream in downloadFile.
                if (!downDir.exists())
                    downDir.mkdir();
                File file = new File(downDir, this.mFileName);

                this.mDownNotification = new Notification();
                this.mDownNotification.icon = R.drawable.logo;
                this.mDownNotification.tickerText = StringUtils.getString(R.string.Android_New_StartDownload);
                this.mDownNotification.when = System.currentTimeMillis();
                this.mDownNotification.flags = Notification.FLAG_ONGOING_EVENT;

                this.mDownNotification.flags = Notification.FLAG_AUTO_CANCEL;
                // This RemoteViews layout holds the icon, the percentage text and the progress bar
                // that downloadFile updates.
                this.mContentView = new RemoteViews(this.mContext.getPackageName(), R.layout.public_download_notify);
                this.mContentView.setImageViewResource(R.id.down_iv,
                        android.R.drawable.stat_sys_download);

                // This is attached as the notification's content intent on each progress update.
                this.mDownPendingIntent = PendingIntent.getActivity(this.mContext, 0, new Intent(), 0);

                if (downloadFile(this.mDownloadUrl, file)) {
                    this.msg.what = MSG_FINISH;
                    Intent installIntent = new Intent("android.intent.action.VIEW");
                    //执行安装
                    if (mFileName.endsWith(".apk")) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            Log.i("DownApp", "==========7====开始安装=");
                            installIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            Uri apkUri = FileProvider.getUriForFile(mContext, "com.valvoro", file);
                            installIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            installIntent.setDataAndType(apkUri, "application/vnd.android.package-archive");
                            mContext.startActivity(installIntent);
                            Log.i("DownApp", "=============7=安装完成=");

                        } else {
                            Log.i("DownApp", "==============开始安装=");
                            // Below Android 7.0 the plain file URI is passed directly.
                            // FLAG_ACTIVITY_NEW_TASK is required to start an activity from a
                            // context that is not an Activity.
                            installIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            installIntent.setDataAndType(Uri.fromFile(file),
                                    "application/vnd.android.package-archive");

                            this.mContext.startActivity(installIntent);
                            Log.i("DownApp", "==============安装完成=");

                        }

                        //apk
                    } else {
                        //swf/jpg/...
                        Bundle bundle = new Bundle();
                        // For a file that is not an .apk, the handler receives the saved absolute
                        // path under the key jsonStr.
                        bundle.putString("jsonStr", file.getAbsolutePath());
                        this.msg.setData(bundle);
                    }
                } else {
                    this.msg.what = MSG_FAILURE;

                    // A failed download posts a separate auto-cancel notification with id 124,
                    // distinct from the progress notification's id.
                    Notification.Builder builder = new Notification.Builder(this.mContext);
                    builder.setSmallIcon(android.R.drawable.stat_sys_download_done);
                    builder.setTicker(StringUtils.getString(R.string.public_SysTip_DataLoadFailed));
                    builder.setContentTitle("通知");
                    builder.setContentText("点击查看详细内容");
                    builder.setWhen(System.currentTimeMillis());
                    builder.setDefaults(Notification.DEFAULT_ALL);
                    builder.setAutoCancel(true);
                    Intent intent = new Intent();
                    PendingIntent pendingIntent = PendingIntent.getActivity(
                            this.mContext, 0, intent, 0);
                    // 设置点击时会执行的PendingIntent
                    builder.setContentIntent(pendingIntent);
                    Notification nf = builder.build();
                    // 利用NotificationManager发送一条Notification
                    this.mNotifManager.notify(124, nf);
                }
            } else {
                Toast.makeText(this.mContext, Environment.getExternalStorageState(), Toast.LENGTH_SHORT).show();
                this.msg.what = MSG_FAILURE;
            }
        } catch (Exception e) {
            // Any exception, including one from the installer launch, turns the result into
            // MSG_FAILURE before the finally block sends it.
            Log.e("DownApp","AppFileDownUtils catch Exception:",e);
            this.msg.what = MSG_FAILURE;
        } finally {
            // This runs on every path, so each run delivers exactly one result message to the
            // handler.
            this.mHandler.sendMessage(msg);
        }
    }

    /**
     * Returns true only when the server answers 200 and the body is read to end of stream and
     * written to targetFile. Any other status, a null connection or an exception returns false,
     * and exceptions are logged rather than thrown.
     */
    public boolean downloadFile(String downloadUrl, File targetFile) {
        boolean downloaded = false;
        try {
            URL url = new URL(downloadUrl);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            if (connection == null) {

            } else {
                // This sets a 10-second read timeout; no connect timeout is set here.
                connection.setReadTimeout(10000);
                connection.setRequestMethod("GET");
                connection.setDoInput(true);
                connection.connect();
                if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    // Content length is -1 when the server omits it. Every computed percentage is
                    // then negative, so no progress is reported and count never equals fileSize,
                    // but the file is still written.
                    int fileSize = connection.getContentLength();
                    InputStream inputStream = connection.getInputStream();
                    FileOutputStream outputStream = new FileOutputStream(targetFile);
                    byte[] buffer = new byte[1024];
                    Log.e("DownApp","==============fileSize:="+fileSize);
                    int count = 0;
                    int percent = -1;
                    do {
                        int numRead = inputStream.read(buffer);
                        if (numRead == -1)
                            break;
                        count += numRead;
                        // The percentage is truncated toward zero; for example, 51200 of 102400
                        // bytes gives 50.
                        int tmpCount = new Double((count * 100.0D / fileSize)).intValue();

                        outputStream.write(buffer, 0, numRead);
                        synchronized (this) {
                            // When the byte count reaches the declared size, the progress
                            // notification is removed instead of updated.
                            if (count == fileSize) {
                                this.mNotifManager.cancel(R.id.down_iv);
                            } else if (percent + 5 < tmpCount) {
                                this.mContentView.setTextViewText(R.id.down_progress_txt, tmpCount + "%");
                                this.mContentView.setProgressBar(R.id.down_progress_bar, 100, tmpCount, false);

                                this.mDownNotification.contentView = this.mContentView;
                                this.mDownNotification.contentIntent = this.mDownPendingIntent;
                                this.mNotifManager.notify(R.id.down_iv, this.mDownNotification);

                                Message msg = this.mHandler.obtainMessage();
                                msg.what = MSG_DOWNING;
                                msg.arg1 = tmpCount;
                                this.mHandler.sendMessage(msg);
                                percent = tmpCount;
                            }
                        }
                    } while (true);
                    // The streams are flushed and closed only after the loop ends normally, and
                    // only then does downloaded become true.
                    outputStream.flush();
                    outputStream.close();
                    inputStream.close();
                    downloaded = true;
                }
            }
        }catch (Exception e){
            Log.e("DownApp","downloadFile catch Exception:",e);
        }

        return downloaded;
    }
}
