/*
 * Has no layout of its own: onCreate starts the system image picker at once. onActivityResult
 * turns the picked content URI into a file path through the media store's DATA column, sets the
 * result and finishes.
 */
package org.cocos2dx.cpp;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;

/**
 * Lets the user pick an image from the gallery; finishes with its file path in "imageUrl" and the
 * given "type", or cancelled with only the "type".
 */
public class AlbumActivity extends Activity {
    private static final int PICK_IMAGE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), PICK_IMAGE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Intent result = new Intent();
        result.putExtra("type", getIntent().getIntExtra("type", 0));
        // Cancelled is set first, so a declined pick, missing data, or an empty or null cursor all
        // finish cancelled with only the type. The type defaults to 0 when the caller gave none.
        setResult(RESULT_CANCELED, result);
        if (resultCode == RESULT_OK && data != null) {
            String[] projection = { MediaStore.Images.Media.DATA };
            Cursor cursor = getContentResolver().query(data.getData(), projection, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                result.putExtra("imageUrl", cursor.getString(0));
                setResult(RESULT_OK, result);
            }
            if (cursor != null) {
                cursor.close();
            }
        }
        finish();
    }
}
