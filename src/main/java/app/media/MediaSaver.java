/*
 * Writes media into the shared Downloads collection through MediaStore. Each method inserts a new
 * entry under a subfolder named after AppConfig.appName and streams content into it. saveImage
 * encodes a Bitmap as PNG into Photo/, while saveVideo copies bytes from another content Uri into
 * Video/ and keeps the entry pending until the copy completes. Both return success as a boolean
 * and show a toast with the exception message on failure.
 */
package app.media;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

import app.config.AppConfig;

public final class MediaSaver {
    /**
     * Returns the result of Bitmap.compress, so false means encoding failed; an IOException before
     * compressing leaves the result false.
     */
    public boolean saveImage(Context context, Bitmap sticker,String imageName) {

        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault());
        Date date = new Date();

        int randomNumber = new Random().nextInt(61);
        formatter.format(date);
        // The relative path is the Downloads folder, then AppConfig.appName, then Photo/;
        // MediaStore creates any missing folders from RELATIVE_PATH.
        String storageDirectory = Environment.DIRECTORY_DOWNLOADS + File.separator +AppConfig.appName + "/Photo/";

        OutputStream outputStream = null;
        boolean saved = false;
        try {
            // Get the ContentResolver to create Uri and interact with the Media Store
            ContentResolver resolver = context.getContentResolver();

            // Content values for the image to be saved
            ContentValues values = new ContentValues();
            // imageName is used as given, so the caller supplies any extension.
            values.put(MediaStore.MediaColumns.DISPLAY_NAME, imageName);
            values.put(MediaStore.MediaColumns.MIME_TYPE, "image/*");
            values.put(MediaStore.MediaColumns.RELATIVE_PATH, storageDirectory);

            // Uri of where to save the file
            Uri imageUri = resolver.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, values);

            // OutputStream from the Uri
            outputStream = resolver.openOutputStream(imageUri);

            // Compress the Bitmap and store it as a PNG file and check if compression was successful or not
            saved = sticker.compress(Bitmap.CompressFormat.PNG, 100, outputStream);

            // Flush and close the OutputStream to save the file
            outputStream.flush();
            outputStream.close();
        } catch (IOException exception) {
            AppConfig.showToast(context, "Sticker couldn't be saved. Error: " + exception.getMessage());
            exception.printStackTrace();
        } finally {
            if (outputStream != null) {
                try {
                    // Closes the stream again on every path; a failure at this point is ignored
                    // because the result is already decided.
                    outputStream.close();
                } catch (IOException ignored) {
                }
            }
        }
        return saved;
    }

    /**
     * Returns true only after the whole copy has finished and the pending flag has been cleared;
     * on any exception the half-written entry is removed and false is returned.
     */
    public boolean saveVideo(Uri videoUri, String fileName, Context context) {
        System.currentTimeMillis();

        String saveLocation = Environment.DIRECTORY_DOWNLOADS + File.separator;

        String subFolder = saveLocation + AppConfig.appName + "/Video/";  // Sub folder name for saved video

        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.RELATIVE_PATH, subFolder);
        values.put(MediaStore.MediaColumns.TITLE, fileName);
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName);
        values.put(MediaStore.MediaColumns.MIME_TYPE, "video/mp4");
        // DATE_ADDED is in seconds and DATE_TAKEN in milliseconds, so a clock reading of 1,234,567
        // ms is stored as 1234 and 1234567 respectively.
        values.put(MediaStore.MediaColumns.DATE_ADDED, System.currentTimeMillis() / 1000);
        values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());
        // IS_PENDING 1 keeps other apps from seeing the entry while its bytes are still being
        // written.
        values.put(MediaStore.MediaColumns.IS_PENDING, 1);
        // Targets the Downloads collection on the primary external volume.
        Uri ContentPath = MediaStore.Downloads.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY);

        Uri newUri = context.getContentResolver().insert(ContentPath, values);

        // Try-with-resources closes the descriptor and both streams even on failure, so the
        // explicit closes below only repeat it on success.
        try (ParcelFileDescriptor descriptor = context.getContentResolver().openFileDescriptor(newUri, "w");
             FileOutputStream outputStream = new FileOutputStream(descriptor.getFileDescriptor());
             InputStream inputStream = context.getContentResolver().openInputStream(videoUri)) {
            // Copies in 8 KB chunks; for example, a 20,000-byte video is written as 8192, 8192 and
            // 3616 bytes.
            byte[] buf = new byte[8192];

            int len;

            // read returns -1 at the end of the stream, which ends the loop.
            while ((len = inputStream.read(buf)) > 0) {
                outputStream.write(buf, 0, len);
            }

            outputStream.close();
            inputStream.close();

            descriptor.close();
            // values is reused: clearing it leaves only IS_PENDING 0 for the update that makes the
            // entry visible.
            values.clear();
            values.put(MediaStore.MediaColumns.IS_PENDING, 0);
            context.getContentResolver().update(newUri, values, null, null);
        } catch (Exception exception) {
            AppConfig.showToast(context, "error:  " + exception.getMessage());
            exception.printStackTrace();
            // Deletes the pending row so that a failed copy leaves no partial file behind.
            if (newUri != null) {
                context.getContentResolver().delete(newUri, null, null);
            }
            return false;
        }
        return true;
    }
}
