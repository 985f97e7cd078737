/*
 * Robolectric test that shows ContractDialog in a bare Activity and pulls the ClickableSpans out
 * of its tips text. It invokes the spans directly and reads the Intents Robolectric recorded as
 * started. Agreement is checked through a flag that the positive-click callback sets and through
 * the dialog's showing state.
 */
package com.melnetro.zenvevel.widget.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.web.WebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The consent dialog of the first launch: its two links open the agreements in the in-app
 * browser, and agreeing reports the consent and closes it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ContractDialogTest {

    @Test
    public void linksOpenTheAgreementsAndAgreeReportsConsent() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A one-element array lets the lambda write the flag, because a captured local must be
        // effectively final.
        boolean[] agreed = {false};
        ContractDialog dialog = new ContractDialog.Builder(activity)
                .setPositiveClick(d -> agreed[0] = true)
                .create();
        dialog.show();
        // Idling runs the work posted while showing, so the views and their text are in place
        // before they are read.
        shadowOf(Looper.getMainLooper()).idle();

        TextView tips = dialog.findViewById(R.id.text_contract_tips);
        Spanned text = (Spanned) tips.getText();
        // Exactly two links are expected, in text order: the user agreement first and the privacy
        // agreement second.
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        // The user link's label is the contract string with the app name inserted as its format
        // argument.
        String userLabel = activity.getString(R.string.register_contract_user, activity.getString(R.string.app_name7));
        assertEquals(userLabel, text.subSequence(text.getSpanStart(links[0]), text.getSpanEnd(links[0])).toString());

        // onClick is invoked with the tips view directly, so no touch has to land on the span's
        // bounds.
        links[0].onClick(tips);
        // getNextStartedActivity removes the intent from the queue, so the next call returns the
        // intent from the second link.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), started.getComponent().getClassName());
        // WebActivity receives its page address and title through the bundle_url and bundle_title
        // extras.
        assertEquals(activity.getString(R.string.register_contract_user_url), started.getStringExtra("bundle_url"));
        assertEquals(userLabel, started.getStringExtra("bundle_title"));

        links[1].onClick(tips);
        started = shadowOf(activity).getNextStartedActivity();
        assertEquals(activity.getString(R.string.register_contract_private_url), started.getStringExtra("bundle_url"));

        dialog.findViewById(R.id.text_agree).performClick();
        assertTrue(agreed[0]);
        assertFalse(dialog.isShowing());
    }
}
