/*
 * Supplies WorkManager's configuration on demand, using the injected worker factory so that
 * WorkManager builds workers through it.
 */
package jp.obdelor.portal.lite;

import androidx.work.Configuration;
import androidx.work.WorkerFactory;

import app.inject.BaseApplication;

import logging.SendAnalyticsLogUseCase;

/**
 * The app's Application. BaseApplication builds the object graph and sets both fields in onCreate; WorkManager takes
 * its configuration from here, so workers are made by the app's worker factory.
 */
public class MobageApplication extends BaseApplication implements Configuration.Provider {

    public WorkerFactory workerFactory;

    public SendAnalyticsLogUseCase sendAnalyticsLogUseCase;

    @Override
    public Configuration getWorkManagerConfiguration() {
        // Builds a new Configuration from the value workerFactory has at that moment. WorkManager
        // reads it when it initialises, so a factory assigned after that point is not seen.
        return new Configuration.Builder().setWorkerFactory(this.workerFactory).build();
    }
}
