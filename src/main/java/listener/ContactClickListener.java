package listener;

import android.view.View;

import app.dialog.ContactUsDialog;

/** The contact-us close button: closes the dialog. */
public final class ContactClickListener implements View.OnClickListener {
    public final ContactUsDialog dialog;

    public ContactClickListener(ContactUsDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.j0(false, false);
    }
}
