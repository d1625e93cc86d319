/*
 * Handles clicks for three actions, chosen by kind. Kind 0 opens an error report dialog for a
 * garbage item, and kind 1 renders the item to an image and offers it through the system share
 * chooser. Any other kind marks a keyword as reported and sends the report to the API. Kinds 0 and
 * 1 reach the hosting fragment through the adapter's listener, cast to
 * ExpandFragmentAdapterListener, and do nothing while that listener is null.
 */
package garbage.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.briroria.garbageplus.entity.GarbageItem;
import com.orangemedia.garbageplus.R;

import api.ApiClient;

import app.dialog.ErrorDialog;

import app.share.ShareImageCreator;

import app.ui.search.ExpandFragmentAdapterListener;

import io.reactivex.schedulers.Schedulers;

import java.io.File;

public final class ItemClickListener implements View.OnClickListener {

    /**
     * Selects the branch in onClick, which casts owner and data to match it. With the adapter
     * constructor, kinds other than 0 or 1 reach the keyword branch, whose casts then throw
     * ClassCastException.
     */
    public final int kind;

    public final Object owner;

    public final Object data;

    /**
     * Always sets kind 2, so this constructor always leads to the keyword report branch.
     */
    public ItemClickListener(final TextView owner, final String data) {
        this.kind = 2;
        this.owner = owner;
        this.data = data;
    }

    public ItemClickListener(final GarbageExpandAdapter owner, final GarbageItem data, final int kind) {
        this.kind = kind;
        this.owner = owner;
        this.data = data;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                final GarbageExpandAdapter reportAdapter = (GarbageExpandAdapter) owner;
                final GarbageItem reportedItem = (GarbageItem) this.data;

                final GarbageExpandAdapter.ExpandListener reportListener = reportAdapter.listener;
                if (reportListener == null) {
                    return;
                }

                // The listener must be an ExpandFragmentAdapterListener; its expandFragment
                // supplies the child fragment manager that hosts the dialog.
                ExpandFragmentAdapterListener adapterListener = (ExpandFragmentAdapterListener) reportListener;
                reportedItem.getName();
                ErrorDialog dialog = new ErrorDialog(reportedItem);
                dialog.show(adapterListener.expandFragment.getChildFragmentManager(), "ReportErrorsDialog");
                return;
            case 1:
                final GarbageExpandAdapter shareAdapter = (GarbageExpandAdapter) owner;
                final GarbageItem sharedItem = (GarbageItem) this.data;

                final GarbageExpandAdapter.ExpandListener shareListener = shareAdapter.listener;
                if (shareListener == null) {
                    return;
                }

                final ExpandFragmentAdapterListener listener = (ExpandFragmentAdapterListener) shareListener;
                // createImage runs on the click's thread and returns a file path, which goes to
                // the chooser as a file Uri in EXTRA_STREAM with an image MIME type.
                final String path = ShareImageCreator.INSTANCE.createImage(sharedItem);
                Uri uri = Uri.fromFile(new File(path));
                final Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_STREAM, uri);
                intent.setType("image/*");

                listener.expandFragment.startActivity(Intent.createChooser(intent, "分享到 "));
                return;
            default:
                final TextView reportView = (TextView) owner;
                final String keyword = (String) this.data;

                // The label changes at once, before the request is sent; the request is subscribed
                // on the io scheduler, and its result is not observed here.
                reportView.setText(R.string.report_error_ok);
                ApiClient.getInstance().reportError("上海", keyword, "UNKNOW", "UNKNOW")
                        .subscribeOn(Schedulers.io())
                        .subscribe();
                return;
        }
    }

}
