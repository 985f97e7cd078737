/*
 * Builds a fixed list of two circle options, save then cancel, each followed by an 8-high
 * transparent line, and gives both options one shared subject. Callers reach that subject through
 * getIntegerPublishSubject.
 */
package com.melnetro.zenvevel.ui.circle.option;

import com.airbnb.epoxy.SimpleEpoxyAdapter;
import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.widget.LineModel_;

import io.reactivex.subjects.PublishSubject;

public class SaveOptionAdapter extends SimpleEpoxyAdapter {

    /**
     * Created once in the constructor and handed to both option models; the getter returns this
     * same instance.
     */
    private final PublishSubject<Integer> mIntegerPublishSubject;

    public SaveOptionAdapter() {
        mIntegerPublishSubject = PublishSubject.create();
        int[] txtRes = {R.string.save, R.string.cancel};

        CircleOptionModel_ optionModel_save = new CircleOptionModel_();
        // Fields are set directly before addModel, so no onMutation check is involved; save gets
        // index 0 and cancel index 1, so the two differ by that number while sharing the subject.
        optionModel_save.index = 0;
        optionModel_save.mIntegerPublishSubject = mIntegerPublishSubject;
        optionModel_save.txtRes = txtRes[0];
        optionModel_save.colorRes = R.color.text_dark;
        optionModel_save.bgRes = R.drawable.bg_circle_option_single;

        CircleOptionModel_ optionModel_cancel = new CircleOptionModel_();
        optionModel_cancel.index = 1;
        optionModel_cancel.mIntegerPublishSubject = mIntegerPublishSubject;
        optionModel_cancel.txtRes = txtRes[1];
        optionModel_cancel.colorRes = R.color.colorAccent;
        optionModel_cancel.bgRes = R.drawable.bg_circle_option_single;

        addModel(optionModel_save);
        addModel(new LineModel_().height(8).color(R.color.transparent));
        addModel(optionModel_cancel);
        addModel(new LineModel_().height(8).color(R.color.transparent));
    }

    public PublishSubject<Integer> getIntegerPublishSubject() {
        return mIntegerPublishSubject;
    }

}
