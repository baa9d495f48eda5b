/*
 * Android creates the provider and calls onCreate during process start. From then on the stored
 * context stays reachable through the static field by code in this package. Every data method
 * returns null or 0, so any query, insert, update or delete sent to it does nothing.
 */
package com.zenlero.digital.common.photoframe.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

/**
 * Declared in the manifest so that Android creates it before Application.onCreate: it hands
 * ContextManager the application context. It serves no data.
 */
public class ApplicationContextProvider extends ContentProvider {

    /**
     * Package-visible and static, so code in this package reads it without a provider instance; it
     * is null until onCreate has run.
     */
    static Context mContext;

    @Override
    public boolean onCreate() {
        // getContext() gives the context Android attached to this provider.
        mContext = getContext();
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
