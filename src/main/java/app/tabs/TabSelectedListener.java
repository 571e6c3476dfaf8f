/*
 * Persists the selected media tab. On each selection it gives the owning fragment the new
 * position, reads the fragment's selected tab back, and writes that value under tabPosition in a
 * shared EncryptedSharedPreferences. The preferences are created on first use, named after the
 * package and keyed by a master-key alias cached in appToken, then held in
 * PrefUtils.sharedPreferences for reuse.
 */
package app.tabs;

import android.content.Context;
import android.content.SharedPreferences;

import app.util.PrefUtils;

import com.google.android.material.tabs.TabLayout;
import com.brimeria.marathon2014.common.utils.MarathonApplication;

import androidx.security.crypto.EncryptedSharedPreferences;
import androidx.security.crypto.MasterKeys;

import kotlin.jvm.internal.Intrinsics;

public final class TabSelectedListener implements TabLayout.OnTabSelectedListener
{
  public final MediaMainFragment owner;
  
  @Override
  public void onTabUnselected(TabLayout.Tab tab)
  {
    Intrinsics.checkNotNullParameter(tab, "tab");
  }
  
  @Override
  public void onTabReselected(TabLayout.Tab tab)
  {
    Intrinsics.checkNotNullParameter(tab, "tab");
  }
  
  @Override
  public void onTabSelected(TabLayout.Tab tab)
  {
    try
    {
      Intrinsics.checkNotNullParameter(tab, "tab");
      int position = tab.getPosition();
      MediaMainFragment fragment = this.owner;
      fragment.setSelectedTab(position);
      SharedPreferences preferences;
      // Both branches run the same steps; they differ only in how the new preferences reach the
      // cache.
      if (position == 0)
      {
        // requireContext throws IllegalStateException if the fragment is not attached.
        Context context = fragment.requireContext();
        // The value written is read back from the fragment after setSelectedTab has run.
        position = this.owner.getSelectedTab();
        Intrinsics.checkNotNullParameter(context, "context");
        preferences = PrefUtils.sharedPreferences;
        if (preferences == null)
        {
          String packageName = context.getPackageName();
          String masterKeyAlias = MarathonApplication.appToken;
          // The alias is created once with AES-256-GCM key parameters and cached, so later
          // creations open the same key.
          if (masterKeyAlias == null)
          {
            masterKeyAlias = MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC);
            MarathonApplication.appToken = masterKeyAlias;
          }
          Intrinsics.checkNotNull(masterKeyAlias);
          // Keys are encrypted with AES-256-SIV and values with AES-256-GCM; both setup calls can
          // throw checked security or I/O exceptions.
          preferences = EncryptedSharedPreferences.create(packageName, masterKeyAlias, context, EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV, EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM);
          PrefUtils.sharedPreferences = preferences;
        }
      }
      else
      {
        Context context = fragment.requireContext();
        position = this.owner.getSelectedTab();
        Intrinsics.checkNotNullParameter(context, "context");
        preferences = PrefUtils.sharedPreferences;
        if (preferences == null)
        {
          String packageName = context.getPackageName();
          String masterKeyAlias = MarathonApplication.appToken;
          if (masterKeyAlias == null)
          {
            masterKeyAlias = MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC);
            MarathonApplication.appToken = masterKeyAlias;
          }
          Intrinsics.checkNotNull(masterKeyAlias);
          preferences = PrefUtils.sharedPreferences = EncryptedSharedPreferences.create(packageName, masterKeyAlias, context, EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV, EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM);
        }
      }
      Intrinsics.checkNotNull(preferences);
      // apply updates the in-memory values at once and writes to disk in the background, without
      // returning a result.
      preferences.edit().putInt("tabPosition", position).apply();
    }
    catch (Throwable thrown)
    {
      // Any failure, including a null tab, leaves the method as the original throwable.
      throw sneakyThrow(thrown);
    }
  }
  
  public TabSelectedListener(MediaMainFragment fragment)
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
