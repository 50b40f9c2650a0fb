/*
 * Lists media items with thumbnails and a download or share button, choosing which button to show
 * by whether a file with the item's name exists under AppConfig.videoDownloadDir. A row tap
 * publishes the list to AppConfig.trackList and opens the player at that position. On API 30 and
 * later the download button saves through MediaSaver using the item's uri, and older versions copy
 * the file with the holder's copyRecursively. The item list is static, so every instance and every
 * click handler reads whichever list was passed to the most recent constructor.
 */
package app.qualevik;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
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
import com.zenlavex.hdplayer.mp4player.Download.Activity.Video_Player_Activity;
import com.zenlavex.hdplayer.mp4player.R;
import com.yandex.metrica.YandexMetrica;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;

import com.bumptech.glide.RequestBuilder;

import androidx.documentfile.provider.DocumentFile;

import app.media.MediaSaver;

import app.config.AppConfig;

import app.model.MediaItem2;

public final class DownloadAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Static and replaced by each constructor call, and the click handlers read it when the tap
     * happens, not when the row was bound.
     */
    public static ArrayList<MediaItem2> videoList;
    public Context context;
    /**
     * Set by the download and share handlers; the API 30 branch for an already saved file reads
     * the name from it.
     */
    public DocumentFile mediaFile;
    /**
     * Replaced with a new MediaSaver on every bind, so the download handler uses the instance from
     * the latest bind.
     */
    public MediaSaver downloader;

    public DownloadAdapter(Context context, ArrayList<MediaItem2> items) {
        videoList = items;
        this.context = context;
        new ArrayList<>();
    }

    /**
     * ctx must be an Activity, because it is cast to one for the inflater, the root lookup and the
     * Toast. The message goes into the layout's view with the material library's text id.
     */
    public final void ShowToast(Context ctx, String msg) {
        LayoutInflater inflater = ((Activity)ctx).getLayoutInflater();
        View layout = inflater.inflate(R.layout.custom_toast,
                ((Activity)ctx).findViewById(R.id.rel_toast));
        TextView text = layout.findViewById(com.google.android.material.R.id.text);
        text.setText(msg);
        Toast toast = new Toast((Activity)ctx);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(layout);
        toast.show();
    }

    /**
     * Reads the static list, so the count follows the latest constructor's list.
     */
    public int getItemCount() {
        return videoList.size();
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new DownloadViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_videos, viewGroup, false));
    }

    public final class DownloadViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnail;
        public ImageView downloadButton;
        public ImageView shareButton;

        public DownloadViewHolder(View view) {
            super(view);
            CardView cardView = view.findViewById(R.id.card_view_order_cancel);
            thumbnail = view.findViewById(R.id.imageView);
            downloadButton = view.findViewById(R.id.img_btn_download);
            shareButton = view.findViewById(R.id.img_btn_share);
        }

        /**
         * Creates missing parent folders and an empty target first; an IOException there is
         * rethrown unchecked through sneakyThrow.
         */
        @SuppressLint("WrongConstant")
        public final void copyFile(File source, File target) {
            try {
                if (!target.getParentFile().exists()) {
                    target.getParentFile().mkdirs();
                }
                if (!target.exists()) {
                    target.createNewFile();
                }
            } catch (IOException e) {
                // passed on unchecked; copyRecursively logs it
                throw sneakyThrow(e);
            }
            try {
                FileChannel fromChannel = new FileInputStream(source).getChannel();
                FileChannel toChannel = null;
                try {
                    toChannel = new FileOutputStream(target).getChannel();
                    // Copies in a single transferFrom call from offset 0 for the source's size;
                    // for example, a 5,000,000 byte source asks for all 5,000,000 bytes in that
                    // one call.
                    toChannel.transferFrom(fromChannel, 0L, fromChannel.size());
                    // The success toast is shown once for every file copied, so copying a folder
                    // shows one per file.
                    ShowToast(context, "Video Saved successfully");
                    fromChannel.close();
                    toChannel.close();
                } catch (Throwable copyError) {
                    fromChannel.close();
                    if (toChannel != null) {
                        toChannel.close();
                    }
                    throw copyError;
                }
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }

        /**
         * Mirrors the source under the destination folder. For example, source /a/clips holding
         * x.mp4 and destination /d gives /d/clips/x.mp4, because each level passes destinationFile
         * as the next parent.
         */
        public final void copyRecursively(String sourcePath, String destinationPath) {
            try {
                File baseFile = new File(sourcePath);
                File destinationFile = new File(destinationPath, baseFile.getName());

                if (baseFile.isDirectory()) {
                    // Jika source adalah direktori, rekursif copy setiap file dan folder di dalamnya
                    String[] files = baseFile.list();
                    for (String file : files) {
                        String filePath = new File(baseFile, file).getPath();
                        String destinationSubPath = destinationFile.getPath();
                        copyRecursively(filePath, destinationSubPath);
                    }
                } else {
                    // Jika source adalah file, copy file langsung
                    copyFile(baseFile, destinationFile);

                    // Mengirimkan broadcast untuk memindai file baru
                    try {
                        // Asks the media scanner to index the new file by its file URI so it shows
                        // up in other media apps.
                        context.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(destinationFile)));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * The cast to T is unchecked and erased, so a checked exception leaves without being
         * declared; the RuntimeException return type only lets callers write throw sneakyThrow(e).
         */
        @SuppressWarnings("unchecked")
        private <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }

    public void onBindViewHolder(final RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {

        downloader = new MediaSaver();

        RequestBuilder<Drawable> requestBuilder;
        // From API 30 the thumbnail loads from the item's uri, and older versions load from its
        // file path.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            Uri uri = videoList.get(position).uri;
            requestBuilder = Glide.with(context).load(uri);
        } else {
            requestBuilder = Glide.with(context).load(videoList.get(position).path);
        }
        requestBuilder.into(((DownloadViewHolder) holder).thumbnail);

        try {
            // The existence check uses the item's name on every API level; if it throws, both
            // buttons keep their previous visibility.
            String path = AppConfig.videoDownloadDir + videoList.get(position).name;
            File file = new File(path);
            if (file.exists()) {
                ((DownloadViewHolder) holder).downloadButton.setVisibility(View.GONE);
                ((DownloadViewHolder) holder).shareButton.setVisibility(View.VISIBLE);
            } else {
                ((DownloadViewHolder) holder).downloadButton.setVisibility(View.VISIBLE);
                ((DownloadViewHolder) holder).shareButton.setVisibility(View.GONE);
            }
        } catch (Exception ignored) {}

        ((DownloadViewHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Log.d("video_music_player--", "wp_video_item_click");
                YandexMetrica.reportEvent("wp_video_item_click");
                // Resets SavedVideoAdapter's opened flag and marks the launch as coming from this
                // list before the player starts.
                SavedVideoAdapter.itemOpened = false;
                fromVideoList = true;
                // The player gets the same list object through AppConfig.trackList, not a copy,
                // together with the tapped position.
                AppConfig.trackList = videoList;
                Intent videoPlayerIntent = new Intent(context, Video_Player_Activity.class);
                videoPlayerIntent.putExtra("position", position);
                context.startActivity(videoPlayerIntent);
            }
        });

        ((DownloadViewHolder) holder).downloadButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Log.d("video_music_player--","wp_video_download_click");
                YandexMetrica.reportEvent("wp_video_download_click");

                String path;
                // From API 30 the target name comes from the document of the uri, and that
                // reader is kept in mediaFile for the branch below. Older versions use the item's
                // name.
                if (Build.VERSION.SDK_INT >= 30) {
                    mediaFile = DocumentFile.fromSingleUri(context, videoList.get(position).uri);
                    path = AppConfig.videoDownloadDir + mediaFile.getName();
                } else {
                    path = AppConfig.videoDownloadDir + videoList.get(position).name;
                }

                File file = new File(path);
                // An already saved file is not copied again: the handler shows the share button
                // and opens the player. On API 30 and later it passes the item's uri as the path
                // extra, and older versions pass the file path.
                if (file.exists()) {
                    fromVideoList = true;
                    AppConfig.trackList = videoList;
                    ShowToast(context, "Already Video Saved");
                    ((DownloadViewHolder) holder).shareButton.setVisibility(View.VISIBLE);
                    if (Build.VERSION.SDK_INT >= 30) {
                        File file2 = new File(String.valueOf(AppConfig.trackList.get(position).uri));
                        Intent videoPlayerIntent = new Intent(context, Video_Player_Activity.class);
                        videoPlayerIntent.putExtra("position", position);
                        videoPlayerIntent.putExtra("path", AppConfig.trackList.get(position).uri);
                        // The name comes from mediaFile, which the API 30 branch above has just
                        // set from the item's uri.
                        videoPlayerIntent.putExtra("name", mediaFile.getName());
                        context.startActivity(videoPlayerIntent);

                    } else {
                        Intent videoPlayerIntent = new Intent(context, Video_Player_Activity.class);
                        videoPlayerIntent.putExtra("position", position);
                        videoPlayerIntent.putExtra("path", AppConfig.trackList.get(position).path);
                        videoPlayerIntent.putExtra("name", AppConfig.trackList.get(position).name);
                        context.startActivity(videoPlayerIntent);
                    }
                }  else {
                    if (Build.VERSION.SDK_INT >= 30) {
                            // MediaSaver receives the content uri and the item's name. The success
                            // toast and the scan broadcast follow right after the call returns.
                            downloader.saveVideo(videoList.get(position).uri,
                                    videoList.get(position).name, context);
                            Log.d("wwwwwwwww","uri----------"+videoList.get(position).uri);
                            Log.d("wwwwwwwww","path----------"+videoList.get(position).name);
                            ShowToast(DownloadAdapter.this.context, "Video Saved successfully");
                            // Sets the shared landscape flag in AppConfig after the save.
                            AppConfig.isLandscape = true;
                            try {
                                context.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE",
                                        videoList.get(position).uri));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }else {
                        // Items with status 0 copy into the download folder; any other status
                        // passes an empty destination path to copyRecursively.
                        String savePath = videoList.get(position).status == 0 ? AppConfig.videoDownloadDir: "";
                            ((DownloadViewHolder) holder).copyRecursively(videoList.get(position).path, savePath);
                        }

                    // Rebinds every row so the existence check runs again and each row shows the
                    // share button once its file is present.
                    notifyDataSetChanged();
                }

            }
        });

        ((DownloadViewHolder) holder).shareButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                MediaItem2 videoItem = videoList.get(position);
                // Sets mediaFile from the item's uri, but the shared file is found by the item's
                // name under the download folder.
                mediaFile = DocumentFile.fromSingleUri(context, videoList.get(position).uri);
                String path = AppConfig.videoDownloadDir + videoItem.name;
                // The authority is the package name plus ".fileprovider"; FileProvider throws
                // IllegalArgumentException if the path is outside the roots that provider is
                // configured for.
                Uri uriForFile = FileProvider.getUriForFile(context,
                        context.getPackageName() + ".fileprovider", new File(path));
                Intent share = new Intent("android.intent.action.SEND");
                share.setType("video/*");
                share.putExtra("android.intent.extra.SUBJECT", AppConfig.appName);
                share.putExtra("android.intent.extra.STREAM", uriForFile);
                context.startActivity(Intent.createChooser(share, "Share via"));
            }
        });
    }
    /**
     * Static and only ever set to true in this class, by an item tap or by a tap on the download
     * button of an already saved file.
     */
    public static boolean fromVideoList = false;
}
