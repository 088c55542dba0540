/*
 * Builds the engine's object graph by hand in one constructor. Each collaborator is created once,
 * kept in a public final field, and passed by reference to the objects built after it, so later
 * components share the earlier instances. Many collaborators are factories wrapped by
 * Memoizer.memoize and exposed as a ValueProvider; the rest are built directly. The constructor
 * ends by collecting thirty-four components into pluginList, which feeds dispatchBuilder and then
 * coordinator. It then combines connectionPool, resultWrapper and coordinator into the provider
 * that getRootComponent reads. The order of construction follows the data flow: a field can be
 * handed on only after it has been assigned.
 */
package app.engine;

import factories.CompositeFactory;
import factories.HttpClientFactory;
import factories.ImageLoaderFactory;
import factories.MainExecutorFactory;
import factories.ResolverFactory;
import factories.ResultWrapper;
import factories.SourceModule;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;

public final class ComponentRegistry {
    /**
     * Field names do not always match their declared types. For example, certificateChain is an
     * ErrorHandler, proxySelector is a UserAgentFactory and sessionProvider wraps a
     * TimeoutFactory. Trace a dependency by its type and constructor arguments, not by its name.
     */
    public final EngineConfig config;
    public final ContextHolder contextHolder;
    public final CacheStore cacheStore;
    public final ValueProvider httpClientProvider;
    public final ValueProvider schedulerProvider;
    public final ValueProvider requestFactory;
    public final ValueProvider signalsProvider;
    public final ValueProvider rendererProvider;
    public final ProviderMap providerMap;
    public final ProviderResolver providerResolver;
    public final ValueProvider dataPipeline;
    public final SessionState sessionState;
    public final RetryPolicy retryPolicy;
    public final ValueProvider codecRegistry;
    public final ValueProvider networkSource;
    public final ProviderSet typeAdapters;
    public final ValueProvider storageSource;
    public final ProviderSet interceptors;
    public final ValueProvider clockProvider;
    public final ValueProvider handlerChain;
    public final ValueProvider uploadQueue;
    public final ValueProvider sslFactory;
    public final AuthInterceptor authInterceptor;
    public final ValueProvider threadPool;
    public final ExecutorHolder executorHolder;
    public final ValueProvider logSink;
    public final ProviderSet chainInterceptors;
    public final ChainHandler chainHandler;
    public final ValueProvider connectionPool;
    public final CookieJar cookieJar;
    public final RequestBuilder requestBuilder;
    public final ResponseParser responseParser;
    public final ResultWrapper resultWrapper;
    public final ValueProvider rootProvider;
    public final EventBridge eventBridge;
    public final ValueProvider timeoutSource;
    public final ValueProvider retryProvider;
    public final MetricsTracker metricsTracker;
    public final ValueProvider stateProvider;
    public final ValueProvider sessionProvider;
    public final CookieStore cookieStore;
    public final ValueProvider userAgentProvider;
    public final RequestHandler requestHandler;
    public final ResponseHandler responseHandler;
    public final ErrorHandler errorHandler;
    public final ValueProvider imageLoader;
    public final StreamHandler streamHandler;
    public final CompressionFilter compressionFilter;
    public final UserAgentFactory proxySelector;
    public final ResolverFactory dnsResolver;
    public final HostVerifier hostnameVerifier;
    public final ErrorHandler certificateChain;
    public final KeyMaterial keyStore;
    public final UserAgentFactory bodyParser;
    public final InstanceProvider defaultSink;
    public final DispatchFactory dispatcher;
    public final ConnectionTracker connectionTracker;
    public final PingScheduler pingScheduler;
    public final ValueProvider cacheProvider;
    public final RouteFactory routeSelector;
    public final StreamHandler authenticator;
    public final RouteFactory tlsConfig;
    public final ResolverFactory proxyResolver;
    public final SocketSetup socketFactory;
    public final HeaderInjector headerInjector;
    public final RedirectPolicy redirectPolicy;
    public final HandlerFactory cacheControl;
    public final ValueProvider mainExecutor;
    public final ValueProvider bufferPool;
    public final ResponseStore responseCache;
    public final LogSinkFactory chunkWriter;
    public final InstanceProvider fallbackSink;
    public final DispatchFactory closeDispatcher;
    public final TimeoutFactory connectionFactory;
    public final SourceFactory frameReader;
    public final HandlerFactory frameWriter;
    public final PingTracker pingTracker;
    public final PipelineFactory priorityQueue;
    public final SourceFactory localBinder;
    public final StorageFactory statusTracker;
    public final ClockFactory timeoutGuard;
    public final ProviderSet pluginList;
    public final ValueProvider sharedTaskRunner;
    public final DispatchBuilder dispatchBuilder;
    public final Coordinator coordinator;
    public final ValueProvider rootComponentProvider;

    /**
     * Inputs are not validated. A null config fails with NullPointerException at the first
     * config.appContext read. sourceProvider feeds the httpClient, imageLoader and mainExecutor
     * factories. authSource reaches only authInterceptor. policyInput feeds retryPolicy,
     * rootProvider and hostnameVerifier.
     */
    public ComponentRegistry(EngineConfig config, SourceModule sourceProvider,
                             AuthSource authSource,
                             PolicyInput policyInput,
                             managers.ManagerHolder managerHolder) {
        this.config = config;
        // contextHolder wraps config.appContext and is passed to many later components:
        // cacheStore, userAgentProvider, keyStore, pingScheduler, socketFactory and others.
        this.contextHolder = new ContextHolder(config.appContext);
        this.cacheStore = new CacheStore(contextHolder);
        // Each memoized provider is stored once, and that same object is handed to every consumer
        // below. Here, requestFactory uses this one.
        this.httpClientProvider = Memoizer.memoize(new HttpClientFactory(sourceProvider, 0));
        this.schedulerProvider = Memoizer.memoize(scheduling.SchedulerFactory.INSTANCE);

        // requestFactory must come after httpClientProvider and schedulerProvider. Java rejects
        // reading a blank final field by its simple name before it is definitely assigned, so
        // moving this line up would not compile.
        this.requestFactory = Memoizer.memoize(new RequestFactory(config.appContext, cacheStore, config.engineSettings, httpClientProvider, schedulerProvider, 1));
        this.signalsProvider = Memoizer.memoize(signals.SignalsFactory.INSTANCE);
        this.rendererProvider = Memoizer.memoize(rendering.RendererFactory.INSTANCE);

        // Static read kept so the class is initialized before use.
        int mapInit = ProviderMap.initMarker;
        // LinkedHashMap keeps insertion order, so the map iterates SIGNALS first and RENDERER
        // second. The raw AbstractMap type means keys and values are not checked at compile time.
        AbstractMap map = new LinkedHashMap<>(CollectionSizes.capacityFor(2));
        ComponentKind signalsKind = ComponentKind.SIGNALS;
        // A null provider throws NullPointerException with the message "provider" before anything
        // is put into the map.
        Objects.requireNonNull(signalsProvider, "provider");
        map.put(signalsKind, signalsProvider);
        ComponentKind rendererKind = ComponentKind.RENDERER;
        Objects.requireNonNull(rendererProvider, "provider");
        map.put(rendererKind, rendererProvider);
        this.providerMap = new ProviderMap(map);
        // providerResolver joins requestFactory with the two-entry map, and dataPipeline is built
        // on top of it.
        this.providerResolver = new ProviderResolver(requestFactory, providerMap);
        this.dataPipeline = Memoizer.memoize(new PipelineFactory(defaults.DefaultProviders.DEFAULT_SOURCE, providerResolver, 3));

        // sessionState and retryPolicy are built early because many later components take them:
        // networkSource, stateProvider, the handlers, the trackers and responseCache.
        this.sessionState = new SessionState(config.sessionSource);
        this.retryPolicy = new RetryPolicy(policyInput);

        this.codecRegistry = Memoizer.memoize(defaults.DefaultProviders.CODEC_REGISTRY);
        this.networkSource = Memoizer.memoize(new SourceFactory(config.networkConfig, sessionState, retryPolicy, codecRegistry, 2));
        // Static read kept so the class is initialized before use.
        int setInit = ProviderSet.initMarker;
        // typeAdapters holds two fixed values, DEFAULT_ADAPTER then FallbackAdapter, plus an
        // immutable empty provider list. storageSource consumes it on the next line.
        List adapterList = new ArrayList<>(2);
        List adapterProviders = Collections.emptyList();
        adapterList.add(adapters.Adapters.DEFAULT_ADAPTER);
        adapterList.add(FallbackAdapter.INSTANCE);
        this.typeAdapters = new ProviderSet(adapterList, adapterProviders);
        this.storageSource = Memoizer.memoize(new StorageFactory(networkSource, typeAdapters, config.storageConfig, 2));

        // interceptors follows the same pattern with a single value. It flows into handlerChain
        // and then into uploadQueue.
        List interceptorList = new ArrayList<>(1);
        List interceptorProviders = Collections.emptyList();
        interceptorList.add(interception.DefaultInterceptor.INSTANCE);
        this.interceptors = new ProviderSet(interceptorList, interceptorProviders);
        this.clockProvider = Memoizer.memoize(new ClockFactory(schedulerProvider, 4));
        this.handlerChain = Memoizer.memoize(new HandlerFactory(interceptors, clockProvider, 3));
        this.uploadQueue = Memoizer.memoize(new UploadQueueFactory(storageSource, defaults.DefaultProviders.DEFAULT_SOURCE, handlerChain, 3));

        this.sslFactory = Memoizer.memoize(new SslFactory(config.sslConfig, config.trustConfig, 5));
        this.authInterceptor = new AuthInterceptor(authSource, sslFactory, 1);
        this.threadPool = Memoizer.memoize(threading.ThreadPoolFactory.INSTANCE);
        this.executorHolder = new ExecutorHolder(threadPool);
        this.logSink = Memoizer.memoize(new LogSinkFactory(executorHolder, defaults.DefaultProviders.DEFAULT_SOURCE, 3));
        // The add calls interleave, but each list keeps its own order. Providers become
        // [dataPipeline, authInterceptor] and values become [uploadQueue, logSink].
        // authInterceptor is a direct instance, not a memoized provider.
        List chainValues = new ArrayList<>(2);
        List chainProviders = new ArrayList<>(2);
        chainProviders.add(dataPipeline);
        chainValues.add(uploadQueue);
        chainProviders.add(authInterceptor);
        chainValues.add(logSink);
        this.chainInterceptors = new ProviderSet(chainValues, chainProviders);
        this.chainHandler = new ChainHandler(chainInterceptors);
        // connectionPool is built over chainHandler. It is later passed to retryProvider,
        // coordinator and rootComponentProvider.
        this.connectionPool = Memoizer.memoize(new CompositeFactory(defaults.DefaultProviders.DEFAULT_SOURCE, config.connectionConfig, chainHandler, 4));

        this.cookieJar = new CookieJar(config.appContext);
        // requestBuilder feeds responseParser, which feeds resultWrapper. resultWrapper is used
        // only in the final rootComponentProvider step.
        this.requestBuilder = new RequestBuilder(config.appContext, config.requestConfig, defaults.DefaultProviders.DEFAULT_SOURCE, adapters.Adapters.REQUEST_TEMPLATE,
            config.headerConfig, config.bodyConfig, config.encodingConfig, CodecDefaults.OPTIONS, config.taskRunnerConfig, 1);
        this.responseParser = new ResponseParser(config.connectionConfig, cookieJar, requestBuilder);
        this.resultWrapper = new ResultWrapper(responseParser);

        // rootProvider feeds eventBridge, timeoutSource, retryProvider, proxySelector,
        // responseCache and pingTracker, so it must be assigned before all of them.
        this.rootProvider = Memoizer.memoize(new RootFactory(policyInput, contextHolder, 2));
        this.eventBridge = new EventBridge(rootProvider);
        this.timeoutSource = Memoizer.memoize(new TimeoutFactory(rootProvider, eventBridge, 4));
        this.retryProvider = Memoizer.memoize(new RetryFactory(connectionPool, rootProvider, 5));
        this.metricsTracker = new MetricsTracker(config.sessionSource);

        // The chain runs stateProvider, then sessionProvider, then cookieStore, then
        // requestHandler. Each step needs the previous field already assigned.
        this.stateProvider = Memoizer.memoize(new StateFactory(config.storageConfig, sessionState, retryPolicy, 0));
        this.sessionProvider = Memoizer.memoize(new TimeoutFactory(config.storageConfig, stateProvider, 2));
        this.cookieStore = new CookieStore(sessionProvider);
        this.userAgentProvider = Memoizer.memoize(new UserAgentFactory(contextHolder, sessionState, 11));

        this.requestHandler = new RequestHandler(cookieStore, config.handlerConfig, sessionProvider, userAgentProvider, retryPolicy, 1);
        this.responseHandler = new ResponseHandler(config.responseConfig, retryPolicy, contextHolder, config.sessionSource, 1);
        this.errorHandler = new ErrorHandler(config.storageConfig, retryPolicy, 1);
        // imageLoader is not itself put into pluginList. It reaches plugins only through
        // streamHandler and dnsResolver.
        this.imageLoader = Memoizer.memoize(new ImageLoaderFactory(sourceProvider, 0));
        this.streamHandler = new StreamHandler(defaults.DefaultProviders.DEFAULT_SOURCE, contextHolder, imageLoader, 3);
        this.compressionFilter = new CompressionFilter(defaults.DefaultProviders.DEFAULT_SOURCE, config.compressionConfig, config.filterConfig, config.filterOptions, 4);

        this.proxySelector = new UserAgentFactory(rootProvider, defaults.DefaultProviders.DEFAULT_SOURCE, 9);
        this.dnsResolver = new ResolverFactory(imageLoader, 6);
        // hostnameVerifier is not added to pluginList directly. It is wrapped by certificateChain
        // on the next line.
        this.hostnameVerifier = new HostVerifier(policyInput);
        this.certificateChain = new ErrorHandler(defaults.DefaultProviders.DEFAULT_SOURCE, hostnameVerifier, 3);
        this.keyStore = new KeyMaterial(contextHolder, defaults.DefaultProviders.DEFAULT_SOURCE, 6);
        this.bodyParser = new UserAgentFactory(eventBridge, timeoutSource, 10);

        // InstanceProvider.create returns an InstanceSource, which is cast here. A different
        // runtime type would throw ClassCastException. The same object is stored as defaultSink
        // and handed to dispatcher, so both refer to one instance.
        InstanceSource defaultSinkSource = InstanceProvider.create(null);
        this.defaultSink = (InstanceProvider) defaultSinkSource;
        this.dispatcher = new DispatchFactory(defaultSinkSource, 5);
        this.connectionTracker = new ConnectionTracker(defaults.DefaultProviders.DEFAULT_SOURCE, retryPolicy, config.engineSettings, sessionState, 1);
        this.pingScheduler = new PingScheduler(defaults.DefaultProviders.DEFAULT_SOURCE, contextHolder, 6);
        this.cacheProvider = Memoizer.memoize(new CacheFactory(config.cacheConfig, contextHolder, defaults.DefaultProviders.DEFAULT_SOURCE, 1));
        this.routeSelector = new RouteFactory(cacheProvider, defaults.DefaultProviders.DEFAULT_SOURCE, 3);

        this.authenticator = new StreamHandler(defaults.DefaultProviders.DEFAULT_SOURCE, contextHolder, config.engineSettings, 4);
        this.tlsConfig = new RouteFactory(defaults.DefaultProviders.DEFAULT_SOURCE, contextHolder, 4);
        this.proxyResolver = new ResolverFactory(defaults.DefaultProviders.DEFAULT_SOURCE, 7);
        this.socketFactory = new SocketSetup(config.socketConfig, defaults.DefaultProviders.DEFAULT_SOURCE, contextHolder, 2);
        this.headerInjector = new HeaderInjector(defaults.DefaultProviders.DEFAULT_SOURCE, 3);
        this.redirectPolicy = new RedirectPolicy(defaults.DefaultProviders.DEFAULT_SOURCE, config.redirectConfig, 6);
        this.cacheControl = new HandlerFactory(defaults.DefaultProviders.DEFAULT_SOURCE, config.sessionSource, 4);

        // mainExecutor and bufferPool both feed responseCache. mainExecutor also goes to
        // frameReader and pingTracker.
        this.mainExecutor = Memoizer.memoize(new MainExecutorFactory(sourceProvider, 0));
        this.bufferPool = Memoizer.memoize(new DispatchFactory(config.compressionConfig, 3));
        this.responseCache = new ResponseStore(config.connectionConfig, mainExecutor, config.cacheStoreConfig, rootProvider, retryPolicy, bufferPool, config.compressionConfig);

        this.chunkWriter = new LogSinkFactory(defaults.DefaultProviders.DEFAULT_SOURCE, contextHolder, 4);
        // fallbackSink comes from its own create call, and only closeDispatcher receives it. It is
        // independent of the defaultSink lines above.
        InstanceSource fallbackSinkSource = InstanceProvider.create(null);
        this.fallbackSink = (InstanceProvider) fallbackSinkSource;
        this.closeDispatcher = new DispatchFactory(fallbackSinkSource, 4);

        this.connectionFactory = new TimeoutFactory(schedulerProvider, codecRegistry, 6);
        this.frameReader = new SourceFactory(defaults.DefaultProviders.DEFAULT_SOURCE, config.frameConfig, retryPolicy, mainExecutor, 5);
        this.frameWriter = new HandlerFactory(defaults.DefaultProviders.DEFAULT_SOURCE, config.writerConfig, 5);
        this.pingTracker = new PingTracker(defaults.DefaultProviders.DEFAULT_SOURCE, config.connectionConfig, mainExecutor, rootProvider, retryPolicy, config.trustConfig, 1);
        this.priorityQueue = new PipelineFactory(defaults.DefaultProviders.DEFAULT_SOURCE, retryPolicy, 6);

        this.localBinder = new SourceFactory(contextHolder, config.sessionSource, config.connectionConfig, defaults.DefaultProviders.DEFAULT_SOURCE, 4);

        this.statusTracker = new StorageFactory(defaults.DefaultProviders.DEFAULT_SOURCE, retryPolicy, config.statusConfig, 4);
        this.timeoutGuard = new ClockFactory(contextHolder, 5);

        // The first argument, 34, equals the number of add calls that follow. Thirty-two of them
        // are fields built above, and two are taken straight from config.
        builders.SetBuilder pluginListBuilder = new builders.SetBuilder(34, 0);
        pluginListBuilder.add(requestHandler);
        pluginListBuilder.add(responseHandler);
        pluginListBuilder.add(errorHandler);
        pluginListBuilder.add(streamHandler);
        pluginListBuilder.add(compressionFilter);
        pluginListBuilder.add(proxySelector);
        pluginListBuilder.add(dnsResolver);
        pluginListBuilder.add(certificateChain);
        pluginListBuilder.add(keyStore);
        pluginListBuilder.add(bodyParser);
        pluginListBuilder.add(dispatcher);
        pluginListBuilder.add(connectionTracker);
        pluginListBuilder.add(pingScheduler);
        pluginListBuilder.add(routeSelector);
        pluginListBuilder.add(authenticator);
        // config.responseConfig and config.extraPlugin are added as given; nothing in this class
        // constructs them.
        pluginListBuilder.add(config.responseConfig);
        pluginListBuilder.add(tlsConfig);
        pluginListBuilder.add(config.extraPlugin);
        pluginListBuilder.add(proxyResolver);
        pluginListBuilder.add(socketFactory);
        pluginListBuilder.add(headerInjector);
        pluginListBuilder.add(redirectPolicy);
        pluginListBuilder.add(cacheControl);
        pluginListBuilder.add(responseCache);
        pluginListBuilder.add(chunkWriter);
        pluginListBuilder.add(closeDispatcher);
        pluginListBuilder.add(connectionFactory);
        pluginListBuilder.add(frameReader);
        pluginListBuilder.add(frameWriter);
        pluginListBuilder.add(pingTracker);
        pluginListBuilder.add(priorityQueue);
        pluginListBuilder.add(localBinder);
        pluginListBuilder.add(statusTracker);
        pluginListBuilder.add(timeoutGuard);

        // pluginList is assigned only after every component it collects exists. dispatchBuilder
        // below consumes it together with sharedTaskRunner.
        this.pluginList = pluginListBuilder.build();
        this.sharedTaskRunner = Memoizer.memoize(new TaskRunnerFactory(config.taskRunnerConfig, 2));
        this.dispatchBuilder = new DispatchBuilder(config.appContext, pluginList,
            sharedTaskRunner, config.dispatchConfig);

        // coordinator needs connectionPool, eventBridge, cacheStore, timeoutSource, retryProvider,
        // metricsTracker, schedulerProvider and dispatchBuilder, so it must come after all of
        // them.
        this.coordinator = new Coordinator(connectionPool, config.engineSettings,
            eventBridge, cacheStore, timeoutSource, retryProvider, metricsTracker, schedulerProvider,
            dispatchBuilder);

        // This is the last step. It needs connectionPool, resultWrapper and coordinator. It uses
        // the same CompositeFactory class as connectionPool, with different arguments.
        this.rootComponentProvider = Memoizer.memoize(new CompositeFactory(connectionPool, resultWrapper,
            coordinator, 0));
    }

    /**
     * Calls get on rootComponentProvider and casts the result. It throws ClassCastException if the
     * provider yields anything other than a RootComponent.
     */
    public final RootComponent getRootComponent() { return (RootComponent) rootComponentProvider.get(); }
}
