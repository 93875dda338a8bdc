package app.gamedeck.host;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.DocumentsContract;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * The system's side of a folder picked in its document picker: a documents provider that serves
 * the host's files (document id: the file's absolute path) the way the system serves a picked tree,
 * each document's name and type, a folder's children and a file's content.
 */
public class HostDocuments extends ContentProvider {
    static final String AUTHORITY = "app.gamedeck.host.documents";

    /** The tree Uri of folder that the picker hands to the app; the provider is registered on the device for it. */
    static Uri tree(File folder) {
        ProviderInfo info = new ProviderInfo();
        info.authority = AUTHORITY;
        Robolectric.buildContentProvider(HostDocuments.class).create(info);
        return DocumentsContract.buildTreeDocumentUri(AUTHORITY, folder.getAbsolutePath());
    }

    static void row(MatrixCursor cursor, String[] columns, String documentId) {
        File f = new File(documentId);
        Object[] values = new Object[columns.length];
        for (int i = 0; i < columns.length; i++) {
            if (columns[i].equals(DocumentsContract.Document.COLUMN_DOCUMENT_ID)) values[i] = documentId;
            if (columns[i].equals(DocumentsContract.Document.COLUMN_DISPLAY_NAME)) values[i] = f.getName();
            if (columns[i].equals(DocumentsContract.Document.COLUMN_MIME_TYPE)) values[i] = f.isDirectory() ? DocumentsContract.Document.MIME_TYPE_DIR : "application/octet-stream";
        }
        cursor.addRow(values);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(projection);
        String documentId = DocumentsContract.getDocumentId(uri);
        if ("children".equals(uri.getLastPathSegment())) {
            for (String name : new File(documentId).list()) row(cursor, projection, new File(documentId, name).getPath());
        } else {
            row(cursor, projection, documentId);
        }
        return cursor;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        return ParcelFileDescriptor.open(new File(DocumentsContract.getDocumentId(uri)), ParcelFileDescriptor.MODE_READ_ONLY);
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
