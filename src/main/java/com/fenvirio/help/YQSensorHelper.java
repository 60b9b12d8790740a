/*
 * Turns the device orientation sensor's heading into a rotation angle for the screen and delivers
 * it through CallBack. Callers register and unregister the listener themselves. Each event is
 * throttled to one per 100 ms, adjusted for the current display rotation, folded into -180 to 180
 * degrees, and dropped if it differs from the last reported angle by less than one degree.
 */
package com.fenvirio.help;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.Display;
import android.view.Surface;
import android.view.WindowManager;

public class YQSensorHelper implements SensorEventListener {
    private final Context mContext;
    private final SensorManager mSensorManager;
    private final Sensor mSensor;

    private CallBack mCallBack;

    private float mAngle;
    private long lastTime = 0;

    public YQSensorHelper(Context context) {
        mContext = context;

        mSensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        // Uses the orientation sensor type; values[0] of its events is read as the heading in
        // degrees.
        mSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
    }

    /**
     * Maps the display rotation to degrees. ROTATION_270 gives -90 rather than 270, and any
     * unknown value gives 0.
     */
    public static int getScreenRotationOnPhone(Context context) {
        final Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        switch (display.getRotation()) {
            case Surface.ROTATION_0:
                return 0;

            case Surface.ROTATION_90:
                return 90;

            case Surface.ROTATION_180:
                return 180;

            case Surface.ROTATION_270:
                return -90;
        }
        return 0;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // 限制回调频率
        if ((System.currentTimeMillis() - lastTime) < 100) {
            return;
        }

        if(event.sensor.getType() == Sensor.TYPE_ORIENTATION) {
            // 手机翻转时 获取角度会改变
            float angle = (event.values[0] + getScreenRotationOnPhone(mContext)) % 360;

            // Folds the angle into -180 to 180. A heading of 300 with rotation 0 becomes -60, and
            // the callback then gets 360 - (-60) = 420, so reported values span 180 to 540.
            if (angle > 180) {
                angle = angle - 360;
            } else if (angle < -180) {
                angle = angle + 360;
            }

            // Skips changes under one degree. lastTime is not updated in that case, so the next
            // event is checked again at once.
            if (Math.abs(mAngle - angle) < 1) {
                return;
            }

            // angle 是手机当前的角度 手机顺时针转，角度为正
            if (Float.isNaN(angle)) {
                angle = 0;
            }

            mAngle = angle;

            if (mCallBack != null) {
                mCallBack.onRotateAngle(360 - angle);
            }

            lastTime = System.currentTimeMillis();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }


    /**
     * 注册传感器监听
     */
    public void registerSensorListener() {
        // Events keep arriving at SENSOR_DELAY_NORMAL until unRegisterSensorListener is called.
        mSensorManager.registerListener(this, mSensor,SensorManager.SENSOR_DELAY_NORMAL);
    }

    /**
     * 取消传感器监听
     */
    public void unRegisterSensorListener() {
        mSensorManager.unregisterListener(this, mSensor);
    }

    public interface CallBack {
        void onRotateAngle(float rotate);
    }

    public void setCallBack(CallBack callBack) {
        mCallBack = callBack;
    }
}
