/*
 * Shows a game's logo or title in a layout, or downloads and stores artwork, depending on mode. In
 * modes 0 to 2 the holder is the carousel, list or card listener, and the other slots carry a
 * drawable that may be null, the title view, the image view and the GameEntry. The drawable's
 * image fades in and the title hides, or the image hides and the title fades in. In the default
 * mode the slots carry a URL, a StringCallback, a Context, an id and a type. The image is fetched
 * over HTTP, decoded, capped at 1280 px high and passed to LauncherUtils.saveArtwork; a failure
 * gives the callback null.
 */
package app.gamedeck.callbacks;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.compat.StringCallback;
import app.gamedeck.model.GameEntry;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

// Modes 0-2 show either a loaded image or the game's title; any other mode downloads an image.
public final class ImageLoadTask implements Runnable {

    /**
     * Selects how run() casts the untyped slots below, so the objects given to the constructor
     * must match the mode or the casts throw ClassCastException.
     */
    public final int mode;
    public final Object holder;
    public final Object payload;
    public final Object view;
    public final Object imageView;
    /**
     * In modes 0 to 2 this slot holds the GameEntry whose title is the fallback text; in the
     * default mode it holds the artwork type string.
     */
    public final Comparable callback;

    public ImageLoadTask(Object holder, Object payload, Object view, Object imageView, Comparable callback, int mode) {
        this.mode = mode;
        this.holder = holder;
        this.payload = payload;
        this.view = view;
        this.imageView = imageView;
        this.callback = callback;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                CarouselLayoutListener holder = (CarouselLayoutListener) this.holder;
                Drawable drawable = (Drawable) this.payload;
                TextView titleView = (TextView) this.view;
                ImageView iconView = (ImageView) this.imageView;
                GameEntry entry = (GameEntry) this.callback;

                GameCollectionFragment owner = holder.owner;
                // A null drawable means there is no logo, so the title text is shown instead; each
                // branch hides the other view so only one of the two is visible.
                if (drawable != null) {
                    titleView.setVisibility(View.GONE);
                    GameCollectionFragment.fadeInImage(owner, iconView, drawable);
                } else {
                    iconView.setVisibility(View.GONE);
                    GameCollectionFragment.fadeInText(titleView, entry.title);
                }
                break;
            }
            // Same logic as mode 0, only with the list listener as holder; the holder is needed
            // just for its owner fragment.
            case 1: {
                ListLayoutListener holder = (ListLayoutListener) this.holder;
                Drawable drawable = (Drawable) this.payload;
                TextView titleView = (TextView) this.view;
                ImageView iconView = (ImageView) this.imageView;
                GameEntry entry = (GameEntry) this.callback;

                GameCollectionFragment owner = holder.owner;
                if (drawable != null) {
                    titleView.setVisibility(View.GONE);
                    GameCollectionFragment.fadeInImage(owner, iconView, drawable);
                } else {
                    iconView.setVisibility(View.GONE);
                    GameCollectionFragment.fadeInText(titleView, entry.title);
                }
                break;
            }
            // Same logic again for the card layout listener.
            case 2: {
                CardLayoutListener holder = (CardLayoutListener) this.holder;
                Drawable drawable = (Drawable) this.payload;
                TextView titleView = (TextView) this.view;
                ImageView imageView = (ImageView) this.imageView;
                GameEntry entry = (GameEntry) this.callback;

                GameCollectionFragment owner = holder.owner;
                if (drawable != null) {
                    titleView.setVisibility(View.GONE);
                    GameCollectionFragment.fadeInImage(owner, imageView, drawable);
                } else {
                    imageView.setVisibility(View.GONE);
                    GameCollectionFragment.fadeInText(titleView, entry.title);
                }
                break;
            }
            default: {
                // In this mode the slots are reused as URL, callback, context, artwork id and
                // artwork type.
                String imageUrl = (String) this.holder;
                StringCallback callback = (StringCallback) this.payload;
                Context context = (Context) this.view;
                String id = (String) this.imageView;
                String type = (String) this.callback;
                HttpURLConnection conn = null;
                try {
                    URL url = new URL(imageUrl);
                    conn = (HttpURLConnection) url.openConnection();
                    // Both timeouts are in milliseconds, 10 s each; a stalled server raises a
                    // SocketTimeoutException, an IOException, so the catch below reports null.
                    conn.setConnectTimeout(10000);
                    conn.setReadTimeout(10000);
                    conn.setRequestProperty("Connection", "Keep-Alive");
                    conn.connect();
                    // Any status other than 200, even another 2xx such as 204, reports null and
                    // returns; the finally block still disconnects.
                    if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                        if (callback != null) callback.accept(null);
                        return;
                    }
                    try (InputStream is = new BufferedInputStream(conn.getInputStream())) {
                        android.graphics.Bitmap bitmap = android.graphics.BitmapFactory.decodeStream(is);
                        // decodeStream returns null when the bytes are not a decodable image.
                        if (bitmap == null) {
                            if (callback != null) callback.accept(null);
                            return;
                        }

                        int xres = bitmap.getWidth();
                        int yres = bitmap.getHeight();
                        // Images up to 1280 px high are saved as decoded; taller ones are scaled
                        // first.
                        if (yres <= 1280) {
                            com.bumptech.glide.LauncherUtils.saveArtwork(
                                context,
                                bitmap,
                                id,
                                type,
                                callback
                            );
                        } else {
                            // Scale down to a height of 1280 px, keeping the aspect ratio
                            float factor = (float) xres / (float) yres;
                            // For example 1600 x 2560 gives factor 0.625 and newX = round(1280 *
                            // 0.625) = 800, so 800 x 1280 is saved.
                            int newX = Math.round(1280 * factor);
                            android.graphics.Bitmap resized = android.graphics.Bitmap.createScaledBitmap(
                                bitmap,
                                newX,
                                1280,
                                true
                            );

                            // The height always changes here, so resized is a separate bitmap and
                            // recycling the source leaves it intact; only resized is passed on.
                            bitmap.recycle();
                            com.bumptech.glide.LauncherUtils.saveArtwork(
                                context,
                                resized,
                                id,
                                type,
                                callback
                            );
                        }
                    }
                } catch (IOException e) {
                    // Only IOException is caught; a malformed URL is one too, so it also ends with
                    // a null callback.
                    e.printStackTrace();
                    if (callback != null) callback.accept(null);
                } finally {
                    // Runs on every return path above, including the early returns for a bad
                    // status or an undecodable image.
                    if (conn != null) conn.disconnect();
                }
            }
        }
    }
}
