/*
 * Adds a MeOptionsItemModel_, configured by the builder lambda, to the receiving Epoxy controller.
 */
package com.melnetro.zenvevel.ui.main.me

import com.airbnb.epoxy.EpoxyController

inline fun EpoxyController.meOptionsItem(modelInitializer: MeOptionsItemModelBuilder.() -> Unit) {
    MeOptionsItemModel_().apply(modelInitializer).addTo(this)
}
