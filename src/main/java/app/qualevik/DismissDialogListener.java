package app.qualevik;

import android.view.View;

/**
 * Cancel button of the pre-API-30 delete dialog: only closes it, leaving the file and the list
 * unchanged.
 */
public final class DismissDialogListener implements View.OnClickListener {

   // Reference to the delete listener that opened the dialog
   public final DeleteClickListener deleteListener;

   // Constructor to initialize the listener with the delete listener
   public DismissDialogListener(DeleteClickListener deleteListener) {
      this.deleteListener = deleteListener;
   }

   // Method to handle the click event when "Cancel" button is clicked
   @Override
   public void onClick(View view) {
      // Dismiss the dialog when "Cancel" is clicked
      deleteListener.adapter.dialog.dismiss();
   }
}
