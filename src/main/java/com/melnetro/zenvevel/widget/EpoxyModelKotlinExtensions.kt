/*
 * Adds a LineModel_, configured by the builder lambda, to the receiving Epoxy controller.
 */
package com.melnetro.zenvevel.widget

import com.airbnb.epoxy.EpoxyController

inline fun EpoxyController.line(modelInitializer: LineModelBuilder.() -> Unit) {
    LineModel_().apply(modelInitializer).addTo(this)
}
