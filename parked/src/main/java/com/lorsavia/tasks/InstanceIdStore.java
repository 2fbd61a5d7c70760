/*
 * Keeps a random identifier in the app's private SharedPreferences: the first getInstanceId call
 * creates a UUID string and saves it, and later calls read it back. COMPONENT registers the store
 * with the component runtime, which builds it from the runtime's Context.
 */
package com.lorsavia.tasks;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.RecentlyNonNull;

import com.components.Component;
import com.components.Dependency;

import java.util.UUID;

/** Store for the ML Kit SDK instance id */
public class InstanceIdStore {
  private static final String SDK_INSTANCE_ID_KEY = "ml_sdk_instance_id";

  @RecentlyNonNull
  public static final Component<?> COMPONENT =
      Component.builder(InstanceIdStore.class)
          .add(Dependency.required(MlKitContext.class))
          .add(Dependency.required(Context.class))
          .factory(c -> new InstanceIdStore(c.get(Context.class)))
          .build();

  public final Context context;

  public InstanceIdStore(Context context) {
    this.context = context;
  }

  /** Returns the cached instance id or generates one and returns that. */
  @RecentlyNonNull
  public synchronized String getInstanceId() {
    String sdkInstanceId = getPreferences().getString(SDK_INSTANCE_ID_KEY, null);
    if (sdkInstanceId != null) {
      return sdkInstanceId;
    }
    // The method is synchronized, so two concurrent first calls cannot each generate and return a
    // different id.
    String generatedSdkInstanceId = UUID.randomUUID().toString();
    // apply updates the in-memory preferences at once and writes to disk in the background.
    getPreferences().edit().putString(SDK_INSTANCE_ID_KEY, generatedSdkInstanceId).apply();
    return generatedSdkInstanceId;
  }

  public final SharedPreferences getPreferences() {
    return context.getSharedPreferences("com.google.mlkit.internal", Context.MODE_PRIVATE);
  }
}
