package jp.obdelor.portal.lite;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.tabs.TabLayout;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HomeLayoutTest {
    @Test
    public void inflatesTheHomeLayoutAgainstTheAppTheme() {
        ContextThemeWrapper context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_App);
        View root = LayoutInflater.from(context).inflate(R.layout.activity_home, null);
        assertTrue(root.findViewById(R.id.drawer_layout_home) instanceof DrawerLayout);
        assertTrue(root.findViewById(R.id.tab_bar_home) instanceof TabLayout);
        assertTrue(root.findViewById(R.id.view_pager_home) instanceof ViewPager2);
        assertTrue(root.findViewById(R.id.drawer_webview_view_home) instanceof android.webkit.WebView);
    }
}
