package com.melnetro.zenvevel.ui.mine.information.flag;

import com.melnetro.zenvevel.data.PersonalInformationExtraFlagInfoWrapInfo;
import com.melnetro.zenvevel.greendao.gen.manage.FlagAdnInterestingManager;
import com.melnetro.zenvevel.retrofit.BaseResponse;
import com.melnetro.zenvevel.retrofit.RetrofitManager;
import com.melnetro.zenvevel.utils.LanguageUtils;

/**
 * The labels and interests of profiles in the app's language, held in memory for the screens.
 * synchronizedGetAll loads them (callers run it on their worker thread): the stored ones, else
 * the server's, which it stores; getsData returns what was loaded, or null before that.
 */
public class PersonalInformationExtraFlagInfoManager {

    private static volatile PersonalInformationExtraFlagInfoWrapInfo sData;
    private static volatile String sLanguage;

    public static PersonalInformationExtraFlagInfoWrapInfo getsData() {
        return sData;
    }

    public static synchronized void synchronizedGetAll() {
        String language = LanguageUtils.getLanguage();
        if (sData != null && language != null && language.equals(sLanguage)) {
            return;
        }
        PersonalInformationExtraFlagInfoWrapInfo data = FlagAdnInterestingManager.getData(language);
        if (data == null) {
            // none stored for this language: the server's, stored for next time (none on a failed call)
            try {
                BaseResponse<PersonalInformationExtraFlagInfoWrapInfo> reply = RetrofitManager.getService().queryFlagAndInteresting(language).blockingFirst();
                data = reply.isSuccess() ? reply.getData() : null;
                FlagAdnInterestingManager.saveData(language, data);
            } catch (RuntimeException e) {
                return;
            }
        }
        if (data != null) {
            sData = data;
            sLanguage = language;
        }
    }

    public static synchronized void clear() {
        sData = null;
        sLanguage = null;
    }
}
