/*
 * Shows saved images in a RecyclerView, one row each with thumbnail, name, modification date and
 * size, plus share and delete buttons, and a tap that opens a full viewer. The list sits in the
 * static savedImages field, so the adapter, its click listeners and the viewer all work on the
 * same list. Deletion takes two routes by API level. Below 30 a confirm dialog deletes the file
 * and removes its entry; from 30 the image's media store id is looked up and a system delete
 * request asks the user. Opening an item goes through an interstitial ad helper and starts the
 * viewer only from its close callback.
 */
package app.qualevik;

import app.util.Utils2;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.zenlavex.hdplayer.mp4player.Activity.InterstitialAdHelper;
import com.zenlavex.hdplayer.mp4player.Download.Activity.Save_Image_view_Activity;
import com.zenlavex.hdplayer.mp4player.MyApp;
import com.zenlavex.hdplayer.mp4player.R;
import com.yandex.metrica.YandexMetrica;

import java.io.File;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;


import app.config.AppConfig;

import app.media.ui.SaveImageFragment;

import app.model.MediaItem2;

public final class QualeVikAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Static and replaced by each constructor call, so the most recently built adapter's list is
     * the one every listener reads and shrinks.
     */
    public static ArrayList<MediaItem2> savedImages = null;
    /**
     * Set to the tapped row whenever delete is pressed, before either deletion route runs.
     */
    public static int selectedPosition = 0;
    /**
     * Day, short month name and four-digit year, with US month names whatever the device locale.
     */
    public static SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy", Locale.US);
    public Context context;
    public Dialog deleteDialog;
    /**
     * Queried with a _data path filter to find an image's row id for the delete request.
     */
    public Uri mediaUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
    /**
     * Recreated empty on each delete tap, then holds at most the single URI handed to
     * askScopePermission.
     */
    public ArrayList<Uri> selectedUris;

    /**
     * The context must be an Activity, because ShowToast, askScopePermission and the item click
     * listener all cast it.
     */
    public QualeVikAdapter(Context context, ArrayList<MediaItem2> arrayList) {
        super();
        savedImages = arrayList;
        this.context = context;
    }

    @Override
    public  RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflated with attachToRoot false, because the RecyclerView attaches rows itself.
        return new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.wp_item_saved_pictures, viewGroup, false));
    }

    @Override
    public  int getItemCount() {
        // A list passed in as null makes this throw a NullPointerException.
        return savedImages.size();
    }

    /**
     * Builds a long-duration toast from a custom layout; the text view id comes from the material
     * library's resources.
     */
    public void ShowToast(Context context, String msg) {
        LayoutInflater inflater = ((Activity) context).getLayoutInflater();
        View inflate = inflater.inflate(R.layout.custom_toast, (ViewGroup) ((Activity) context).findViewById(R.id.rel_toast));
        ((TextView) inflate.findViewById(com.google.android.material.R.id.text)).setText(msg);
        Toast toast = new Toast(context);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(inflate);
        toast.show();
    }

    // On Android 11+ files owned by the media store are removed through a user-confirmed delete request.
    public void askScopePermission(Activity activity, List<Uri> uriList) {
        Log.d("Dana--", "2222----------");
        // Below API 30 this does nothing, since older devices delete through the dialog in
        // DeleteClickListener.
        if (Build.VERSION.SDK_INT >= 30) {
            PendingIntent createDeleteRequest = MediaStore.createDeleteRequest(activity.getContentResolver(), uriList);
            try {
                IntentSender intentSender = createDeleteRequest.getIntentSender();
                ArrayList<MediaItem2> arrayList = SaveImageFragment.imageList;
                // The user's answer arrives in the activity's onActivityResult under request code
                // 11122; the null and zeros mean no fill-in intent and no flag changes.
                activity.startIntentSenderForResult(intentSender, 11122, null,   0,   0,0);
            } catch (IntentSender.SendIntentException e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int i) {
        // Glide loads the file path in the background and fills the thumbnail when it is ready.
        RequestBuilder<Drawable> requestBuilder = Glide.with(context).load(savedImages.get(i).path);
        final ViewHolder viewHolder  = (ViewHolder) holder;
        requestBuilder.into(viewHolder.pictureImage);
        MediaItem2 mediaItem2 = savedImages.get(i);
        File file = new File(savedImages.get(i).path);
        viewHolder.nameText.setText(savedImages.get(i).name);
        // File.lastModified returns 0 for a missing file, so such a row shows the epoch-zero date.
        viewHolder.dateText.setText(dateFormat.format(file.lastModified()));
        // Selecting the name lets it scroll when the layout uses marquee ellipsizing.
        viewHolder.nameText.setSelected(true);
        long length = file.length();
        double d = length / 1024.0d;
        NumberFormat numberFormat = new DecimalFormat("0.00");
        String size;
        String unit;
        // Values above 1000 KB show as MB: 2,097,152 bytes gives d = 2048, then 2.00 MB, and
        // 1,030,000 bytes gives 0.98 MB. Otherwise whole kilobytes are shown, because length /
        // 1024L is integer division: 1,500 bytes shows as 1.00 KB.
        if (d > 1000.0d) {
            size = numberFormat.format(d / 1024.0d);
            unit = " MB";
        } else {
            size = numberFormat.format(length / 1024L);
            unit = " KB";
        }
        TextView textView = viewHolder.sizeText;
        textView.setText(size + unit);
        // Every listener captures the bound position i, so it acts on whatever entry sits at that
        // index when clicked.
        viewHolder.photoLayout.setOnClickListener(new ImageItemClickListener(i));

        viewHolder.deleteButton.setOnClickListener(new DeleteClickListener(i));
        viewHolder.shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                  Log.d("video_music_player--", "save_image_share");
                 Utils2.logAnalyticsEvent(MyApp.analytics, "save_image_share", "save_image_share");
                MediaItem2 mediaItem2 = savedImages.get(i);
                // Only non-.mp4 paths are shared; for .mp4 the tap just logs the event.
                if (!mediaItem2.path.endsWith(".mp4")) {
                    File file = new File(mediaItem2.path);
                    // The authority is the package name plus ".fileprovider", which must match a
                    // FileProvider declared in the manifest, or getUriForFile throws.
                    Uri shareUri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
                    Intent intent = new Intent("android.intent.action.SEND");
                    intent.setType("image/*");
                    intent.putExtra("android.intent.extra.SUBJECT", AppConfig.appName);
                    intent.putExtra("android.intent.extra.STREAM", shareUri);
                     context.startActivity(Intent.createChooser(intent, "Share via"));
                }
            }
        });
    }





    /**
     * Handles a row's delete button, choosing the dialog route or the media store route by API
     * level.
     */
    private final class DeleteClickListener implements View.OnClickListener {
        private final int position;

         private DeleteClickListener( int i) {
            this.position = i;
        }

        @Override
        public  void onClick(View view) {
            Log.d("video_music_player--", "save_image_delete");
            Utils2.logAnalyticsEvent(MyApp.analytics, "save_image_delete", "save_image_delete");
            QualeVikAdapter.this.selectedUris = new ArrayList<>();
            File file = new File(savedImages.get(position).path);
            QualeVikAdapter.selectedPosition = position;
            // Older devices get a cancelable confirm dialog, and the return skips the media store
            // route.
            if (Build.VERSION.SDK_INT < 30) {
                QualeVikAdapter.this.deleteDialog = new Dialog(context, R.style.AlertDialogTheme);
                QualeVikAdapter.this.deleteDialog.setContentView(R.layout.dialog_delete);
                QualeVikAdapter.this.deleteDialog.setCancelable(true);
                QualeVikAdapter.this.deleteDialog.show();
                View cancelButton = QualeVikAdapter.this.deleteDialog.findViewById(R.id.lin_cancle);
                ((LinearLayout) QualeVikAdapter.this.deleteDialog.findViewById(R.id.lin_delete)).setOnClickListener(new DeleteConfirmListener());
                cancelButton.setOnClickListener(new DeleteCancelListener());
                return;
            }
            QualeVikAdapter adapter = QualeVikAdapter.this;
            Cursor cursor = null;
            try {
               // Matches the file path against the _data column; when no row matches, moveToFirst
               // is false and nothing further happens.
               cursor = adapter.context.getContentResolver().query(adapter.mediaUri, new String[]{"_id"}, "_data= ?", new String[]{file.getPath()},   null);
                int columnIndex = cursor.getColumnIndex("_id");
                if (cursor.moveToFirst()) {
                    long id = cursor.getInt(columnIndex);
                    // Appends the row id to the images URI to form the item's content URI.
                    Uri itemUri = Uri.withAppendedPath(adapter.mediaUri, String.valueOf(id));
                    // Asks the media scanner to rescan the path; the callback does nothing with
                    // the result.
                    MediaScannerConnection.scanFile(adapter.context, new String[]{file.getPath()},   null, new ScanCompletedListener());
                    adapter.selectedUris.add(itemUri);

                    // The list entry is not removed here; the system dialog performs the deletion
                    // once the user confirms it.
                    adapter.askScopePermission((Activity) adapter.context, adapter.selectedUris);
                    AppConfig.isMuted = true;
                    adapter.notifyDataSetChanged();
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }

         /**
          * Closes the dialog without touching the file or the list.
          */
         private final class DeleteCancelListener implements View.OnClickListener {
             DeleteCancelListener() {
            }

            @Override
            public  void onClick(View view) {
                QualeVikAdapter.this.deleteDialog.dismiss();
            }
        }

         /**
          * Deletes the file for the captured position from disk and from the shared list, then
          * refreshes the view.
          */
         private final class DeleteConfirmListener implements View.OnClickListener {
             private DeleteConfirmListener() {
            }

            @Override
            public  void onClick(View view) {
                String path = QualeVikAdapter.savedImages.get(position).path;
                File file = new File(path);
                // A file that is already gone gives no removal and no toast, but the dialog is
                // still dismissed and the list rebound.
                if (file.exists()) {
                    if (file.delete()) {
                        // The entry is removed only after a successful delete, so the list keeps
                        // matching what is on disk.
                        QualeVikAdapter.savedImages.remove(position);
                        ShowToast(context, "Delete Successfully");
                        System.out.println("file Deleted :" + path);

                    } else {

                        ShowToast(context, "Delete Failed");
                        System.out.println("file not Deleted :" + path);
                    }
                }
                if (QualeVikAdapter.savedImages.size() == 0) {
                    // emptyText is a static view in SaveImageFragment, shown once the last image
                    // is deleted.
                    SaveImageFragment.emptyText.setVisibility(View.VISIBLE);
                    SaveImageFragment.emptyText.setText("Image List Empty.....");
                }
                AppConfig.isFullscreen = true;
                notifyDataSetChanged();
                deleteDialog.dismiss();
            }
        }

         /**
          * Passed to scanFile; it ignores the scanned path and URI.
          */
         private final class ScanCompletedListener implements MediaScannerConnection.OnScanCompletedListener {
            private ScanCompletedListener() {
            }

            @Override
            public  void onScanCompleted(String path, Uri uri) {
            }
        }
    }

    /**
     * Opens the tapped image in the full viewer once the interstitial flow ends.
     */
    private final class ImageItemClickListener implements View.OnClickListener {
        private final int position;


        private ImageItemClickListener( int i) {

            this.position = i;

        }


        @Override
        public  void onClick(View view) {
            Log.d("video_music_player--", "save_img_item_click");
            YandexMetrica.reportEvent("save_img_item_click");
            // The viewer is not started here; AdCloseListener starts it once the ad helper reports
            // that it closed.
            InterstitialAdHelper.loadInterstitial((Activity) context, AppConfig.adInterstitial5, 0, new AdCloseListener());
        }

        private final class AdCloseListener implements InterstitialAdHelper.CloseAdsListener {
            private AdCloseListener() {
            }



            @Override
            public void Close_IsAds() {
                MediaItem2 mediaItem2 = savedImages.get(position);
                Intent intent = new Intent(context, Save_Image_view_Activity.class);
                Bundle bundle = new Bundle();
               // The whole list is serialized into the bundle so the viewer can page through it,
               // starting at image_pos.
               bundle.putSerializable("ARRAYLIST", savedImages);
                intent.putExtra("BUNDLE", bundle);
                intent.putExtra("image_pos", position);
                intent.putExtra("image", mediaItem2.path);
                // The empty-string prefix turns the numeric status into a String extra.
                intent.putExtra("type", "" + mediaItem2.status);
                intent.putExtra("atype", "0");
                context.startActivity(intent);
            }
        }
    }

    /**
     * Caches the row views found by id once, so binding reuses them without new lookups.
     */
    public final class ViewHolder extends RecyclerView.ViewHolder {
        public TextView dateText;
        public ImageView deleteButton;

        public RelativeLayout photoLayout;
        public ImageView shareButton;
        public TextView sizeText;
        public ImageView pictureImage;
        public TextView nameText;


         public ViewHolder(View view) {
            super(view);
            this.photoLayout = view.findViewById(R.id.relative_photo);
            this.pictureImage = view.findViewById(R.id.img_picture);
            this.nameText = view.findViewById(R.id.txt_pic_name);
            this.sizeText = view.findViewById(R.id.txt_pic_size);
            this.dateText = view.findViewById(R.id.txt_pic_date);
            this.shareButton = view.findViewById(R.id.img_share);
            this.deleteButton = view.findViewById(R.id.img_delete);
        }
    }
}
