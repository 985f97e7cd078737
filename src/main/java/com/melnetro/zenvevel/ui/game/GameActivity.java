/*
 * Shows a list of games together with the signed-in user's avatar, country flag, name and UID.
 * initView creates an empty list adapter and fills the profile from the app's current user.
 * initData then asks GamePresenter for the games, which come back through gameListSuccess into the
 * adapter. Tapping a row, or a child view inside a row, opens the game's URL. It uses the portrait
 * web view when the show type is 1 and the landscape activity for any other value. If the URL is
 * empty, a fixed page is opened instead.
 */
package com.melnetro.zenvevel.ui.game;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.adapter.game.GameAdapter;
import com.melnetro.zenvevel.app.MyApp;
import com.melnetro.zenvevel.data.GameInfo;
import com.melnetro.zenvevel.data.Region;
import com.melnetro.zenvevel.data.UserInfo;
import com.melnetro.zenvevel.image.GlideApp;
import com.melnetro.zenvevel.ui.MvpActivity;
import com.melnetro.zenvevel.utils.InputUtil;
import com.melnetro.zenvevel.utils.RegionUtil;
import com.melnetro.zenvevel.web.GameWebViewActivity;
import com.melnetro.zenvevel.web.LandscapeGameActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class GameActivity extends MvpActivity<GameContract.GameView, GamePresenter> implements GameContract.GameView {

    /**
     * These fields are assigned by GameActivity_ViewBinding from the layout, so they stay
     * package-visible and must not be made private.
     */
    @BindView(R.id.gameRecyclerView)
    RecyclerView gameRecyclerView;
    @BindView(R.id.img_avatar)
    CircleImageView imgAvatar;
    @BindView(R.id.img_country)
    CircleImageView imgCountry;
    @BindView(R.id.userNameView)
    TextView userNameView;
    @BindView(R.id.uidView)
    TextView uidView;

    private GameAdapter gameAdapter;

    @Override
    protected int getContentView() {
        return R.layout.activity_game;
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initView() {
        // 设置状态是的颜色
        initStatusBar();
        // The toolbar image acts as a back button and closes this screen.
        findViewById(R.id.fyt_tool_bar_image).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        // The adapter starts with no rows; the rows arrive later through gameListSuccess.
        gameAdapter = new GameAdapter(null);
        gameRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        gameRecyclerView.setAdapter(gameAdapter);

        // The user is used without a null check, so a current user must exist when this screen
        // opens.
        final UserInfo userInfo = MyApp.getInstance().getUserInfo();
        // 加载信息
        GlideApp.with(this)
                .load(userInfo.getHeadPortraitWithSize())
                .circleCrop()
                .placeholder(userInfo.getPlaceHolder())
                .into(imgAvatar);
        Region region = RegionUtil.getRegion(this, userInfo.getCountry());
        // The flag is set only when the country maps to a region; otherwise imgCountry keeps
        // whatever image the layout gives it.
        if (region != null) {
            int flag = region.getFlag();
            imgCountry.setImageResource(flag);
        }
        // The name passes through InputUtil with a limit of 20 before it is displayed.
        userNameView.setText(InputUtil.getMaxEmxLengthText(userInfo.getName(), 20));
        uidView.setText("UID:" + userInfo.getTalkId());

        // The child-click listener and the row-click listener below run the same launch logic, so
        // a change to one must be made to both.
        gameAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                GameInfo gameInfo = gameAdapter.getItem(position);
                int showType = gameInfo.getShowType();
                // 竖屏游戏
                if (showType == 1) {
                    Intent caIntent = new Intent(GameActivity.this, GameWebViewActivity.class);
                    // The URL is passed under the bundle_url extra. TextUtils.isEmpty also treats
                    // a null download URL as empty, which selects the fixed page.
                    caIntent.putExtra("bundle_url", TextUtils.isEmpty(gameInfo.getDownloadUrl()) ? "https://play.example/index.html" : gameInfo.getDownloadUrl());
                    startActivity(caIntent);
                }
                // 横屏游戏
                else {
                    Intent caIntent = new Intent(GameActivity.this, LandscapeGameActivity.class);
                    caIntent.putExtra("bundle_url", TextUtils.isEmpty(gameInfo.getDownloadUrl()) ? "https://play.example/index.html" : gameInfo.getDownloadUrl());
                    startActivity(caIntent);
                }
            }
        });

        gameAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                GameInfo gameInfo = gameAdapter.getItem(position);
                int showType = gameInfo.getShowType();
                // 竖屏游戏
                if (showType == 1) {
                    Intent caIntent = new Intent(GameActivity.this, GameWebViewActivity.class);
                    caIntent.putExtra("bundle_url", TextUtils.isEmpty(gameInfo.getDownloadUrl()) ? "https://play.example/index.html" : gameInfo.getDownloadUrl());
                    startActivity(caIntent);
                }
                // 横屏游戏
                else {
                    Intent caIntent = new Intent(GameActivity.this, LandscapeGameActivity.class);
                    caIntent.putExtra("bundle_url", TextUtils.isEmpty(gameInfo.getDownloadUrl()) ? "https://play.example/index.html" : gameInfo.getDownloadUrl());
                    startActivity(caIntent);
                }

            }
        });

    }

    private void initStatusBar() {
        // On API 23 and above, the layout draws behind a transparent status bar; on older versions
        // the default bar is kept.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
    }

    @Override
    protected void initData() {
        // 加载信息
        presenter.getGameList();
    }

    @Override
    public GamePresenter createPresenter() {
        return new GamePresenter(this);
    }

    @Override
    public void gameListSuccess(List<GameInfo> jsonArray) {
        // Replaces all of the adapter's rows with the received list.
        gameAdapter.setNewData(jsonArray);
    }
}
