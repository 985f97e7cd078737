/*
 * Builds a centred status text and a start button in code, then fills both from the app's cached
 * UserInfo each time the screen resumes. The button opens the face check. The status is re-read on
 * every resume, including the return from that check. Each status value either disables the button
 * or leaves it enabled with its own text. A missing user counts as status -1.
 */
package com.melnetro.zenvevel.ui.certification;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.app.MyApp;
import com.melnetro.zenvevel.data.UserInfo;
import com.melnetro.zenvevel.ui.mine.auth.FaceAuthActivity;

/**
 * Account verification from the me tab: shows the state of the user's real-person check
 * (identStatus as the profile editor reads it: 1 and 3 in review, 2 passed) and starts the
 * face check when it is not passed or in review.
 */
public class CertificationActivity extends AppCompatActivity {
    /**
     * Request code handed to FaceAuthActivity.start together with this activity as the caller.
     */
    private static final int REQUEST_FACE_AUTH = 1101;
    private TextView mStatusView;
    private Button mButton;

    /**
     * From a non-activity context such as the application, Android needs FLAG_ACTIVITY_NEW_TASK to
     * start an activity, so the flag is added only then.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, CertificationActivity.class);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        mStatusView = new TextView(this);
        mStatusView.setId(R.id.certification_status);
        mStatusView.setGravity(Gravity.CENTER);
        mButton = new Button(this);
        mButton.setId(R.id.certification_start);
        mButton.setText(R.string.real_person_authentication);
        root.addView(mStatusView);
        root.addView(mButton);
        setContentView(root);
        setTitle(R.string.real_name_auth);
        // The null argument passes no extra data to the face check. What this screen shows
        // afterwards comes from showStatus on the next onResume, not from this call.
        mButton.setOnClickListener(v -> FaceAuthActivity.start(this, REQUEST_FACE_AUTH, null, FaceAuthActivity.FOR_TYPE_FACEAUTH));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, so a status changed while away is shown without
        // recreating the activity, provided the cached UserInfo was updated.
        showStatus();
    }

    private void showStatus() {
        UserInfo userInfo = MyApp.getInstance().getUserInfo();
        // With no user, -1 reaches the default branch: generic text and an enabled button.
        int status = userInfo == null ? -1 : userInfo.getIdentStatus();
        switch (status) {
            // Example: identStatus 3 falls through case 1 to the in-review text and a disabled
            // button, the same as 1.
            case 2:
                mStatusView.setText(R.string.completed_real);
                mButton.setEnabled(false);
                break;
            case 1:
            case 3:
                mStatusView.setText(R.string.during_the_certi);
                mButton.setEnabled(false);
                break;
            // 0 and the default both enable the button and differ only in the text shown.
            case 0:
                mStatusView.setText(R.string.complete_the_real_person);
                mButton.setEnabled(true);
                break;
            default:
                mStatusView.setText(R.string.real_person_authentication);
                mButton.setEnabled(true);
                break;
        }
    }
}
