/*
 * Opens the photo, video or audio selection screens and routes their results to typed callbacks.
 * toMediaPage starts the chosen screen for a result, using one request code per media type. The
 * host Activity must pass its own onActivityResult arguments to onActivityResult here, where the
 * code picks the callback and the extra to read.
 */
package com.zenlero.digital.media.android.tmediapicke.manager;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.zenlero.digital.media.android.tmediapicke.activities.AudioAlbumActivity;
import com.zenlero.digital.media.android.tmediapicke.activities.AudioSelectActivity;
import com.zenlero.digital.media.android.tmediapicke.activities.PhotoAlbumActivity;
import com.zenlero.digital.media.android.tmediapicke.activities.PhotoSelectActivity;
import com.zenlero.digital.media.android.tmediapicke.activities.VideoAlbumActivity;
import com.zenlero.digital.media.android.tmediapicke.activities.VideoSelectActivity;
import com.zenlero.digital.media.android.tmediapicke.callbacks.MediaSelectResultCallbacks;

public class TMediaPickerImpl implements TMediaPicker {
    private Activity currentActivity;

    public TMediaPickerImpl(Activity currentActivity) {
        this.currentActivity = currentActivity;
    }

    /**
     * Empty, so nothing is restored from savedInstanceState.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

    }

    @Override
    public void toMediaPage(PageType pageType, int needSelect) {
        Intent intent=null;
        int requestCode=0;
        switch (pageType){
            case AUDIO_ALL:
                intent=new Intent(currentActivity, AudioSelectActivity.class);
                // Both audio screens share 2002, as photo shares 2000 and video 2001, so a result
                // is routed by media type rather than by which screen returned it.
                requestCode=2002;
                break;
            case AUDIO_ALBUM:
                intent=new Intent(currentActivity, AudioAlbumActivity.class);
                requestCode=2002;
                break;
            case PHOTO_ALL:
                intent=new Intent(currentActivity, PhotoSelectActivity.class);
                requestCode=2000;
                break;
            case PHOTO_ALBUM:
                intent=new Intent(currentActivity, PhotoAlbumActivity.class);
                requestCode=2000;
                break;
            case VIDEO_ALL:
                intent=new Intent(currentActivity, VideoSelectActivity.class);
                requestCode=2001;
                break;
            case VIDEO_ALBUM:
                intent=new Intent(currentActivity, VideoAlbumActivity.class);
                requestCode=2001;
                break;
            // A page type with no case leaves intent null, so nothing is launched.
            default:
                break;
        }
        if (intent!=null){
            // The selection count is handed to the screen under the extra key "limit".
            intent.putExtra("limit", needSelect);
            currentActivity.startActivityForResult(intent,requestCode);
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data, MediaSelectResultCallbacks tMediaCallbacks) {
        // A callback runs only when the code matches, the result is RESULT_OK and data is not
        // null; a cancel or an unknown code calls nothing. Each list is read from the extra named
        // for its media type, for example "photo" for 2000.
        if (requestCode==2000&&resultCode==Activity.RESULT_OK&&data!=null){
            tMediaCallbacks.onPhotoResult(data.getParcelableArrayListExtra("photo"));
        }else  if (requestCode==2001&&resultCode==Activity.RESULT_OK&&data!=null){
            tMediaCallbacks.onVideoResult(data.getParcelableArrayListExtra("video"));

        }else  if (requestCode==2002&&resultCode==Activity.RESULT_OK&&data!=null){
            tMediaCallbacks.onAudioResult(data.getParcelableArrayListExtra("audio"));
        }
    }
}
