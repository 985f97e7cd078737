/*
 * Adds a CircleOptionModel_, configured by the builder lambda, to the receiving Epoxy controller.
 */
package com.melnetro.zenvevel.ui.circle.option

import com.airbnb.epoxy.EpoxyController

inline fun EpoxyController.circleOption(modelInitializer: CircleOptionModelBuilder.() -> Unit) {
    CircleOptionModel_().apply(modelInitializer).addTo(this)
}
