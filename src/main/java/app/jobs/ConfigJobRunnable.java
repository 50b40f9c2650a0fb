/*
 * Defers a call to ConfigurationJobService.OooO00o by holding the service and its job parameters
 * until an executor runs it; WorkItemTask creates and submits these.
 */
package app.jobs;

import android.app.job.JobParameters;

import com.yandex.metrica.ConfigurationJobService;

public final class ConfigJobRunnable implements Runnable {
    public final ConfigurationJobService service;
    public final JobParameters parameters;

    public ConfigJobRunnable(ConfigurationJobService configurationJobService, JobParameters parameters) {
        this.service = configurationJobService;
        this.parameters = parameters;
    }

    @Override
    public final void run() {
        ConfigurationJobService.OooO00o(this.service, this.parameters);
    }
}
