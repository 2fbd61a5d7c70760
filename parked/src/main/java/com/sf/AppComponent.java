/*
 * Declares a component that hands out a Session, and a chainable Builder that takes two modules,
 * an Environment2, a Config and an AppGraph before build.
 */
package com.sf;

import com.gf.Session;
import com.rf.Environment2;
import com.tf.AppModule;
import com.tf.NetworkModule;
import com.w6.Config;

public interface AppComponent {
    Session getSession();

    interface Builder {
        AppComponent build();

        Builder setAppModule(AppModule module);

        Builder setNetworkModule(NetworkModule module);

        Builder setEnvironment(Environment2 environment);

        Builder setConfig(Config config);

        Builder setGraph(AppGraph appGraph);
    }
}
