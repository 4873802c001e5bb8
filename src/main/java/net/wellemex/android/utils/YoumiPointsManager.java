/*
 * Static wrappers over the PointsService singleton for awarding, querying and spending points.
 * Each turns any Throwable into false or 0. loadPointsInBackground starts a PointsLoadTask, as
 * init does at start-up.
 */
package net.wellemex.android.utils;

import android.content.Context;

public final class YoumiPointsManager
{
    static final void loadPointsInBackground(Context context, PointsCallback pointsCallback)
    {
        try
        {
            // Passes the application context, not the given context, to the task.
            new PointsLoadTask(context.getApplicationContext(), pointsCallback).execute();
        }
        catch(Throwable throwable) { }
    }

    /**
     * 通知积分服务，为用户增加积分。
     * 
     * @param amount 增加的积分数
     * 
     * @return 增加结果，出错时返回 false
     */
    public final static boolean awardPoints(Context context, int amount)
    {
        boolean ok = false;
        try
        {
            ok = PointsService.getInstance().award(context, amount);
        }
        catch(Throwable throwable)
        {
        }
        return ok;
    }

    /**
     * 获取积分货币的名称
     */
    public final static String getCurrencyName(Context context)
    {
        // Unlike the other methods, this has no try, so exceptions from u reach the caller.
        return u.getCurrencyName(context);
    }

    /**
     * 查询积分总数。
     * 
     * @return 当前积分总数，出错时返回 0
     */
    public final static int queryPoints(Context context)
    {
        int ret = 0;
        try
        {
            // An error also yields 0, the same value as an empty balance.
            ret = PointsService.getInstance().query(context);
        }
        catch(Throwable throwable) { }
        return ret;
    }

    /**
     * 通知积分服务，从用户中扣除积分。
     * 
     * @param amount 扣除的积分数
     * 
     * @return 扣除结果，出错时返回 false
     */
    public final static boolean spendPoints(Context context, int amount)
    {
        boolean ok = false;
        try
        {
            ok = PointsService.getInstance().spend(context, amount);
        }
        catch(Throwable throwable)
        {
        }
        return ok;
    }
}
