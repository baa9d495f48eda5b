/*
 * onCreate reads the limit, wires the adapter's listeners and the confirm button, then asks the
 * subclass for its loader and starts it. The loader reports back through onStarted and onError
 * and, via the subclass, onMediaResult and onAlbumResult. The full list is kept so an album click
 * can filter it without loading again, and onDestroy clears the loader.
 */
package com.zenlero.digital.media.android.tmediapicke.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenlero.digital.kodakphotoframe.android.mobile.R;
import com.zenlero.digital.media.android.tmediapicke.adapter.AlbumAdapter;
import com.zenlero.digital.media.android.tmediapicke.adapter.MediaSelectAdapter;
import com.zenlero.digital.media.android.tmediapicke.callbacks.LoaderCallbacks;
import com.zenlero.digital.media.android.tmediapicke.listener.OnItemSelectClickListener;
import com.zenlero.digital.media.android.tmediapicke.listener.OnMaxSelectedListener;
import com.zenlero.digital.media.android.tmediapicke.manager.TMediaData;
import com.zenlero.digital.media.android.tmediapicke.models.BaseAlbumInfo;
import com.zenlero.digital.media.android.tmediapicke.models.MediaInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * What the picker pages share: they load one kind of media, list it (an album page lists the
 * albums first, then the chosen album's items), let the user pick up to the "limit" extra and
 * return the picks as a ParcelableArrayList extra under resultKey with RESULT_OK.
 */
public abstract class BaseSelectActivity<T extends MediaInfo> extends AppCompatActivity
        implements LoaderCallbacks, OnItemSelectClickListener<T>, OnMaxSelectedListener {
    /**
     * The extra name the picks are returned under, fixed by each subclass, e.g. "audio".
     */
    private final String resultKey;
    private int limit;
    /**
     * Every loaded item, not just the shown ones; an album clicked before the items arrive shows
     * an empty list.
     */
    private List<T> mediaList = new ArrayList<>();
    private TMediaData tMediaData;
    private MediaSelectAdapter<T> mediaSelectAdapter;
    private ProgressBar progressBar;
    private TextView errorDisplay;
    private RecyclerView mRecycle_media;
    private Button mBtn_confirm;

    protected BaseSelectActivity(String resultKey) {
        this.resultKey = resultKey;
    }

    /**
     * The loader of this page's media, with the page registered as its callbacks.
     */
    protected abstract TMediaData createMediaData();

    /**
     * Default adapter for item types that have no adapter of their own; the audio page overrides
     * it.
     */
    protected MediaSelectAdapter<T> createAdapter(int limit) {
        return new MediaSelectAdapter<>(this, new ArrayList<>(), limit);
    }

    /**
     * Album pages return true; the list then shows albums, and items appear only after an album is
     * chosen.
     */
    protected boolean showsAlbums() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_media_select);
        // With no "limit" extra, only one item can be picked.
        limit = getIntent().getIntExtra("limit", 1);
        progressBar = findViewById(R.id.progress_bar);
        errorDisplay = findViewById(R.id.text_view_error);
        mRecycle_media = findViewById(R.id.recycle_media);
        mBtn_confirm = findViewById(R.id.btn_confirm);
        mRecycle_media.setLayoutManager(new LinearLayoutManager(this));
        mediaSelectAdapter = createAdapter(limit);
        mediaSelectAdapter.setOnItemSelectClickListener(this);
        mediaSelectAdapter.setOnMaxSelectedListener(this);
        mBtn_confirm.setOnClickListener(view -> returnSelected());
        updateConfirm(0);
        tMediaData = createMediaData();
        tMediaData.load();
    }

    @Override
    public void onStarted() {
        progressBar.setVisibility(View.VISIBLE);
        errorDisplay.setVisibility(View.GONE);
        mRecycle_media.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onError(Throwable e) {
        progressBar.setVisibility(View.GONE);
        // The list stays invisible from onStarted, leaving only the error text in view; the
        // Throwable is not used.
        errorDisplay.setVisibility(View.VISIBLE);
    }

    protected void onMediaResult(List<T> list) {
        mediaList = list;
        progressBar.setVisibility(View.GONE);
        mRecycle_media.setVisibility(View.VISIBLE);
        // Album pages keep the items for later filtering and wait for onAlbumResult to fill the
        // list.
        if (!showsAlbums()) {
            showMedia(list);
        }
    }

    protected void onAlbumResult(List<? extends BaseAlbumInfo> albums) {
        if (showsAlbums()) {
            mRecycle_media.setAdapter(new AlbumAdapter(albums, album -> {
                List<T> albumMedia = new ArrayList<>();
                for (T item : mediaList) {
                    // Names must match exactly, case included; e.g. the album "Music" takes items
                    // whose bucket is "Music" but not "music".
                    if (album.getBucketName().equals(item.getBucketName())) {
                        albumMedia.add(item);
                    }
                }
                showMedia(albumMedia);
            }));
        }
    }

    private void showMedia(List<T> list) {
        mediaSelectAdapter.setListData(list);
        mRecycle_media.setAdapter(mediaSelectAdapter);
    }

    @Override
    public void onItemSelectClick(View view, T item, boolean isChecked, int position, int selectedCount) {
        updateConfirm(selectedCount);
    }

    private void updateConfirm(int selectedCount) {
        // E.g. with limit 9 and 3 picked, the label is tmedia_confirm filled with 3 and 9; confirm
        // is enabled from the first pick.
        mBtn_confirm.setText(getString(R.string.tmedia_confirm, selectedCount, limit));
        mBtn_confirm.setEnabled(selectedCount > 0);
    }

    @Override
    public void onMaxSelected(int maxSelectedNum) {
        Toast.makeText(this, getString(R.string.tmedia_max_selected, maxSelectedNum), Toast.LENGTH_SHORT).show();
    }

    private void returnSelected() {
        Intent data = new Intent();
        // putParcelableArrayListExtra takes an ArrayList, so the adapter's selected list is copied
        // into one.
        data.putParcelableArrayListExtra(resultKey, new ArrayList<>(mediaSelectAdapter.getSelectedList()));
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // onCreate always creates the loader, so it is set by the time the page is destroyed.
        tMediaData.clear();
    }
}
