/*
 * A click handler for the garbage details dialog whose action code chooses the behavior. Code 0
 * dismisses the dialog. Code 1 reports the dialog's garbage item to its listener, then dismisses.
 * Any other value creates an image of the item and offers it through a share chooser.
 */
package app.dialog;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.base.BaseDialogFragment;
import app.share.ShareImageCreator;

import java.io.File;

public final class GuideActionListener implements View.OnClickListener {
    public final int action;
    public final GarbageDetailsDialog dialog;

    public GuideActionListener(GarbageDetailsDialog garbageDetailsDialog, int action) {
        this.action = action;
        this.dialog = garbageDetailsDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                BaseDialogFragment dialogFragment = this.dialog;
                // dismiss throws IllegalStateException once the host state is saved; the click is
                // then ignored.
                try {
                    dialogFragment.dismiss();
                    return;
                } catch (IllegalStateException unused) {
                    return;
                }
            case 1:
                GarbageDetailsDialog garbageDetailsDialog = this.dialog;
                GarbageDetailsDialog.GarbageDetailsListener garbageDetailsListener = garbageDetailsDialog.listener;
                // With no listener set, the dialog is still dismissed.
                if (garbageDetailsListener != null) {
                    garbageDetailsListener.onItemSelected(garbageDetailsDialog.garbageItem);
                }
                try {
                    garbageDetailsDialog.dismiss();
                    return;
                } catch (IllegalStateException unused2) {
                    return;
                }
            default:
                GarbageDetailsDialog detailsDialog = this.dialog;
                // Creates an image file for the item and returns its path, which is shared as a
                // file URI.
                String imagePath = ShareImageCreator.INSTANCE.createImage(detailsDialog.garbageItem);
                Uri fromFile = Uri.fromFile(new File(imagePath));
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_STREAM, fromFile);
                intent.setType("image/*");
                detailsDialog.startActivity(Intent.createChooser(intent, "分享到 "));
                return;
        }
    }
}
