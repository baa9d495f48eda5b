/*
 * Gives the whole app one shared pair of repositories, built lazily from the application that
 * ContextManager holds, the first time getInstance is called. Callers reach each repository
 * through its getter instead of building their own.
 */
package com.zenlero.digital.kodakphotoframe.android.mobile.dao;

import android.app.Application;

import com.zenlero.digital.common.photoframe.provider.ContextManager;
import com.zenlero.digital.kodakphotoframe.android.mobile.dao.history.SendHistoryRepository;
import com.zenlero.digital.kodakphotoframe.android.mobile.dao.local.DeviceLocalRepository;

/**
 * Holds the repositories of the app's database.
 */
public class RepositoryManager {

    /**
     * Volatile, so a thread that passes the unlocked null check sees a fully built manager and not
     * a partly written one.
     */
    private static volatile RepositoryManager instance;

    private final SendHistoryRepository sendHistoryRepository;
    private final DeviceLocalRepository deviceLocalRepository;

    private RepositoryManager(Application application) {
        sendHistoryRepository = new SendHistoryRepository(application);
        deviceLocalRepository = new DeviceLocalRepository(application);
    }

    public static RepositoryManager getInstance() {
        if (instance == null) {
            synchronized (RepositoryManager.class) {
                // Checked again under the lock because another thread may have created the
                // instance while this one waited.
                if (instance == null) {
                    instance = new RepositoryManager(ContextManager.get().getApplication());
                }
            }
        }
        return instance;
    }

    public SendHistoryRepository getSendHistoryRepository() {
        return sendHistoryRepository;
    }

    public DeviceLocalRepository getDeviceLocalRepository() {
        return deviceLocalRepository;
    }
}
