/*
 * Builds a c from one module object: initialize turns the module into seven providers through
 * static factories, then feeds all seven to com.gg.e.a and wraps the result as componentProvider,
 * which getComponent queries on each call. Callers go through builder(), set the module with
 * appModule(...), then call build().
 */
package com.caltanix;

import com.gg.c;
import com.google.firebase.perf.config.RemoteConfigManager;
import com.google.firebase.perf.session.SessionManager;
import com.kg.e;
import com.kg.h;
import com.vg.p;
import com.w6.g;
import com.xf.f;
import com.yd.d;

public final class DaggerAppComponent implements AppComponent {
  public com.cr.a<c> componentProvider;

  public DaggerAppComponent(com.kg.a appModuleParam) {

    initialize(appModuleParam);

  }

  public static ComponentBuilder builder() {
    return new ComponentBuilder();
  }

  @java.lang.Override
  public c getComponent() {
    return componentProvider.get();
  }

  @SuppressWarnings("unchecked")
  public final void initialize(final com.kg.a appModuleParam) {
    this.dataProvider = com.kg.c.a(appModuleParam);
    this.analyticsProvider = e.a(appModuleParam);
    this.cacheProvider = com.kg.d.a(appModuleParam);
    this.configProvider = h.a(appModuleParam);
    this.remoteConfigManagerProvider = com.kg.f.a(appModuleParam);
    this.networkProvider = com.kg.b.a(appModuleParam);
    this.sessionManagerProvider = com.kg.g.a(appModuleParam);
    // Reads the seven fields assigned just above, so it must stay last; moved earlier, it would
    // pass null providers.
    this.componentProvider = com.io.a.a(com.gg.e.a(dataProvider, analyticsProvider, cacheProvider, configProvider, remoteConfigManagerProvider, networkProvider, sessionManagerProvider));
  }

  public com.cr.a<d> dataProvider;

  public com.cr.a<com.wf.b<p>> analyticsProvider;

  public com.cr.a<f> cacheProvider;

  public com.cr.a<com.wf.b<g>> configProvider;

  public com.cr.a<RemoteConfigManager> remoteConfigManagerProvider;

  public com.cr.a<com.ig.a> networkProvider;

  public com.cr.a<SessionManager> sessionManagerProvider;

  public static final class ComponentBuilder {
    public com.kg.a appModule;

    public ComponentBuilder() {
    }

    /**
     * If appModule(...) was never called, the field is still null when it reaches the check and
     * the constructor.
     */
    public AppComponent build() {
      com.io.b.a(appModule, com.kg.a.class);
      return new DaggerAppComponent(appModule);
    }

    public ComponentBuilder appModule(com.kg.a appModule) {
      // Returns the builder for chaining; a second call replaces the module stored by the first.
      this.appModule = com.io.b.b(appModule);
      return this;
    }
  }
}
