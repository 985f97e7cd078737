package com.melnetro.zenvevel.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.data.VersionInfo;
import com.melnetro.zenvevel.utils.version.UpdateManager;

/** A bar on the home screen telling of a newer app version; hidden when there is none. */
public class UpdateTitle extends AppCompatTextView {
    private VersionInfo mVersionInfo;

    public UpdateTitle(Context context) {
        this(context, null);
    }

    public UpdateTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);
        // as its words say: a tap downloads the version told of, as the update dialog's Update does
        setOnClickListener(v -> new UpdateManager(getContext()).startDownload(mVersionInfo.getDownloadUrl(), mVersionInfo.getVersionName()));
    }

    public void setVersionInfo(VersionInfo info) {
        mVersionInfo = info;
        if (info == null || TextUtils.isEmpty(info.getVersionName())) {
            setVisibility(GONE);
            return;
        }
        setText(getContext().getString(R.string.update_version_available, info.getVersionName()));
        setVisibility(VISIBLE);
    }

    public VersionInfo getVersionInfo() {
        return mVersionInfo;
    }
}
