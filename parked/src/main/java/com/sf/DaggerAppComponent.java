/*
 * Assembles a Session from an AppModule, a NetworkModule, an Environment2, a Config and an
 * AppGraph. The builder collects those five inputs and passes them to the constructor. The
 * constructor runs initialize once, which wires com.cr.a fields, each built from earlier ones,
 * ending in the Session source that getSession reads. Objects the graph already owns are reached
 * through small nested classes, so the graph is queried when a value is requested, not while
 * wiring.
 */
package com.sf;

import android.app.Application;

import com.ce.Configuration;
import com.cf.Clock;
import com.gf.Session;
import com.gf.SessionFactory;
import com.hh.g.BaseLogger;
import com.ko.LogSettings;
import com.ko.Logger;
import com.rf.Client;
import com.rf.Environment2;
import com.rf.ErrorHandler;
import com.rf.Listener;
import com.rf.LoggerWrapper;
import com.rf.LoggerWrapperFactory;
import com.rf.Notifier;
import com.rf.Prefs;
import com.rf.PushRegistry;
import com.rf.PushRegistryFactory;
import com.rf.Receiver;
import com.rf.Registry;
import com.rf.Router;
import com.rf.Service2;
import com.rf.Storage;
import com.rf.SyncManager;
import com.rf.SyncManagerFactory;
import com.rf.TimeSource;
import com.rf.TimeTracker;
import com.rf.TokenManager;
import com.tf.AppModule;
import com.tf.AppModuleChatPoolFactory;
import com.tf.AppModuleListenerFactory;
import com.tf.AppModuleRegistryFactory;
import com.tf.AppModuleRepositoryFactory;
import com.tf.AppModuleTimeSourceFactory;
import com.tf.AppModuleTimeTrackerFactory;
import com.tf.NetworkModule;
import com.tf.NetworkModuleBaseLoggerFactory;
import com.tf.NetworkModuleLogSettingsFactory;
import com.tf.TokenManagerFactory;
import com.uf.EventSource;
import com.vf.Metrics;
import com.w6.Config;
import com.xf.Repository;
import com.yd.ChatPool;
import com.yo.Source;

public final class DaggerAppComponent implements AppComponent {
    /**
     * Every com.cr.a field is assigned only inside initialize and is null before it runs. Several
     * names differ from the type they yield, so go by the type argument: clientProvider yields
     * Registry, metricsProvider yields Client, and receiverProvider yields TimeTracker.
     */
    public com.cr.a<ChatPool> chatPool;
    public com.cr.a<Config> configProvider;
    /**
     * Yields the graph's Configuration, a different type from the Config held by configProvider.
     */
    public com.cr.a<Configuration> cacheProvider;
    public com.cr.a<Service2> serviceProvider;
    public com.cr.a<TokenManager> tokenProvider;
    public com.cr.a<PushRegistry> pushRegistry;
    public com.cr.a<Session> sessionProvider;
    public com.cr.a<Source<String>> urlProvider;
    public com.cr.a<Source<String>> tokenSourceProvider;
    public com.cr.a<Prefs> helperProvider;
    public com.cr.a<EventSource> eventSourceProvider;
    public com.cr.a<Logger> loggerProvider;
    /**
     * Yields the LogSettings built from the NetworkModule.
     */
    public com.cr.a<LogSettings> prefsFactory;
    public com.cr.a<BaseLogger> baseLogger;
    public com.cr.a<LoggerWrapper> loggerWrapper;
    public com.cr.a<Application> contextProvider;
    public com.cr.a<ErrorHandler> errorHandlerProvider;
    public com.cr.a<Registry> clientProvider;
    public com.cr.a<Client> metricsProvider;
    public com.cr.a<Notifier> notifierProvider;
    public com.cr.a<Router> routerProvider;
    public com.cr.a<Storage> storageProvider;
    public com.cr.a<Metrics> metricsRegistry;
    public com.cr.a<TimeSource> clockProvider;
    public com.cr.a<TimeTracker> receiverProvider;
    public com.cr.a<Repository> repositoryProvider;
    public com.cr.a<Clock> clockFactory;
    public com.cr.a<Listener> listenerProvider;
    public com.cr.a<Environment2> environmentProvider;
    public com.cr.a<SyncManager> syncProvider;
    public com.cr.a<Receiver> receiverSource;
    /**
     * Kept from the constructor; initialize takes the same graph as a parameter rather than
     * reading this field.
     */
    public final AppGraph graph;
    public final AppModule appModule;

    public static AppComponent.Builder builder() {
        return new DaggerAppComponentBuilder();
    }

    /**
     * Stores graph and appModule, then wires every provider field. No graph getter runs here,
     * because the graph-backed classes only keep a reference.
     */
    public DaggerAppComponent(AppModule module, NetworkModule module2, AppGraph graph, Environment2 environment, Config config) {
        this.graph = graph;
        this.appModule = module;
        initialize(module, module2, graph, environment, config);
    }

    @Override // com.sf.AppComponent
    public Session getSession() {
        // Delegates to the source created last in initialize, from the sync manager, receiver,
        // listener, repository, push registry and service sources.
        return this.sessionProvider.get();
    }

    /**
     * Order matters: each factory call receives the current value of earlier fields. Moving a call
     * above the line that assigns one of its inputs would hand that factory null, for example
     * building the SyncManager before urlProvider is set.
     */
    public final void initialize(final AppModule appModule, final NetworkModule networkModule, final AppGraph graph, Environment2 environment2, Config config2) {
        // These graph-backed objects only keep the AppGraph reference; the graph's getters run
        // later, at each get.
        this.urlProvider = new UrlProvider(graph);
        this.tokenSourceProvider = new TokenProvider(graph);
        this.helperProvider = new PrefsProvider(graph);
        this.eventSourceProvider = new EventProvider(graph);
        this.loggerProvider = new LoggerProvider(graph);
        // Logging chain: LogSettings and the graph's Logger feed the BaseLogger, which feeds the
        // LoggerWrapper, which is in turn the first input of the Registry below.
        this.prefsFactory = NetworkModuleLogSettingsFactory.create(networkModule);
        com.cr.a<BaseLogger> baseLogger = com.if_.a.b(NetworkModuleBaseLoggerFactory.create(networkModule, this.loggerProvider, this.prefsFactory));
        this.baseLogger = baseLogger;
        this.loggerWrapper = com.if_.a.b(LoggerWrapperFactory.create(baseLogger));
        this.contextProvider = new ContextProvider(graph);
        this.errorHandlerProvider = new ErrorProvider(graph);
        // Yields a Registry built from the LoggerWrapper, the graph's Application and its
        // ErrorHandler; the SyncManager takes it as its fifth input.
        this.clientProvider = com.if_.a.b(AppModuleRegistryFactory.create(appModule, this.loggerWrapper, this.contextProvider, this.errorHandlerProvider));
        this.metricsProvider = new ClientProvider(graph);
        this.notifierProvider = new NotifierProvider(graph);
        this.routerProvider = new RouterProvider(graph);
        this.storageProvider = new StorageProvider(graph);
        this.metricsRegistry = new MetricsProvider(graph);
        // One TimeSource feeds both the TimeTracker here and the Listener below, so both are built
        // from the same source object.
        com.cr.a<TimeSource> timeSource = AppModuleTimeSourceFactory.create(appModule);
        this.clockProvider = timeSource;
        this.receiverProvider = AppModuleTimeTrackerFactory.create(appModule, timeSource);
        this.repositoryProvider = AppModuleRepositoryFactory.create(appModule);
        ClockProvider clockFactory = new ClockProvider(graph);
        this.clockFactory = clockFactory;
        // The Listener combines the TimeSource with the graph's Clock and goes to the SyncManager,
        // the PushRegistry and the Session.
        this.listenerProvider = AppModuleListenerFactory.create(appModule, this.clockProvider, clockFactory);
        // The Environment2 given to initialize goes through com.if_.c.a, and the result becomes
        // the last SyncManager input.
        com.cr.a<Environment2> environment = com.if_.c.a(environment2);
        this.environmentProvider = environment;
        // The SyncManager takes fourteen inputs. Nine are graph-backed; the other five are the
        // Registry, TimeTracker, Repository, Listener and Environment2 sources built above.
        this.syncProvider = com.if_.a.b(SyncManagerFactory.create(this.urlProvider, this.tokenSourceProvider, this.helperProvider, this.eventSourceProvider, this.clientProvider, this.metricsProvider, this.notifierProvider, this.routerProvider, this.storageProvider, this.metricsRegistry, this.receiverProvider, this.repositoryProvider, this.listenerProvider, environment));
        // The graph's Receiver is passed on only to the Session factory below.
        this.receiverSource = new ReceiverProvider(graph);
        this.chatPool = AppModuleChatPoolFactory.create(appModule);
        // The Config set on the builder, via com.if_.c.a, becomes the TokenManager's second input
        // after the chat pool.
        this.configProvider = com.if_.c.a(config2);
        this.cacheProvider = new ConfigProvider(graph);
        this.serviceProvider = new ServiceProvider(graph);
        // Built from the chat pool, Config, graph Configuration, Repository, graph EventSource and
        // graph Service2. It is kept in a local so that the PushRegistry receives this same
        // object.
        com.cr.a<TokenManager> tokenManager = com.if_.a.b(TokenManagerFactory.create(this.chatPool, this.configProvider, this.cacheProvider, this.repositoryProvider, this.eventSourceProvider, this.serviceProvider));
        this.tokenProvider = tokenManager;
        // The PushRegistry takes six graph-backed sources, then the TokenManager and the Listener.
        this.pushRegistry = PushRegistryFactory.create(this.routerProvider, this.eventSourceProvider, this.notifierProvider, this.storageProvider, this.helperProvider, this.metricsRegistry, tokenManager, this.listenerProvider);
        // The Session source needs the SyncManager and the PushRegistry, so it must stay after
        // both.
        this.sessionProvider = com.if_.a.b(SessionFactory.create(this.syncProvider, this.receiverSource, this.listenerProvider, this.repositoryProvider, this.pushRegistry, this.serviceProvider));
    }

    /**
     * Holds the five inputs until build; the setters return this concrete type, so calls chain.
     */
    public static final class DaggerAppComponentBuilder implements AppComponent.Builder {
        public AppModule appModule;
        public Config config;
        public Environment2 environment;
        public AppGraph graph;
        public NetworkModule networkModule;

        @Override // com.sf.AppComponent.Builder
        public AppComponent build() {
            // Each of the five inputs is passed with its class to com.if_.d.a before construction.
            // Unlike the session builder, no default object is created for one that was never set.
            com.if_.d.a(this.environment, Environment2.class);
            com.if_.d.a(this.appModule, AppModule.class);
            com.if_.d.a(this.networkModule, NetworkModule.class);
            com.if_.d.a(this.graph, AppGraph.class);
            com.if_.d.a(this.config, Config.class);
            return new DaggerAppComponent(this.appModule, this.networkModule, this.graph, this.environment, this.config);
        }

        @Override // com.sf.AppComponent.Builder
        public DaggerAppComponentBuilder setAppModule(AppModule module) {
            // Each setter stores the result of com.if_.d.b applied to its argument and returns the
            // builder.
            this.appModule = com.if_.d.b(module);
            return this;
        }

        @Override // com.sf.AppComponent.Builder
        public DaggerAppComponentBuilder setNetworkModule(NetworkModule module) {
            this.networkModule = com.if_.d.b(module);
            return this;
        }

        @Override // com.sf.AppComponent.Builder
        public DaggerAppComponentBuilder setEnvironment(Environment2 environment) {
            this.environment = com.if_.d.b(environment);
            return this;
        }

        @Override // com.sf.AppComponent.Builder
        public DaggerAppComponentBuilder setConfig(Config config) {
            this.config = com.if_.d.b(config);
            return this;
        }

        @Override // com.sf.AppComponent.Builder
        public DaggerAppComponentBuilder setGraph(AppGraph graph) {
            this.graph = com.if_.d.b(graph);
            return this;
        }

        /**
         * Fields start null; only the setters fill them.
         */
        public DaggerAppComponentBuilder() {
        }
    }

    /**
     * Every nested provider class has this shape: it keeps the AppGraph and, on each get, calls
     * one graph getter. It returns the result of com.if_.d.c applied to that value and a message
     * about null returns. Nothing is kept between calls, so repeated get calls ask the graph
     * again.
     */
    public static class ClientProvider implements com.cr.a<Client> {
        public final AppGraph component;

        public ClientProvider(AppGraph component) {
            this.component = component;
        }

        @Override // com.cr.a
        public Client get() {
            return com.if_.d.c(this.component.getClient(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * The graph's Clock becomes the Listener's second input.
     */
    public static class ClockProvider implements com.cr.a<Clock> {
        public final AppGraph component;

        public ClockProvider(AppGraph component) {
            this.component = component;
        }

        @Override // com.cr.a
        public Clock get() {
            return com.if_.d.c(this.component.getClock(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Calls getConfig, which yields a Configuration; that is the TokenManager's third input, not
     * the builder's Config.
     */
    public static class ConfigProvider implements com.cr.a<Configuration> {
        public final AppGraph component;

        public ConfigProvider(AppGraph component) {
            this.component = component;
        }

        @Override // com.cr.a
        public Configuration get() {
            return com.if_.d.c(this.component.getConfig(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * The graph's Application goes to the Registry.
     */
    public static class ContextProvider implements com.cr.a<Application> {
        public final AppGraph component;

        public ContextProvider(AppGraph component) {
            this.component = component;
        }

        @Override // com.cr.a
        public Application get() {
            return com.if_.d.c(this.component.getApplication(), "Cannot return null from a non-@Nullable component method");
        }
    }

    public static class ErrorProvider implements com.cr.a<ErrorHandler> {
        public final AppGraph component;

        public ErrorProvider(AppGraph component) {
            this.component = component;
        }

        @Override // com.cr.a
        public ErrorHandler get() {
            return com.if_.d.c(this.component.getErrorHandler(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * The graph's EventSource is shared by the SyncManager, the TokenManager and the PushRegistry.
     */
    public static class EventProvider implements com.cr.a<EventSource> {
        public final AppGraph component;

        public EventProvider(AppGraph component) {
            this.component = component;
        }

        @Override // com.cr.a
        public EventSource get() {
            return com.if_.d.c(this.component.getEventSource(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * The graph's Logger feeds the BaseLogger together with LogSettings.
     */
    public static class LoggerProvider implements com.cr.a<Logger> {
        public final AppGraph component;

        public LoggerProvider(AppGraph component) {
            this.component = component;
        }

        @Override // com.cr.a
        public Logger get() {
            return com.if_.d.c(this.component.getLogger(), "Cannot return null from a non-@Nullable component method");
        }
    }

    public static class MetricsProvider implements com.cr.a<Metrics> {
        public final AppGraph component;

        public MetricsProvider(AppGraph component) {
            this.component = component;
        }

        @Override // com.cr.a
        public Metrics get() {
            return com.if_.d.c(this.component.getMetrics(), "Cannot return null from a non-@Nullable component method");
        }
    }

    public static class NotifierProvider implements com.cr.a<Notifier> {
        public final AppGraph component;

        public NotifierProvider(AppGraph component) {
            this.component = component;
        }

        @Override // com.cr.a
        public Notifier get() {
            return com.if_.d.c(this.component.getNotifier(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Calls getHelper, whose type is Prefs.
     */
    public static class PrefsProvider implements com.cr.a<Prefs> {
        public final AppGraph component;

        public PrefsProvider(AppGraph component) {
            this.component = component;
        }

        @Override // com.cr.a
        public Prefs get() {
            return com.if_.d.c(this.component.getHelper(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * The graph's Receiver is used as the Session's second input.
     */
    public static class ReceiverProvider implements com.cr.a<Receiver> {
        public final AppGraph component;

        public ReceiverProvider(AppGraph component) {
            this.component = component;
        }

        @Override // com.cr.a
        public Receiver get() {
            return com.if_.d.c(this.component.getReceiver(), "Cannot return null from a non-@Nullable component method");
        }
    }

    public static class RouterProvider implements com.cr.a<Router> {
        public final AppGraph component;

        public RouterProvider(AppGraph component) {
            this.component = component;
        }

        @Override // com.cr.a
        public Router get() {
            return com.if_.d.c(this.component.getRouter(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * The graph's Service2 is used by the TokenManager and the Session.
     */
    public static class ServiceProvider implements com.cr.a<Service2> {
        public final AppGraph component;

        public ServiceProvider(AppGraph component) {
            this.component = component;
        }

        @Override // com.cr.a
        public Service2 get() {
            return com.if_.d.c(this.component.getService(), "Cannot return null from a non-@Nullable component method");
        }
    }

    public static class StorageProvider implements com.cr.a<Storage> {
        public final AppGraph component;

        public StorageProvider(AppGraph component) {
            this.component = component;
        }

        @Override // com.cr.a
        public Storage get() {
            return com.if_.d.c(this.component.getStorage(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * TokenProvider and UrlProvider share the type Source<String> and differ only in which getter
     * they call, so swapping them would still compile.
     */
    public static class TokenProvider implements com.cr.a<Source<String>> {
        public final AppGraph component;

        public TokenProvider(AppGraph component) {
            this.component = component;
        }

        @Override // com.cr.a
        public Source<String> get() {
            return com.if_.d.c(this.component.getTokenSource(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Calls getUrl; its value is the SyncManager's first input.
     */
    public static class UrlProvider implements com.cr.a<Source<String>> {
        public final AppGraph component;

        public UrlProvider(AppGraph component) {
            this.component = component;
        }

        @Override // com.cr.a
        public Source<String> get() {
            return com.if_.d.c(this.component.getUrl(), "Cannot return null from a non-@Nullable component method");
        }
    }
}
