/*
 * Robolectric tests that load the app's resources and compare them with expected values. One test
 * reads the application info plus string and integer settings, another walks the nested classes of
 * R by reflection and checks every id, and the last applies the splash theme and reads five
 * attributes. All tests use the application context and Resources taken from the runtime
 * environment.
 */
package com.dratanor.notara;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;
import android.content.res.TypedArray;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {
  private final Context app = RuntimeEnvironment.getApplication();
  private final Resources resources = app.getResources();

  @Test
  public void appStartsFromItsManifestAndReadsItsSettings() {
    ApplicationInfo info = app.getApplicationInfo();
    assertEquals("Notara", info.loadLabel(app.getPackageManager()).toString());
    assertEquals(R.mipmap.ic_launcher, info.icon);
    assertEquals(R.mipmap.ic_launcher_round, info.roundIconRes);
    assertEquals(R.style.AppTheme, info.theme);
    assertEquals("contain", resources.getString(R.string.expo_splash_screen_resize_mode));
    assertEquals("false", resources.getString(R.string.expo_splash_screen_status_bar_translucent));
    assertEquals("light", resources.getString(R.string.expo_system_ui_user_interface_style));
    assertEquals("localhost", resources.getString(R.string.react_native_dev_server_ip));
    assertEquals(8081, resources.getInteger(R.integer.react_native_dev_server_port));
  }

  @Test
  public void everyIdOfRResolvesToItsResource() throws Exception {
    // getFields returns only public fields, and getInt(null) reads each one as a static int id.
    for (Class<?> type : R.class.getDeclaredClasses()) {
      for (Field field : type.getFields()) {
        int id = field.getInt(null);
        // Style field names use underscores where the resource name has dots, so
        // Theme_App_SplashScreen must resolve to style/Theme.App.SplashScreen.
        String name = type.getSimpleName() + "/"
            + (type == R.style.class ? field.getName().replace('_', '.') : field.getName());
        // getResourceName returns package:type/entry, so this checks both the type folder and the
        // entry name.
        assertEquals("com.dratanor.notara:" + name, resources.getResourceName(id));
        if (type == R.raw.class) {
          // openRawResource throws if the raw file cannot be found, so opening and closing the
          // stream is enough to prove it exists.
          resources.openRawResource(id).close();
        } else if (type == R.drawable.class || type == R.mipmap.class) {
          assertNotNull(name, resources.getDrawable(id, null));
        }
      }
    }
  }

  @Test
  public void splashThemeGivesItsOwnAndAppThemesItems() {
    Resources.Theme theme = resources.newTheme();
    theme.applyStyle(R.style.Theme_App_SplashScreen, true);
    int[] attributes = {android.R.attr.editTextBackground, android.R.attr.colorPrimary,
        android.R.attr.colorPrimaryDark, android.R.attr.windowSplashScreenBackground,
        android.R.attr.windowSplashScreenAnimatedIcon};
    // The array holds values in the same order as attributes, and an unset attribute yields the
    // default 0, which fails the comparison below.
    TypedArray values = theme.obtainStyledAttributes(attributes);
    int[] ids = new int[attributes.length];
    for (int i = 0; i < ids.length; i++) {
      ids[i] = values.getResourceId(i, 0);
    }
    values.recycle();
    assertArrayEquals(new int[] {R.drawable.rn_edit_text_material, R.color.colorPrimary,
        R.color.colorPrimaryDark, R.color.splashscreen_background, R.drawable.splashscreen_logo}, ids);
  }
}
