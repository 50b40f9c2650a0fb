/*
 * Binds a RecyclerView list of wallpaper pictures and handles viewing, saving and sharing them.
 * Each bind loads the picture with Glide and shows either the download button or the share button,
 * depending on whether a copy named after the item exists under AppConfig.photoDir. Tapping a
 * picture requests an interstitial ad through InterstitialAdHelper, whose callback opens
 * Wp_image_Activity. Download copies the file before Android 11; on Android 11 and later it
 * decodes and re-saves the image through MediaSaver after a one-second delay. The list is then
 * refreshed so each row rebinds and swaps its buttons. The context must be an Activity, because
 * ShowToast and the ad helper cast it.
 */
package app.qualevik;

import app.config.AppConfig;
import app.media.MediaSaver;
import app.model.MediaItem2;
import app.util.Utils2;

import com.zenlavex.hdplayer.mp4player.Activity.InterstitialAdHelper;
import com.zenlavex.hdplayer.mp4player.Download.Activity.Wp_image_Activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.ImageDecoder;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zenlavex.hdplayer.mp4player.MyApp;
import com.zenlavex.hdplayer.mp4player.R;
import com.yandex.metrica.YandexMetrica;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;

public final class WallpaperPicturesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public ArrayList<MediaItem2> items;
    public Context context;
    /**
     * A new instance is created on every bind; DelayedSaveTask reads whichever one is current at
     * save time.
     */
    public MediaSaver imageSaver;
    
    public WallpaperPicturesAdapter(Context context, ArrayList<MediaItem2> arrayList) {
        new ArrayList();
        this.items = arrayList;
        this.context = context;
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new PictureViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.wp_item_pictures, viewGroup, false));
    }

    @Override 
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder,  @SuppressLint("RecyclerView") final int pos) {

        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        imageSaver = new MediaSaver();

        Glide.with(this.context)
                .load(this.items.get(pos).path)
                .into(((PictureViewHolder) viewHolder).imageView);

        // Show the share button once the picture has been saved, the download button otherwise
        try{
            // The saved copy is looked up by the item's name, not its path: name "a.jpg" checks
            // photoDir + "a.jpg", so items sharing a name also share one button state.
            String path = AppConfig.photoDir + this.items.get(pos).name;
            File file = new File(path);
            if(file.exists()){
                ((PictureViewHolder) viewHolder).downloadButton.setVisibility(View.GONE);
                ((PictureViewHolder) viewHolder).shareButton.setVisibility(View.VISIBLE);
            }else {
                ((PictureViewHolder) viewHolder).downloadButton.setVisibility(View.VISIBLE);
                ((PictureViewHolder) viewHolder).shareButton.setVisibility(View.GONE);
            }
        }catch (Exception e){

        }


        ((PictureViewHolder) viewHolder).imageView.setOnClickListener(new ItemClickListener(this, pos));
        ((PictureViewHolder) viewHolder).downloadButton.setOnClickListener(new DownloadClickListener(this, pos,viewHolder));

        ((PictureViewHolder) viewHolder).shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {

                Log.d("video_music_player--", "Wp_img_item_share");
                Utils2.logAnalyticsEvent(MyApp.analytics, "Wp_img_item_share", "Wp_img_item_share");

                // pos is the position captured at bind time; the list must not change without a
                // rebind, or this reads a different item.
                MediaItem2 wpItem = items.get(pos);

                String path = AppConfig.photoDir + wpItem.name;
                File file = new File(path);

                // Items whose path ends in .mp4 get no share action; others share the saved copy
                // under photoDir, not the source path.
                if(!wpItem.path.endsWith(".mp4")){

                    Context mContext = context;

                    // getUriForFile needs a FileProvider declared with authority packageName +
                    // ".fileprovider" and a path covering photoDir, otherwise it throws
                    // IllegalArgumentException.
                    Uri fileUri = FileProvider.getUriForFile(mContext,
                            mContext.getPackageName() + ".fileprovider",
                            new File(path));

                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("image/*");

                    shareIntent.putExtra(Intent.EXTRA_SUBJECT, AppConfig.appName);
                    shareIntent.putExtra(Intent.EXTRA_STREAM, fileUri);

                    context.startActivity(Intent.createChooser(shareIntent, "Share via"));
                }
            }
        });
    }

    /**
     * Holds the row's bind-time position; a tap reports analytics and opens the viewer only
     * through ViewerLaunchCallback.
     */
    public final class ItemClickListener implements View.OnClickListener {
        final WallpaperPicturesAdapter adapter;
        final int position;

        /**
         * Callback handed to InterstitialAdHelper; its Close_IsAds starts Wp_image_Activity for
         * the tapped item.
         */
        public final class ViewerLaunchCallback implements InterstitialAdHelper.CloseAdsListener {
            final ItemClickListener itemListener;
            final MediaItem2 item;
            public final void Close_IsAds() {

                Intent intent = new Intent(this.itemListener.adapter.context, Wp_image_Activity.class);
                // Extras are "Position" (the index), "image" (the path, re-read from the list) and
                // "type" (the status as text, e.g. status 0 becomes "0").
                intent.putExtra("Position", this.itemListener.position);
                intent.putExtra("image", this.itemListener.adapter.items.get(this.itemListener.position).path);
                intent.putExtra("type", this.item.status+"");
                this.itemListener.adapter.context.startActivity(intent);

            }

            public ViewerLaunchCallback(ItemClickListener itemListener, MediaItem2 item) {
                this.itemListener = itemListener;
                this.item = item;
            }
        }

        ItemClickListener(WallpaperPicturesAdapter adapter, int position) {
            this.adapter = adapter;
            this.position = position;
        }

        public final void onClick(View v) {
            Log.d("video_music_player--", "wp_img_item_click");
            YandexMetrica.reportEvent("wp_img_item_click");


            MediaItem2 item = this.adapter.items.get(this.position);

            // The context is cast to Activity here, and the viewer opens only when
            // InterstitialAdHelper invokes Close_IsAds on the callback.
            InterstitialAdHelper.loadInterstitial((Activity) this.adapter.context , AppConfig.adInterstitial5, 0, new ViewerLaunchCallback(this, item));

        }
    }
    
    /**
     * Keeps the holder so it can swap the buttons directly when the copy already exists; otherwise
     * the refresh after saving rebinds the row.
     */
    public final class DownloadClickListener implements View.OnClickListener {
        final WallpaperPicturesAdapter adapter;
        RecyclerView.ViewHolder holder;
        final int position;
        /**
         * Posted with a one-second delay while a progress dialog shows; listener and
         * DownloadClickListener.this name the same object, since onClick passes this.
         */
        public final class DelayedSaveTask implements Runnable {
            final DownloadClickListener listener;
            final ProgressDialog dialog;

            @Override
            public final void run() {
                // The item path is parsed as a URI and decoded. A null bitmap skips the save and
                // the toast but still dismisses the dialog and refreshes the list.
                Bitmap bitmap = DownloadClickListener.this.adapter.loadBitmapFromUri(Uri.parse(this.listener.adapter.items.get(DownloadClickListener.this.position).path));
                if (bitmap != null) {
                    // Saved with the item's name, the same name onBindViewHolder looks for under
                    // photoDir.
                    this.listener.adapter.imageSaver.saveImage(this.listener.adapter.context, bitmap, this.listener.adapter.items.get(this.listener.position).name);
                    this.listener.adapter.ShowToast(this.listener.adapter.context, "Image Saved successfully");
                }
                // The dialog was created cancelable, so the user may already have closed it; the
                // isShowing check covers that case.
                if (this.dialog != null && this.dialog.isShowing()) {
                    this.dialog.dismiss();
                }
                // Rebinding reruns the photoDir check so the row can switch to the share button.
                this.listener.adapter.notifyDataSetChanged();
                try {
                    // Asks the media scanner to index the item's URI; any failure is only printed.
                    this.listener.adapter.context.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.parse(this.listener.adapter.items.get(this.listener.position).path)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            DelayedSaveTask(DownloadClickListener listener, ProgressDialog dialog) {
                this.listener = listener;
                this.dialog = dialog;
            }
        }

        DownloadClickListener(WallpaperPicturesAdapter adapter, int position, RecyclerView.ViewHolder viewHolder) {
            this.adapter = adapter;
            this.position = position;
            this.holder = viewHolder;
        }

        public final void onClick(View view) {

            Log.d("video_music_player--", "Wp_img_item_download");
            Utils2.logAnalyticsEvent(MyApp.analytics, "Wp_img_item_download", "Wp_img_item_download");

            String targetDir = "";
            // The saved copy carries the item's name (on Android 11+ the path is a content URI).
            String path = AppConfig.photoDir + this.adapter.items.get(this.position).name;
            if (new File(path).exists()) {
                this.adapter.ShowToast(this.adapter.context, "Already Image Saved..");
                ((PictureViewHolder)this.holder).downloadButton.setVisibility(View.GONE);
                ((PictureViewHolder)this.holder).shareButton.setVisibility(View.VISIBLE);

            } else {
                // Android 11 and later save through MediaSaver after a short delay; older versions copy the file directly
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    // Shown non-indeterminate and cancelable. Handler() takes the looper of the
                    // clicking thread, the main thread, so DelayedSaveTask runs there too.
                    ProgressDialog progressDialog = ProgressDialog.show(this.adapter.context, "", "Please Wait...", false, true);
                    new Handler().postDelayed(new DelayedSaveTask(this, progressDialog), 1000);
                } else {
                    MediaItem2 item = this.adapter.items.get(this.position);
                    // Only status 0 targets photoDir; any other status leaves targetDir empty.
                    if (item.status == 0) {
                        targetDir = AppConfig.photoDir;
                    }
                    copyFiles(item.path, targetDir);
                }
                // On the delayed path this refresh runs before the save, and DelayedSaveTask
                // refreshes again when it finishes.
                this.adapter.notifyDataSetChanged();
            }

        }
    }


    
    public final class PictureViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public ImageView shareButton;
        public ImageView downloadButton;

        public PictureViewHolder(View view) {
            super(view);
            CardView cardView = (CardView) view.findViewById(R.id.card_view_order_cancel);
            this.imageView = (ImageView) view.findViewById(R.id.imageView);
            this.downloadButton = (ImageView) view.findViewById(R.id.img_btn_download);
            this.shareButton = (ImageView) view.findViewById(R.id.img_btn_share);

            // onBindViewHolder sets new listeners on both buttons, and a View keeps only one click
            // listener, so these two are replaced in every bound row.
            this.downloadButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {

                    Log.d("video_music_player--", "Wp_img_item_download");
                    Utils2.logAnalyticsEvent(MyApp.analytics, "Wp_img_item_download", "Wp_img_item_download");


                    int position = PictureViewHolder.this.getAdapterPosition();

                    MediaItem2 wpItem = PictureViewHolder.this.outerAdapter().items.get(position);

                    String targetDir = "";
                    if (wpItem.status == 0) {
                        targetDir = AppConfig.photoDir;
                    }


                    copyFiles(wpItem.path, targetDir);

                }
            });

            this.shareButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {

                    Log.d("video_music_player--", "Wp_img_item_share");
                    Utils2.logAnalyticsEvent(MyApp.analytics, "Wp_img_item_share", "Wp_img_item_share");


                    int position = PictureViewHolder.this.getAdapterPosition();
                    MediaItem2 wpItem = PictureViewHolder.this.outerAdapter().items.get(position);

                    String targetDir = "";
                    if (wpItem.status == 0) {
                        targetDir = AppConfig.photoDir;
                    }


                    copyFiles(wpItem.path, targetDir);

                }
            });

        }

     final WallpaperPicturesAdapter outerAdapter() {
            return WallpaperPicturesAdapter.this;
        }}

    @SuppressLint({"WrongConstant"})
    public final void copyFile(File source, File target) throws IOException {
        // Creates any missing parent folders and an empty target first; an IOException from
        // createNewFile is raised before the try and reaches the caller.
        if (!target.getParentFile().exists()) {
            target.getParentFile().mkdirs();
        }
        if (!target.exists()) {
            target.createNewFile();
        }
        try {
           try {
                FileChannel channel= new FileInputStream(source).getChannel();
                try {
                    FileChannel channel2 = new FileOutputStream(target).getChannel();
                    try {
                        // Copies the whole source from offset 0; on success the toast and the
                        // refresh run before the channels are closed.
                        channel2.transferFrom(channel, 0, channel.size());
                        ShowToast(this.context, "Image Saved successfully");
                        notifyDataSetChanged();

                        if (channel != null) {
                            channel.close();
                        }
                        if (channel2 != null) {
                            channel2.close();
                        }
                    } catch (Throwable th) {
                        // On failure each open channel is closed as the throwable passes outward
                        // to the final catch.
                        channel2.close();
                        throw th;
                    }
                } catch (Throwable th2) {
                    try {
                        throw th2;
                    } catch (Throwable th3) {
                        if (channel != null) {
                            channel.close();
                        }
                        throw th3;
                    }
                }
            } catch (Throwable th22) {
                throw th22;
            }

        } catch (Throwable th4) {
            // Failures are swallowed here. The target is kept only if the source still exists and
            // both lengths match; a 5000-byte source whose copy stopped at 3000 bytes has its
            // partial copy deleted.
            th4.printStackTrace();
            if (!source.exists() || target.length() != source.length()) {
                target.delete();
            }
        }
    }

    /**
     * Copies a file, or a folder tree, into folder targetDir and keeps the source name. For example,
     * "/x/pics" with "/d" copies "/x/pics/a.jpg" to "/d/pics/a.jpg". Every exception is caught and
     * printed.
     */
    public final void copyFiles(String sourcePath, String targetDir) {
        try {
            File file = new File(sourcePath);
            File target = new File(targetDir, file.getName());
            if (file.isDirectory()) {
                // File.list returns null when the folder can't be read; the loop then throws
                // NullPointerException, which the outer catch prints.
                for (String childName : file.list()) {
                    copyFiles(new File(file, childName).getPath(), target.getPath());
                }
                return;
            }
            copyFile(file, target);
            try {
                // Each copied file triggers its own media-scan broadcast with a file URI for the
                // new copy.
                context.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(target)));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    /**
     * Returns null when the URI can't be opened or decoded. Before Android 9 it uses
     * MediaStore.getBitmap and from Android 9 on ImageDecoder; since DelayedSaveTask calls it only
     * on Android 11 and later, the ImageDecoder branch is the one that runs there.
     */
    public final Bitmap loadBitmapFromUri(Uri uri) {
        ContentResolver contentResolver = this.context.getContentResolver();
        Bitmap bitmap = null;
        try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {


                bitmap = MediaStore.Images.Media.getBitmap(contentResolver, uri);

            } else {
                ImageDecoder.Source createSource = ImageDecoder.createSource(contentResolver, uri);


                bitmap = ImageDecoder.decodeBitmap(createSource);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Shows a long toast built from custom_toast, whose text view must carry the material
     * library's id text; the context must be an Activity.
     */
    public final void ShowToast(Context context, String message) {
        Activity activity = (Activity) context;
        View inflate = activity.getLayoutInflater().inflate(R.layout.custom_toast, activity.findViewById(R.id.rel_toast));
        ((TextView) inflate.findViewById(com.google.android.material.R.id.text)).setText(message);
        Toast toast = new Toast(activity);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(inflate);
        toast.show();
    }
}
