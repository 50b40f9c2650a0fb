/*
 * Binds a shared static list of saved videos into RecyclerView rows that show a thumbnail, name,
 * last-modified date and size, and wires each row to three actions: a tap opens the player, share
 * sends a FileProvider URI to a chooser, and delete hands off to DeleteClickListener. Because the
 * list is static, the delete listeners read and remove entries from it directly. On API 30 and
 * above, deletion goes through askScopePermission instead of the in-app dialog. The context must
 * be an Activity, because ShowToast and the delete path cast it.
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
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zenlavex.hdplayer.mp4player.Download.Activity.Act_Downloaded_Video;
import com.zenlavex.hdplayer.mp4player.Download.Activity.Video_Player_Activity;
import com.zenlavex.hdplayer.mp4player.MyApp;
import com.zenlavex.hdplayer.mp4player.R;

import java.io.File;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.config.AppConfig;

import app.model.MediaItem2;

public final class SavedVideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
   public Context context;

   /**
    * Raw list that DeleteClickListener replaces with a new one on each delete click, fills with
    * one MediaStore item URI and passes to askScopePermission.
    */
   public ArrayList pendingShareUris; // ArrayList of media URIs pending deletion
   public static SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy", Locale.US); // Date format for video creation date
   public static boolean itemOpened = false; // Flag to track if an item is opened
   /**
    * Written by DeleteClickListener with the row being deleted.
    */
   public static int selectedPosition; // Selected position in the video list
   /**
    * Created by DeleteClickListener below API 30, and dismissed by either DeleteConfirmListener or
    * DismissDialogListener.
    */
   public Dialog dialog; // Dialog for delete confirmation
   public static ArrayList<MediaItem2> videoList; // List of video items
   /**
    * DeleteClickListener queries this collection for the row's _id and appends it to this URI to
    * build the item URI used in the delete request.
    */
   public Uri mediaUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI; // URI for accessing video media

   // Constructor
   public SavedVideoAdapter(Context context, ArrayList<MediaItem2> videoList) {
      // Stored statically, so constructing another adapter replaces the list seen by every
      // instance and by the delete listeners.
      SavedVideoAdapter.videoList = videoList;
      this.context = context;
   }

   // Creating the ViewHolder
   @NonNull
   @Override
   public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
      View view = LayoutInflater.from(parent.getContext())
              .inflate(R.layout.wp_item_saved_video, parent, false);
      return new SavedVideoHolder(view);
   }

   // Binding data to the Views
   @Override
   public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
      // Each listener below captures this position, so a removal must be followed by
      // notifyDataSetChanged to rebind rows with current positions.
      MediaItem2 mediaItem = videoList.get(position); // Current video item
      itemOpened = false; // Reset the flag

      // Load the thumbnail using Glide
      Glide.with(context)
              .load(videoList.get(position).path)
              .into(((SavedVideoHolder) holder).thumbnail);

      // Set the video name and creation date
      ((SavedVideoHolder) holder).nameText.setText(videoList.get(position).name);
      File file = new File(videoList.get(position).path);
      // The file's last-modified time stands in for the creation date; a missing file returns 0,
      // which formats as the start of the epoch.
      long creationTimeInMillis = file.lastModified();
      ((SavedVideoHolder) holder).dateText.setText(sdf.format(creationTimeInMillis));

      // Select and scroll the name if it's too long
      ((SavedVideoHolder) holder).nameText.setSelected(true);

      // Check video size and set the size text
      long length = new File(videoList.get(position).path).length();
      // Whole kilobytes, e.g. 150000 bytes gives 146. At 100 KB or less, including missing files,
      // sizeText is cleared.
      int sizeKb = Integer.parseInt(String.valueOf(length / 1024));
      if (sizeKb > 100) {
         // Display video size in MB or KB
         try {
            // The size is shown as MB above 1000 KB and as KB otherwise.
            TextView sizeText = ((SavedVideoHolder) holder).sizeText;
            long size = file.length();
            // Holds kilobytes, for example 5,242,880 bytes gives 5120.0, which is above 1000, so
            // 5120 / 1024 shows "5.00 MB".
            double megaByte = size / 1024.0d;
            DecimalFormat decimalFormat = new DecimalFormat("0.00");
            if (megaByte > 1000.0d) {
               sizeText.setText(decimalFormat.format(megaByte / 1024.0d) + " MB");
            } else {
               // Integer division drops the fraction, for example 512,000 bytes gives 500, shown
               // as "500.00 KB".
               sizeText.setText(decimalFormat.format(size / 1024) + " KB");
            }
         } catch (IllegalArgumentException e) {
            e.printStackTrace();
         }
      } else {
         ((SavedVideoHolder) holder).sizeText.setText("");
      }

      // Handle item click
      ((SavedVideoHolder) holder).container.setOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View it) {
            // Set on tap and cleared again each time any row is bound.
            itemOpened = true;
            Log.d("video_music_player--", "save_video_item_click");
            Utils2.logAnalyticsEvent(MyApp.analytics, "save_video_item_click", "save_video_item_click");

            MediaItem2 mediaItem2 = videoList.get(position);
            // The player receives the same list through AppConfig and picks the item by the
            // "position" extra.
            AppConfig.trackList = videoList;
            Intent intent = new Intent(context, Video_Player_Activity.class);
            intent.putExtra("position", position);
            context.startActivity(intent);
         }
      });

      // Handle share click
      ((SavedVideoHolder) holder).shareButton.setOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View it) {
            Log.d("video_music_player--", "save_video_share");
            Utils2.logAnalyticsEvent(MyApp.analytics, "save_video_share", "save_video_share");

            MediaItem2 mediaItem2 = videoList.get(position);
            // Only paths ending in ".mp4" are shared; tapping share on any other file does
            // nothing.
            if (mediaItem2.path.endsWith(".mp4")) {
               // The authority is the package name plus ".fileprovider"; getUriForFile throws
               // IllegalArgumentException when no configured provider covers the path.
               Uri videoUri = FileProvider.getUriForFile(context,
                       context.getPackageName() + ".fileprovider",
                       new File(mediaItem2.path));

               Intent shareIntent = new Intent(Intent.ACTION_SEND);
               shareIntent.setType("video/*");
               shareIntent.putExtra(Intent.EXTRA_SUBJECT, AppConfig.appName);
               shareIntent.putExtra(Intent.EXTRA_STREAM, videoUri);
               context.startActivity(Intent.createChooser(shareIntent, "Share via"));
            }
         }
      });

      // Handle delete click
      ((SavedVideoHolder) holder).deleteButton.setOnClickListener(new DeleteClickListener(this, position));
   }

   @Override
   public int getItemCount() {
      return videoList.size();
   }

   // Display a Toast message
   public final void ShowToast(Context context, String msg) {
      // Throws ClassCastException if the adapter was given a non-Activity context.
      Activity activity = (Activity) context;
      // The rel_toast view is looked up in the current activity layout and used as the inflation
      // parent.
      View layout = activity.getLayoutInflater().inflate(R.layout.custom_toast, (ViewGroup) activity.findViewById(R.id.rel_toast));
      ((TextView) layout.findViewById(com.google.android.material.R.id.text)).setText(msg);
      Toast toast = new Toast(activity);
      toast.setDuration(Toast.LENGTH_LONG);
      toast.setView(layout);
      toast.show();
   }

   // Request scope permission for file deletion
   public final void askScopePermission(final Activity context, final List<Uri> deleteUris) {
      // createDeleteRequest exists only from API 30, which matches the branch in
      // DeleteClickListener that calls this.
      if (Build.VERSION.SDK_INT >= 30) {
         final PendingIntent deleteRequest = MediaStore.createDeleteRequest(context.getContentResolver(), deleteUris);
         try {
            // The system shows its own confirmation for these URIs, and the outcome returns to the
            // activity's onActivityResult with request code 11; nothing here removes the entry
            // from videoList.
            context.startIntentSenderForResult(deleteRequest.getIntentSender(), 11, null, 0, 0, 0);
         } catch (IntentSender.SendIntentException e) {
            e.printStackTrace();
         }
      }
   }

   // ViewHolder to hold and bind data for each item in the RecyclerView
   public final class SavedVideoHolder extends RecyclerView.ViewHolder {
      public ImageView thumbnail, shareButton, deleteButton;
      public TextView nameText, sizeText, dateText;
      public RelativeLayout container;

      // Initialize the views
      public SavedVideoHolder(@NonNull View itemView) {
         super(itemView);
         // Each view id must exist in wp_item_saved_video, or the field is null and binding fails.
         this.thumbnail = (ImageView) itemView.findViewById(R.id.img_video);
         this.nameText = (TextView) itemView.findViewById(R.id.txt_video_name);
         this.sizeText = (TextView) itemView.findViewById(R.id.txt_size);
         this.dateText = (TextView) itemView.findViewById(R.id.txt_date);
         this.shareButton = (ImageView) itemView.findViewById(R.id.img_share);
         this.deleteButton = (ImageView) itemView.findViewById(R.id.img_delete);
         this.container = (RelativeLayout) itemView.findViewById(R.id.relative1);
      }
   }
}
