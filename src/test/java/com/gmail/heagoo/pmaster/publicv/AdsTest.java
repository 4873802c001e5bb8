/*
 * Tests the ad-removal flow against the bundled points SDK. Points awarded through
 * YoumiPointsManager enable the remove button, and spending them marks the ads as removed through
 * AdHelper. The get-points button opens CoinActivity, which shows a PointsOffersView unless the
 * ads are already removed. Manifest permissions are granted before each test; one test denies them
 * to show that the offers wall then does not open.
 */
package com.gmail.heagoo.pmaster.publicv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.gmail.heagoo.pmaster.R;
import com.gmail.tank.utils.AdHelper;
import com.gmail.tank.utils.CoinActivity;

import net.wellemex.android.utils.PointsOffersView;
import net.wellemex.android.utils.YoumiOffersManager;
import net.wellemex.android.utils.YoumiPointsManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

  private Application app;
  /**
   * Kept so that a test can deny exactly the permissions granted before it.
   */
  private String[] manifestPermissions;

  @Before
  public void grantManifestPermissions() throws Exception {
    app = RuntimeEnvironment.getApplication();
    manifestPermissions = app.getPackageManager()
        .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
    shadowOf(app).grantPermissions(manifestPermissions);
  }

  private static Intent clickGetPoints(AdvRemoveActivity activity) {
    activity.findViewById(R.id.btn_get_jifen).performClick();
    // Returns null when the click started nothing.
    return shadowOf(activity).getNextStartedActivity();
  }

  @Test
  public void removeAdsWithPoints() {
    // The controller is kept so the activity can be paused and resumed later.
    ActivityController<AdvRemoveActivity> controller = Robolectric.buildActivity(AdvRemoveActivity.class).setup();
    AdvRemoveActivity activity = controller.get();
    Button remove = activity.findViewById(R.id.btn_remove_adv);
    TextView points = activity.findViewById(R.id.tv_offers_points);
    assertFalse(remove.isEnabled());
    assertEquals("0", points.getText().toString());

    assertTrue(YoumiPointsManager.awardPoints(activity, 100));
    // The balance is re-read on resume, and the pause and resume cycle is what carries the award
    // into the button and the label.
    controller.pause().resume();
    assertTrue(remove.isEnabled());
    assertEquals("100", points.getText().toString());

    remove.performClick();
    // Removal spends the whole 100-point balance, toasts remove_succeed, finishes the screen and
    // leaves AdHelper reporting the ads as removed.
    assertEquals(0, YoumiPointsManager.queryPoints(activity));
    assertEquals(app.getString(R.string.remove_succeed), ShadowToast.getTextOfLatestToast());
    assertTrue(activity.isFinishing());
    assertTrue(AdHelper.isAdRemoved(activity));

    // A fresh screen reads the removed state: its button shows already_removed and stays disabled.
    AdvRemoveActivity again = Robolectric.buildActivity(AdvRemoveActivity.class).setup().get();
    Button removed = again.findViewById(R.id.btn_remove_adv);
    assertEquals(app.getString(R.string.already_removed), removed.getText().toString());
    assertFalse(removed.isEnabled());
    // the offers wall closes at once once the ads are removed
    assertTrue(Robolectric.buildActivity(CoinActivity.class, clickGetPoints(again)).setup().get().isFinishing());
  }

  @Test
  public void getPointsOpensOffersWall() {
    AdvRemoveActivity activity = Robolectric.buildActivity(AdvRemoveActivity.class).setup().get();
    Intent intent = clickGetPoints(activity);
    assertEquals(CoinActivity.class.getName(), intent.getComponent().getClassName());

    CoinActivity coin = Robolectric.buildActivity(CoinActivity.class, intent).setup().get();
    assertFalse(coin.isFinishing());
    ViewGroup content = coin.findViewById(android.R.id.content);
    assertTrue(content.getChildAt(0) instanceof PointsOffersView);
  }

  @Test
  public void offersWallNeedsTheSdkPermissions() {
    shadowOf(app).denyPermissions(manifestPermissions);
    AdvRemoveActivity activity = Robolectric.buildActivity(AdvRemoveActivity.class).setup().get();
    // With the permissions denied, clicking get points starts no activity.
    assertNull(clickGetPoints(activity));
  }

  @Test
  public void sdkCallsOfTheApp() {
    YoumiOffersManager.init(app, "id", "key");
    assertNotNull(YoumiOffersManager.showOffers_forTab(app, YoumiOffersManager.TYPE_REWARD_OFFERS));
    // TYPE_REWARD_OFFERS gives a view, while the other type value tried gives null.
    assertNull(YoumiOffersManager.showOffers_forTab(app, 7));

    // Spending fails from a zero balance and whenever the amount exceeds the balance. With 30
    // awarded, a spend of 31 is refused and leaves 30, then a spend of exactly 30 succeeds and
    // leaves 0.
    assertFalse(YoumiPointsManager.spendPoints(app, 1));
    YoumiPointsManager.awardPoints(app, 30);
    assertFalse(YoumiPointsManager.spendPoints(app, 31));
    assertEquals(30, YoumiPointsManager.queryPoints(app));
    assertTrue(YoumiPointsManager.spendPoints(app, 30));
    assertEquals(0, YoumiPointsManager.queryPoints(app));
  }
}
