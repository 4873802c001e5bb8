/*
 * Plain record for one row of the revised_app table, filled and read by RevisedAppDao.
 */
package com.gmail.heagoo.permlistutil.db;

public final class RevisedApp {
    public int id;
    public String packageName;
    public String revisedTime;
    public String apkPath;
}
