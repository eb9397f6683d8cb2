/*
 * Detects shakes from the accelerometer. start registers this listener at UI rate, or calls
 * onShakeUnsupported when no sensor service or accelerometer exists. stop unregisters it.
 * onSensorChanged reports a shake when the total acceleration strays far enough from gravity, at
 * most once per second, tracked through lastShakeTime.
 */
package cn.branotia.u9kt.util;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/** Reports a shake of the device through the accelerometer. */
public class ShakeSensor implements SensorEventListener {

    public interface ShakeCallback {
        void onShake();

        void onShakeUnsupported();
    }

    // 去掉重力后的加速度阈值（m/s²）和两次摇动的最小间隔（ms）
    private static final float THRESHOLD = 13f;
    private static final long INTERVAL = 1000;

    private SensorManager sensorManager;
    private ShakeCallback callback;
    private long lastShakeTime;

    public ShakeSensor(Context context, ShakeCallback callback) {
        this.sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        this.callback = callback;
    }

    public void start() {
        // A missing sensor service is treated the same as a missing accelerometer.
        Sensor sensor = sensorManager == null ? null : sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (sensor == null) {
            callback.onShakeUnsupported();
            return;
        }
        sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI);
    }

    public void stop() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float x = event.values[0], y = event.values[1], z = event.values[2];
        // Subtracts gravity from the magnitude. Because the magnitude is never negative, the
        // smallest force is about -9.8, whose absolute value is below 13. Only magnitudes above
        // about 22.8 m/s² trigger, e.g. a reading of (0, 0, 25) gives 25 - 9.81 = 15.19.
        double force = Math.sqrt(x * x + y * y + z * z) - SensorManager.GRAVITY_EARTH;
        long now = System.currentTimeMillis();
        // lastShakeTime starts at 0, so the first strong reading always passes. Later readings
        // must be more than 1000 ms after the last reported shake, and readings inside that window
        // are dropped rather than queued.
        if (Math.abs(force) > THRESHOLD && now - lastShakeTime > INTERVAL) {
            lastShakeTime = now;
            callback.onShake();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
