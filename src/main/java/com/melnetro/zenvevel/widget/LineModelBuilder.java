package com.melnetro.zenvevel.widget;

/**
 * Chained setters for the separator row model.
 */
public interface LineModelBuilder {

    LineModelBuilder height(int height);

    LineModelBuilder color(int color);

    LineModelBuilder id(long id);

    LineModelBuilder id(CharSequence key);
}
