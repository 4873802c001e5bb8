/*
 * Receives the outcome of the asynchronous status check started by YoumiOffersManager.checkStatus.
 */
package net.wellemex.android.utils;

import android.content.Context;

/**
 * 状态检测结果回调
 */
public interface CheckStatusNotifier
{
    /**
     * 状态检测成功返回时回调
     */
    void onCheckStatusResponse(Context context, boolean offersEnabled, boolean featuredApp, boolean pointsEnabled);

    /**
     * Called instead when the status request cannot connect.
     */
    void onCheckStatusConnectionFailed(Context context);
}
