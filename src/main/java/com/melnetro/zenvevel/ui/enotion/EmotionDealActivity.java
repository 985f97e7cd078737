/*
 * Shows the user's saved custom emotions in a five-column grid, lets the user add one from the
 * gallery, and lets the user select several to delete or move to the top. The list mEmotionInfos
 * is shared by the adapter and every callback. Outside edit mode its first entry is an empty add
 * tile; startEditEmotion removes it and stopEditEmotion puts it back. Taps in edit mode collect
 * selections into willDealEmotions, and the presenter does the storage work. The presenter then
 * calls back the on...Success methods, which reshape the list and refresh the grid; after insert,
 * delete or move they also post UpdateEmotionUIEvent.
 */
package com.melnetro.zenvevel.ui.enotion;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.immersionbar.ImmersionBar;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.eventbus.UpdateEmotionUIEvent;
import com.melnetro.zenvevel.greendao.gen.data.EmotionInfo;
import com.melnetro.zenvevel.manager.PictureSelectorManager;
import com.melnetro.zenvevel.ui.MvpActivity;
import com.melnetro.zenvevel.utils.ClickUtil;
import com.melnetro.zenvevel.utils.PermissionTool;
import com.melnetro.zenvevel.widget.ToolbarView;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import melnetro.basecode.utils.ToastUtil;

/**
 * 编辑自定义表情
 */

public class EmotionDealActivity extends MvpActivity<EmotionDealContract.IEmotionDealView, EmotionDealPresenter> implements EmotionDealContract.IEmotionDealView{

    /**
     * Cap on saved emotions; the add tile is not counted, as the check in the item click handler
     * shows.
     */
    public static final int MAX_NUM = 100;
    /**
     * Image type codes passed to presenter.insertEmotion; onActivityResult picks one from the file
     * extension.
     */
    public static final int IMG_TPYE_NORMAL = 1;
    public static final int IMG_TPYE_GIF = 2;
    @BindView(R.id.tl_emotion_toolbar)
    ToolbarView toolbarView;
    @BindView(R.id.tv_manager_emotion)
    TextView tvManagerEmotion;
    @BindView(R.id.tv_move_to_top)
    TextView tvMoveToTop;
    @BindView(R.id.tv_delete)
    TextView tvDelete;
    @BindView(R.id.rv_emotions)
    RecyclerView rvEmotions;
    @BindView(R.id.tv_move_to_top_container)
    View tvMoveToTopContainer;
    /**
     * Backing list of the adapter, changed in place and then refreshed with notify calls, so it
     * must stay the same list object. Index 0 holds the add tile except while editing.
     */
    private LinkedList<EmotionInfo> mEmotionInfos = new LinkedList<>();
    private EmotionDealAdapter emotionDealAdapter;
    /**
     * Emotions currently selected in edit mode. They go to the presenter for move or delete, and
     * the success callbacks later use them to strip those items from mEmotionInfos.
     */
    private LinkedList<EmotionInfo> willDealEmotions = new LinkedList<>();
    /**
     * Kept in step with willDealEmotions; the move and delete buttons are enabled only while it is
     * above zero.
     */
    private int hasSelecedNum = 0;
    private boolean isEdit = false;

    @Override
    protected int getContentView() {
        return R.layout.activity_emotion_deal;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        toolbarView.init(this,R.string.emtion_deal_title);
        ImmersionBar.with(this)
                .titleBar(toolbarView)
                .init();
        tvDelete.setVisibility(View.GONE);
        tvMoveToTop.setVisibility(View.GONE);
        tvMoveToTopContainer.setVisibility(View.GONE);
        // The adapter wraps this same list instance, so later edits to mEmotionInfos show after a
        // notify call.
        emotionDealAdapter = new EmotionDealAdapter(mEmotionInfos);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this,5);
        rvEmotions.setAdapter(emotionDealAdapter);
        rvEmotions.setLayoutManager(gridLayoutManager);
        emotionDealAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // An item with a non-empty emoji URL is a real emotion and only toggles selection
                // in edit mode; tapping it outside edit mode does nothing. An item with an empty
                // URL is the add tile.
                EmotionInfo emotionInfo = (EmotionInfo) adapter.getItem(position);
                if (!TextUtils.isEmpty(emotionInfo.getEmojiUrl())){
                    if (isEdit){
                        if (emotionInfo.isSelected()){
                            hasSelecedNum--;
                            willDealEmotions.remove(emotionInfo);
                        } else {
                            hasSelecedNum++;
                            willDealEmotions.add(emotionInfo);
                        }
                        // Flipped after the counter update so both branches above read the old
                        // selection state.
                        emotionInfo.setSelected(!emotionInfo.isSelected());
                        emotionDealAdapter.notifyItemChanged(position);
                        tvMoveToTop.setEnabled(hasSelecedNum > 0);
                        tvDelete.setEnabled(hasSelecedNum > 0);
                    }
                } else {
                    // size includes the add tile, so size - 1 is the saved count. With 100 saved,
                    // size is 101, 100 >= 100, and the toast shows instead of the picker.
                    if (mEmotionInfos.size() - 1 >= MAX_NUM) {// 点击添加表情第一个item
                        ToastUtil.showShortMessage(R.string.add_emotion_has_equal_max_num);
                    } else {
                        selectPic();
                    }
                }
            }

        });
        // Initial load; the result arrives in onQueryEmotionsSuccess, which rebuilds the list with
        // the add tile first.
        presenter.qureyEmotion();
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initEvent() {
    }

    @OnClick({R.id.tv_manager_emotion, R.id.tv_move_to_top, R.id.tv_delete})
    public void onClick(View view) {
        // Drops rapid repeat taps as judged by ClickUtil.
        if (ClickUtil.cantClick()) return;
        switch (view.getId()) {
            case R.id.tv_manager_emotion:
                if (isEdit){
                    stopEditEmotion();
                }else {
                    // A size of 1 means only the add tile is present, so there is nothing to
                    // manage.
                    if (this.mEmotionInfos.size() <= 1){ // 没有收藏的表情
                        return;
                    }
                    startEditEmotion();
                }
                break;
            case R.id.tv_move_to_top:
                // The presenter gets the live selection list, and the success callback reads it
                // again with contains, so it must keep its contents until then.
                presenter.moverToTopEmotion(willDealEmotions);
                break;
            case R.id.tv_delete:
                presenter.deleteEmotion(willDealEmotions);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (isEdit){
            stopEditEmotion();
        }
    }

    // 开始编辑自定义表情
    private void startEditEmotion(){
        // Both action buttons appear disabled and become enabled only after the first selection.
        tvMoveToTop.setEnabled(false);
        tvMoveToTop.setVisibility(View.VISIBLE);
        tvDelete.setEnabled(false);
        tvDelete.setVisibility(View.VISIBLE);
        tvMoveToTopContainer.setVisibility(View.VISIBLE);
        // Starts a fresh selection: the list and counter are reset together so they stay in step.
        willDealEmotions.clear();
        ViewGroup.LayoutParams layoutParams = tvManagerEmotion.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        tvManagerEmotion.setLayoutParams(layoutParams);
        hasSelecedNum = 0;
        tvManagerEmotion.setSelected(true);
        tvManagerEmotion.setText(R.string.complete);
        isEdit = true;
        // Drops the add tile so only real emotions show while editing. stopEditEmotion adds one
        // back, so the two calls must alternate or the grid gains or loses a tile.
        mEmotionInfos.removeFirst();
        for (EmotionInfo mEmotionInfo : mEmotionInfos) {
            // The URL check skips any entry that is not a real emotion.
            if (!TextUtils.isEmpty(mEmotionInfo.getEmojiUrl())){
                mEmotionInfo.setEditing(true);
                mEmotionInfo.setSelected(false);
            }
        }
        emotionDealAdapter.notifyDataSetChanged();
    }

    // 停止
    private void stopEditEmotion(){
        tvDelete.setVisibility(View.GONE);
        tvMoveToTop.setVisibility(View.GONE);
        tvMoveToTopContainer.setVisibility(View.GONE);
        ViewGroup.LayoutParams layoutParams = tvManagerEmotion.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        tvManagerEmotion.setLayoutParams(layoutParams);
        tvManagerEmotion.setText(R.string.emotion_make_up);
        tvManagerEmotion.setSelected(false);
        isEdit = false;
        // Puts a fresh add tile at index 0. willDealEmotions is left as is, so the delete and move
        // callbacks can still match the selected items after this call.
        mEmotionInfos.addFirst(new EmotionInfo());
        for (EmotionInfo mEmotionInfo : mEmotionInfos) {
            if (!TextUtils.isEmpty(mEmotionInfo.getEmojiUrl())){
                mEmotionInfo.setEditing(false);
            }
        }
        emotionDealAdapter.notifyDataSetChanged();
    }
    @Override
    public EmotionDealPresenter createPresenter() {
        return new EmotionDealPresenter(this);
    }
    private void selectPic() {
        // Asks for album and camera permissions; the picker opens only when they are granted, and
        // its result returns through onActivityResult.
        PermissionTool permissionTool = new PermissionTool(this);
        permissionTool.putPermissions(PermissionTool.albumWithCamera());
        permissionTool.check(new PermissionTool.OnPermissionListener() {
            @Override
            public void onPermissionGranted(boolean isGranted) {
                if (isGranted) {
                    PictureSelectorManager.selectPictureDealEmotion(EmotionDealActivity.this);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful pick of exactly one item is handled; a cancel, another request code,
        // or a null or multi-item result returns with no change.
        if (resultCode == RESULT_OK){
            if (requestCode == PictureConfig.CHOOSE_REQUEST){
                List<LocalMedia> result = PictureSelector.obtainSelectorList(data);
                if (result == null ||result.size() != 1){
                    return;
                }
                LocalMedia localMedia = result.get(0);
                PictureSelectorManager.setLocalMediaForAndroidQ(localMedia);
                int imgType = IMG_TPYE_NORMAL;
                String realPath = localMedia.getAvailablePath();
                // GIF detection is by extension only and ignores case, so "A.GIF" yields
                // IMG_TPYE_GIF.
                if (realPath.toLowerCase().endsWith(".gif")){
                    imgType = IMG_TPYE_GIF;
                }
                Log.e("onActivityResult",JSONObject.toJSONString(localMedia));
                BitmapFactory.Options options=new BitmapFactory.Options();
                // A bounds-only decode reads the image size without allocating a bitmap. If the
                // file cannot be decoded, outWidth and outHeight are -1, and those values are
                // passed on as they are.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(realPath,options);
                int width = options.outWidth;
                int height = options.outHeight;
                presenter.insertEmotion(realPath, imgType, width, height);
            }
        }
    }

    @Override
    public void onInsertEmotionSuccess(EmotionInfo emotionInfo) {
        // Index 1 puts the new emotion just after the add tile, so the newest emotion shows first.
        mEmotionInfos.add(1,emotionInfo);
        emotionDealAdapter.notifyDataSetChanged();
        EventBus.getDefault().post(new UpdateEmotionUIEvent());
    }

    @Override
    public void onEmotionDealSuccess() {
    }

    @Override
    public void onDeleteEmotionSuccess() {
        // Leaves edit mode first, which restores the add tile. It then removes every list entry
        // found in willDealEmotions, using the iterator so the list can shrink during the loop.
        stopEditEmotion();
        Iterator<EmotionInfo> iterator = mEmotionInfos.iterator();
        while (iterator.hasNext()){
            EmotionInfo emotionInfo = iterator.next();
            if (willDealEmotions.contains(emotionInfo)){
                iterator.remove();
            }
        }
        emotionDealAdapter.notifyDataSetChanged();
        EventBus.getDefault().post(new UpdateEmotionUIEvent());
    }

    @Override
    public void onMoveToTopEmotionSuccess(List<EmotionInfo> mNewEmotionInfos) {
        stopEditEmotion();
        // 删除已置顶的表情
        Iterator<EmotionInfo> iterator = mEmotionInfos.iterator();
        while (iterator.hasNext()){
            EmotionInfo emotionInfo = iterator.next();
            if (willDealEmotions.contains(emotionInfo)){
                iterator.remove();
            }
        }
        mEmotionInfos.addAll(1,mNewEmotionInfos);
        emotionDealAdapter.notifyDataSetChanged();
        EventBus.getDefault().post(new UpdateEmotionUIEvent());
    }

    @Override
    public void onEmotionDealFail() {
    }

    @Override
    public synchronized void showProgressView() {
        super.showProgressView();
    }

    @Override
    public synchronized void hideProgressView() {
        super.hideProgressView();
    }

    @Override
    public void onQueryEmotionsSuccess(List<EmotionInfo> emotionInfos) {
        // Rebuilds from scratch with the add tile first, then the queried emotions; a null result
        // leaves only the add tile.
        mEmotionInfos.clear();
        mEmotionInfos.add(new EmotionInfo());
        if (emotionInfos != null){
            mEmotionInfos.addAll(emotionInfos);
        }
        emotionDealAdapter.notifyDataSetChanged();
    }
}
