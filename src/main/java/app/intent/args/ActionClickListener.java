/*
 * Handles a click on a platform option row in one of two ways. With kind 0 it scans a picked
 * document tree for the option's key and shows a toast. With kind 1 it sets the option's saved
 * folder and player to null, deletes its library_entry rows in one transaction, then resets the
 * row's status text and shows a toast. Both kinds read the listener and context from host.
 */
package app.intent.args;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import adapter.OptionAdapter;
import app.data.AppDatabaseHelper;
import model.FolderEntry;
import requests.OfferPanelCallback;
import app.gamedeck.purchase.ViewUtils;

/**
 * kind picks the behaviour, and target holds the platform's FolderEntry for kind 0 and a PlatformOptionViewHolder
 * for kind 1. When enabled is false, both kinds only dismiss the listener.
 */
public final class ActionClickListener implements View.OnClickListener {
    /**
     * Set to 0 or 1 by the constructor used; onClick treats any value other than 0 the same as
     * kind 1.
     */
    public final int kind;
    public final OptionAdapter host;
    public final boolean enabled;
    public final Option option;
    public final Object target;

    // Kind 0: scan the selected document tree for the option
    public ActionClickListener(OptionAdapter host, boolean enabled, FolderEntry request, Option option) {
        this.kind = 0;
        this.host = host;
        this.enabled = enabled;
        this.target = request;
        this.option = option;
    }

    // Kind 1: remove the option's library entries
    public ActionClickListener(OptionAdapter host, boolean showDeleteDialog, Option item, PlatformOptionViewHolder holder) {
        this.kind = 1;
        this.host = host;
        this.enabled = showDeleteDialog;
        this.option = item;
        this.target = holder;
    }

    @Override
    public final void onClick(View v) {
        switch (this.kind) {
            case 0: {
                FolderEntry folderEntry = (FolderEntry) this.target;
                if (!this.enabled) {
                    OfferPanelCallback listener = this.host.listener;
                    if (listener != null) listener.dismiss();
                    break;
                }
                // Any exception from parsing, scanning or showing the toast is swallowed, so a
                // failed scan leaves no message at all.
                try {
                    // A null entry or a null uriString does nothing and shows no toast; the
                    // option's key is passed as the platform id for the scan.
                    if (folderEntry != null && folderEntry.uriString != null) {
                        String platformId = option.key;

                        ViewUtils.scanDocumentTree(v.getContext(), Uri.parse(folderEntry.uriString), platformId);

                        String successMessage = ViewUtils.getStringOrNull(v.getContext(), 2131821007);
                        Toast.makeText(v.getContext(), successMessage, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception ignored) {
                }
                break;
            }
            default: {
                String platformId = this.option.key;
                OptionAdapter host = this.host;

                Context ctx = host.context;
                if (!this.enabled) {
                    OfferPanelCallback listener = host.listener;
                    if (listener != null) listener.dismiss();
                    break;
                }

                // Both settings are set to null before the rows are deleted, and they stay that
                // way even if the delete below fails and returns early.
                com.bumptech.glide.LauncherUtils.setPlatformFolder(ctx, platformId, null);
                com.bumptech.glide.LauncherUtils.setPlatformPlayer(ctx, platformId, null);

                // If setTransactionSuccessful is never reached, endTransaction rolls the delete
                // back, so an exception leaves every row in place.
                SQLiteDatabase db = AppDatabaseHelper.getInstance(ctx).getWritableDatabase();
                db.beginTransaction();
                try {
                    String whereClause = "platform_id = ?";
                    // The key is bound as an argument rather than joined into the clause, so
                    // quotes in it cannot change the statement.
                    String[] whereArgs = {platformId};
                    db.delete("library_entry", whereClause, whereArgs);
                    db.setTransactionSuccessful();
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                } finally {
                    db.endTransaction();
                }

                // The status reset and toast below run only once the delete is done; a failed
                // delete is rolled back and returns above.
                PlatformOptionViewHolder holder = (PlatformOptionViewHolder) this.target;
                String defaultText = ViewUtils.getStringOrNull(ctx, 2131820999);
                holder.statusText.setText(defaultText);

                String toastText = ViewUtils.getStringOrNull(ctx, 2131821005);
                Toast.makeText(v.getContext(), toastText, Toast.LENGTH_SHORT).show();
                break;
            }
        }
    }
}
