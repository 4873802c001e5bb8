package net.wellemex.android.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * Static entry points for the offers SDK. init stores the app id and key, sets up device info and
 * receivers, primes the requirement check and starts a background points load. showOffers and
 * showOffers_forTab build the intent YoumiOffersActivity expects, one starting it and one
 * returning it. checkStatus starts CheckStatusTask. All of these gate on checkRequirements and
 * turn any Throwable into false or null.
 */
public class YoumiOffersManager
{
    /**
     * These three values are the only request types accepted by showOffers and by
     * YoumiOffersActivity.
     */
    public static final int TYPE_REWARD_OFFERS = 0;
    public static final int TYPE_REWARDLESS_APPLIST = 1;
    public static final int TYPE_REWARDLESS_FEATUREDAPP = 2;

    /**
     * -1 means not yet checked, 0 means the activity is missing, 1 means present. It is static, so
     * it holds for the whole process and a 0 is never rechecked.
     */
    private static int cachedCheckState = -1;

    static boolean isValidRequestType(int requestType)
    {
      return requestType == TYPE_REWARD_OFFERS || 
          requestType == TYPE_REWARDLESS_APPLIST ||
          requestType == TYPE_REWARDLESS_FEATUREDAPP;
    }

    /**
     * Returns true only if YoumiOffersActivity is declared and all five permissions pass. It
     * checks in order: activity, phone state, network state, internet, wifi state, external
     * storage. The first failure logs and returns false. Only the activity result is cached;
     * permissions are rechecked on every call.
     */
    static boolean checkRequirements(Context context)
    {
      boolean ok;
      try
      {
        if (cachedCheckState < 0)
        {
          boolean hasExtraActivity = false;
          try
          {
            // GET_ACTIVITIES is needed for packageInfo.activities to be filled. If the lookup
            // throws, the flag stays false and 0 is cached.
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
            if (packageInfo != null)
            {
              ActivityInfo[] activityInfoList = packageInfo.activities;
              if (activityInfoList != null)
              {
                for (int i = 0; i < activityInfoList.length; i++)
                {
                  String name = activityInfoList[i].name;
                  // Compared by exact class name, so a subclass such as CoinActivity does not
                  // satisfy it.
                  if (name.equals(YoumiOffersActivity.class.getName()))
                  {
                      hasExtraActivity = true;
                  }
                }              
              }
            }
          }
          catch (Throwable localThrowable2)
          {
          }
          if (!hasExtraActivity) {
              cachedCheckState = 0;
              Logger.log("Fatal Error: Lack of net.wellemex.android.utils.YoumiOffersActivity ");
              return false;
          }
          else {
            cachedCheckState = 1;
          }
        }
        else if (cachedCheckState == 0) 
        {
          Logger.log("Fatal Error: Lack of net.wellemex.android.utils.YoumiOffersActivity ");
          return false;
        }
      
        if (!PermissionChecker.checkReadPhoneState(context))
        {
          Logger.log("Fatal Error: Lack of android.permission.READ_PHONE_STATE ");
          return false;
        }
        if (!PermissionChecker.checkNetworkState(context))
        {
          Logger.log("Fatal Error: Lack of android.permission.ACCESS_NETWORK_STATE ");
          return false;
        }
        if (!PermissionChecker.checkInternet(context))
        {
          Logger.log("Fatal Error: Lack of android.permission.INTERNET ");
          return false;
        }
        if (!PermissionChecker.checkWifiState(context))
        {
          Logger.log("Fatal Error: Lack of android.permission.ACCESS_WIFI_STATE ");
          return false;
        }
        // Its failure is logged below after the try. An exception anywhere above returns false
        // without a log.
        ok = PermissionChecker.checkExternalStorage(context);
      }
      catch (Throwable localThrowable1)
      {
        return false;
      }
      
      if (!ok)
      {
        Logger.log("Fatal Error: Lack of android.permission.WRITE_EXTERNAL_STORAGE_PERMISSION ");
        ok = false;
      }
      return ok;
    }
    
    
    /**
     * 功能开关状态检测 需要传递一个实现了 {@link CheckStatusNotifier} 类的实例，通过此对象来获取检测结果
     * 
     * @param context
     * @param checkStatusNotifier 接收检测结果的回调
     */
    public final static boolean checkStatus(Context context, CheckStatusNotifier checkStatusNotifier) {
        try {
            // Null arguments only log. True means the task was started, not that the check
            // succeeded; results arrive through the notifier.
            if (context == null || checkStatusNotifier == null) {
                Logger.log("Fatal Error in check status:context or notifier is null");
            } else if (checkRequirements(context)) {
                new CheckStatusTask(context, checkStatusNotifier).execute();
                return true;
            }
        } catch (Throwable e) {
        }
        return false;
    }

    /**
     * 初始化接口，传入appId和appKey
     */
    public static void init(Context context, String appId, String appKey) {
        // Order matters: SdkSetup runs before the id and key are stored, and DeviceInfo.init runs
        // before receiver registration and refresh. checkRequirements' result is ignored here, but
        // it fills the activity cache.
        try {
	        SdkSetup.setup();
	        ConfigStore.setAppId(context, appId);
	        ConfigStore.setAppKey(context, appKey);

	        try {
	            EventTracker.trackInstall(context);
	        } catch (Throwable e) {
	        }

	        DeviceInfo.init(context);
	        ReceiverRegistrar.register(context);
	        DeviceInfo.refresh(context);
	        checkRequirements(context);
	        SdkInitializer.init(context);
	    } catch (Throwable e) {
	    }
        // Kept in a separate try so the points load starts even if setup above threw.
        try {
            PointsCallback pointsCallback = DefaultPointsProvider.getProvider();
            YoumiPointsManager.loadPointsInBackground(context, pointsCallback);
        } catch (Throwable e) {
        }
    }

    public final static boolean showOffers(Context context, int requestType)
    {
        boolean ok = false;
        try {
            if (!isValidRequestType(requestType)) {
              Logger.log("Fatal Error [showOffers] error param requestType => " + requestType);
            } else if (checkRequirements(context)) {
                // The token and mode 0 are the extras YoumiOffersActivity checks before building
                // the points view.
                String userId = u.a();
                Intent intent = new Intent(context, YoumiOffersActivity.class);
                intent.putExtra("f9ac68d95f80601f4fdd673ae0bc3dd9", userId);
                intent.putExtra("db47efd33a907e37f23a7e4381b794ad", 0);
                intent.putExtra("e31c087d4403af18e96e5649db5c89a8", requestType);
                // NEW_TASK allows starting from a context that is not an activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                ok = true;
            }
        } catch (Throwable e) {
        }
        return ok;
    }
        
    /**
     * Builds the same intent as showOffers but returns it for the caller to start. It returns null
     * on a bad type, failed requirements or any Throwable.
     */
    public final static Intent showOffers_forTab(Context context, int requestType)
    {
        Intent intent = null;
        try {
            if (!isValidRequestType(requestType)) {
              Logger.log("Fatal Error [showOffers] error param requestType => " + requestType);
            } else if (checkRequirements(context)) {
                String userId = u.a();
                Intent tabIntent = new Intent(context, YoumiOffersActivity.class);
                tabIntent.putExtra("f9ac68d95f80601f4fdd673ae0bc3dd9", userId);
                tabIntent.putExtra("db47efd33a907e37f23a7e4381b794ad", 0);
                tabIntent.putExtra("e31c087d4403af18e96e5649db5c89a8", requestType);
                tabIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent = tabIntent;
            }
        } catch (Throwable e) {
        }
        return intent;
    }
}
