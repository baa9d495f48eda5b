/*
 * Creates TMediaData objects. It stores the context as given and starts the media kind at PHOTO,
 * which setDefLoaderMediaType can change. build passes both to TMediaData's package-private
 * constructor and returns a new object on each call.
 */
package com.zenlero.digital.media.android.tmediapicke.manager;

import android.content.Context;

import com.zenlero.digital.media.android.tmediapicke.loader.LoaderMediaType;

/**
 * Builds a TMediaData for one kind of media; photos unless set otherwise.
 */
public class TMediaDataBuilder {
    private final Context context;
    private LoaderMediaType loaderMediaType = LoaderMediaType.PHOTO;

    public TMediaDataBuilder(Context context) {
        this.context = context;
    }

    public TMediaDataBuilder setDefLoaderMediaType(LoaderMediaType loaderMediaType) {
        this.loaderMediaType = loaderMediaType;
        return this;
    }

    public TMediaData build() {
        return new TMediaData(context, loaderMediaType);
    }
}
