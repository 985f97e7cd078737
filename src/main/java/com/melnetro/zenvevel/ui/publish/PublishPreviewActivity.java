/*
 * Shows a swipeable full-screen preview of a list of images passed in through the launching
 * Intent, with a "current/total" counter as the toolbar title and a delete button. start packs the
 * opening position and the list into extras; onCreate reads them, closes the screen with an error
 * toast if the list is absent or empty, and otherwise hands the very same list object to the pager
 * adapter. Deleting removes the current entry from that shared list, posts a
 * PublishPreviewDeleteEvent with the removed index, rebuilds the pages and closes the screen once
 * nothing is left. The title is refreshed by the page-change listener and by delete.
 */
package com.melnetro.zenvevel.ui.publish;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.luck.picture.lib.photoview.PhotoView;
import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.data.ImageInfo;
import com.melnetro.zenvevel.eventbus.PublishPreviewDeleteEvent;
import com.melnetro.zenvevel.image.GlideApp;
import com.melnetro.zenvevel.mvp.BasePresenter;
import com.melnetro.zenvevel.ui.BaseMvpActivity;
import com.melnetro.zenvevel.utils.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import melnetro.basecode.utils.ToastUtil;

public class PublishPreviewActivity extends BaseMvpActivity {

    @BindView(R.id.tv_toolbar_title)
    TextView tvTitle;
    @BindView(R.id.view_pager_publish_preview) ViewPager mViewPager;

    private ImagePagerAdapter mAdapter;
    /**
     * The same list instance is given to ImagePagerAdapter, so a removal here changes what the
     * pager shows after notifyDataSetChanged.
     */
    private List<ImageInfo> mImageInfos;

    /**
     * The list must be an ArrayList because it travels as a Serializable extra; position is the
     * page the pager opens on.
     */
    public static void start(Context context, int position, ArrayList<ImageInfo> imageInfos) {
        Intent intent = new Intent(context, PublishPreviewActivity.class);
        intent.putExtra("imagePosition", position);
        intent.putExtra("imageInfos", imageInfos);
        context.startActivity(intent);
    }

    @Override
    protected int onLayoutResId() {
        return R.layout.activity_publish_preview;
    }

    @Override
    protected BasePresenter onCreatePresenter() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int position = getIntent().getIntExtra("imagePosition", 0);
        try {
            // Unchecked cast; if reading the extra throws, the error is only printed and
            // mImageInfos stays null, which the empty check below turns into a toast and finish.
            mImageInfos = (List<ImageInfo>) getIntent().getSerializableExtra("imageInfos");
        } catch (Exception e) {
            e.printStackTrace();
        }
        ImmersionBar.with(this)
                .titleBar(findViewById(R.id.tppbarlayout))
                .init();

        if (mImageInfos == null || mImageInfos.isEmpty()) {
            ToastUtil.showShortMessage(R.string.error_data);
            finish();
        } else {
            mAdapter = new ImagePagerAdapter(mImageInfos);
            mViewPager.setAdapter(mAdapter);
            mViewPager.addOnPageChangeListener(mPageChangeListener);
            // ViewPager only fires onPageSelected when the page actually changes, so for position
            // 0 the listener is not called and the title has to be set by hand just below.
            mViewPager.setCurrentItem(position);
            StatusBarUtil.setLightMode(this);
            if (position == 0) {
                setTitleOrder(0);
            }
        }
    }

    private ViewPager.SimpleOnPageChangeListener mPageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            super.onPageSelected(position);
            setTitleOrder(position);
        }
    };

    @OnClick(R.id.iv_toolbar_back)
    void onBack() {
        finish();
    }

    @OnClick(R.id.iv_toolbar_btn_right)
    void onDelete() {
        delete();
    }

    private void delete() {
        int pos = mViewPager.getCurrentItem();
        if (pos >= mImageInfos.size()) {
            ToastUtil.showShortMessage(R.string.error_data);
            return;
        }

        // Example: with 3 images on page 2 (the last), deletePos becomes 1, so after removal the
        // pager shows the new last page titled "2/2"; deleting page 0 of 3 keeps deletePos 0 and
        // shows the former second image as "1/2".
        int deletePos = pos;
        if (pos == mImageInfos.size() - 1) {
            // 删除的是最后一个元素，不需要停留在当前页
            deletePos = pos - 1;
        }
        mImageInfos.remove(pos);
        // The event carries pos, the index the image had before it was removed, so a subscriber
        // can remove the same entry from its own copy.
        EventBus.getDefault().post(new PublishPreviewDeleteEvent(pos));

        // Because getItemPosition returns POSITION_NONE, this rebuilds every page, so the
        // remaining images shift into place.
        mAdapter.notifyDataSetChanged();
        mViewPager.setCurrentItem(deletePos);
        if (mImageInfos.isEmpty()) {
            finish();
        } else {
            setTitleOrder(deletePos);
        }
    }

    /**
     * Builds a 1-based counter against the current list size, e.g. position 1 with 4 images gives
     * "2/4".
     */
    private void setTitleOrder(int position) {
        String sb = (position + 1) +
                "/" +
                mImageInfos.size();
        tvTitle.setText(sb);
    }

    private class ImagePagerAdapter extends PagerAdapter {

        private List<ImageInfo> mImageInfos;

        public ImagePagerAdapter(List<ImageInfo> imageInfos) {
            this.mImageInfos = imageInfos;
        }

        @Override
        public int getCount() {
            return mImageInfos == null ? 0 : mImageInfos.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
            return view == o;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // Inflated without attaching and then added by hand; the returned view is itself the
            // page key, which isViewFromObject compares by identity and destroyItem removes.
            View view = LayoutInflater.from(container.getContext()).inflate(R.layout.layout_image_scan, container, false);
            container.addView(view);
            PhotoView photoView = view.findViewById(R.id.photo_view_layout_image_scan);
            GlideApp.with(container.getContext()).load(mImageInfos.get(position).getUrl()).into(photoView);
            return view;
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // Marks every page as gone on each data change, so ViewPager destroys and
            // re-instantiates them instead of keeping views for deleted images.
            return PagerAdapter.POSITION_NONE;
        }
    }
}
