/*
 * Acts as a content provider for media entries, backing each insert with a real file so tests can
 * write to, query, open and delete what the app saves. Entries live in one map from the issued uri
 * to its file; insert adds to it, query and openFile read it, delete removes from it.
 */
package com.welrorel.apps.wmcamera;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The shared media store for tests: each inserted entry is a file under the app's cache folder,
 * found again by its uri or its path (DATA).
 */
public class MediaStoreProvider extends ContentProvider {
    /**
     * LinkedHashMap keeps insertion order, so query rows come back in the order entries were
     * inserted; the map is public so callers can read it directly.
     */
    public final Map<Uri, File> files = new LinkedHashMap<>();

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // DISPLAY_NAME is used as a flat file name in the cache dir, so two inserts with the same
        // name share one file.
        File file = new File(getContext().getCacheDir(), values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME));
        try {
            file.createNewFile();
        } catch (IOException e) {
            // If the file cannot be created, the insert fails with a null uri and nothing is
            // recorded.
            return null;
        }
        // The id is the count of entries plus one: the first insert into a collection uri gets /1
        // appended, the second /2.
        Uri entry = ContentUris.withAppendedId(uri, files.size() + 1);
        files.put(entry, file);
        return entry;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // A null projection falls back to _ID, DATA and DISPLAY_NAME.
        String[] columns = projection != null ? projection
                : new String[]{MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.DISPLAY_NAME};
        MatrixCursor cursor = new MatrixCursor(columns);
        for (Map.Entry<Uri, File> entry : files.entrySet()) {
            // With selection arguments the selection text is ignored and the first argument is
            // compared with the file path; without them only the exact entry uri matches.
            boolean match = selectionArgs != null ? entry.getValue().getPath().equals(selectionArgs[0]) : entry.getKey().equals(uri);
            if (!match) {
                continue;
            }
            Object[] row = new Object[columns.length];
            for (int i = 0; i < columns.length; i++) {
                // _ID gives the id parsed back from the entry uri, DATA the file path, and any
                // other column the file name.
                row[i] = columns[i].equals(MediaStore.MediaColumns._ID) ? ContentUris.parseId(entry.getKey())
                        : columns[i].equals(MediaStore.MediaColumns.DATA) ? entry.getValue().getPath()
                        : entry.getValue().getName();
            }
            cursor.addRow(row);
        }
        return cursor;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        File file = files.get(uri);
        // An unknown uri fails the way a missing file would.
        if (file == null) {
            throw new FileNotFoundException(uri.toString());
        }
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode));
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // The entry leaves the map even if the file cannot be deleted, but the count is 1 only
        // when both succeed.
        File file = files.remove(uri);
        return file != null && file.delete() ? 1 : 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
