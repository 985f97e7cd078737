/*
 * Loads a JSON project configuration and copies its fields into static settings on ApolloConfig
 * and a few other holders. It reads the config first from preferences or a bundled asset, then
 * from the server. updateConfigs starts a fallback chain: each update method sends
 * queryProjectConfig, and on failure points BASE_URL and the global Retrofit domain at the next
 * host and calls the next method, ending at LOCAL_BACKUP_IP. The volatile flag isHasUpdated stops
 * re-entry once a fetch has started or succeeded, and each failure clears it so the next step can
 * pass. A successful response is cached in preferences, applied by parseConfigsBySelf and
 * announced with an UpdateApolloConfigEvent.
 */
package com.melnetro.zenvevel.apollo;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.reflect.TypeToken;
import com.luck.picture.lib.utils.SpUtils;
import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.app.MyApp;
import com.melnetro.zenvevel.data.ChatPriceInfo;
import com.melnetro.zenvevel.data.LuckyPackageRule;
import com.melnetro.zenvevel.data.RecommendedRords;
import com.melnetro.zenvevel.data.SensitiveWordInfo;
import com.melnetro.zenvevel.data.ServerPrompt;
import com.melnetro.zenvevel.data.SystemHint;
import com.melnetro.zenvevel.data.UpdateApolloConfigEvent;
import com.melnetro.zenvevel.data.WithdrawalAccountTypeInfo;
import com.melnetro.zenvevel.eventbus.UpdateThirdPartEvent;
import com.melnetro.zenvevel.greendao.gen.data.SysEmotionInfo;
import com.melnetro.zenvevel.retrofit.RetrofitManager;
import com.melnetro.zenvevel.rx.RespObserver;
import com.melnetro.zenvevel.ui.chat.video.recommend.util.AnchorRecomendUtil;
import com.melnetro.zenvevel.utils.FileUtil;
import com.melnetro.zenvevel.utils.LogUtils;
import com.melnetro.zenvevel.utils.SPUtil;
import com.melnetro.zenvevel.utils.SystemUtils;
import com.melnetro.zenvevel.utils.version.VersionUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

import me.jessyan.retrofiturlmanager.RetrofitUrlManager;

import org.greenrobot.eventbus.EventBus;

import melnetro.basecode.utils.LogUtil;

/**
 * Singleton whose state is the set of public static fields below. It is shared by every update
 * method and by parseConfigsBySelf, so all callers see one serial number, one app version and one
 * isHasUpdated flag.
 */
public class ApolloModel {

    /**
     * Created eagerly when the class loads. The private constructor makes this the only instance
     * that code outside the class can obtain. The field is public and not final, so getsInstance
     * returns whatever it currently holds.
     */
    public static ApolloModel sInstance = new ApolloModel();

    public static ApolloModel getsInstance() {
        return sInstance;
    }

    /**
     * Holds the appVersion of the last applied config document and is empty until one carrying
     * that key is parsed. Each update method compares it with "V" plus the installed version name.
     */
    public static String localConfigAppVer = "";
    /**
     * Holds the serialNum of the last applied config and is sent with every query. It stays "-1"
     * until a document with serialNum is parsed, and is put back to "-1" whenever the stored
     * appVersion differs from the running version.
     */
    public static String localConfigSerialNum = "-1";

    /**
     * Preference key under which parseConfigs stores the whole raw server response; praseFromLocal
     * reads it back before each network attempt.
     */
    public static final String Apollo_config_Key = "Apollo_config_Key";
    public static final String Apollo_release_Key = "Apollo_release_Key";
    /**
     * Preference key for the last Switch_version_update marker. parseConfigsBySelf compares it
     * with the server value to choose between the stored switches and a fresh getFuncSwitch call.
     */
    public static final String Switch_version_update_key = "Switch_version_update_key";

    /**
     * Private, so sInstance is the only instance and its flags cannot be split across copies.
     */
    private ApolloModel() {
    }

    /**
     * 校验域名或IP地址（可带端口）的URL正则表达式
     */
    String urlPattern = "^http(s)?://(([a-zA-Z0-9-]+\\.)+[a-zA-Z]{2,}|((25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?)\\.){3}(25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?))(:(6553[0-5]|655[0-2][0-9]|65[0-4][0-9]{2}|6[0-4][0-9]{3}|[1-5][0-9]{4}|[0-9]{1,4}))?$";

    /**
     * Guard shared by all six update methods. It is raised before a request, stays true after a
     * success so later calls return at once, and is cleared in each onFailed so the next fallback
     * method can get past its own check. The last step also clears it on failure and calls nothing
     * further, so a later updateConfigs can run again.
     */
    public volatile boolean isHasUpdated = false;
    public volatile boolean isLoading = false;

    /**
     * Entry point of the chain. It applies the locally stored config before the network request,
     * so settings exist even if every host fails. It then queries BASE_URL only when it is a
     * well-formed URL and otherwise jumps straight to the local master IP.
     */
    public synchronized void updateConfigs() {
        // The flag is raised before the asynchronous request. The synchronized lock is released as
        // soon as this method returns, so the flag, not the lock, is what blocks a second fetch
        // while the first is still in flight.
        if (isHasUpdated) return;
        isHasUpdated = true;
        // Applying the stored document here also fills localConfigAppVer and localConfigSerialNum,
        // which the version check two steps below depends on. parseConfigsBySelf can also replace
        // BASE_URL when an HTTP_URL override is stored, and it does so before the URL check below
        // reads BASE_URL.
        praseFromLocal();
        LogUtils.d("ApolloModel", "ApolloModel currentThread:" + Thread.currentThread());
        // For a version name of 2.3.1 this builds "V2.3.1", the form compared with the appVersion
        // stored in the config.
        final String version = "V" + VersionUtil.getVersionName(MyApp.getInstance());
        // The stored serial number is discarded when it belongs to another app version. For
        // example, a cached appVersion of "V2.3.0" with "V2.3.1" running means "-1" is sent
        // instead of the cached serial.
        if (!TextUtils.equals(version, localConfigAppVer)) {
            localConfigSerialNum = -1 + "";
        }
        if (Pattern.compile(urlPattern).matcher(ApolloConfig.BASE_URL).matches()) {
            // Sends the version, the serial number and the lower-cased app name. The request runs
            // on the io scheduler and both callbacks arrive on the Android main thread, so
            // parseConfigs and its EventBus post run on the main thread.
            RetrofitManager.getService()
                    .queryProjectConfig(version, localConfigSerialNum, MyApp.getInstance().getString(R.string.app_name).toLowerCase())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new RespObserver<JSONObject>() {
                        @Override
                        public void onSucceed(JSONObject o) {
                            super.onSucceed(o);
                            // Re-setting the flag marks the chain as finished; no other update
                            // method will pass its guard until a failure clears it again.
                            isHasUpdated = true;
                            // A null body, or one whose "config" field is empty, leaves the
                            // locally applied settings in place and does not overwrite the cache.
                            if (o == null) return;
                            if (!TextUtils.isEmpty(o.getString("config"))) {
                                // The whole response is serialized again, not only its config
                                // member, because parseConfigsBySelf also reads the top-level
                                // serialNum and appVersion.
                                String s = o.toJSONString();
                                parseConfigs(s);
                            }
                        }

                        @Override
                        public void onFailed(int errCode, String msg) {
                            LogUtils.e();
                            LogUtils.e("------------requestApolloConfig:" + SystemUtils.getCurProcessName(MyApp.getInstance()) + "------主域名调用失败：code=" + errCode + "------message:" + msg);
                            // Clearing the flag must happen before the next step is called, which
                            // would otherwise return at its own isHasUpdated check without sending
                            // anything.
                            isHasUpdated = false;
                            // BACKUP_NAME is the next candidate. It is validated with the same
                            // pattern, and RetrofitUrlManager's global domain is switched to it
                            // before the retry is made.
                            ApolloConfig.BASE_URL = ApolloConfig.BACKUP_NAME;
                            if (Pattern.compile(urlPattern).matcher(ApolloConfig.BASE_URL).matches()) {
                                RetrofitUrlManager.getInstance().setGlobalDomain(ApolloConfig.BASE_URL);
                                updateBackupConfigs();
                            } else {
                                // A backup name that fails the pattern skips the remaining remote
                                // hosts, and the chain drops straight to the local master IP.
                                ApolloConfig.BASE_URL = ApolloConfig.LOCAL_MASTER_BACKUP_IP;
                                RetrofitUrlManager.getInstance().setGlobalDomain(ApolloConfig.BASE_URL);
                                updateLocalMasterIPConfigs();
                            }
                        }
                    });
        } else {
            // Reached when BASE_URL is malformed, for example empty. No request is made to it; the
            // local master IP becomes both BASE_URL and the global domain.
            ApolloConfig.BASE_URL = ApolloConfig.LOCAL_MASTER_BACKUP_IP;
            RetrofitUrlManager.getInstance().setGlobalDomain(ApolloConfig.BASE_URL);
            updateLocalMasterIPConfigs();
        }
    }

    /**
     * Second step, reached when the primary domain fails. It repeats the guard, the local load and
     * the version check of updateConfigs but does no URL check of its own, because its caller has
     * already validated BACKUP_NAME.
     */
    public synchronized void updateBackupConfigs() {
        if (isHasUpdated) return;
        isHasUpdated = true;
        // The stored config is applied again here, which also posts another
        // UpdateApolloConfigEvent before this request goes out.
        praseFromLocal();
        final String version = "V" + VersionUtil.getVersionName(MyApp.getInstance());
        if (!TextUtils.equals(version, localConfigAppVer)) {
            localConfigSerialNum = -1 + "";
        }
        RetrofitManager.getService()
                .queryProjectConfig(version, localConfigSerialNum, MyApp.getInstance().getString(R.string.app_name).toLowerCase())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RespObserver<JSONObject>() {
                    @Override
                    public void onSucceed(JSONObject o) {
                        super.onSucceed(o);
                        // As in the first step, success ends the chain with the flag left raised.
                        isHasUpdated = true;
                        if (o == null) return;
                        if (!TextUtils.isEmpty(o.getString("config"))) {
                            String s = o.toJSONString();
                            parseConfigs(s);
                        }
                    }

                    @Override
                    public void onFailed(int errCode, String msg) {
                        LogUtils.e("------副域名调用失败：code=" + errCode + "------message:" + msg);
                        // Cleared first so updateMasterIPConfigs or updateLocalMasterIPConfigs can
                        // get past its guard.
                        isHasUpdated = false;
                        // MASTER_IP is tried next, but only when it matches urlPattern; otherwise
                        // the chain goes to the local master IP.
                        ApolloConfig.BASE_URL = ApolloConfig.MASTER_IP;
                        if (Pattern.compile(urlPattern).matcher(ApolloConfig.BASE_URL).matches()) {
                            RetrofitUrlManager.getInstance().setGlobalDomain(ApolloConfig.BASE_URL);
                            updateMasterIPConfigs();
                        } else {
                            ApolloConfig.BASE_URL = ApolloConfig.LOCAL_MASTER_BACKUP_IP;
                            RetrofitUrlManager.getInstance().setGlobalDomain(ApolloConfig.BASE_URL);
                            updateLocalMasterIPConfigs();
                        }
                    }
                });
    }

    /**
     * Third step, reached when the backup domain fails. Its structure matches the earlier steps,
     * including another praseFromLocal call before the request.
     */
    public synchronized void updateMasterIPConfigs() {
        if (isHasUpdated) return;
        isHasUpdated = true;
        // Reapplies the stored config and posts its event again; it also refreshes the fallback
        // host fields when no HTTP_URL override is stored.
        praseFromLocal();
        final String version = "V" + VersionUtil.getVersionName(MyApp.getInstance());
        if (!TextUtils.equals(version, localConfigAppVer)) {
            localConfigSerialNum = -1 + "";
        }
        RetrofitManager.getService()
                .queryProjectConfig(version, localConfigSerialNum, MyApp.getInstance().getString(R.string.app_name).toLowerCase())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RespObserver<JSONObject>() {
                    @Override
                    public void onSucceed(JSONObject o) {
                        super.onSucceed(o);
                        isHasUpdated = true;
                        if (o == null) return;
                        if (!TextUtils.isEmpty(o.getString("config"))) {
                            String s = o.toJSONString();
                            parseConfigs(s);
                        }
                    }

                    @Override
                    public void onFailed(int errCode, String msg) {
                        LogUtils.e("------主IP调用失败：code=" + errCode + "------message:" + msg);
                        // Cleared so the next step can run.
                        isHasUpdated = false;
                        // BACKUP_IP is the next candidate and gets the same pattern check, with
                        // the local master IP as the alternative.
                        ApolloConfig.BASE_URL = ApolloConfig.BACKUP_IP;
                        if (Pattern.compile(urlPattern).matcher(ApolloConfig.BASE_URL).matches()) {
                            RetrofitUrlManager.getInstance().setGlobalDomain(ApolloConfig.BASE_URL);
                            updateBackupIPConfigs();
                        } else {
                            ApolloConfig.BASE_URL = ApolloConfig.LOCAL_MASTER_BACKUP_IP;
                            RetrofitUrlManager.getInstance().setGlobalDomain(ApolloConfig.BASE_URL);
                            updateLocalMasterIPConfigs();
                        }
                    }
                });
    }

    /**
     * Fourth step, reached when the master IP fails. Unlike the first three steps it does not call
     * praseFromLocal, so the version check uses the localConfigAppVer left by the earlier steps.
     */
    public synchronized void updateBackupIPConfigs() {
        if (isHasUpdated) return;
        isHasUpdated = true;
        // The version comparison still runs, so a mismatch found earlier keeps the serial at "-1"
        // here too.
        final String version = "V" + VersionUtil.getVersionName(MyApp.getInstance());
        if (!TextUtils.equals(version, localConfigAppVer)) {
            localConfigSerialNum = -1 + "";
        }
        RetrofitManager.getService()
                .queryProjectConfig(version, localConfigSerialNum, MyApp.getInstance().getString(R.string.app_name).toLowerCase())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RespObserver<JSONObject>() {
                    @Override
                    public void onSucceed(JSONObject o) {
                        super.onSucceed(o);
                        isHasUpdated = true;
                        if (o == null) return;
                        if (!TextUtils.isEmpty(o.getString("config"))) {
                            String s = o.toJSONString();
                            parseConfigs(s);
                        }
                    }

                    @Override
                    public void onFailed(int errCode, String msg) {
                        LogUtils.e("------副IP调用失败：code=" + errCode + "------message:" + msg);
                        isHasUpdated = false;
                        // On failure the local master IP is set and tried without any pattern
                        // check.
                        ApolloConfig.BASE_URL = ApolloConfig.LOCAL_MASTER_BACKUP_IP;
                        RetrofitUrlManager.getInstance().setGlobalDomain(ApolloConfig.BASE_URL);
                        updateLocalMasterIPConfigs();
                    }
                });
    }

    /**
     * Fifth step, reached from any earlier step when a host fails or does not match urlPattern. It
     * loads nothing locally, and its failure moves the chain to LOCAL_BACKUP_IP.
     */
    public synchronized void updateLocalMasterIPConfigs() {
        if (isHasUpdated) return;
        isHasUpdated = true;
        final String version = "V" + VersionUtil.getVersionName(MyApp.getInstance());
        if (!TextUtils.equals(version, localConfigAppVer)) {
            localConfigSerialNum = -1 + "";
        }
        RetrofitManager.getService()
                .queryProjectConfig(version, localConfigSerialNum, MyApp.getInstance().getString(R.string.app_name).toLowerCase())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RespObserver<JSONObject>() {
                    @Override
                    public void onSucceed(JSONObject o) {
                        super.onSucceed(o);
                        isHasUpdated = true;
                        if (o == null) return;
                        if (!TextUtils.isEmpty(o.getString("config"))) {
                            String s = o.toJSONString();
                            parseConfigs(s);
                        }
                    }

                    @Override
                    public void onFailed(int errCode, String msg) {
                        LogUtils.e("------本地主IP调用失败：code=" + errCode + "------message:" + msg);
                        isHasUpdated = false;
                        // LOCAL_BACKUP_IP is set as both BASE_URL and the global domain before the
                        // final step is called.
                        ApolloConfig.BASE_URL = ApolloConfig.LOCAL_BACKUP_IP;
                        RetrofitUrlManager.getInstance().setGlobalDomain(ApolloConfig.BASE_URL);
                        updateLocalBackupIPConfigs();
                    }
                });
    }

    /**
     * Last step of the chain. Its onFailed calls no further method, so after this request fails
     * nothing retries until some caller invokes an update method again.
     */
    public synchronized void updateLocalBackupIPConfigs() {
        if (isHasUpdated) return;
        isHasUpdated = true;
        final String version = "V" + VersionUtil.getVersionName(MyApp.getInstance());
        if (!TextUtils.equals(version, localConfigAppVer)) {
            localConfigSerialNum = -1 + "";
        }
        RetrofitManager.getService()
                .queryProjectConfig(version, localConfigSerialNum, MyApp.getInstance().getString(R.string.app_name).toLowerCase())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RespObserver<JSONObject>() {
                    @Override
                    public void onSucceed(JSONObject o) {
                        super.onSucceed(o);
                        isHasUpdated = true;
                        if (o == null) return;
                        if (!TextUtils.isEmpty(o.getString("config"))) {
                            String s = o.toJSONString();
                            parseConfigs(s);
                        }
                    }

                    @Override
                    public void onFailed(int errCode, String msg) {
                        LogUtils.e("------本地副IP调用失败：code=" + errCode + "------message:" + msg);
                        // The flag is cleared with no further call, which lets a later
                        // updateConfigs pass its guard and start another attempt.
                        isHasUpdated = false;
                        // BASE_URL and the global domain stay on LOCAL_BACKUP_IP after this
                        // failure.
                        ApolloConfig.BASE_URL = ApolloConfig.LOCAL_BACKUP_IP;
                        RetrofitUrlManager.getInstance().setGlobalDomain(ApolloConfig.BASE_URL);
                    }
                });
    }

    /**
     * Handles a successful server response: it stores the raw JSON, applies it, increments
     * AnchorRecomendUtil.updateConfigTimes and posts UpdateApolloConfigEvent. Any exception is
     * printed and stops the steps after it.
     */
    private void parseConfigs(String configs) {
        try {
            // The store comes before parsing. A response that throws while being applied is still
            // cached, and praseFromLocal applies it again on the next attempt.
            SPUtil.put(ApolloModel.Apollo_config_Key, configs);
            // If this throws partway, fields assigned before the failing key keep their new values
            // while later ones keep their old values, and neither the counter nor the event is
            // updated.
            parseConfigsBySelf(configs);
            AnchorRecomendUtil.updateConfigTimes++;
            EventBus.getDefault().post(new UpdateApolloConfigEvent());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Applies the last cached server response, or the bundled ApolloConfig.json asset when nothing
     * is cached, and then posts UpdateApolloConfigEvent.
     */
    private void praseFromLocal() {
        // The default "" makes an empty cache fall through to the asset on the next line.
        String config = (String) SPUtil.get(ApolloModel.Apollo_config_Key, "");
        if (TextUtils.isEmpty(config)) {
            // The asset is consulted only when the preference is empty; once a server response is
            // cached, the asset is no longer read here.
            config = FileUtil.readAssetContent("ApolloConfig.json");
        }
        if (!TextUtils.isEmpty(config)) {
            try {
                // Exceptions are swallowed, and in that case the event is not posted, though
                // fields set before the failing key keep their new values.
                parseConfigsBySelf(config);
                EventBus.getDefault().post(new UpdateApolloConfigEvent());
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Logs only the throwable's message under the ApolloModel tag, without the stack trace.
     */
    private void logExceptions(Throwable e) {
        LogUtil.e("ApolloModel", e.getMessage());
    }

    /**
     * Built-in JSON array of SysEmotionInfo records with emojiUrl, type, width and height, all
     * given as strings. preseSysEmotions parses it with Gson and gives these rows index 0.
     */
    private static String emojis1 = "[ { \"emojiUrl\": \"https://media.example/emoji/emojis/new/4.gif\", \"type\": \"1\", \"width\": \"270\", \"height\": \"270\" }, { \"emojiUrl\": \"https://media.example/emoji/emojis/new/5.gif\", \"type\": \"1\", \"width\": \"400\", \"height\": \"400\" }, { \"emojiUrl\": \"https://media.example/emoji/emojis/new/8.gif\", \"type\": \"1\", \"width\": \"270\", \"height\": \"270\" },{ \"emojiUrl\": \"https://media.example/emoji/emojis/new/13.gif\", \"type\": \"1\", \"width\": \"177\", \"height\": \"177\" },{ \"emojiUrl\": \"https://media.example/emoji/emojis/new/19.gif\", \"type\": \"1\", \"width\": \"300\", \"height\": \"300\" },{ \"emojiUrl\": \"https://media.example/emoji/emojis/new/21.gif\", \"type\": \"1\", \"width\": \"400\", \"height\": \"400\" }, { \"emojiUrl\": \"https://media.example/emoji/emojis/new/23.gif\", \"type\": \"1\", \"width\": \"300\", \"height\": \"300\" },{ \"emojiUrl\": \"https://media.example/emoji/emojis/new/25.gif\", \"type\": \"1\", \"width\": \"400\", \"height\": \"400\" }, { \"emojiUrl\": \"https://media.example/emoji/emojis/new/27.gif\", \"type\": \"1\", \"width\": \"400\", \"height\": \"400\" }, { \"emojiUrl\": \"https://media.example/emoji/emojis/new/28.gif\", \"type\": \"1\", \"width\": \"400\", \"height\": \"300\" }, { \"emojiUrl\": \"https://media.example/emoji/emojis/new/29.jpg\", \"type\": \"1\", \"width\": \"400\", \"height\": \"400\" }, { \"emojiUrl\": \"https://media.example/emoji/emojis/new/30.jpg\", \"type\": \"1\", \"width\": \"300\", \"height\": \"256\" },{ \"emojiUrl\": \"https://media.example/emoji/emojis/new/32.jpg\", \"type\": \"1\", \"width\": \"500\", \"height\": \"500\" },{ \"emojiUrl\": \"https://media.example/emoji/emojis/new/34.gif\", \"type\": \"1\", \"width\": \"400\", \"height\": \"300\" }, { \"emojiUrl\": \"https://media.example/emoji/emojis/new/35.jpg\", \"type\": \"1\", \"width\": \"80\", \"height\": \"80\" }, { \"emojiUrl\": \"https://media.example/emoji/emojis/new/36.jpeg\", \"type\": \"1\", \"width\": \"500\", \"height\": \"500\" },{ \"emojiUrl\": \"https://media.example/emoji/emojis/new/39.jpg\", \"type\": \"1\", \"width\": \"400\", \"height\": \"400\" }, { \"emojiUrl\": \"https://media.example/emoji/emojis/new/41.gif\", \"type\": \"1\", \"width\": \"400\", \"height\": \"409\" },{ \"emojiUrl\": \"https://media.example/emoji/emojis/new/46.gif\", \"type\": \"1\", \"width\": \"400\", \"height\": \"300\" },{ \"emojiUrl\": \"https://media.example/emoji/emojis/new/49.jpg\", \"type\": \"1\", \"width\": \"400\", \"height\": \"300\" },{ \"emojiUrl\": \"https://media.example/emoji/emojis/new/54.gif\", \"type\": \"1\", \"width\": \"424\", \"height\": \"754\" } ]";
    /**
     * Second built-in emoji array, parsed the same way and stored with index 1.
     */
    private static String emojis2 = "[ { \"emojiUrl\": \"https://media.example/emoji/emojis/foreign/0.jpg\", \"type\": \"1\", \"width\": \"500\", \"height\": \"269\" }, { \"emojiUrl\": \"https://media.example/emoji/emojis/foreign/1.jpg\", \"type\": \"2\", \"width\": \"200\", \"height\": \"161\" }, { \"emojiUrl\": \"https://media.example/emoji/emojis/foreign/3.gif\", \"type\": \"2\", \"width\": \"479\", \"height\": \"220\" }, { \"emojiUrl\": \"https://media.example/emoji/emojis/foreign/4.jpg\", \"type\": \"1\", \"width\": \"395\", \"height\": \"388\" }, { \"emojiUrl\": \"https://media.example/emoji/emojis/foreign/5.gif\", \"type\": \"2\", \"width\": \"300\", \"height\": \"206\" }, { \"emojiUrl\": \"https://media.example/emoji/emojis/foreign/5.jpg\", \"type\": \"1\", \"width\": \"440\", \"height\": \"527\" }, { \"emojiUrl\": \"https://media.example/emoji/emojis/foreign/6.jpg\", \"type\": \"1\", \"width\": \"690\", \"height\": \"690\" }, { \"emojiUrl\": \"https://media.example/emoji/emojis/foreign/7.gif\", \"type\": \"2\", \"width\": \"300\", \"height\": \"215\" }, { \"emojiUrl\": \"https://media.example/emoji/emojis/foreign/8.gif\", \"type\": \"2\", \"width\": \"480\", \"height\": \"217\" }, { \"emojiUrl\": \"https://media.example/emoji/emojis/foreign/8.jpg\", \"type\": \"1\", \"width\": \"690\", \"height\": \"690\" }, { \"emojiUrl\": \"https://media.example/emoji/emojis/foreign/9.jpg\", \"type\": \"1\", \"width\": \"640\", \"height\": \"640\" }, { \"emojiUrl\": \"https://media.example/emoji/emojis/foreign/10.jpg\", \"type\": \"1\", \"width\": \"640\", \"height\": \"640\" }, { \"emojiUrl\": \"https://media.example/emoji/emojis/foreign/11.jpg\", \"type\": \"1\", \"width\": \"440\", \"height\": \"436\" }, { \"emojiUrl\": \"https://media.example/emoji/emojis/foreign/12.jpg\", \"type\": \"1\", \"width\": \"500\", \"height\": \"500\" }, { \"emojiUrl\": \"https://media.example/emoji/emojis/foreign/15.gif\", \"type\": \"2\", \"width\": \"400\", \"height\": \"200\" }, { \"emojiUrl\": \"https://media.example/emoji/emojis/foreign/16.gif\", \"type\": \"2\", \"width\": \"294\", \"height\": \"278\" }, { \"emojiUrl\": \"https://media.example/emoji/emojis/foreign/17.gif\", \"type\": \"2\", \"width\": \"384\", \"height\": \"214\" }, { \"emojiUrl\": \"https://media.example/emoji/emojis/foreign/18.gif\", \"type\": \"2\", \"width\": \"261\", \"height\": \"205\" }, { \"emojiUrl\": \"https://media.example/emoji/emojis/foreign/18.jpeg\", \"type\": \"1\", \"width\": \"260\", \"height\": \"260\" } ]";
    /**
     * Third built-in emoji array, parsed the same way and stored with index 2.
     */
    private static String emojis3 = "[ { \"emojiUrl\": \"https://media.example/emoji/emojis/women/1.jpg\", \"type\": \"1\", \"width\": \"500\", \"height\": \"500\" }, { \"emojiUrl\": \"https://media.example/emoji/emojis/women/2.jpg\", \"type\": \"1\", \"width\": \"255\", \"height\": \"255\" }, { \"emojiUrl\": \"https://media.example/emoji/emojis/women/4.jpg\", \"type\": \"1\", \"width\": \"700\", \"height\": \"606\" }, { \"emojiUrl\": \"https://media.example/emoji/emojis/women/5.jpg\", \"type\": \"1\", \"width\": \"700\", \"height\": \"700\" }, { \"emojiUrl\": \"https://media.example/emoji/emojis/women/6.jpg\", \"type\": \"1\", \"width\": \"255\", \"height\": \"255\" }, { \"emojiUrl\": \"https://media.example/emoji/emojis/women/7.jpg\", \"type\": \"1\", \"width\": \"500\", \"height\": \"559\" }, { \"emojiUrl\": \"https://media.example/emoji/emojis/women/8.jpg\", \"type\": \"1\", \"width\": \"500\", \"height\": \"500\" }, { \"emojiUrl\": \"https://media.example/emoji/emojis/women/10.jpg\", \"type\": \"1\", \"width\": \"690\", \"height\": \"652\" }, { \"emojiUrl\": \"https://media.example/emoji/emojis/women/11.gif\", \"type\": \"2\", \"width\": \"240\", \"height\": \"240\" }, { \"emojiUrl\": \"https://media.example/emoji/emojis/women/12.gif\", \"type\": \"2\", \"width\": \"240\", \"height\": \"240\" }, { \"emojiUrl\": \"https://media.example/emoji/emojis/women/14.jpg\", \"type\": \"1\", \"width\": \"720\", \"height\": \"723\" }, { \"emojiUrl\": \"https://media.example/emoji/emojis/women/15.jpg\", \"type\": \"1\", \"width\": \"558\", \"height\": \"553\" }, { \"emojiUrl\": \"https://media.example/emoji/emojis/women/16.gif\", \"type\": \"2\", \"width\": \"259\", \"height\": \"301\" }, { \"emojiUrl\": \"https://media.example/emoji/emojis/women/17.jpg\", \"type\": \"1\", \"width\": \"1200\", \"height\": \"898\" }, { \"emojiUrl\": \"https://media.example/emoji/emojis/women/18.jpg\", \"type\": \"1\", \"width\": \"700\", \"height\": \"700\" }, { \"emojiUrl\": \"https://media.example/emoji/emojis/women/22.jpg\", \"type\": \"1\", \"width\": \"294\", \"height\": \"300\" }, { \"emojiUrl\": \"https://media.example/emoji/emojis/women/23.jpg\", \"type\": \"1\", \"width\": \"513\", \"height\": \"513 \" }, { \"emojiUrl\": \"https://media.example/emoji/emojis/women/27.jpg\", \"type\": \"1\", \"width\": \"360\", \"height\": \"315\" }, { \"emojiUrl\": \"https://media.example/emoji/emojis/women/29.jpg\", \"type\": \"1\", \"width\": \"700\", \"height\": \"669\" }, { \"emojiUrl\": \"https://media.example/emoji/emojis/women/31.jpg\", \"type\": \"1\", \"width\": \"411\", \"height\": \"399\" }, { \"emojiUrl\": \"https://media.example/emoji/emojis/women/32.jpg\", \"type\": \"1\", \"width\": \"300\", \"height\": \"300\" }, { \"emojiUrl\": \"https://media.example/emoji/emojis/women/33.jpg\", \"type\": \"1\", \"width\": \"700\", \"height\": \"836\" }, { \"emojiUrl\": \"https://media.example/emoji/emojis/women/34.jpg\", \"type\": \"1\", \"width\": \"400\", \"height\": \"400\" }, { \"emojiUrl\": \"https://media.example/emoji/emojis/women/37.jpg\", \"type\": \"1\", \"width\": \"255\", \"height\": \"255\" }, { \"emojiUrl\": \"https://media.example/emoji/emojis/women/40.jpg\", \"type\": \"1\", \"width\": \"300\", \"height\": \"300\" }, { \"emojiUrl\": \"https://media.example/emoji/emojis/women/41.jpg\", \"type\": \"1\", \"width\": \"500\", \"height\": \"500\" }, { \"emojiUrl\": \"https://media.example/emoji/emojis/women/42.jpg\", \"type\": \"1\", \"width\": \"301\", \"height\": \"316\" }, { \"emojiUrl\": \"https://media.example/emoji/emojis/women/43.gif\", \"type\": \"2\", \"width\": \"316\", \"height\": \"301\" }, { \"emojiUrl\": \"https://media.example/emoji/emojis/women/44.gif\", \"type\": \"2\", \"width\": \"176\", \"height\": \"176\" }, { \"emojiUrl\": \"https://media.example/emoji/emojis/women/45.jpg\", \"type\": \"1\", \"width\": \"363\", \"height\": \"363\" }, { \"emojiUrl\": \"https://media.example/emoji/emojis/women/46.jpg\", \"type\": \"1\", \"width\": \"312\", \"height\": \"320\" }, { \"emojiUrl\": \"https://media.example/emoji/emojis/women/47.jpg\", \"type\": \"1\", \"width\": \"1200\", \"height\": \"1200\" }, { \"emojiUrl\": \"https://media.example/emoji/emojis/women/48.gif\", \"type\": \"2\", \"width\": \"315\", \"height\": \"320\" }, { \"emojiUrl\": \"https://media.example/emoji/emojis/women/49.gif\", \"type\": \"2\", \"width\": \"310\", \"height\": \"340\" }, { \"emojiUrl\": \"https://media.example/emoji/emojis/women/49.jpg\", \"type\": \"1\", \"width\": \"500\", \"height\": \"480\" }, { \"emojiUrl\": \"https://media.example/emoji/emojis/women/50.gif\", \"type\": \"2\", \"width\": \"295\", \"height\": \"295\" }, { \"emojiUrl\": \"https://media.example/emoji/emojis/women/51.gif\", \"type\": \"2\", \"width\": \"280\", \"height\": \"280\" }, { \"emojiUrl\": \"https://media.example/emoji/emojis/women/52.gif\", \"type\": \"2\", \"width\": \"224\", \"height\": \"189\" }, { \"emojiUrl\": \"https://media.example/emoji/emojis/women/53.gif\", \"type\": \"2\", \"width\": \"240\", \"height\": \"240\" }, { \"emojiUrl\": \"https://media.example/emoji/emojis/women/54.jpg\", \"type\": \"1\", \"width\": \"224\", \"height\": \"224\" }, { \"emojiUrl\": \"https://media.example/emoji/emojis/women/56.gif\", \"type\": \"2\", \"width\": \"224\", \"height\": \"221\" }, { \"emojiUrl\": \"https://media.example/emoji/emojis/women/57.jpg\", \"type\": \"1\", \"width\": \"363\", \"height\": \"363\" }, { \"emojiUrl\": \"https://media.example/emoji/emojis/women/58.gif\", \"type\": \"2\", \"width\": \"326\", \"height\": \"326\" }, { \"emojiUrl\": \"https://media.example/emoji/emojis/women/60.gif\", \"type\": \"2\", \"width\": \"214\", \"height\": \"214\" }, { \"emojiUrl\": \"https://media.example/emoji/emojis/women/61.jpg\", \"type\": \"1\", \"width\": \"320\", \"height\": \"339\" }, { \"emojiUrl\": \"https://media.example/emoji/emojis/women/62.jpg\", \"type\": \"1\", \"width\": \"256\", \"height\": \"325\" }, { \"emojiUrl\": \"https://media.example/emoji/emojis/women/63.jpg\", \"type\": \"1\", \"width\": \"1600\", \"height\": \"1600\" }, { \"emojiUrl\": \"https://media.example/emoji/emojis/women/64.jpg\", \"type\": \"1\", \"width\": \"500\", \"height\": \"500\" } ]";

    /**
     * Seeds the system emotion table from the three built-in arrays. The "emojis" preference flag
     * makes this run at most once successfully; every later call returns immediately.
     */
    private void preseSysEmotions(String configs, JSONObject jsonObject) {
        // The cast requires that "emojis" was stored as a boolean, which the put at the end of
        // this method ensures.
        boolean isUse = (boolean) SPUtil.get("emojis", false);
        if (isUse) {
            return;
        }

        try {
            // All existing rows are removed first, so a retry after an earlier failed attempt does
            // not leave duplicate entries.
            MyApp.getInstance().getDaoSession().getSysEmotionInfoDao().deleteAll();

            // The anonymous TypeToken subclass carries the generic List type, so Gson builds
            // SysEmotionInfo objects rather than maps.
            List<SysEmotionInfo> emotions1 = MyApp.getInstance().getGson().fromJson(ApolloModel.emojis1, new TypeToken<List<SysEmotionInfo>>() {
            }.getType());
            // Rows from emojis1 get index 0, and every row in all three lists gets
            // setAllTypeEmotions(3).
            for (SysEmotionInfo sysEmotionInfo : emotions1) {
                sysEmotionInfo.setIndex(0);
                sysEmotionInfo.setAllTypeEmotions(3);
            }
            // emojis2 is parsed the same way; its rows get index 1.
            List<SysEmotionInfo> emotions2 = MyApp.getInstance().getGson().fromJson(ApolloModel.emojis2, new TypeToken<List<SysEmotionInfo>>() {
            }.getType());
            for (SysEmotionInfo sysEmotionInfo : emotions2) {
                sysEmotionInfo.setIndex(1);
                sysEmotionInfo.setAllTypeEmotions(3);
            }
            // emojis3 is parsed the same way; its rows get index 2.
            List<SysEmotionInfo> emotions3 = MyApp.getInstance().getGson().fromJson(ApolloModel.emojis3, new TypeToken<List<SysEmotionInfo>>() {
            }.getType());
            for (SysEmotionInfo sysEmotionInfo : emotions3) {
                sysEmotionInfo.setIndex(2);
                sysEmotionInfo.setAllTypeEmotions(3);
            }
            // Each list goes in through its own insertInTx call, so the three inserts are separate
            // transactions.
            MyApp.getInstance().getDaoSession().getSysEmotionInfoDao().insertInTx(emotions1);
            MyApp.getInstance().getDaoSession().getSysEmotionInfoDao().insertInTx(emotions2);
            MyApp.getInstance().getDaoSession().getSysEmotionInfoDao().insertInTx(emotions3);
            // The flag is written only after all three inserts succeed. Any exception leaves it
            // false, so the next parse repeats the delete and the inserts.
            SPUtil.put("emojis",true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Applies one config document. Top-level serialNum and appVersion update the shared fields,
     * then keys of the nested "config" object are copied into static settings in order. Most
     * lookups have no local try, so an exception stops the rest, and both callers catch it. For
     * example, a missing chat_exposure makes Long.valueOf throw, so no key after it is applied.
     */
    private void parseConfigsBySelf(String msg) {
        if (TextUtils.isEmpty(msg)) return;
        // Text that is not a JSON object throws here, before any field is touched.
        JSONObject jsonObject = JSONObject.parseObject(msg);
        // Both top-level fields are overwritten only when present, so a document without serialNum
        // keeps the previous serial.
        if (jsonObject.containsKey("serialNum")) {
            localConfigSerialNum = jsonObject.getString("serialNum");
        }
        if (jsonObject.containsKey("appVersion")) {
            localConfigAppVer = jsonObject.getString("appVersion");
        }
        // Every setting below comes from this nested object.
        JSONObject config = jsonObject.getJSONObject("config");
        // A document without a config object still updates the serial and version above but
        // changes no settings.
        if (config == null) return;
        ApolloConfig.avatarAutoPublish = config.getString("dynamic_state_icon");
        ApolloConfig.onlyUseGooglePay = config.getString("only_use_google_pay");
        ApolloConfig.avatarAutoPublishOverseasMan = config.getString("overseas_man");
        ApolloConfig.avatarAutoPublishOverseasWoman = config.getString("overseas_woman");
        ApolloConfig.avatarAutoPublishMainLandMan = config.getString("mainland_man");
        ApolloConfig.avatarAutoPublishMainLandWoman = config.getString("mainland_woman");
        ApolloConfig.sayHiMaxNumMan = config.getInteger("say_hi_max_num_man");
        ApolloConfig.sayHiMaxNumWoman = config.getInteger("say_hi_max_num_woman");
        ApolloConfig.sayHiDefaultNumMan = config.getInteger("say_hi_default_num_man");
        ApolloConfig.sayHiDefaultNumWoman = config.getInteger("say_hi_default_num_woman");
        // fastjson's getIntValue yields 0 for a missing key, so a switch that is absent reads as
        // false here and in the other "== 1" checks below.
        ApolloConfig.MESSAGE_PROMPT_SWITCH = config.getIntValue("Message_prompt_switch") == 1;
        ApolloConfig.QQ_group = config.getString("QQ_group");
        ApolloConfig.Official_ID = config.getString("Official_ID");
        ApolloConfig.Official_Email = config.getString("Official_Email");
        ApolloConfig.openAzureTrans = config.getBoolean("open_azure_trans");
        ApolloConfig.openBaiduTrans = config.getBoolean("open_android_baidu_trans");

        ApolloConfig.isGameCentre = config.getIntValue("Game_centre") == 1;
        ApolloConfig.WeChat_Pay = config.getIntValue("WeChat_Pay");
        // A missing or empty client_maintenance becomes "{}", so the parseObject call further down
        // gets an empty object and its lookups return null instead of throwing.
        String client_maintenance = config.getString("client_maintenance");
        if (TextUtils.isEmpty(client_maintenance)) {
            client_maintenance = "{}";
        }
        String message_validation = config.getString("message_validation");//消息提示间隔
        // Falls back to a fixed image base URL when baseImageUrl is absent or empty.
        ApolloConfig.httpImageUrl = config.getString("baseImageUrl");
        if (TextUtils.isEmpty(ApolloConfig.httpImageUrl)) {
            ApolloConfig.httpImageUrl = "https://images.example/res/";
        }
        // The same "{}" fallback as client_maintenance, so message_count and time_interval come
        // back null rather than failing.
        if (TextUtils.isEmpty(message_validation)) {
            message_validation = "{}";
        }
        // Holds two values: message_count gives numberOfPeople and time_interval gives
        // numberOfPeopleTime.
        JSONObject message_validation_config = JSONObject.parseObject(message_validation);
        // getInteger returns null for a missing key, so with "{}" both values become null.
        ApolloConfig.numberOfPeople = message_validation_config.getInteger("message_count");
        ApolloConfig.numberOfPeopleTime = message_validation_config.getInteger("time_interval");


        String Comment_report = config.getString("Comment_report");//举报设置
        ApolloConfig.COMMENT_MODERATION = config.getIntValue("Comment_moderation");//评论审核开关
        ApolloConfig.SLIDING_POPUP = config.getIntValue("Sliding_popup");//滑动弹窗
        ApolloConfig.COMMENT_SWITCH = config.getIntValue("Comment_switch") == 1;//评论开关
        if (TextUtils.isEmpty(Comment_report)) {
            Comment_report = "{}";
        }
        ApolloConfig.HUAWEI_VERSION = config.getIntValue("Huawei_Version");//是否为华为版本
        ApolloConfig.ANDROID_IMITATE = config.getIntValue("ANDROID_IMITATE");
        ApolloConfig.ANDROID_UPLOAD_AVATAR_LOG = config.getIntValue("ANDROID_UPLOAD_AVATAR_LOG");
        ApolloConfig.OFFICIAL_CONFIGURATION.clear();
        // The raw text has its brackets removed and is then split on commas. For "[a, b]" this
        // gives "a, b", then the items "a" and " b"; only the whole string is trimmed, so items
        // after the first keep their leading spaces. praseOfficialConfiguration reads the same key
        // again as a JSON array into officialIDList.
        ApolloConfig.OFFICIAL_CONFIGURATION.addAll(Arrays.asList(config.getString("Official_configuration").replace("[", "").replace("]", "").trim().split(",")));

        config.getJSONArray("Android_Splash_screen_ads");
        config.containsKey("WX_APP_ID");

        // Video_Screenshot, when given, supplies the screenshot times as a JSON array of numbers.
        JSONArray videoTime = config.getJSONArray("Video_Screenshot");
        ApolloConfig.VIDEO_TIME.clear();
        // When the array is present, VIDEO_TIME is replaced by a new list converted to Long
        // values.
        if (videoTime != null) {
            ApolloConfig.VIDEO_TIME = videoTime.toJavaList(Long.class);
        } else {
            // Without the key, the cleared list gets the defaults 15, 30, 45, 60 and 75.
            ApolloConfig.VIDEO_TIME.add(15L);
            ApolloConfig.VIDEO_TIME.add(30L);
            ApolloConfig.VIDEO_TIME.add(45L);
            ApolloConfig.VIDEO_TIME.add(60L);
            ApolloConfig.VIDEO_TIME.add(75L);
        }


        // Built from Comment_report, which was defaulted to "{}" earlier; it feeds message_count
        // and time_interval further down.
        JSONObject commentConfig = JSONObject.parseObject(Comment_report);
        // UploadLog and Comment_hidden are read as arrays. The matching settings are replaced only
        // when an array is present and otherwise keep their earlier values.
        JSONArray UploadLog = config.getJSONArray("UploadLog");
        JSONArray CommentHidden = config.getJSONArray("Comment_hidden");//只隐藏这些国家的评论
        ApolloConfig.TimeIntervalForRequestingTheNumberOfUnread = config.getIntValue("TimeIntervalForRequestingTheNumberOfUnread");//获取未读好友消息数量的时间间隔

        // A missing key leaves the previous UploadLog list in place rather than clearing it.
        if (UploadLog != null) {
            ApolloConfig.UploadLog = UploadLog.toJavaList(String.class);
        }
        if (CommentHidden != null) {
            ApolloConfig.CommentHidden = CommentHidden.toJavaList(String.class);
        }
        ApolloConfig.ANDROID_UNLOCK_PERMISSIONS = config.getIntValue("Android_Unlock_permissions") == 1;

        String recommended_words = config.getString("Recommended_words1");//推荐关键词
        // Parses Recommended_words1 with Gson into a RecommendedRords object. Gson returns null
        // for null text, so a missing key sets the setting to null.
        ApolloConfig.RecommendedRords = MyApp.getInstance().getGson().fromJson(recommended_words, RecommendedRords.class);

        // Taken from Comment_report, so an empty report object makes both values null.
        ApolloConfig.message_count = commentConfig.getInteger("message_count");
        ApolloConfig.time_interval = commentConfig.getInteger("time_interval");


        // client_maintenance supplies official_number, RMB and Dollar. Each one is defaulted just
        // below when it is missing or empty.
        JSONObject client_maintenance_config = JSONObject.parseObject(client_maintenance);

        ApolloConfig.officialNumber = client_maintenance_config.getString("official_number");

        // RMB and Dollar both fall back to "0" when missing or empty.
        ApolloConfig.RMB = client_maintenance_config.getString("RMB");
        ApolloConfig.Dollar = client_maintenance_config.getString("Dollar");
        // The "0" default gives consumers a numeric-looking string instead of null.
        if (TextUtils.isEmpty(ApolloConfig.RMB)) {
            ApolloConfig.RMB = "0";
        }
        if (TextUtils.isEmpty(ApolloConfig.Dollar)) {
            ApolloConfig.Dollar = "0";
        }
        // Falls back to "28888" when client_maintenance carries no official_number.
        if (TextUtils.isEmpty(ApolloConfig.officialNumber)) {
            ApolloConfig.officialNumber = "28888";
        }
        // chat_exposure is given in minutes and converted to milliseconds: "5" gives 5 × 60 × 1000
        // = 300000. A missing or non-numeric value throws here and stops every assignment after
        // this line.
        ApolloConfig.chat_exposure_duration = Long.valueOf(config.getString("chat_exposure")) * 60 * 1000;
        ApolloConfig.office_id_mainland = config.getString("official_mainland");
        ApolloConfig.office_id_abroad = config.getString("official_overseas");
        ApolloConfig.office_id_activity = config.getString("official_activity");
        ApolloConfig.office_id_pay = config.getString("official_pay");
        ApolloConfig.openCosCDN = config.getIntValue("cdn_switch") == 1;
        // This flag is written to FuncSwitchConfig rather than ApolloConfig.
        FuncSwitchConfig.MESSAGE_TRANSLATION = config.getIntValue("Message_Translation") == 1;

        ApolloConfig.search_love_max_num_man = config.getInteger("search_love_max_num_man");
        ApolloConfig.search_love_max_num_woman = config.getInteger("search_love_max_num_woman");

        ApolloConfig.translation_min_id = config.getInteger("translation_min_id");
        ApolloConfig.translation_country = config.getString("translation_country");
        ApolloConfig.translation_sex = config.getInteger("translation_sex");
        ApolloConfig.translation_free_num = config.getInteger("translation_free_num");
        ApolloConfig.chat_video_state = config.getInteger("chat_video_state");

        ApolloConfig.buried_point_address = config.getString("buried_point_address");
        ApolloConfig.android_audit_id = config.getString("android_audit_id");
        ApolloConfig.android_black_ip = config.getString("android_black_ip");
        ApolloConfig.android_block_sex = config.getInteger("android_block_sex");

        // Flash_chat_switch is a comma-separated list.
        String flash_chat_switch = config.getString("Flash_chat_switch");
        if (!TextUtils.isEmpty(flash_chat_switch)) {
            // Only the first comma-separated item is used. For example, "1,0" sets
            // FLASH_CHAT_SWITCH to 1.
            String[] flashChatSwitchStrs = flash_chat_switch.split(",");
            // An empty first item leaves the previous value. A non-numeric one makes parseInt
            // throw, which stops the rest of parsing.
            if (!TextUtils.isEmpty(flashChatSwitchStrs[0])) {
                ApolloConfig.FLASH_CHAT_SWITCH = Integer.parseInt(flashChatSwitchStrs[0]);
            }
        }

        ApolloConfig.android_userInfo_sendGift_isBlue = config.getInteger("android_userInfo_sendGift_isBlue");
        config.getString("system_address");
        String serverPrompts = config.getString("server_prompt_test");
        if (serverPrompts != null) {
            serverPrompts.replace('[', '{');
            serverPrompts.replace(']', '}');
        }
        // Parses server_prompt_test as a list of ServerPrompt objects. fastjson's parseArray
        // returns null for null text, so a missing key sets the list to null.
        ApolloConfig.serverPromptList = JSONObject.parseArray(serverPrompts, ServerPrompt.class);
        ApolloConfig.anchor_hi_number = config.getInteger("anchor_hi_number");

        String systemHints = config.getString("system_hint_test");
        if (serverPrompts != null) {
            serverPrompts.replace('[', '{');
            serverPrompts.replace(']', '}');
        }
        // Parses system_hint_test as a list of SystemHint objects in the same way; null text gives
        // a null list.
        ApolloConfig.systemHintList = JSONObject.parseArray(systemHints, SystemHint.class);
        // Runs only when the key exists and its text is non-empty. A value that is not an array
        // throws inside the local try, so parsing continues with the next key.
        if (config.containsKey("Contact_Customer_Service") && !TextUtils.isEmpty(config.getString("Contact_Customer_Service"))) {
            try {
                ApolloConfig.systemPayServiceHintList = config.getJSONArray("Contact_Customer_Service").toJavaList(SystemHint.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Same guarded, self-contained conversion as the customer service list above, into
        // brokerChatMainCustomerServiceReply.
        if (config.containsKey("Broker_chat_main_customer_service_reply") && !TextUtils.isEmpty(config.getString("Broker_chat_main_customer_service_reply"))) {
            try {
                ApolloConfig.brokerChatMainCustomerServiceReply = config.getJSONArray("Broker_chat_main_customer_service_reply").toJavaList(SystemHint.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        String sensitiveWords = config.getString("safety_hint");

        if (!TextUtils.isEmpty(sensitiveWords)) {
            sensitiveWords.replace('[', '{');
            sensitiveWords.replace(']', '}');
            // Replaced only when safety_hint is non-empty; otherwise the previous sensitive-word
            // list is kept.
            ApolloConfig.sensitiveWordInfos = JSONObject.parseArray(sensitiveWords, SensitiveWordInfo.class);
        }

        ApolloConfig.verification_code = config.getInteger("verification_code");

        ApolloConfig.ad_phone = config.getString("ad_phone");
        ApolloConfig.ad_vx = config.getString("ad_vx");
        ApolloConfig.ad_email = config.getString("ad_email");

        // 表情包
        preseSysEmotions(config.getString("emojis"), config);

        ApolloConfig.voicePrice = config.getInteger("voice_price");
        // The override is read through the picture library's SpUtils, not through SPUtil. When
        // HTTP_URL is stored, it becomes BASE_URL and the server's host names are ignored.
        // Otherwise each of the four fallback hosts is taken from the config only when non-empty
        // and is also saved in preferences.
        String http_url = SpUtils.getString(MyApp.getInstance(), "HTTP_URL");
        if (TextUtils.isEmpty(http_url)) {
            // An empty master_name leaves the previous MASTER_NAME, and the same rule holds for
            // the other three hosts below.
            String masterName = config.getString("master_name");
            if (!TextUtils.isEmpty(masterName)) {
                ApolloConfig.MASTER_NAME = masterName;
                SPUtil.put("master_name", masterName);
            }
            String backupName = config.getString("backup_name");
            if (!TextUtils.isEmpty(backupName)) {
                ApolloConfig.BACKUP_NAME = backupName;
                SPUtil.put("backup_name", backupName);
            }
            String masterIp = config.getString("master_ip");
            if (!TextUtils.isEmpty(masterIp)) {
                ApolloConfig.MASTER_IP = masterIp;
                SPUtil.put("master_ip", masterIp);
            }
            String backupIp = config.getString("backup_ip");
            if (!TextUtils.isEmpty(backupIp)) {
                ApolloConfig.BACKUP_IP = backupIp;
                SPUtil.put("backup_ip", backupIp);
            }
        } else {
            // With an override, the fallback host fields keep whatever values they held before.
            ApolloConfig.BASE_URL = http_url;
        }
        // Runs on every parse, including the local one at the start of updateConfigs, so the
        // global domain always follows BASE_URL at that point.
        RetrofitUrlManager.getInstance().setGlobalDomain(ApolloConfig.BASE_URL);
        // 聊天价格
        praseChatPrice(config);
        ApolloConfig.freeChatNum = config.getInteger("chat_num");

        ApolloConfig.anchor_waiting_time = config.getInteger("anchor_waiting_time");
        ApolloConfig.mobile_pay_url = config.getString("mobile_pay_url");
        ApolloConfig.openUmengTips = config.getInteger("open_umeng_tips");

        // 福袋
        if (config.containsKey("Lucky_package_rules")) {
            // Replaces the lucky package rules whenever the key exists. A value that is not an
            // array throws and stops the rest of parsing.
            List<LuckyPackageRule> luckyPackageRules = config.getJSONArray("Lucky_package_rules").toJavaList(LuckyPackageRule.class);
            ApolloConfig.luckyPackageRules.clear();
            ApolloConfig.luckyPackageRules.addAll(luckyPackageRules);
        }

        // Set only when chat_translate_open is present; otherwise the earlier value is kept.
        if (config.containsKey("chat_translate_open")) {
            ApolloConfig.chatTranslateOpen = config.getInteger("chat_translate_open");
        }

        // adv home
        if (config.containsKey("adv_home")) {
            // Cleared only when adv_home is present, so an absent key keeps the previous
            // positions.
            ApolloConfig.advHomePoss.clear();
            JSONArray advHomeArr = config.getJSONArray("adv_home");
            for (int i = 0; i < advHomeArr.size(); i++) {
                JSONObject object = advHomeArr.getJSONObject(i);
                Integer index = object.getInteger("index");
                if (index != null) {
                    // Each index is multiplied by 3: entries with index 1 and 4 give positions 3
                    // and 12. Entries without an index are skipped.
                    final int pos = index * 3;
                    ApolloConfig.advHomePoss.add(pos);
                }
            }
        }
        // adv dynamic new
        if (config.containsKey("adv_dynamic_new")) {
            // Same loop as adv_home, but each index is stored as given, without scaling.
            ApolloConfig.advDynamicPos.clear();
            JSONArray advHomeArr = config.getJSONArray("adv_dynamic_new");
            for (int i = 0; i < advHomeArr.size(); i++) {
                JSONObject object = advHomeArr.getJSONObject(i);
                Integer index = object.getInteger("index");
                if (index != null) {
                    // Entries without an index are skipped here as well.
                    ApolloConfig.advDynamicPos.add(index);
                }
            }
        }

        config.containsKey("after_app_in_background_time_show_ad");

        // Each of these two flags is set only when its key is present.
        if (config.containsKey("UserHeadPortraitThumbFromServer")) {
            ApolloConfig.isUserHeadPortraitThumbFromServer = config.getBoolean("UserHeadPortraitThumbFromServer");
        }
        if (config.containsKey("UserHeadPortraitFromServer")) {
            ApolloConfig.isUserHeadPortraitFromServer = config.getBoolean("UserHeadPortraitFromServer");
        }

        // A present rules object always clears the banned set first; see parseBanRegion.
        if (config.containsKey("Register_a_permanently_blocked_rules")) {
            JSONObject banRegion = config.getJSONObject("Register_a_permanently_blocked_rules");
            parseBanRegion(banRegion);
        }

        // Switch_version_update acts as a change marker for the function switches.
        if (config.containsKey("Switch_version_update")) {
            FuncSwitchModel funcSwitchModel = new FuncSwitchModel();
            // Trimmed, so " 3 " and "3" compare as equal markers.
            ApolloConfig.SwitchVersionUpdate = config.getString("Switch_version_update").trim();
            // When the marker matches the saved one, the switches are reloaded through
            // paraseSwitchFromLocal with no other call.
            if (TextUtils.equals(ApolloConfig.SwitchVersionUpdate, getLocalSwitchUpdateVersion())) {
                funcSwitchModel.paraseSwitchFromLocal();
            } else {
                // A new marker calls getFuncSwitch on a fresh FuncSwitchModel, and the marker is
                // saved right after that call returns.
                funcSwitchModel.getFuncSwitch();
                saveLocalSwitchUpdateVersion(ApolloConfig.SwitchVersionUpdate);
            }
        }

        // Both phone lengths read 0 when their keys are missing.
        ApolloConfig.phoneNumberAbroadMinLength = config.getIntValue("phoneNumber_abroad_minLength");
        ApolloConfig.phoneNumberAbroadMaxLength = config.getIntValue("phoneNumber_abroad_maxLength");
        ApolloConfig.MOMENTS_AD_SUBSCRIPT = config.getIntValue("Moments_ad_subscript");
        // A missing or zero Moments_ad_subscript becomes 5.
        if (ApolloConfig.MOMENTS_AD_SUBSCRIPT == 0) {
            ApolloConfig.MOMENTS_AD_SUBSCRIPT = 5;
        }
        ApolloConfig.androidXunFeiAsrAppid = config.getString("ANDROID_XUNFEI_ASR_APPID");
        // Video_Screenshot1 is an integer key separate from the Video_Screenshot array read
        // earlier.
        ApolloConfig.VIDEO_SCREENSHOT = config.getIntValue("Video_Screenshot1");
        // The translate URL is registered as the "translate" domain in RetrofitUrlManager,
        // separate from the global domain.
        String translateUrl = config.getString("translate_url");
        ApolloConfig.translate_url = translateUrl;
        // 翻译域名
        RetrofitUrlManager.getInstance().putDomain("translate",
                ApolloConfig.translate_url);
        // These counters all read 0 when their keys are missing.
        ApolloConfig.freeManChatNum = config.getIntValue("Number_of_free_chats_for_men");
        ApolloConfig.freeWomanChatNum = config.getIntValue("Number_of_free_chats_for_women");
        ApolloConfig.receiveMsgNumLockFunction = config.getIntValue("Number_of_Messages_To_Unlock_More_Functions");
        // Text_chat_price sets emotionPouringEveryMsgBlueDia, while Text_chat_price_1 is read as a
        // float.
        ApolloConfig.emotionPouringEveryMsgBlueDia = config.getIntValue("Text_chat_price");
        // getFloatValue yields 0.0 for a missing key.
        ApolloConfig.emotionPouringEveryMsgMoney = config.getFloatValue("Text_chat_price_1");
        ApolloConfig.qiangdanCountdown = config.getIntValue("qiangdan_Countdown");

        // These optional keys only overwrite their settings when present, so earlier values
        // survive documents that omit them.
        if (config.containsKey("qiangdan_Connecting")) {
            ApolloConfig.qiangdanConnecting = config.getIntValue("qiangdan_Connecting");
        }

        if (config.containsKey("qiangdan_Failed")) {
            ApolloConfig.qiangdanFailed = config.getIntValue("qiangdan_Failed");
        }

        if (config.containsKey("Dynamic_Circle_Use_Thumbnail_From_Server")) {
            ApolloConfig.dynamicCircleUseThumbnailFromServer = config.getIntValue("Dynamic_Circle_Use_Thumbnail_From_Server");
        }

        if (config.containsKey("ChatImageUploadToRong")) {
            ApolloConfig.ChatImageUploadToRong = config.getIntValue("ChatImageUploadToRong");
        }

        // The withdrawal settings are also optional and keep their earlier values when absent.
        if (config.containsKey("Minimum_withdrawal_amount")) {
            ApolloConfig.WithdrawalBaseLine = config.getIntValue("Minimum_withdrawal_amount");
        }
        if (config.containsKey("Estimated_remittance_time")) {
            ApolloConfig.EstimatedArrivalTime = config.getIntValue("Estimated_remittance_time");
        }
        // Gives true only for 1; any other number gives false.
        if (config.containsKey("Withdrawal_switch_Android")) {
            ApolloConfig.isShowWithdrawBtn = config.getIntValue("Withdrawal_switch_Android") == 1 ? true : false;
        }

        if (config.containsKey("microsoft_key_1")) {
            ApolloConfig.AZURE_ASR_KEY = config.getString("microsoft_key_1");
        }

        if (config.containsKey("Speech_Recognition")) {
            ApolloConfig.SPEECH_RECOGNITION = config.getIntValue("Speech_Recognition");
        }

        // Each of these helpers checks its own key and catches its own exceptions, so a bad value
        // there does not stop the keys after it.
        praseChatFileUploadLocationConfig(config);
        praseNomalFileUploadLocationConfig(config);

        // Fills the withdraw button set and the withdrawal account types, each replaced only when
        // its key exists.
        praseDisplayWithdrawBtnHashSet(config);
        praseWithdrawalAccountTypeInfo(config);
        // Optional key; the earlier value is kept when absent.
        if (config.containsKey("Chat_icon_main_switch")) {
            ApolloConfig.ChatIconMainSwitch = config.getIntValue("Chat_icon_main_switch");
        }
        // Fills officialIDList from Official_configuration as a real JSON array, unlike the split
        // string that filled OFFICIAL_CONFIGURATION earlier.
        praseOfficialConfiguration(config);
        if (config.containsKey("Chat_main_button_display")) {
            ApolloConfig.isShowAnchorBtn = config.getIntValue("Chat_main_button_display");
        }

        if (config.containsKey("FreeChatMsgCountRecordLocation")) {
            ApolloConfig.freeChatMsgCountRecordLocation = config.getIntValue("FreeChatMsgCountRecordLocation");
        }

        // Runs last, so UpdateThirdPartEvent is posted only after every earlier key has been
        // applied.
        praseThirdPartyLoginHidden(config);
    }

    /**
     * Replaces thirdPartyLoginHidden with the Third_party_login_button array and posts
     * UpdateThirdPartEvent. Errors are printed and not rethrown.
     */
    private void praseThirdPartyLoginHidden(JSONObject config) {
        try {
            if (config.containsKey("Third_party_login_button")) {
                // Conversion happens before clearing, so a value that fails to convert leaves the
                // previous entries untouched and no event is posted.
                List<String> thirdPartLogins = config.getJSONArray("Third_party_login_button").toJavaList(String.class);
                // Existing entries are removed before the copy, so the result holds only the
                // current server list.
                ApolloConfig.thirdPartyLoginHidden.clear();
                for (String item : thirdPartLogins) {
                    ApolloConfig.thirdPartyLoginHidden.add(item);
                }
                // Posted only when the key was present and the copy completed.
                EventBus.getDefault().post(new UpdateThirdPartEvent());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces officialIDList with the Official_configuration array when the key exists. An
     * exception is printed and leaves the previous list.
     */
    private void praseOfficialConfiguration(JSONObject config) {
        try {
            if (config.containsKey("Official_configuration")) {
                // A string that is not a JSON array throws here, before the clear, so the previous
                // list survives.
                List<String> officials = config.getJSONArray("Official_configuration").toJavaList(String.class);
                ApolloConfig.officialIDList.clear();
                for (String item : officials) {
                    ApolloConfig.officialIDList.add(item);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces withdrawalAccountTypeInfos with the Withdrawal_account_type array. Any exception is
     * swallowed without logging.
     */
    private void praseWithdrawalAccountTypeInfo(JSONObject config) {
        try {
            if (config.containsKey("Withdrawal_account_type")) {
                List<WithdrawalAccountTypeInfo> WithdrawalAccountTypeString = config.getJSONArray
                        ("Withdrawal_account_type").toJavaList(WithdrawalAccountTypeInfo.class);
                // Cleared only after conversion succeeds, so a failed conversion keeps the earlier
                // items.
                ApolloConfig.withdrawalAccountTypeInfos.clear();
                ApolloConfig.withdrawalAccountTypeInfos.addAll(WithdrawalAccountTypeString);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Replaces displayWithdrawBtnHashSet with the Withdraw_button strings when the key exists.
     */
    private void praseDisplayWithdrawBtnHashSet(JSONObject config) {
        try {
            if (config.containsKey("Withdraw_button")) {
                List<String> WithdrawBtnStringList = config.getJSONArray("Withdraw_button").toJavaList(String.class);
                // A null list returns before the clear, keeping the earlier set.
                if (WithdrawBtnStringList == null) {
                    return;
                }
                // Clear and addAll together make the set mirror the server list, with duplicates
                // collapsed.
                ApolloConfig.displayWithdrawBtnHashSet.clear();
                ApolloConfig.displayWithdrawBtnHashSet.addAll(WithdrawBtnStringList);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the chat upload location and its storage details from
     * chat_file_upload_location_config.
     */
    private void praseChatFileUploadLocationConfig(JSONObject config) {
        // Without the key, every chat upload setting keeps its previous value.
        if (!config.containsKey("chat_file_upload_location_config")) {
            return;
        }
        try {
            // A value that is not an object, or a missing cos_info, throws inside the try. The two
            // location integers set before cos_info keep their new values.
            JSONObject object = config.getJSONObject("chat_file_upload_location_config");
            ApolloConfig.CHAT_FILE_UPLOAD_LOCATION_DEFAULT = object.getIntValue("chat_file_upload_location_default");
            ApolloConfig.CHAT_FILE_UPLOAD_LOCATION = object.getIntValue("chat_file_upload_location");

            // accelerate is read with getBooleanValue, so a missing key gives false.
            JSONObject cos = object.getJSONObject("cos_info");
            ApolloConfig.COS_CHAT_ADDRESS = cos.getString("cos_name");
            ApolloConfig.COS_CHAT_AREA = cos.getString("area");
            ApolloConfig.COS_CHAT_ACCELERATE = cos.getBooleanValue("accelerate");

            // The two credential fields are overwritten only when their keys are present.
            if (cos.containsKey("cos_secretId")) {
                ApolloConfig.COS_CHAT_SecretId = cos.getString("cos_secretId");
            }

            if (cos.containsKey("cos_secretKey")) {
                ApolloConfig.COS_CHAT_SecretKey = cos.getString("cos_secretKey");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Mirror of the chat upload parser for normal_file_upload_location_config, writing the NOMAL
     * settings.
     */
    private void praseNomalFileUploadLocationConfig(JSONObject config) {
        if (!config.containsKey("normal_file_upload_location_config")) {
            return;
        }
        try {
            // Same partial-update behaviour: fields assigned before a failing lookup keep their
            // new values.
            JSONObject object = config.getJSONObject("normal_file_upload_location_config");
            ApolloConfig.NORMAL_FILE_UPLOAD_LOCATION_DEFAULT = object.getIntValue("normal_file_upload_location_default");
            ApolloConfig.NORMAL_FILE_UPLOAD_LOCATION = object.getIntValue("normal_file_upload_location");

            // Missing accelerate gives false, as in the chat variant.
            JSONObject cos = object.getJSONObject("cos_info");
            ApolloConfig.COS_NOMAL_ADDRESS = cos.getString("cos_name");
            ApolloConfig.COS_NOMAL_AREA = cos.getString("area");
            ApolloConfig.COS_NOMAL_ACCELERATE = cos.getBooleanValue("accelerate");
            if (cos.containsKey("cos_secretId")) {
                ApolloConfig.COS_NOMAL_SecretId = cos.getString("cos_secretId");
            }

            if (cos.containsKey("cos_secretKey")) {
                ApolloConfig.COS_NOMAL_SecretKey = cos.getString("cos_secretKey");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns "" when no marker has been saved, so the first server marker always counts as new.
     */
    private String getLocalSwitchUpdateVersion() {
        return (String) SPUtil.get(Switch_version_update_key, "");
    }

    /**
     * Stores the marker compared on the next parse.
     */
    private void saveLocalSwitchUpdateVersion(String s) {
        SPUtil.put(Switch_version_update_key, s);
    }

    /**
     * Rebuilds BannedNationalitySet from the Banned_nationality array of the rules object.
     */
    private void parseBanRegion(JSONObject banRegion) {
        // The set is cleared even when Banned_nationality is absent, so an empty rules object
        // removes all bans.
        ApolloConfig.BannedNationalitySet.clear();
        // Without the array the set stays empty.
        if (banRegion.containsKey("Banned_nationality")) {
            JSONArray banSet = banRegion.getJSONArray("Banned_nationality");

            for (int i = 0; i < banSet.size(); i++) {
                String countryCode = banSet.getString(i);
                // Empty or null country codes are skipped; duplicates collapse in the set.
                if (!TextUtils.isEmpty(countryCode)) {
                    ApolloConfig.BannedNationalitySet.add(countryCode);
                }
            }
        }
    }

    /**
     * Replaces chatPriceInfos only with a non-empty chat_price array.
     */
    private void praseChatPrice(JSONObject config) {
        if (config == null) {
            return;
        }
        // A value that is not an array throws here, and parseConfigsBySelf does not catch it.
        JSONArray chatPriceArray = config.getJSONArray("chat_price");

        if (chatPriceArray != null) {
            List<ChatPriceInfo> chatPriceInfos = chatPriceArray.toJavaList(ChatPriceInfo.class);
            // A missing or empty array keeps the previous prices rather than clearing them.
            if (chatPriceInfos != null && chatPriceInfos.size() > 0) {
                ApolloConfig.chatPriceInfos.clear();
                ApolloConfig.chatPriceInfos.addAll(chatPriceInfos);
            }
        }
    }
}
