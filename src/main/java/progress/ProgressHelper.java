package progress;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * The progress shown while a pasted link is looked up. LinkDownloader hides it when the download
 * starts or the lookup fails.
 */
public final class ProgressHelper {
    public static ProgressDialog progressDialog;

    public static void showProgress(Activity activity) {
        hideProgress();
        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    public static void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
    }
}
