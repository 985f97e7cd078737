/*
 * Shows each language's name and, only in the app-language list, a check on the one whose code
 * equals the language in use.
 */
package com.melnetro.zenvevel.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.data.Language;
import com.melnetro.zenvevel.utils.LanguageUtils;

import java.util.List;

/**
 * Rows of the language list. When listing app (local) languages, the language in use is marked.
 */
public class LanguageAdapter extends BaseQuickAdapter<Language, BaseViewHolder> {

    private final boolean mLocal;

    public LanguageAdapter(List<Language> data, boolean local) {
        super(R.layout.item_language_choice, data);
        mLocal = local;
    }

    @Override
    protected void convert(BaseViewHolder helper, Language item) {
        helper.setText(R.id.tv_item_language_name, item.getName());
        // A null code never matches, and the comparison is exact, case included.
        boolean current = mLocal && item.getCode() != null
                && item.getCode().equals(LanguageUtils.getLanguage());
        helper.setVisible(R.id.iv_item_language_check, current);
    }
}
