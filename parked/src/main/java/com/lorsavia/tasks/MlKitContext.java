package com.lorsavia.tasks;

import android.content.Context;

import androidx.annotation.RecentlyNonNull;

import com.common.Preconditions;
import com.components.Component;
import com.components.ComponentDiscovery;
import com.components.ComponentRegistrar;
import com.components.ComponentRuntime;
import com.google.mlkit.common.internal.MlKitComponentDiscoveryService;
import com.tasks.TaskExecutors;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/** Holds the process-wide component runtime of the ML Kit SDK. */
public class MlKitContext {
  public ComponentRuntime componentRuntime;

  /**
   * Holds at most one published context. get() checks that it is still this instance.
   */
  public static final AtomicReference<MlKitContext> instanceRef = new AtomicReference<>();

  /** Gets the shared instance of the context for interacting with the ML Kit SDK instance. */
  @RecentlyNonNull
  public static MlKitContext getInstance() {
    MlKitContext mlKitSdkInstance = instanceRef.get();
    Preconditions.checkState(mlKitSdkInstance != null, "MlKitContext has not been initialized");
    return mlKitSdkInstance;
  }

  /** Initializes a new isolated instance of the ML Kit SDK common bits. */
  @RecentlyNonNull
  public static MlKitContext initialize(@RecentlyNonNull Context context) {
    MlKitContext mlKitSdkInstance = new MlKitContext();

    // The application context is preferred so the runtime keeps a process-lived context. The given
    // context is used when that is null.
    Context applicationContext = context.getApplicationContext();
    if (applicationContext != null) {
      context = applicationContext;
    }

    // Build the component runtime and register the SDK Instance
    List<ComponentRegistrar> components =
        ComponentDiscovery.forContext(context, MlKitComponentDiscoveryService.class).discover();

    mlKitSdkInstance.componentRuntime =
        new ComponentRuntime(
            TaskExecutors.DEFAULT_EXECUTOR,
            components,
            Component.of(context, Context.class),
            Component.of(mlKitSdkInstance, MlKitContext.class));
    // Eager components are initialized before the instance is published.
    mlKitSdkInstance.componentRuntime.initializeEagerComponents(true);

    // Throws if a context was already published. The check runs only after the new runtime has
    // been built.
    Preconditions.checkState(
        instanceRef.getAndSet(mlKitSdkInstance) == null,
        "MlKitContext is already initialized");

    return mlKitSdkInstance;
  }

  public MlKitContext() {}

  /** Gets the desired service type from the component runtime. */
  @RecentlyNonNull
  public <T> T get(@RecentlyNonNull Class<T> clazz) {
    // Fails once instanceRef no longer points at this instance.
    Preconditions.checkState(
        instanceRef.get() == this, "MlKitContext has been deleted");
    Preconditions.checkNotNull(componentRuntime);
    return componentRuntime.get(clazz);
  }

  /** Gets a shared application context. */
  @RecentlyNonNull
  public Context getApplicationContext() {
    return get(Context.class);
  }
}
