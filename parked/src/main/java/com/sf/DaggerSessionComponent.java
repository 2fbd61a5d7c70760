/*
 * Builds, from ten modules, an object that answers every AppGraph getter, so it can be passed to
 * the AppComponent builder's setGraph. The builder creates default modules for seven slots and
 * passes all ten to the constructor. The constructor keeps the EventModule and MetricsModule and
 * runs initialize, which wires com.cr.a fields from module factories. Most getters call get on one
 * of those fields; getMetrics and getEventSource instead call their module's factory on every
 * call.
 */
package com.sf;

import android.app.Application;

import com.ce.Configuration;
import com.cf.Clock;
import com.ko.Logger;
import com.rf.Client;
import com.rf.ErrorHandler;
import com.rf.ErrorHandlerFactory;
import com.rf.KeyValueStore;
import com.rf.Notifier;
import com.rf.NotifierFactory;
import com.rf.Prefs;
import com.rf.PrefsFactory;
import com.rf.Receiver;
import com.rf.Router;
import com.rf.RouterFactory;
import com.rf.Service2;
import com.rf.Storage;
import com.rf.StorageFactory;
import com.tf.ClientModule;
import com.tf.ClientModuleClientFactory;
import com.tf.ClientModuleHelperFactory;
import com.tf.ConfigModule;
import com.tf.ConfigModuleClockFactory;
import com.tf.ConfigModuleConfigurationFactory;
import com.tf.ContextModule;
import com.tf.ContextModuleApplicationFactory;
import com.tf.ContextModuleServiceFactory;
import com.tf.EventModule;
import com.tf.EventModuleEventSourceFactory;
import com.tf.LoggingModule;
import com.tf.LoggingModuleLoggerFactory;
import com.tf.LoggingModuleNameFactory;
import com.tf.MetricsModule;
import com.tf.MetricsModuleMetricsFactory;
import com.tf.SchedulerModule;
import com.tf.SchedulerModuleCacheFactory;
import com.tf.SchedulerModuleSessionFactory;
import com.tf.SchedulerModuleTimerFactory;
import com.tf.StoreModule;
import com.tf.StoreModuleContextFactory;
import com.tf.StoreModuleGraphFactory;
import com.tf.StoreModuleRepositoryFactory;
import com.tf.TokenModule;
import com.tf.TokenModuleReceiverFactory;
import com.tf.TokenModuleTokenSourceFactory;
import com.tf.UrlModule;
import com.tf.UrlModuleUrlFactory;
import com.to.TaskScheduler;
import com.uf.EventSource;
import com.vf.Metrics;
import com.vf.MetricsHelper;
import com.vf.MetricsHelperFactory;
import com.yo.Source;

public final class DaggerSessionComponent implements AppGraph {
    /**
     * Field names often differ from the type they yield: storageProvider yields Notifier,
     * metricsProvider yields Prefs, syncProvider yields Storage and configProvider yields Logger.
     * The getters below pair each field with its AppGraph method.
     */
    public com.cr.a<Application> appContextProvider;
    public com.cr.a<ErrorHandler> errorHandlerProvider;
    /**
     * Yields the logger name String that the Logger is built from.
     */
    public com.cr.a<String> prefsSource;
    public com.cr.a<Logger> configProvider;
    /**
     * The three TaskScheduler sources all come from the SchedulerModule and together build the
     * Notifier.
     */
    public com.cr.a<TaskScheduler> cacheProvider;
    public com.cr.a<TaskScheduler> sessionProvider;
    public com.cr.a<TaskScheduler> timerProvider;
    public com.cr.a<Notifier> storageProvider;
    public com.cr.a<Source<String>> urlProvider;
    public com.cr.a<Source<String>> tokenSourceProvider;
    public com.cr.a<Receiver> receiverProvider;
    public com.cr.a<Configuration> configFactory;
    public com.cr.a<Client> clientProvider;
    public com.cr.a<Source<String>> helperProvider;
    public com.cr.a<Clock> clockProvider;
    public com.cr.a<KeyValueStore> repositoryProvider;
    public com.cr.a<EventSource> sourceFactory;
    public com.cr.a<Prefs> metricsProvider;
    public com.cr.a<KeyValueStore> contextFactory;
    public com.cr.a<Router> routerProvider;
    public com.cr.a<MetricsHelper> metricsHelper;
    public com.cr.a<KeyValueStore> graphProvider;
    public com.cr.a<Storage> syncProvider;
    public com.cr.a<Service2> serviceProvider;
    /**
     * Kept because getEventSource and getMetrics read these modules on every call rather than
     * through a field.
     */
    public final EventModule appContext;
    public final MetricsModule sessionModule;

    public static DaggerSessionComponentBuilder builder() {
        // Returns a builder in which contextModule, tokenModule and configModule get no default.
        return new DaggerSessionComponentBuilder();
    }

    @Override // com.sf.AppGraph
    public Application getApplication() {
        return this.appContextProvider.get();
    }

    @Override // com.sf.AppGraph
    public Receiver getReceiver() {
        return this.receiverProvider.get();
    }

    @Override // com.sf.AppGraph
    public Metrics getMetrics() {
        // No stored source: each call passes the kept MetricsModule to
        // MetricsModuleMetricsFactory.provide.
        return MetricsModuleMetricsFactory.provide(this.sessionModule);
    }

    @Override // com.sf.AppGraph
    public ErrorHandler getErrorHandler() {
        return this.errorHandlerProvider.get();
    }

    @Override // com.sf.AppGraph
    public Client getClient() {
        return this.clientProvider.get();
    }

    @Override // com.sf.AppGraph
    public Clock getClock() {
        return this.clockProvider.get();
    }

    @Override // com.sf.AppGraph
    public Service2 getService() {
        return this.serviceProvider.get();
    }

    @Override // com.sf.AppGraph
    public Router getRouter() {
        return this.routerProvider.get();
    }

    @Override // com.sf.AppGraph
    public Notifier getNotifier() {
        // The Notifier comes from storageProvider, which is built from the three TaskScheduler
        // sources.
        return this.storageProvider.get();
    }

    @Override // com.sf.AppGraph
    public Prefs getHelper() {
        // Prefs comes from metricsProvider, which is built from the repository KeyValueStore, the
        // Application and the EventSource.
        return this.metricsProvider.get();
    }

    @Override // com.sf.AppGraph
    public Storage getStorage() {
        return this.syncProvider.get();
    }

    @Override // com.sf.AppGraph
    public Source<String> getUrl() {
        return this.urlProvider.get();
    }

    @Override // com.sf.AppGraph
    public EventSource getEventSource() {
        // As with getMetrics, the EventModule is asked on each call. The sourceFactory field built
        // from the same module feeds Prefs and Storage instead.
        return EventModuleEventSourceFactory.provide(this.appContext);
    }

    @Override // com.sf.AppGraph
    public Source<String> getTokenSource() {
        return this.tokenSourceProvider.get();
    }

    @Override // com.sf.AppGraph
    public Logger getLogger() {
        // The Logger is held in configProvider, built from the LoggingModule and the name in
        // prefsSource.
        return this.configProvider.get();
    }

    @Override // com.sf.AppGraph
    public Configuration getConfig() {
        // The Configuration comes from configFactory, which also feeds the Client.
        return this.configFactory.get();
    }

    /**
     * Order matters here too: each factory takes fields assigned above it, so moving a call
     * earlier would pass it null.
     */
    public final void initialize(final LoggingModule loggingModule, final SchedulerModule schedulerModule, final ContextModule contextModule, final UrlModule urlModule, final TokenModule tokenModule, final ClientModule clientModule, final StoreModule storeModule, final EventModule eventModule, final MetricsModule metricsModule, final ConfigModule configModule) {
        // appContextProvider is assigned inside the argument, so it is set before the ErrorHandler
        // factory receives it. It is then reused by the URL source and the three KeyValueStore
        // sources.
        this.errorHandlerProvider = com.if_.a.b(ErrorHandlerFactory.create(this.appContextProvider = com.if_.a.b(ContextModuleApplicationFactory.create(contextModule))));
        com.cr.a<String> name = com.if_.a.b(LoggingModuleNameFactory.create(loggingModule));
        this.prefsSource = name;
        this.configProvider = com.if_.a.b(LoggingModuleLoggerFactory.create(loggingModule, name));
        this.cacheProvider = com.if_.a.b(SchedulerModuleCacheFactory.create(schedulerModule));
        this.sessionProvider = com.if_.a.b(SchedulerModuleSessionFactory.create(schedulerModule));
        com.cr.a<TaskScheduler> timer = com.if_.a.b(SchedulerModuleTimerFactory.create(schedulerModule));
        this.timerProvider = timer;
        // The Notifier receives all three schedulers; the timer is held in a local and passed as
        // that same object.
        this.storageProvider = com.if_.a.b(NotifierFactory.create(this.cacheProvider, this.sessionProvider, timer));
        this.urlProvider = com.if_.a.b(UrlModuleUrlFactory.create(urlModule, this.appContextProvider));
        this.tokenSourceProvider = com.if_.a.b(TokenModuleTokenSourceFactory.create(tokenModule));
        this.receiverProvider = com.if_.a.b(TokenModuleReceiverFactory.create(tokenModule));
        this.configFactory = com.if_.a.b(ConfigModuleConfigurationFactory.create(configModule));
        // The Configuration must be built before the Client, and the Client before the
        // Source<String> helper built from it.
        this.clientProvider = com.if_.a.b(ClientModuleClientFactory.create(clientModule, this.configFactory));
        this.helperProvider = com.if_.a.b(ClientModuleHelperFactory.create(clientModule, this.clientProvider));
        this.clockProvider = com.if_.a.b(ConfigModuleClockFactory.create(configModule));
        this.repositoryProvider = com.if_.a.b(StoreModuleRepositoryFactory.create(storeModule, this.appContextProvider));
        // Unlike its neighbours, the EventSource source is not passed through com.if_.a.b; it is
        // shared by Prefs and Storage.
        this.sourceFactory = EventModuleEventSourceFactory.create(eventModule);
        this.metricsProvider = com.if_.a.b(PrefsFactory.create(this.repositoryProvider, this.appContextProvider, this.sourceFactory));
        // Three KeyValueStore sources come from the StoreModule and the Application:
        // repositoryProvider feeds Prefs, contextFactory feeds the Router and graph feeds Storage.
        this.contextFactory = com.if_.a.b(StoreModuleContextFactory.create(storeModule, this.appContextProvider));
        this.routerProvider = com.if_.a.b(RouterFactory.create(this.contextFactory));
        this.metricsHelper = com.if_.a.b(MetricsHelperFactory.create());
        com.cr.a<KeyValueStore> graph = com.if_.a.b(StoreModuleGraphFactory.create(storeModule, this.appContextProvider));
        this.graphProvider = graph;
        this.syncProvider = com.if_.a.b(StorageFactory.create(graph, this.sourceFactory));
        // The Service2 source depends only on the ContextModule.
        this.serviceProvider = com.if_.a.b(ContextModuleServiceFactory.create(contextModule));
    }

    public DaggerSessionComponent(LoggingModule loggingModule, SchedulerModule schedulerModule, ContextModule contextModule, UrlModule urlModule, TokenModule tokenModule, ClientModule clientModule, StoreModule storeModule, EventModule eventModule, MetricsModule metricsModule, ConfigModule configModule) {
        // These final fields are assigned before initialize; they are the modules read directly by
        // getEventSource and getMetrics.
        this.appContext = eventModule;
        this.sessionModule = metricsModule;
        initialize(loggingModule, schedulerModule, contextModule, urlModule, tokenModule, clientModule, storeModule, eventModule, metricsModule, configModule);
    }

    /**
     * Collects modules. Only client, config, context and token have setters; the other fields are
     * public and stay null unless assigned directly.
     */
    public static final class DaggerSessionComponentBuilder {
        public ClientModule clientModule;
        public ContextModule contextModule;
        public EventModule eventModule;
        public TokenModule tokenModule;
        public StoreModule storeModule;
        public MetricsModule metricsModule;
        public SchedulerModule schedulerModule;
        public ConfigModule configModule;
        public UrlModule urlModule;
        public LoggingModule loggingModule;

        public DaggerSessionComponentBuilder setClientModule(ClientModule clientModule) {
            this.clientModule = com.if_.d.b(clientModule);
            return this;
        }

        public DaggerSessionComponentBuilder setConfigModule(ConfigModule configModule) {
            this.configModule = com.if_.d.b(configModule);
            return this;
        }

        public DaggerSessionComponentBuilder setContextModule(ContextModule contextModule) {
            this.contextModule = com.if_.d.b(contextModule);
            return this;
        }

        /**
         * Seven modules get a new default when null, while context, token and config are passed to
         * com.if_.d.a with no fallback. Example:
         * builder().setContextModule(c).setTokenModule(t).setConfigModule(f).build() creates fresh
         * Logging, Scheduler, Url, Client, Store, Event and Metrics modules and passes c, t and f
         * through.
         */
        public AppGraph build() {
            if (this.loggingModule == null) {
                this.loggingModule = new LoggingModule();
            }
            if (this.schedulerModule == null) {
                this.schedulerModule = new SchedulerModule();
            }
            com.if_.d.a(this.contextModule, ContextModule.class);
            if (this.urlModule == null) {
                this.urlModule = new UrlModule();
            }
            com.if_.d.a(this.tokenModule, TokenModule.class);
            if (this.clientModule == null) {
                this.clientModule = new ClientModule();
            }
            if (this.storeModule == null) {
                this.storeModule = new StoreModule();
            }
            if (this.eventModule == null) {
                this.eventModule = new EventModule();
            }
            if (this.metricsModule == null) {
                this.metricsModule = new MetricsModule();
            }
            com.if_.d.a(this.configModule, ConfigModule.class);
            // All ten constructor parameters have distinct types, so passing the modules in the
            // wrong order fails to compile.
            return new DaggerSessionComponent(this.loggingModule, this.schedulerModule, this.contextModule, this.urlModule, this.tokenModule, this.clientModule, this.storeModule, this.eventModule, this.metricsModule, this.configModule);
        }

        public DaggerSessionComponentBuilder setTokenModule(TokenModule tokenModule) {
            // Same pattern as the other setters: stores com.if_.d.b of the argument and returns
            // the builder.
            this.tokenModule = com.if_.d.b(tokenModule);
            return this;
        }

        public DaggerSessionComponentBuilder() {
        }
    }
}
