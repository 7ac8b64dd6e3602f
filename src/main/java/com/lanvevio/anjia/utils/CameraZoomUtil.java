package com.lanvevio.anjia.utils;

import android.hardware.Camera;

/**
 * Zoom counts as supported only when smooth zoom is, and getMaxZoom and setZoom both follow that
 * check.
 */
public class CameraZoomUtil {

    /***
     * 检查当前摄像机是否支持变焦功能
     * @param camera 摄像机
     * @return 如支持则返回true，否则返回false
     */
    public static boolean supportZoom(Camera camera){
        return camera.getParameters().isSmoothZoomSupported()? true : false;
    }

    /***
     * 获取摄像机支持的最大放大倍数
     * @param camera 摄像机
     * @return 如支持则返回最大放大倍数，否则返回-1
     */
    public static int getMaxZoom(Camera camera){
        return supportZoom(camera)? camera.getParameters().getMaxZoom(): -1;
    }

    /***
     * 设置摄像机的放大倍数
     * @param camera 摄像机
     * @param zoomValue 要放大至的倍数，有效范围0至getMaxZoom方法的返回值
     */
    public static void setZoom(Camera camera, int zoomValue){
        if(!supportZoom(camera))
            return;
        // getParameters returns a copy, so the new zoom takes effect only once it is set back on
        // the camera.
        Camera.Parameters mParameters = camera.getParameters();
        mParameters.setZoom(zoomValue);
        camera.setParameters(mParameters);
    }
}
