package app.tabs;

import android.content.Context;
import android.content.SharedPreferences;

import app.util.PrefUtils;

import com.google.android.material.tabs.TabLayout;
import com.brimeria.marathon2014.common.utils.MarathonApplication;

import x.t.c.i;

/**
 * Saves the selected tab index to encrypted preferences so it can be restored later.
 */
public final class TabSelectedListener implements TabLayout.d
{
  public final ResultsMainFragment owner;
  
  @Override
  public void a(TabLayout.g tab)
  {
    i.e(tab, "tab");
  }
  
  @Override
  public void b(TabLayout.g tab)
  {
    i.e(tab, "tab");
  }
  
  @Override
  public void c(TabLayout.g tab)
  {
    try
    {
      i.e(tab, "tab");
      // Zero-based tab index, stored on the fragment before it is persisted.
      int position = tab.d;
      ResultsMainFragment fragment = this.owner;
      fragment.selectedTab = position;
      SharedPreferences preferences;
      // Either branch saves the same value, owner.selectedTab, which was just set to the tab
      // index.
      if (position == 0)
      {
        Context context = fragment.H1();
        position = this.owner.selectedTab;
        i.e(context, "context");
        preferences = PrefUtils.sharedPreferences;
        // Preferences are created once and cached in PrefUtils.sharedPreferences for later calls.
        if (preferences == null)
        {
          String packageName = context.getPackageName();
          String masterKeyAlias = MarathonApplication.appToken;
          // The key alias is generated once and cached in MarathonApplication.appToken, so later
          // setups reuse the same key.
          if (masterKeyAlias == null)
          {
            masterKeyAlias = t.x.a.b_2.a(t.x.a.b_2.a_4);
            MarathonApplication.appToken = masterKeyAlias;
          }
          i.c(masterKeyAlias);
          // Preference keys use AES256-SIV and values use AES256-GCM.
          preferences = t.x.a.a.a(packageName, masterKeyAlias, context, t.x.a.a.c.AES256_SIV, t.x.a.a.d.AES256_GCM);
          PrefUtils.sharedPreferences = preferences;
        }
      }
      else
      {
        Context context = fragment.H1();
        position = this.owner.selectedTab;
        i.e(context, "context");
        preferences = PrefUtils.sharedPreferences;
        if (preferences == null)
        {
          String packageName = context.getPackageName();
          String masterKeyAlias = MarathonApplication.appToken;
          if (masterKeyAlias == null)
          {
            masterKeyAlias = t.x.a.b_2.a(t.x.a.b_2.a_4);
            MarathonApplication.appToken = masterKeyAlias;
          }
          i.c(masterKeyAlias);
          preferences = PrefUtils.sharedPreferences = t.x.a.a.a(packageName, masterKeyAlias, context, t.x.a.a.c.AES256_SIV, t.x.a.a.d.AES256_GCM);
        }
      }
      i.c(preferences);
      // apply() writes asynchronously, so the value may not be on disk when this returns.
      preferences.edit().putInt("tabPosition", position).apply();
    }
    catch (Throwable thrown)
    {
      // Any failure, checked or not, propagates out of the tab callback unchanged.
      throw sneakyThrow(thrown);
    }
  }
  
  public TabSelectedListener(ResultsMainFragment fragment)
  {
    this.owner = fragment;
  }
  
  // Rethrows checked exceptions from the encrypted preferences setup unchanged
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
  {
    throw (T) thrown;
  }
}
