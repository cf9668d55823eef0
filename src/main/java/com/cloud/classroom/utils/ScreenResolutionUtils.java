/*
 * Converts between dip and pixels and scales positions from a 1280 × 736 design to the actual
 * screen, all through static state. initMobileResolution must run first: it fills displayMetrics
 * and the screen size, which dip2px and px2dip dereference and zoomScale divides. zoomScale
 * computes one uniform factor on first use and caches it, and the rect helpers scale each edge by
 * it.
 */
package com.cloud.classroom.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.DisplayMetrics;

/**
 * 手机屏幕分辨率转换工具类
 */
public class ScreenResolutionUtils {

    private static int screenWidth = 0;

    private static int screenHeight = 0;

    private static int designWidth = 1280;

    private static int designHeight = 736;

    /**
     * -1 marks the factor as not computed; once set it is never reset, so a later change of screen
     * size is not reflected.
     */
    private static float zoomScale = -1.0f;

    public static DisplayMetrics displayMetrics = null;

    /**
     * 初始化
     *
     * @param activity
     */
    public static void initMobileResolution(Activity activity) {
        // Only the first call reads the display; later calls, even with another Activity, change
        // nothing.
        if (displayMetrics == null) {
            displayMetrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay()
                    .getMetrics(displayMetrics);
            screenWidth = displayMetrics.widthPixels;
            screenHeight = displayMetrics.heightPixels;
        }
    }

    /**
     * dip转像素
     *
     * @param dip
     * @return
     */
    public static int dip2px(float dip) {
        // Adding 0.5 before the cast rounds positive values to the nearest integer; for example,
        // density 2.0 and 10.3 dip give 20.6 + 0.5 = 21.1, so 21 px.
        return (int) (displayMetrics.density * dip + 0.5f);
    }

    /**
     * 像素转dip
     *
     * @param px
     * @return
     */
    public static int px2dip(float px) {
        return (int) (px / displayMetrics.density + 0.5f);
    }

    /**
     * 获取放大或缩小的比例(主要用于系统没有提供的控件动态绘制的位置)
     *
     * @param designXY 设计宽或高
     * @return 每个值需要变化的比
     */
    public static float zoomScale(float designXY) {
        float value;
        if (zoomScale == -1) {
            float x_zoom = (screenWidth * 1.0f) / (designWidth * 1.0f);
            float y_zoom = (screenHeight * 1.0f) / (designHeight * 1.0f);
            // The smaller ratio is kept so the scaled design fits both ways: a 1920 × 1080 screen
            // gives 1.5 and about 1.467, so 1.467 is used. If initMobileResolution has not run,
            // both ratios are 0 and 0 is cached.
            if (x_zoom <= y_zoom) {
                value = x_zoom;
            } else {
                value = y_zoom;
            }
            zoomScale = value;
        }
        return zoomScale * designXY;
    }

    /**
     * 获取缩放比例（未计算时先计算）
     *
     * @return 缩放比例
     */
    public static float getZoomScale() {
        if (zoomScale == -1) {
            // Passing 0 only forces the factor to be computed; the scaled result is discarded.
            zoomScale(0.0f);
        }
        return zoomScale;
    }

    /**
     * 获取缩放后的目标 RectF
     *
     * @param designLeft   图片原始 LEFT
     * @param designTop    图片原始 TOP
     * @param designWidth  图片原始长度
     * @param designHeight 图片原始高度
     * @return
     */
    public static RectF getDesginRectF(float designLeft, float designTop,
                                       float designWidth, float designHeight) {
        // Only turns width and height into right and bottom; no scaling happens here.
        RectF destLRect = new RectF(designLeft, designTop, designLeft
                + designWidth, designTop + designHeight);
        return destLRect;
    }

    /**
     * 获取实际渲染的Rect对象
     *
     * @param designLRect 原始Rect
     * @return 目标Rect
     */
    public static Rect getTargetRect(RectF designLRect) {
        // Each edge is scaled on its own and truncated by the cast, so with a factor of 1.5 a left
        // of 11 becomes 16.
        int destWidth = (int) zoomScale(designLRect.left);
        int destHeight = (int) zoomScale(designLRect.top);
        int destWidight = (int) zoomScale(designLRect.right);
        int destHeight2 = (int) zoomScale(designLRect.bottom);
        Rect destLRect = new Rect(destWidth, destHeight, destWidight,
                destHeight2);
        return destLRect;
    }

    /**
     * 封装位置
     *
     * @param x      图片原始X轴位置
     * @param y      图片原始Y轴位置
     * @param width  图片原始宽度
     * @param height 图片原始高度
     * @return 新的位置
     */
    public static Rect getTargetRectF(int x, int y, int width, int height) {
        return new Rect(x, y, x + width, y + height);
    }

    /**
     * 获取实际渲染的RectF对象
     *
     * @param designLRect 原始LRectF对象
     * @return 目标LRect
     */
    public static RectF getTargetRectF(RectF designLRect) {
        float destWidth = zoomScale(designLRect.left);
        float destHeight = zoomScale(designLRect.top);
        float destWidight = zoomScale(designLRect.right);
        float destHeight2 = zoomScale(designLRect.bottom);
        RectF destLRect = new RectF(destWidth, destHeight, destWidight,
                destHeight2);
        return destLRect;
    }

    /**
     * 获取长宽比
     *
     * @return
     */
    public static float aspectRatio() {
        // Float division, so a height of 0 gives Infinity or NaN instead of an exception.
        return screenWidth / (screenHeight * 1.0f);
    }

    /**
     * 获取 screenWidth
     * @return
     */
    public static int getDisplayMetricsWidth() {
        return screenWidth;
    }

    /**
     * 获取 screenHeight
     * @return
     */
    public static int getDisplayMetricsHeight() {
        return screenHeight;
    }
}
