/*
 * Wraps the list of RechargeSortInfo products under the field payPrices.
 */
package com.melnetro.zenvevel.data;

import java.util.List;

public class RechargeSortWrapInfo {

    public List<RechargeSortInfo> payPrices;
}
