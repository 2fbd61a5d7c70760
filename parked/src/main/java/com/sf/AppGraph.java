/*
 * Lists the getters for application-wide objects such as the Application, logging, storage,
 * routing and the token and URL sources. DaggerSessionComponent implements them.
 * DaggerAppComponent reads them through one nested class per type, which calls its getter again on
 * every get.
 */
package com.sf;

import android.app.Application;

import com.ce.Configuration;
import com.cf.Clock;
import com.ko.Logger;
import com.rf.Client;
import com.rf.ErrorHandler;
import com.rf.Notifier;
import com.rf.Prefs;
import com.rf.Receiver;
import com.rf.Router;
import com.rf.Service2;
import com.rf.Storage;
import com.uf.EventSource;
import com.vf.Metrics;
import com.yo.Source;

public interface AppGraph {
    Application getApplication();

    Receiver getReceiver();

    Metrics getMetrics();

    ErrorHandler getErrorHandler();

    Client getClient();

    Clock getClock();

    Service2 getService();

    Router getRouter();

    Notifier getNotifier();

    Prefs getHelper();

    Storage getStorage();

    Source<String> getUrl();

    EventSource getEventSource();

    Source<String> getTokenSource();

    Logger getLogger();

    Configuration getConfig();
}
