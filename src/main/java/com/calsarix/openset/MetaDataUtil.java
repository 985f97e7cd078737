package com.calsarix.openset;

public class MetaDataUtil {
}
