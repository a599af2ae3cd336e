/*
 * Gives each installation a persistent random identifier, created once and kept in the default
 * shared preferences.
 */
package com.pribetro.school.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.UUID;

public class UniqueCodeHelper {
  private static final String UUID_KEY = "UUID_KEY_uniqueCodeForDevice";

  public String getDeviceId(Context context) {
    SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
    SharedPreferences.Editor editor = settings.edit();
    String id = "";
    // On first use, a random UUID with its dashes removed (32 hex digits) is stored with commit,
    // which writes synchronously. Later calls read the same value back.
    if (settings.getString(UUID_KEY, null) == null) {
      UUID uuid;
      uuid = UUID.randomUUID();
      id = id + uuid.toString();
      id = id.replaceAll("-", "");
      editor.putString(UUID_KEY, id);
      editor.commit();
    } else {
      id = settings.getString(UUID_KEY, null);
    }
    return id;
  }
}
